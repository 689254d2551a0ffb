package com.calnozo.airport.animated;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedPointer extends AnimatedElement {
	
	public AnimatedPointer(Image res, int parent_width, int parent_height) {
		super(res, 0.5f, 0.5f, parent_width, parent_height, Animation.NONE, 0);
	}
	
	@Override
	protected void draw(Graphics canvas) {
		int[] data = new int[bmp.getWidth()*bmp.getHeight()];
    	bmp.getRGB(data, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
    	int rotation = 4;
    	if (x > .5f)
    	{
    		for (int i = 0; i < bmp.getHeight(); i++)
    		{
    			for (int j = 0; j < bmp.getWidth()/2; j++)
    			{
    				int temp = data[i*bmp.getWidth() + j];
    				data[i*bmp.getWidth() + j] = data[(i+1)*bmp.getWidth() - j - 1];
    				data[(i+1)*bmp.getWidth() - j - 1] = temp;
    			}
    		}
    		rotation = 8;
    	}
    	if (y < .5f)
    	{
    		for (int i = 0; i < bmp.getHeight()/2; i++)
    		{
    			for (int j = 0; j < bmp.getWidth(); j++)
    			{
    				int temp = data[i*bmp.getWidth() + j];
    				data[i*bmp.getWidth() + j] = data[(bmp.getHeight()-i-1)*bmp.getWidth() + j];
    				data[(bmp.getHeight()-i-1)*bmp.getWidth() + j] = temp;
    			}
    		}
    		rotation |= Graphics.TOP;
    	}
    	else
    	{
    		rotation |= Graphics.BOTTOM;
    	}
    	Image flipped = Image.createRGBImage(data, bmp.getWidth(), bmp.getHeight(), true);
    	
    	if(filter!=null) {
			canvas.drawImage(filter.applyTo(flipped), 0,0,rotation);
		} else {
			canvas.drawImage(flipped, 0,0,rotation);
		}
	}
	
	public void setTarget(AnimatedElement target) {
		setX(target.getX(Long.MAX_VALUE)/parent_width);
		setY(target.getY(Long.MAX_VALUE)/parent_height);
	}
}
