package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedElement.Animation;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * @desc SoundView
 * This view displays the sound options and continues once the user selects one.
 */
public class SoundView
{
	// --------------------------------------------------------------------------
	// Public/Private Class
	// --------------------------------------------------------------------------

	/*
	 * MenuOption
	 * This static class is used to enumerate the menu options
	 */
	public static class MenuOption
	{
		/*
		 * The menu option constants
		 */
		public static final int NONE = 0;
		public static final int ON = 1;
		public static final int OFF = 2;
	};

	// --------------------------------------------------------------------------
	// Private Variables
	// --------------------------------------------------------------------------	

	/*
	 * Current sound option
	 * Flags and variables of the gui objects
	 */
	private MainActivity activity;
	private Image bg;
	private boolean loaded = false;
	private AnimatedElement on;
	private AnimatedElement off;
	private int select_option = MenuOption.NONE;
	private long start_time;

	// --------------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------------

	/*
	 * SoundView
	 * Constructs and sets all necessary options and images
	 */
	public SoundView( MainActivity activity )
	{

		this.activity = activity;

		// The clock starts when the view is created, not at the first frame, so the fly-in
		// animations run from creation.
		start_time = System.currentTimeMillis();

		try
		{
			bg = Image.createImage( "/opening_bg_sky.png" );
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

		on.recycle();
		off.recycle();
	}

	/*
	 * traverse
	 * Traverses through the options based on the specified direction
	 * over the elements that corresponds to that specific view
	 * @param _current	The active element
	 * @param _direction	The direction
	 */
	public AnimatedElement traverse( AnimatedElement _current, int _direction )
	{

		// Up and down keep the current element
		if ( _direction == Canvas.UP || _direction == Canvas.DOWN )
		{

			return _current;
		}

		// Left gives on. Every other direction, fire included, falls through to off.
		if ( _direction == Canvas.LEFT )
		{

			return on;
		}

		return off;
	}

	/*
	 * loadResources
	 * Loads the gui objects of the screen
	 */
	private void loadResources( float aspectRatio, float screenWidth, float screenHeight )
	{

		activity.registerDimensions( screenWidth, screenHeight );

		// Positions are fractions of the screen (0.3 and 0.5 of width and height); touches are
		// divided by the screen size before inRange, so both use the same 0..1 space.
		on = new AnimatedElement( activity, "soundon", 0.3f, 0.5f, screenWidth, screenHeight, Animation.FLY_LEFT, 300 );
		off = new AnimatedElement( activity, "soundoff", 0.7f, 0.5f, screenWidth, screenHeight, Animation.FLY_RIGHT, 300 );

		// Focus starts on the stored choice; with nothing stored it falls on on.
		if ( activity.getSharedPref().getBoolean( "sound_on", true ) )
		{

			activity.getCanvas().setFocus( on );
		}
		else
		{

			activity.getCanvas().setFocus( off );
		}

		// Set last, so the elements are built once, on the first frame only.
		loaded = true;
	}

	/*
	 * onDraw
	 * Renders the view content every frame
	 */
	public void onDraw( GraphicsContainer canvas )
	{

		float fW = activity.getCanvas().getRZWidth();
		float fH = activity.getCanvas().getRZHeight();

		if ( !loaded )
		{

			// Loading waits for the first frame because it needs the canvas size; on and off stay
			// null until then.
			loadResources( fW / fH, fW, fH );
		}

		// Get elapsed time in ms
		long dt = System.currentTimeMillis() - start_time;
		boolean redraw = false;

		canvas.setColor( 0xFFFFFFFF );
		canvas.fillScreen();

		// Both elements are rendered every frame. A false result from either asks for one more
		// frame.
		if ( !on.render( canvas, dt ) )
		{

			redraw = true;
		}

		if ( !off.render( canvas, dt ) )
		{

			redraw = true;
		}

		if ( redraw )
		{

			activity.invalidate();
		}
	}

	/*
	 * onTouchEvent
	 * Touch listener of the screen
	 * All the option selection is handled here
	 * 
	 * @param _event	The motion event of the gesture
	 */
	public boolean onTouchEvent( MotionEvent _event )
	{

		int eventAction = _event.getAction();
		// Every touch asks for a redraw, so filter changes show at once.
		activity.invalidate();

		switch( eventAction )
		{

			// Press: highlight the option under the touch
			case 2:
				// On is tested first, so if both ranges held a point, on would win.
				if ( on.inRange( _event.getX() / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
				{

					select_option = MenuOption.ON;
					on.setFilter( MenuView.filter_dark );
				}
				else if ( off.inRange( _event.getX() / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
				{

					select_option = MenuOption.OFF;
					off.setFilter( MenuView.filter_dark );
				}
				break;

			// Move: drop the highlight once the touch leaves the option
			case 3:
				// A move only drops the highlight. Coming back onto the option does not restore it
				// before a new press.
				switch( select_option )
				{

					case MenuOption.ON:
						if ( !on.inRange( _event.getX() / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
						{

							select_option = MenuOption.NONE;
							on.setFilter( null );
						}
						break;

					case MenuOption.OFF:
						if ( !off.inRange( _event.getX() / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
						{

							select_option = MenuOption.NONE;
							off.setFilter( null );
						}
						break;

					case MenuOption.NONE:
					default:
						break;
				}
				break;

			// Release: store the selected sound setting
			case 1:
				switch( select_option )
				{

					case MenuOption.ON:
						on.setFilter( null );

						// Music and sound are set to the same value. Both are committed before
						// onSoundComplete, so whatever runs next reads the stored choice.
						activity.getPrefEditor().putBoolean( "music_on", true );
						activity.getPrefEditor().putBoolean( "sound_on", true );
						activity.getPrefEditor().commit();
						activity.onSoundComplete();
						break;

					case MenuOption.OFF:
						off.setFilter( null );

						activity.getPrefEditor().putBoolean( "music_on", false );
						activity.getPrefEditor().putBoolean( "sound_on", false );
						activity.getPrefEditor().commit();
						activity.onSoundComplete();
						break;

					case MenuOption.NONE:
					default:
						break;
				}

				// Any release clears the choice, even one away from both options. Only a release
				// returns false; other events return true.
				select_option = MenuOption.NONE;
				return false;
		}

		return true;
	}
}
