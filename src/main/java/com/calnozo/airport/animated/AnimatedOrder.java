/*
 * An order card that slides in from the right, tracks which items it still needs, and fails when
 * its countdown runs out. The game moves it on through select(), addItem() and deliver(). Each
 * drawn frame calls checkFailed, so a card fails even if nothing else polls it, and one second
 * after failing it flies back out to the left. Rows of items are read as {index, variant,
 * required, delivered}. bmps needs at least eight images: four state badges, three timer frames
 * and a check mark.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Image;

public class AnimatedOrder extends AnimatedElement {
	public static final float SPEED = .002f;
			
	/**
	 * start_time is when the countdown begins, finish_time is its length rather than an absolute
	 * time, and dest_time is when the current slide ends.
	 */
	private long finish_time, start_time, dest_time, fail_time;
	private int state;
	private int[][] items;
	private int destx, desty;
	private MainActivity activity;
	private static int last_house = 0;
	private static int[] last_item = {0,0,0,0};
	private Image[] bmps;
	private boolean taken = false;
	private static int pid;
	
	static {
		pid = Patient.reservePID();
	}
	
	public static class State {
		public static final int NEW = 1;
		public static final int OPEN = 2;
		public static final int READY = 3;
		public static final int FAILED = 4;
		public static final int DELIVERED = 5;
	}
	
	
	public AnimatedOrder(MainActivity activity, Image house, Image bmps[], float x, float y, float width, float height, long dest_time, long finish_time, int inHouse) 
	{
		super(house, x, y, width, height, Animation.FLY_RIGHT, dest_time);
		
		this.activity = activity;
		this.dest_time = dest_time;
		this.start_time = dest_time;
		this.finish_time = finish_time;

		this.bmps = bmps;
		
		state = State.NEW;	
		
		items = new int[][]{{1,0,0,0},{2,0,0,0},{3,0,0,0},{4,0,0,0}};
		// Picks a column 0..5; a clock remainder of 100 mod 131 gives 100 % 6 = 4.
		this.destx = (int)(System.currentTimeMillis()%131)%6;
		this.desty = 0;
		pid = Patient.reservePID();
		last_house++;
		
		// drop entries whose required count is zero
		for(int j=0;j<items.length;j++) {
			if(items[j][2]==0) {
				int[][] new_items = new int[items.length-1][];
				for(int k=0;k<j;k++) {
					new_items[k] = items[k];
				}
				for(int k=j;k<items.length-1;k++) {
					new_items[k] = items[k+1];
				}
				items = new_items;
				// Later rows were shifted down into j, so the same index is checked again.
				j--;
			}
		}
	}
	
	public static int getPID() {
		return pid;
	}
	
	public boolean isTaken() {
		return taken;
	}
	
	public void take() {
		taken = true;
	}
	
	public void deliver() {
		state = State.DELIVERED;
		
		int money = 0;
		int points = 5;
		activity.addMoney(money);
		activity.addPoints(points);
	}
	
	public int getColumn() {
		return destx;
	}
	
	public int getRow() {
		return desty;
	}
	
	public boolean isNew()
	{
		return state==State.NEW;
	}
	
	public void addItem(int index, int variant) {
		if(!needsItem(index, variant)) return;
		// Index 0 is treated as 1 here and in needsItem, so both match the same rows.
		if(index==0) index = 1;
		boolean complete = true;
		
		
		for(int i=0;i<items.length;i++) {
			
			// The increment happens before the comparison in the same pass, so a row filled just
			// now counts toward completion.
			if(items[i][0]==index && items[i][1] == variant) items[i][3]++;
			if(items[i][2]!=items[i][3]) complete = false;
		}
		
		if(complete)  {
			state = State.READY;
			activity.checkMessage(9);
		} else {
			activity.checkMessage(7);
		}
	}
	
	public boolean needsItem(int index, int variant) {
		if(index==0) index = 1;
		for(int i=0;i<items.length;i++) {
			if(items[i][0]==index && items[i][1] == variant && items[i][2]>items[i][3]) return true;
		}
		return false;
	}
	
	/**
	 * Once FAILED it returns early, so the 15-point penalty and the message fire only once;
	 * delivered orders never fail.
	 */
	public boolean checkFailed(long time) {
		if(state==State.FAILED) return true;
		if(state==State.DELIVERED) return false;
		
		if(time - start_time > finish_time) {
			state = State.FAILED;
			activity.subtractPoints(15);
			fail_time = time;
			activity.checkMessage(20);
			return true;
		}
		return false;
	}
	
	public boolean isFailed() {
		return state == State.FAILED;
	}
	
	public boolean isReady() {
		return state == State.READY;
	}
	
	public boolean isDelivered() {
		return state == State.DELIVERED;
	}
	
	public void setIndex(int index, long time) {
		// Slot centres are .1, .3, .5, .7 and .9. Moving from x=.5 to index 1 (.3) sets dest_time
		// 0.2/0.002 = 100 ahead, and drawTime offsets the card back toward its old spot until
		// then. Moving right yields a past dest_time, so no slide is drawn.
		dest_time = time + (long)((x-(index*.2f)+.1f)/SPEED);
		this.x = (index*.2f)+.1f;
	}
	
	public void setBMPS(Image[] bmps) {
		this.bmps = bmps;
	}
	
	public void select() {
		if(state == State.NEW) state = State.OPEN;
	}
	
	public float getRemaining(long time) {
		// Fraction of the countdown left, floored at 0: finish 10000 and 2500 after start gives
		// 0.75.
		return Math.max(0, finish_time - time + start_time)/(float)finish_time;
	}
	
	public boolean render(GraphicsContainer canvas, long canvasTime) {
		// Done only once the base animation has finished and the slide has reached its slot.
		return super.render(canvas, canvasTime)
		&& canvasTime >= dest_time;
	}
	
	public int[][] getItems() {
		return items;
	}
	
	@Override
	protected void drawTime(GraphicsContainer canvas, long canvasTime) {		
		checkFailed(canvasTime);
		
		// One second past the deadline, animate sets FLY_LEFT and animateOut replays it backwards
		// from now, so the card leaves to the left. The isAnimatingOut check stops this from
		// restarting every frame.
		if(state==State.FAILED && canvasTime - start_time > finish_time + 1000 && !isAnimatingOut()) {
			animate(Animation.FLY_LEFT, canvasTime);
			animateOut(canvasTime);
			
			if(activity.getCanvas().getFocus() == this) {
			}
		}
		
		Image state_bmp, star, check;
		switch(state) {
			case State.NEW:
				state_bmp = bmps[0];
				break;
			case State.OPEN:
				state_bmp = bmps[1];
				break;
			case State.FAILED:
				state_bmp = bmps[3];
				break;
			default:
				state_bmp = bmps[2];
		}
		
		// Timer frame is 2.5 times the used fraction, capped at 2: with finish 10000, 5000 used
		// gives 1, and from 8000 on it gives 2.
		int frame = Math.min((int)(2.5f*(canvasTime-start_time)/finish_time), 2);

		star = bmps[4 + frame];

		check = bmps[7];
		
		// slide in from the right until dest_time is reached
		if (canvasTime < dest_time) {
			// Offset shrinks to zero at dest_time, moving SPEED of the parent width per time unit.
			canvas.translate((int)(parent_width*(dest_time - canvasTime)*SPEED), 0);
		}
		
		super.draw(canvas);
		
		if(filter==null) {
			// Overlay offsets scale with the card bitmap's size.
			canvas.drawImage(state_bmp, -state_bmp.getWidth()/2, -bmp.getHeight()*89/382, 0);
			canvas.drawImage(star, -star.getWidth()/2, bmp.getHeight()*-7/382, 0);
			canvas.drawImage(check,  -check.getWidth()/2, bmp.getHeight()*107/382, 0);

			
			canvas.setColor(0xEEEF);
			// Bar width is proportional to getRemaining, so the bar shrinks as time runs out.
			canvas.fillRect(-bmp.getWidth()*121/308, bmp.getHeight()*116/382, (int)(bmp.getWidth()*(242f*getRemaining(canvasTime))/308f), bmp.getHeight()*40/382);
			
			} else {
			canvas.drawImage(filter.applyTo(state_bmp), -state_bmp.getWidth()/2, -bmp.getHeight()*89/382, 0);
			canvas.drawImage(filter.applyTo(star), -star.getWidth()/2, bmp.getHeight()*-7/382, 0);
			canvas.drawImage(filter.applyTo(check),  -check.getWidth()/2, bmp.getHeight()*107/382, 0);

			
			canvas.setColor(0x777F);
			canvas.fillRect(-bmp.getWidth()*121/308, bmp.getHeight()*116/382, (int)(bmp.getWidth()*(242f*getRemaining(canvasTime))/308f), bmp.getHeight()*40/382);
			
		}
		
	}
}
