/*
 * Screen canvas that paints, and sends touch and key input to, whichever view matches the
 * activity's state. It holds the focused element and moves the pointer arrow to follow it.
 * Direction keys replace the focus with the view's neighbour in that direction. The OK key fakes a
 * pointer press at the focus on key down and a release on key up. In landscape it only pauses
 * gameplay and shows a rotate-the-handset message.
 */
package com.calnozo.airport.main;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedPointer;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.MotionEvent;
import com.calnozo.airport.views.MenuView;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas
{
	/**
	 * Alternate key codes that keyPressed and keyReleased treat the same as the negative direction
	 * and OK codes.
	 */
	public static final int K_2 = 116;
	public static final int K_8 = 98;
	public static final int K_4 = 102;
	public static final int K_6 = 104;
	public static final int K_5 = 103;
	public static final int K_0 = 109;	
	
	private MainActivity activity;
	
	private GraphicsContainer gc;
	private AnimatedElement focus;
	private AnimatedPointer pointer;
	
	public MainCanvas( MainActivity activity )
	{
		this.activity = activity;
		// The size given here is kept up to date by sizeChanged.
		this.gc = new GraphicsContainer( super.getWidth(), super.getHeight() );
		
		try
		{
			this.pointer = new AnimatedPointer( this.activity, Image.createImage("/pointerarrow.png"), this.getRZWidth(), this.getRZHeight() );
		}
		catch( Exception e )
		{
		}
	}
	
	protected void sizeChanged( int w, int h )
	{
		gc.setSize( w, h );
	}
	
	public int getRZHeight()
	{
		// Height is at least 4/3 of the shorter side. On 240x320 that gives max(320, 240*4/3=320)
		// = 320. On 320x240 it gives max(240, 320) = 320.
		return Math.max( super.getHeight(), Math.min(super.getHeight(), super.getWidth()) * 4 / 3 );
	}
	
	public int getRZWidth()
	{
		// The shorter side is used as the width, so the layout is portrait even on a landscape
		// screen.
		return Math.min( super.getHeight(), super.getWidth() ); // force portrait 
	}
	
	public float getHFactor()
	{
		// Clamped to the range 1 to 4/3. On 240x320, 240*4/3/320 = 1.0. On 360x320 the raw 1.5 is
		// cut to 1.3333334.
		return Math.min( Math.max( super.getWidth() * 4.0f / 3.0f / super.getHeight(), 1.0f ), 1.3333334f );
	}
	
	protected void paint( Graphics g )
	{
		gc.setGraphics(g);		
		
		//check for landscape and render landscape view
		if( getWidth() > getHeight() )
		{
			//pause while in the game, the map or the menu
			if( activity.getState() == MainActivity.State.KITCHEN || activity.getState() == MainActivity.State.MAP || activity.getState() == MainActivity.State.MENU )
			{
				// Gameplay and the menu are paused while the screen is wider than tall.
				activity.pause();
			}
			
			String text = "";
			// Language indices 0 to 4 each pick a message, and any other index falls back to
			// English.
			switch( activity.getLanguage() )
			{
				case 0:
					text = "Please reorientate handset screen.";
					break;
				case 1:
					text = "Veuillez réorienter l'écran de votre appareil.";
					break;
				case 2:
					text = "Bitte den Bildschirm des Handys neu orientieren.";
					break;
				case 3:
					text = "Reorienta o ecrã do telemóvel.";
					break;
				case 4:
					text = "Reorienta la pantalla del dispositivo.";
					break;
				default:
					text = "Please reorientate handset screen.";
					break;
			}
			text = text.toUpperCase();
			
			gc.setColor(0xFFFFFFFF);
			gc.fillScreen();
			// The origin is moved so the measured text is centred horizontally and the font height
			// is centred vertically. The exact inverse move follows, so later drawing starts from
			// the untranslated origin again.
			gc.translate(getRZWidth()/2-activity.getBrady().measure(text)/2,getRZHeight()/2-g.getFont().getHeight()/2);
			activity.getBrady().renderString(gc, 0xFF000000, text);
			gc.translate(-(getRZWidth()/2-activity.getBrady().measure(text)/2),-(getRZHeight()/2-g.getFont().getHeight()/2));
			activity.invalidate();
			// Returning here skips the views and the pointer entirely.
			return;
		}
		
		switch( this.activity.getState() )
		{
		case MainActivity.State.MENU:
			this.activity.getMenu().onDraw(gc);
			break;
		case MainActivity.State.KITCHEN:
			this.activity.getKitchen().onDraw(gc);
			break;
		case MainActivity.State.MAP:
			this.activity.getMap().onDraw(gc);
			break;
		case MainActivity.State.SPLASH_1:
			this.activity.getSplashOne().onDraw(gc);
			break;
		case MainActivity.State.SPLASH_2:
			this.activity.getSplashTwo().onDraw(gc);
			break;
		case MainActivity.State.SOUND:
			this.activity.getSoundView().onDraw(gc);
			break;
		case MainActivity.State.LANGUAGE:
			this.activity.getLanguageView().onDraw(gc);
			break;
		}
		
		// With a focus, the pointer follows it on every frame. Without one, LANGUAGE, SOUND and
		// MENU ask traverse for an initial focus starting from null. Only MENU moves the pointer
		// at once; the other states move it on the next paint.
		if( focus != null )
		{
			pointer.setTarget(focus);
		}
		else if( this.activity.getState() == MainActivity.State.LANGUAGE )
		{
			focus = this.activity.getLanguageView().traverse(focus, UP);
		}
		else if( this.activity.getState() == MainActivity.State.SOUND )
		{
			focus = this.activity.getSoundView().traverse(focus, LEFT);
		}
		else if( this.activity.getState() == MainActivity.State.MENU )
		{
			focus = this.activity.getMenu().traverse(focus, UP);
			
			if( focus != null ) pointer.setTarget(focus);
		}
		
		// The pointer is drawn on top of the view except on splash screens or when nothing is
		// focused.
		if(    this.activity.getState() != MainActivity.State.SPLASH_1
			&& this.activity.getState() != MainActivity.State.SPLASH_2
			&& focus != null
			){
			
			pointer.render(gc, 0);
		}
	}

	/**
	 * The type codes are chosen by the pointer methods below: 1 for release, 2 for press, 3 for
	 * drag.
	 */
	private void sendMotionEvent(int type, int x, int y)
	{
		activity.invalidate();
		
		switch( this.activity.getState() )
		{
		case MainActivity.State.MENU:
			this.activity.getMenu().onTouchEvent(new MotionEvent(type, x, y));
			break;
		case MainActivity.State.KITCHEN:
			this.activity.getKitchen().onTouchEvent(new MotionEvent(type, x, y));
			break;
		case MainActivity.State.MAP:
			this.activity.getMap().onTouchEvent(new MotionEvent(type, x, y));
			break;
		case MainActivity.State.SPLASH_1:
			this.activity.getSplashOne().onTouchEvent(new MotionEvent(type, x, y));
			break;
		case MainActivity.State.SPLASH_2:
			this.activity.getSplashTwo().onTouchEvent(new MotionEvent(type, x, y));
			break;
		case MainActivity.State.SOUND:
			this.activity.getSoundView().onTouchEvent( new MotionEvent(type, x, y) );
			break;
		case MainActivity.State.LANGUAGE:
			this.activity.getLanguageView().onTouchEvent( new MotionEvent(type, x, y) );
			break;
		}
	}
	
	public AnimatedElement getFocus()
	{
		return focus;
	}
	
	/**
	 * Each view's traverse picks the element next to the current focus in the given direction.
	 */
	private AnimatedElement getNeighbor( int direction )
	{
		activity.invalidate();
		
		switch( this.activity.getState() )
		{
		case MainActivity.State.MENU:
			return this.activity.getMenu().traverse(focus, direction);
		case MainActivity.State.KITCHEN:
			return this.activity.getKitchen().traverse(focus, direction);
		case MainActivity.State.MAP:
			return this.activity.getMap().traverse(focus, direction);
		case MainActivity.State.SOUND:
			return this.activity.getSoundView().traverse(focus, direction);
		case MainActivity.State.LANGUAGE:
			return this.activity.getLanguageView().traverse(focus, direction);
		}
		
		// Splash states have no traversal, so the focus stays unchanged.
		return focus;
	}
	
	public void setFocus( AnimatedElement focus )
	{
		this.focus = focus;
		
		pointer.setTarget( this.focus );
	}
	
	protected void keyPressed( int keyCode )
	{
		// While locked, key input is ignored.
		if( this.activity.isLocked() ) return;
		
		if( keyCode == -11 )
		{
			this.activity.onBackPressed();
			return;
		}

		if( keyCode != '0' && keyCode != K_0 )
		{
			// The -6 key only acts in the menu and is swallowed in every other state.
			if( keyCode == -6 )
			{
				if( this.activity.getState() == MainActivity.State.MENU )
				{
					this.activity.getMenu().quitSelect();
				}
				
				return;
			}
			
			if( keyCode == -7 )
			{
				// The -7 key switches between kitchen and map unless the game is paused. In other
				// states it does nothing.
				if( this.activity.getState() == MainActivity.State.KITCHEN
				&&	!this.activity.isPaused() ){
				
					this.activity.openMap();
				}
				else if( this.activity.getState() == MainActivity.State.MAP
				&& 		!this.activity.isPaused() ) {
				
					this.activity.openKitchen();
				}
				
				return;
			}
		}
		
		switch( keyCode )
		{
		case -1: case K_2: // key up
			// If there is no neighbour, focus becomes null and the pointer keeps its old target.
			// The pointer then stops being drawn, because paint requires a focus.
			this.focus = getNeighbor(UP);
			
			if( this.focus != null ) pointer.setTarget( this.focus );
			break;
		case -2: case K_8: // key down
			this.focus = getNeighbor(DOWN);
			
			if( this.focus != null ) pointer.setTarget( this.focus );
			break;				
		case -3: case K_4: // key left
			this.focus = getNeighbor(LEFT);
			
			if( this.focus != null ) pointer.setTarget( this.focus );
			break;
		case -5: case K_5: // key ok
			// The pointer is darkened while OK is held, and keyReleased clears the filter. The
			// press is sent at the focus position asked for at the largest possible time. With no
			// focus, it goes to (1, 1).
			pointer.setFilter(MenuView.filter_dark);
			
			if( focus != null )
			{
				this.pointerPressed( (int)this.focus.getX(Long.MAX_VALUE), (int)this.focus.getY(Long.MAX_VALUE) );
			}
			else
			{
				this.pointerPressed( 1, 1 );
			}
			
			break;
		case -4: case K_6: // key right
			this.focus = getNeighbor(RIGHT);
			
			if( this.focus != null ) pointer.setTarget( this.focus );
			break;
		}		
	}
	
	protected void keyRepeated( int keyCode )
	{
		
	}
	
	protected void keyReleased( int keyCode )
	{
		if( this.activity.isLocked() ) return;
		
		this.activity.getTime();
		
		// Only the OK keys produce a release, matching the press sent in keyPressed.
		if( keyCode != K_5 && keyCode != -5 ) return;

		
		if( this.focus != null )
		{
			this.pointerReleased( (int)this.focus.getX(Long.MAX_VALUE), (int)this.focus.getY(Long.MAX_VALUE) );
		}
		else
		{
			this.pointerReleased( 1, 1 );
		}
		
		pointer.setFilter(null);
	}
	
	protected void pointerReleased( int x, int y )
	{
		this.sendMotionEvent(1, x, y);
	}
	
	protected void pointerPressed( int x, int y )
	{
		this.sendMotionEvent(2, x, y);
	}

	protected void pointerDragged( int x, int y )
	{
		this.sendMotionEvent(3, x, y);
	}
}
