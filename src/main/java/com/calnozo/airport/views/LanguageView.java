/*
 * Runs the language selection screen as five flags stacked in one column. The flags are built on
 * the first onDraw from the canvas size, and focus goes to the flag matching the stored "language"
 * preference, an index from 0 to 4. Each frame draws every flag with the time elapsed since
 * construction, plus its name beside it, and asks for another frame while any flag's render
 * returns false. Keys move focus through traverse. On touch, a press highlights a flag, a move
 * away clears it, and a release stores the choice and calls onLanguageComplete.
 */
package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedElement.Animation;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * @desc LanguageView
 * This view displays the language options and continues once the user selects one.
 */
public class LanguageView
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
		/**
		 * Each option value is one above the index written to the "language" preference, so FR (2)
		 * is stored as 1.
		 */
		public static final int EN = 1;
		public static final int FR = 2;
		public static final int DE = 3;
		public static final int PT = 4;
		public static final int ES = 5;
	};

	// --------------------------------------------------------------------------
	// Private Variables
	// --------------------------------------------------------------------------	

	/*
	 * Current language option
	 * Flags and variables of the gui objects
	 */
	private MainActivity activity;
	private Image bg;
	/**
	 * Set only by loadResources; it makes onDraw build the flags once and keeps onTouchEvent idle
	 * until then.
	 */
	private boolean loaded = false;
	/**
	 * These five stay null until the first onDraw calls loadResources.
	 */
	private AnimatedElement en;
	private AnimatedElement fr;
	private AnimatedElement de;
	private AnimatedElement pt;
	private AnimatedElement es;
	/**
	 * The flag currently pressed and still under the finger, or NONE.
	 */
	private int select_option = MenuOption.NONE;
	/**
	 * The construction time, which is the base for the elapsed time passed to every render and for
	 * the 700 ms touch lock.
	 */
	private long start_time;

	// --------------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------------

	/*
	 * LanguageView
	 * Constructs and sets all necessary options and images
	 */
	public LanguageView( MainActivity activity )
	{

		this.activity = activity;

		// The clock starts here rather than at the first draw, so time spent before the first
		// onDraw already counts as elapsed.
		start_time = System.currentTimeMillis();

		try
		{
			// If loading fails, the exception is swallowed and bg stays null.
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

		// This dereferences all five flags, so it needs loadResources to have run first.
		en.recycle();
		fr.recycle();
		de.recycle();
		pt.recycle();
		es.recycle();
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

		if ( _current == null )
		{

			// With no focus yet, the stored index picks the flag: 0 to 4 map to en through es, and
			// any other value falls back to en.
			switch( activity.getSharedPref().getInt( "language", 0 ) )
			{

				case 0:
					return en;

				case 1:
					return fr;

				case 2:
					return de;

				case 3:
					return pt;

				case 4:
					return es;

				default:
					return en;
			}
		}
		else
		{

			// Left and right keep the current element
			if ( _direction == Canvas.LEFT || _direction == Canvas.RIGHT )
			{

				// The flags form a single column, so horizontal keys never move focus.
				return _current;
			}

			// Up moves one flag towards the top of the list
			if ( _direction == Canvas.UP )
			{

				// The column order is en, fr, de, pt, es, so up from en stays on en.
				if ( _current == en || _current == fr )
				{

					return en;
				}

				if ( _current == de )
				{

					return fr;
				}

				if ( _current == pt )
				{

					return de;
				}

				if ( _current == es )
				{

					return pt;
				}
			}

			// Down moves one flag towards the bottom of the list
			if ( _direction == Canvas.DOWN )
			{

				// es is last, so down from es stays on es.
				if ( _current == es || _current == pt )
				{

					return es;
				}

				if ( _current == de )
				{

					return pt;
				}

				if ( _current == fr )
				{

					return de;
				}

				if ( _current == en )
				{

					return fr;
				}
			}
		}

		// Reached when the direction is not one of the four arrows, or when _current is none of
		// the five flags.
		return _current;
	}

	/*
	 * loadResources
	 * Loads the gui objects of the screen
	 */
	private void loadResources( float aspectRatio, float screenWidth, float screenHeight )
	{

		activity.registerDimensions( screenWidth, screenHeight );

		// All flags share an x of 0.3111979 of the width. Their y grows by about 0.0947 of the
		// height per flag, from 0.3242 to 0.7031. The last argument rises by 100 per flag, from
		// 300 to 700.
		en = new AnimatedElement( activity, "UKUS_flag", 0.3111979f, 0.32421875f, screenWidth, screenHeight, Animation.FLY_LEFT, 300 );
		fr = new AnimatedElement( activity, "france_flag", 0.3111979f, 0.4189453f, screenWidth, screenHeight, Animation.FLY_LEFT, 400 );
		de = new AnimatedElement( activity, "germany_flag", 0.3111979f, 0.5136719f, screenWidth, screenHeight, Animation.FLY_LEFT, 500 );
		pt = new AnimatedElement( activity, "portugal_flag", 0.3111979f, 0.60839844f, screenWidth, screenHeight, Animation.FLY_LEFT, 600 );
		es = new AnimatedElement( activity, "spain_flag", 0.3111979f, 0.703125f, screenWidth, screenHeight, Animation.FLY_LEFT, 700 );

		// The index maps to a flag exactly as in traverse, with en as the fallback.
		switch( activity.getSharedPref().getInt( "language", 0 ) )
		{

			case 0:
				activity.getCanvas().setFocus( en );
				break;

			case 1:
				activity.getCanvas().setFocus( fr );
				break;

			case 2:
				activity.getCanvas().setFocus( de );
				break;

			case 3:
				activity.getCanvas().setFocus( pt );
				break;

			case 4:
				activity.getCanvas().setFocus( es );
				break;

			default:
				activity.getCanvas().setFocus( en );
				break;
		}

		// Set last, so every flag exists before onDraw or onTouchEvent rely on it.
		loaded = true;
	}

	/*
	 * onDraw
	 * Renders the view content every frame
	 */
	public void onDraw( GraphicsContainer canvas )
	{

		// The size is read on every frame, but it only reaches the flags through the single call
		// to loadResources.
		float fW = activity.getCanvas().getRZWidth();
		float fH = activity.getCanvas().getRZHeight();

		if ( !loaded )
		{

			loadResources( fW / fH, fW, fH );
		}

		// Get elapsed time in ms
		long dt = System.currentTimeMillis() - start_time;
		// A false result from any render sets this flag, which requests one more frame through
		// invalidate. When all five return true, no new frame is requested.
		boolean redraw = false;

		canvas.setColor( 0xFFFFFFFF );
		canvas.fillScreen();

		if ( !en.render( canvas, dt ) )
		{

			redraw = true;
		}

		if ( !fr.render( canvas, dt ) )
		{

			redraw = true;
		}

		if ( !de.render( canvas, dt ) )
		{

			redraw = true;
		}

		if ( !pt.render( canvas, dt ) )
		{

			redraw = true;
		}

		if ( !es.render( canvas, dt ) )
		{

			redraw = true;
		}

		// Each label sits fW/10 to the right of its flag and fW/30 above it. For example, with fW
		// = 480 that is 48 px right and 16 px up. Names 0 to 4 follow the same order as the stored
		// index.
		activity.getCartoon().renderString( canvas, 0xFF000000, C2MValues.LANGUAGE_NAME[ 0 ], (int) ( en.getX( dt ) + fW / 10.0f ), (int) ( en.getY( dt ) - fW / 30.0f ) );
		activity.getCartoon().renderString( canvas, 0xFF000000, C2MValues.LANGUAGE_NAME[ 1 ], (int) ( fr.getX( dt ) + fW / 10.0f ), (int) ( fr.getY( dt ) - fW / 30.0f ) );
		activity.getCartoon().renderString( canvas, 0xFF000000, C2MValues.LANGUAGE_NAME[ 2 ], (int) ( de.getX( dt ) + fW / 10.0f ), (int) ( de.getY( dt ) - fW / 30.0f ) );
		activity.getCartoon().renderString( canvas, 0xFF000000, C2MValues.LANGUAGE_NAME[ 3 ], (int) ( pt.getX( dt ) + fW / 10.0f ), (int) ( pt.getY( dt ) - fW / 30.0f ) );
		activity.getCartoon().renderString( canvas, 0xFF000000, C2MValues.LANGUAGE_NAME[ 4 ], (int) ( es.getX( dt ) + fW / 10.0f ), (int) ( es.getY( dt ) - fW / 30.0f ) );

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
		// Every touch event asks for a redraw, even one that is ignored.
		activity.invalidate();

		if ( loaded )
		{

			// Touches are ignored for 700 ms after construction, the same as the largest value
			// given to the flags in loadResources.
			if ( ( System.currentTimeMillis() - start_time ) < 700 )
			{

				return false;
			}

			switch( eventAction )
			{

				// Press: highlight the flag under the touch
				case 2:
					// The x tested is en's position at 2000 ms instead of the touch x, so only the
					// touch height picks the flag, since all flags share one x. Flags are tried
					// from en to es, and the first match wins.
					if ( en.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
					{

						select_option = MenuOption.EN;
						en.setFilter( MenuView.filter_dark );
					}
					else if ( fr.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
					{

						select_option = MenuOption.FR;
						fr.setFilter( MenuView.filter_dark );
					}
					else if ( de.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
					{

						select_option = MenuOption.DE;
						de.setFilter( MenuView.filter_dark );
					}
					else if ( pt.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
					{

						select_option = MenuOption.PT;
						pt.setFilter( MenuView.filter_dark );
					}
					else if ( es.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
					{

						select_option = MenuOption.ES;
						es.setFilter( MenuView.filter_dark );
					}
					break;

				// Move: drop the highlight once the touch leaves the flag
				case 3:
					switch( select_option )
					{

						case MenuOption.EN:
							// The same fixed x is used here, so leaving a flag sideways does not
							// clear the highlight.
							if ( !en.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
							{

								select_option = MenuOption.NONE;
								en.setFilter( null );
							}
							break;

						case MenuOption.FR:
							if ( !fr.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
							{

								select_option = MenuOption.NONE;
								fr.setFilter( null );
							}
							break;

						case MenuOption.DE:
							if ( !de.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
							{

								select_option = MenuOption.NONE;
								de.setFilter( null );
							}
							break;

						case MenuOption.PT:
							if ( !pt.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
							{

								select_option = MenuOption.NONE;
								pt.setFilter( null );
							}
							break;

						case MenuOption.ES:
							if ( !es.inRange( en.getX( 2000 ) / activity.getCanvas().getRZWidth(), _event.getY() / activity.getCanvas().getRZHeight() ) )
							{

								select_option = MenuOption.NONE;
								es.setFilter( null );
							}
							break;

						case MenuOption.NONE:
						default:
							break;
					}
					break;

				// Release: store the selected language
				case 1:
					// A release with no flag selected only resets the state below.
					switch( select_option )
					{

						case MenuOption.EN:
							en.setFilter( null );

							// Stores EN as index 0, one below its option value.
							activity.getPrefEditor().putInt( "language", 0 );
							// The choice is committed before onLanguageComplete is called.
							activity.getPrefEditor().commit();
							activity.onLanguageComplete();
							break;

						case MenuOption.FR:
							fr.setFilter( null );

							activity.getPrefEditor().putInt( "language", 1 );
							activity.getPrefEditor().commit();
							activity.onLanguageComplete();
							break;

						case MenuOption.DE:
							de.setFilter( null );

							activity.getPrefEditor().putInt( "language", 2 );
							activity.getPrefEditor().commit();
							activity.onLanguageComplete();
							break;

						case MenuOption.PT:
							pt.setFilter( null );

							activity.getPrefEditor().putInt( "language", 3 );
							activity.getPrefEditor().commit();
							activity.onLanguageComplete();
							break;

						case MenuOption.ES:
							es.setFilter( null );

							activity.getPrefEditor().putInt( "language", 4 );
							activity.getPrefEditor().commit();
							activity.onLanguageComplete();
							break;

						case MenuOption.NONE:
						default:
							break;
					}

					// Cleared after every release, whether or not a language was chosen.
					select_option = MenuOption.NONE;
					// A release returns false, while a handled press or move returns true.
					return false;
			}

			return true;
		}

		// Before the first onDraw has loaded the flags, every touch returns false.
		return false;
	}
}
