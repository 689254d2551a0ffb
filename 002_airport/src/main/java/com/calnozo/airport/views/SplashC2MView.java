package com.calnozo.airport.views;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashC2MView
{
	private Image bmp;

	private boolean drawn = false;
	private boolean exec = false;
	private long start_time;
	
	private MainActivity activity;
	
	public SplashC2MView(MainActivity activity)
	{
		this.activity=activity;
		
		try {
			bmp = Image.createImage("/logo_c2m.png");
		} catch (Exception e) {
		}
	}
	
	public void destroy()
	{
		bmp = null;
		System.gc();
	}
	
	public void onDraw(GraphicsContainer g)
	{
		if (drawn && !exec)
		{
			activity.splashTaskOne();
			exec = true;
		}
		
		g.setColor(0xFFffffff);
		g.fillScreen();
		
		g.drawImage(bmp, activity.getCanvas().getRZWidth() / 2, activity.getCanvas().getRZHeight() / 2, Graphics.HCENTER|Graphics.VCENTER);
		
		if (!drawn)
		{
			drawn=true;
			start_time=System.currentTimeMillis();
		}
		
		if (System.currentTimeMillis() > start_time + 2000)
		{
			activity.onSplashOneComplete();
		}
		else if (exec)
		{
			activity.postInvalidateDelayed(500);
		}
		else
		{
			activity.invalidate();
		}
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();

		activity.invalidate();
		
		switch (action)
		{
			case 1:
				if (drawn && exec)
				{
					activity.onSplashOneComplete();
				}
			return false;
		}
		return true;
	}
}
