/*
 * Records a polyline as parallel arrays of points, each flagged as reached by a line or by a move,
 * and draws the connected segments scaled. Storage starts at 16 points and grow doubles it before
 * any write; reset only rewinds the count and keeps the arrays.
 */
package com.calnozo.airport.utils;

public class Path{
	private float[] xpoints, ypoints;
	private boolean[] connect;
	private int lastindex;
	public Path(){
		lastindex = 0;
		xpoints = new float[16];
		ypoints = new float[16];
		connect = new boolean[16];
	}
	
	public void lineTo(float x, float y){
		grow();
		connect[lastindex] = true;
		xpoints[lastindex] = x;
		ypoints[lastindex] = y;
		lastindex++;
	}
	
	public void moveTo(float x, float y){
		grow();
		connect[lastindex]=false;
		xpoints[lastindex] = x;
		ypoints[lastindex] = y;
		lastindex++;
	}
	
	private void grow(){
		if(lastindex < xpoints.length) return;
		float[] nx = new float[xpoints.length*2], ny = new float[ypoints.length*2];
		boolean[] nc = new boolean[connect.length*2];
		System.arraycopy(xpoints, 0, nx, 0, lastindex);
		System.arraycopy(ypoints, 0, ny, 0, lastindex);
		System.arraycopy(connect, 0, nc, 0, lastindex);
		xpoints = nx;
		ypoints = ny;
		connect = nc;
	}
	
	public void reset(){
		lastindex=0;
	}
	
	public void render(GraphicsContainer g, float xscale, float yscale){
		//render lines together
		for(int i = 0; i<lastindex-1 ; i++){
			// A segment ends at point i+1 only when that point came from lineTo; for example
			// lineTo(0,0), lineTo(1,1), moveTo(5,5) draws just (0,0) to (1,1), with coordinates
			// scaled then truncated to int.
			if(connect[i+1]){
				g.drawLine((int)(xscale*xpoints[i]),(int)(yscale*ypoints[i]),
						   (int)(xscale*xpoints[i+1]),(int)(yscale*ypoints[i+1]));
			}
		}
	}
	
	
}
