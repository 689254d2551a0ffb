/*
 * Wraps a MIDP Graphics so callers draw in a layout whose y coordinates are scaled by a factor
 * picked from the screen's height-to-width ratio, with x shifted by hoff on square or wide
 * screens. setGraphics must be called before any drawing or translate call, because each call uses
 * the stored Graphics.
 */
package com.calnozo.airport.utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsContainer
{
	private Graphics g;
	
	private int w;
	private float vscale;
	private float hscale;
	
	private int hoff;
	private int h;
	
	public GraphicsContainer(int w, int h)
	{
		this.setSize(w, h);
	}
	
	public void setSize(int w, int h)
	{
		this.w = w;
		this.h = h;
		
		// Handle non-standard ratios
		if (h > w * 4 / 3)
		{
			vscale = 1;
			hscale = 1;
			hoff = 0;
		}
		else if (h > w)
		{
			// Example: for 240x300, 300 is not above 320 but is above 240, so vscale = 1.25 /
			// 1.333, about 0.9375.
			vscale = (float) h/w/ (4f / 3) + 0.00000001f;
			hscale = 1;
			hoff = 0;
		}
		else
		{
			// Example: for 320x240, y is scaled by about 0.75 and hoff = (320 - 240) / 2 = 40.
			vscale = 0.7500001f;
			hscale = (float) h/w;
			hoff = (w - h) / 2;
		}
	}
	
	public void fillScreen()
	{
		g.fillRect(0, 0, w, h);
	}
	
	public void setGraphics(Graphics g)
	{
		this.g=g;
	}
	
	public void translate(int x, int y)
	{
		if (y>0)
			g.translate(x, (int)(y * vscale));
		else
			g.translate(x, (int)(y * vscale));
	}
	
	public int getTranslateX()
	{
		return g.getTranslateX();
	}
	
	public int getTranslateY()
	{
		// Divides by vscale to undo the scaling that translate applied, so truncation can shift
		// the result by one unit.
		return (int)(g.getTranslateY() / vscale);
	}
	
	public void drawImage(Image img, int x, int y, int anchor)
	{
		if (y>0)
			g.drawImage(img, x + hoff, (int)(y * vscale), anchor);
		else
			g.drawImage(img, x + hoff, (int)(y * vscale + 0.999f), anchor); // Adding .999 on non-positive y values
	}
	
	public void setColor(int c)
	{
		g.setColor(c);
	}
	
	public void fillRect(int x, int y, int width, int height)
	{
		if (y>0)
			g.fillRect(x + hoff, (int)(y * vscale), width, (int)(height * vscale));
		else
			g.fillRect(x + hoff, (int)(y * vscale + 0.999f), width, (int)(height * vscale)); // Adding .999 on non-positive y values
	}
	
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		if (y1 > 0)
		{
			if (y2 > 0)
				g.drawLine(x1 + hoff, (int)(y1 * vscale), x2 + hoff, (int)(y2 * vscale));
			else
				g.drawLine(x1 + hoff, (int)(y1 * vscale), x2 + hoff, (int)(y2 * vscale + 0.999f)); // Adding .999 on non-positive y values
		}
		else
		{
			if (y2 > 0)
				g.drawLine(x1 + hoff, (int)(y1 * vscale + 0.999f), x2 + hoff, (int)(y2 * vscale)); // Adding .999 on non-positive y values
			else
				g.drawLine(x1 + hoff, (int)(y1 * vscale + 0.999f), x2 + hoff, (int)(y2 * vscale + 0.999f)); // Adding .999 on non-positive y values
		}
	}
}
