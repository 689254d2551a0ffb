package com.calnozo.airport.utils;

import javax.microedition.lcdui.Image;

/**
 * Per-pixel channel filters that always keep alpha unchanged.
 */
public class ColorMatrixColorFilter {
	private int type;
	public ColorMatrixColorFilter(int type){
		this.type = type;
	}
	public Image applyTo(Image src){
		// NONE returns the same image object, not a copy.
		if(type==Type.NONE)
			return src;//do nothing
		//use pixel data
		int[] rgb = new int[src.getWidth()*src.getHeight()];
		int pixel;
		
		src.getRGB(rgb,0,src.getWidth(),0,0,src.getWidth(),src.getHeight());
		switch(type){
		// Masking after the divide drops the bit shifted down from the channel above. For example,
		// red 0xFF gives 0x7F, not 0x7F80.
		case Type.HALF:
			for(int x=0;x<rgb.length;x++){
				pixel = rgb[x];
				//get each color channel, halve, and join together
				rgb[x] = pixel&0xff000000
						 | ((pixel&0x00ff0000)/2)&0x00ff0000
						 | ((pixel&0x0000ff00)/2)&0x0000ff00
						 | ((pixel&0x000000ff)/2)&0x000000ff;
			}
			break;
		case Type.QUARTER:
			for(int x=0;x<rgb.length;x++){
				pixel = rgb[x];
				//get each color channel, quarter, and join together
				rgb[x] = pixel&0xff000000
						 | ((pixel&0x00ff0000)/4)&0x00ff0000
						 | ((pixel&0x0000ff00)/4)&0x0000ff00
						 | ((pixel&0x000000ff)/4)&0x000000ff;
			}
			break;
		// Each channel's top bit is cleared before doubling so nothing carries into the next
		// channel. For example, 0x40 gives 0x80, and 0x90 gives 0x20.
		case Type.BRIGHT:
			for(int x=0;x<rgb.length;x++){
				pixel = rgb[x];
				//get each color channel, double, and join together
				rgb[x] = pixel&0xff000000
						 | ((pixel&0x007f0000)*2)&0x00ff0000
						 | ((pixel&0x00007f00)*2)&0x0000ff00
						 | ((pixel&0x0000007f)*2)&0x000000ff;
			}
			break;
		// Three fifths sum to at most 153, which fits one byte. Multiplying by 0x010101 copies it
		// to red, green and blue, so white gives 0x999999.
		case Type.MONOCHROME:
			for(int x=0;x<rgb.length;x++){
				pixel = rgb[x];
				//sum a fifth of each color channel and use it as the gray level
				rgb[x] = pixel&0xff000000
						 | (((pixel&0x00ff0000)>>16)/5
						 + ((pixel&0x0000ff00)>>8)/5
						 + (pixel&0x000000ff)/5)
						 * 0x00010101;
			}
			break;
		}
		
		return Image.createRGBImage(rgb,src.getWidth(),src.getHeight(),true);
		
	}
	
	public static class Type{
		public static final int NONE = 0, HALF = 1, QUARTER = 2, BRIGHT = 3, MONOCHROME = 4;
	}
}
