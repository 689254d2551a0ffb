package com.calnozo.airport.animated;

import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Image;

public class StatusBar extends AnimatedElement
{
	public static final int COLOR = 0xFF000000;
	public static final int SCOLOR = 0xFFFFFFFF;
	
	private MainActivity activity;
	
	public StatusBar(MainActivity activity, Image bmp, float x, float y,
			float parent_width, float parent_height, int z, long speed) {
		super(bmp, x, y, parent_width, parent_height, z, speed);
		
		this.activity = activity;
	}
	
	protected void draw(GraphicsContainer gc)
	{
		super.draw(gc);
		
		String level = C2MValues.TEXT_LEVEL[activity.getLanguage()]+" "+activity.getLevel();
		String money = "$"+Math.min(activity.getMoney(),9999);
		String score = Integer.toString(activity.getPoints());	

		
		// thousands separators; the money string starts with "$"
		for (int p=money.length()-3; p>1; p-=3)
		{
			money = money.substring(0, p)+","+money.substring(p);
		}
		
		for (int p=score.length()-3; p>0; p-=3)
			score = score.substring(0, p)+","+score.substring(p);
		
		activity.getCartoon().renderString(gc, SCOLOR, level, -activity.getCartoon().measure(level)/2+bmp.getWidth()/50, -bmp.getHeight()*33/100);
		activity.getCartoon().renderString(gc, SCOLOR, score, -bmp.getWidth()*46/100, -bmp.getHeight()*33/100);
		activity.getCartoon().renderString(gc, SCOLOR, money, bmp.getWidth()*48/100-activity.getCartoon().measure(money), -bmp.getHeight()*33/100);
	}
}
