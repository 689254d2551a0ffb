/*
 * Draws a pointer arrow that sits at a fraction of its parent's size and is reoriented every frame
 * according to that position. setTarget converts another element's current pixel position into
 * those fractions. draw mirrors the arrow when it is past the horizontal middle and flips it when
 * it is above the vertical middle, and it picks a matching anchor. The result is drawn, through
 * the inherited filter if one is set.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedPointer extends AnimatedElement
{
	MainActivity activity;
	
	public AnimatedPointer(MainActivity activity, Image bmp, int parent_width, int parent_height)
	{
		super(bmp, 0.5f, 0.5f, parent_width, parent_height, Animation.NONE, 0);
		
		this.activity = activity;
	}
	
	protected void draw(GraphicsContainer gc)
	{
		int anchor = 0;
		// Pixels are copied on every draw, row-major, so pixel (x2, y2) sits at index y2*width +
		// x2.
		int[] data = new int[bmp.getWidth()*bmp.getHeight()];
		
		bmp.getRGB(data, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		
		if( x > 0.5f )
		{
			// mirror horizontally so the arrow points back into the screen
			for( int y2=0; y2<bmp.getHeight(); ++y2 )
			{
				// Only half the width is walked because each step swaps a pair. On an odd width
				// the middle column stays put, and walking the full width would swap every pair
				// back.
				for( int x2=0; x2<bmp.getWidth()/2; ++x2 )
				{
					int temp = data[y2*bmp.getWidth() + x2];
					
					data[y2*bmp.getWidth() + x2] = data[(y2+1)*bmp.getWidth() - x2 - 1];
					data[(y2+1)*bmp.getWidth() - x2 - 1] = temp;
				}
			}
			
			
			// With a RIGHT anchor the mirrored image extends leftward from the drawing point.
			anchor |= Graphics.RIGHT;
		}
		else
		{
			anchor |= Graphics.LEFT;
		}
		
		if( y < 0.5f )
		{
			// flip vertically
			for( int y2=0; y2<bmp.getHeight()/2; ++y2 )
			{
				for( int x2=0; x2<bmp.getWidth(); ++x2 )
				{
					int temp = data[y2*bmp.getWidth() + x2];
					
					data[y2*bmp.getWidth() + x2] = data[(bmp.getHeight() - y2 - 1)*bmp.getWidth() + x2];
					data[(bmp.getHeight() - y2 - 1)*bmp.getWidth() + x2] = temp;
				}
			}
			

			// The flipped image hangs downward from a TOP anchor.
			anchor |= Graphics.TOP;
		}
		else
		{
			anchor |= Graphics.BOTTOM;
		}
		
		// The final argument makes the new image keep the alpha channel of the copied pixels.
		Image oriented = Image.createRGBImage(data, this.bmp.getWidth(), this.bmp.getHeight(), true);
		
		if( filter != null )
		{
			gc.drawImage(filter.applyTo(oriented), 0, 0, anchor);
		}
		else
		{
			gc.drawImage(oriented, 0, 0, anchor);
		}
	}
	
	public void setTarget(AnimatedElement target)
	{
		long current_time = System.currentTimeMillis();
		
		// The target's pixel position at this moment is divided by the parent size to give a
		// fraction. For example, 180 on a 240-wide parent gives 0.75, which makes draw mirror the
		// arrow.
		setX(target.getX(current_time)/parent_width);
		setY(target.getY(current_time)/parent_height);
	}

}
