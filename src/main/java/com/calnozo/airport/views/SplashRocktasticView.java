package com.calnozo.airport.views;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * @desc SplashRocktasticView
 * Displays the Rocktastic logo and completes after a timeout or user input
 */
public class SplashRocktasticView
{

	// --------------------------------------------------------------------------
	// Private Variables
	// --------------------------------------------------------------------------	

	private MainActivity activity;
	private Image bmp;
	private boolean drawn = false;
	private boolean exec = false;
	private long start_time;

	// --------------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------------

	/*
	 * SplashRocktasticView
	 * Constructs and sets all necessary options and images
	 */
	public SplashRocktasticView( MainActivity activity )
	{

		this.activity = activity;

		try
		{
			bmp = Image.createImage( "/logo_rocktastic.png" );
		} catch( Exception e )
		{
		}
	}

	/*
	 * destroy
	 * Recycles bitmap memory
	 */
	public void destroy()
	{

		bmp = null;
		System.gc();
	}

	/*
	 * onDraw
	 * Renders the view content every frame
	 */
	public void onDraw( GraphicsContainer canvas )
	{

		// splashTaskTwo runs once, on the frame after the logo first appears.
		if ( drawn && exec == false )
		{

			activity.splashTaskTwo();
			exec = true;
		}

		canvas.setColor( 0xFFFFFFFF );
		canvas.fillScreen();
		canvas.drawImage( bmp, activity.getCanvas().getRZWidth() / 2, activity.getCanvas().getRZHeight() / 2, Graphics.VCENTER | Graphics.HCENTER );

		// The 2000 ms count starts at the first frame the logo is on screen.
		if ( !drawn )
		{

			drawn = true;
			start_time = System.currentTimeMillis();
		}

		// Past the timeout, every frame drawn calls onSplashTwoComplete.
		if ( System.currentTimeMillis() > start_time + 2000 )
		{

			activity.onSplashTwoComplete();
		}
		else
		{

			// Before the task, the next frame is requested at once. After it, a frame every 500 ms
			// is enough.
			if ( exec )
			{

				activity.postInvalidateDelayed( 500 );
			}
			else
			{

				activity.invalidate();
			}
		}
	}

	/*
	 * onTouchEvent
	 * Touch listener of the screen
	 * 
	 * @param _event	The motion event of the gesture
	 */
	public boolean onTouchEvent( MotionEvent _event )
	{

		int eventAction = _event.getAction();
		activity.invalidate();

		switch( eventAction )
		{

			// Release: skip the splash once its task has run
			case 1:
				// A release ends the splash only once drawn and exec are both set.
				if ( drawn && exec )
				{

					activity.onSplashTwoComplete();
				}
				return false;
		}

		return true;
	}
}
