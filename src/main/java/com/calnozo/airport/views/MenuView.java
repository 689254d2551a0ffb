/*
 * Runs the main menu screen. It draws a sky image, a logo, a quit button and one of three panels
 * (main buttons, options, or paged help text), plus an optional yes/no dialog on top. It turns
 * touches, key focus moves and back presses into screen changes. All timing uses a private clock,
 * now = current time minus start_time, and that value is passed to every AnimatedElement call. A
 * panel switch takes two steps: an Out method starts fly-right animations and sets animate_out,
 * then onDraw, once more than 200 ms have passed, unloads that panel and loads the next. Elements
 * are built on the first onDraw, so traverse, onBack and destroy rely on onDraw having run at
 * least once.
 */
package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedElement.Animation;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.ColorMatrixColorFilter;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuView
{

    /**
     * Set on an element while a touch has it armed, and removed with setFilter(null) when the
     * touch leaves or completes.
     */
    public static final ColorMatrixColorFilter filter_dark = new ColorMatrixColorFilter(1);
    public static final ColorMatrixColorFilter filter_light = new ColorMatrixColorFilter(3);
    /**
     * filter_bright is the same object as filter_light and filter_dimmed the same as filter_dark,
     * so a reference comparison cannot tell the paired names apart.
     */
    public static final ColorMatrixColorFilter filter_bright = filter_light;
    public static final ColorMatrixColorFilter filter_dimmed = filter_dark;
    public static final long EXTRA_DELAY = 400L;
    /**
     * Matches the 100 ms step between successive button starts in loadMenu.
     */
    public static final long FLY_SPACING = 100L;
    /**
     * Rows per help page; dialog_index moves by this amount, and page breaks in the help text pad
     * the row count to a multiple of it.
     */
    public static final int HELP_LINES = 13;
    /**
     * Same value the constructor adds to start_time when opening is true.
     */
    public static final long INIT_START_TIME = 2500L;
    /**
     * Its height is the reference size for every layout computation: scale is the canvas width
     * divided by this height.
     */
    private javax.microedition.lcdui.Image backsky;
    private javax.microedition.lcdui.Image background;
    private AnimatedElement logo;
    private AnimatedElement play;
    private AnimatedElement options;
    private AnimatedElement help;
    private AnimatedElement moregames;
    private AnimatedElement quit;
    /**
     * Elements that onDraw renders each frame, in insertion order, so the list order is the draw
     * order; the dialog elements are kept out of it and drawn separately.
     */
    private List aelist;
    private MainActivity activity;
    /**
     * Set by loadResources so that onDraw creates logo and quit only once.
     */
    private boolean loaded;
    /**
     * Origin of the view clock; every now value, out_time and element start time is measured from
     * it.
     */
    private long start_time;
    /**
     * MenuOption code armed by the press branch of onTouchEvent; the release branch acts on it and
     * then resets it to NONE.
     */
    private int select_option;
    private boolean menu_loaded;
    private boolean options_loaded;
    private AnimatedElement optioncanv;
    private AnimatedElement reset;
    private AnimatedElement sound;
    private AnimatedElement back;
    /**
     * Clock value at which the current panel began animating out; onDraw finishes the switch once
     * now is more than 200 past it.
     */
    private long out_time;
    /**
     * True from an Out method until the matching unload. While it is true, onDraw keeps
     * invalidating and presses on the menu are refused.
     */
    private boolean animate_out;
    /**
     * Screen to open after the menu exits; onDraw loads options for OPTIONS and help for any other
     * value.
     */
    private int target;
    /**
     * The three confirm flags share resetcanv, resetyes and resetno; unloadConfirm and the
     * RESET_YES branch test them in the order reset, quit, more.
     */
    private boolean reset_confirm;
    /**
     * Built by resetConfirm, quitConfirm and moreConfirm alike.
     */
    private AnimatedElement resetcanv;
    private AnimatedElement resetyes;
    private AnimatedElement resetno;
    private boolean help_loaded;
    private AnimatedElement helpcanv;
    private AnimatedElement helpnext;
    private AnimatedElement helpprev;
    private AnimatedElement helpback;
    /**
     * Index of the first help row shown; it moves in steps of HELP_LINES, so it is always 0 or a
     * multiple of 13.
     */
    private int dialog_index;
    /**
     * Word-wrapped help rows built by loadHelp, with page breaks padded by empty rows so that each
     * page starts at a multiple of HELP_LINES.
     */
    private String dialog_lines[];
    /**
     * True during the opening sequence until onDraw builds the menu buttons; traverse returns null
     * while it is set.
     */
    private boolean initial;
    /**
     * Set once a quit or a more-games request has been confirmed; from then on onBack returns
     * false.
     */
    private boolean quit_confirm;
    private boolean isquit;
    private boolean more_confirm;

    /**
     * Only records state and loads the sky image; the elements need the canvas size, so they are
     * built on the first onDraw.
     */
    public MenuView(MainActivity activity, boolean opening)
    {
        loaded = false;
        select_option = MenuOption.NONE;
        menu_loaded = false;
        options_loaded = false;
        animate_out = false;
        target = MenuOption.NONE;
        reset_confirm = false;
        help_loaded = false;
        dialog_index = 0;
        quit_confirm = false;
        isquit = false;
        more_confirm = false;
        this.activity = activity;
        initial = opening;
        try
        {
            backsky = Image.createImage("/opening_bg.png");
        } 
		catch(Exception exception) {}
        aelist = new List();
        start_time = System.currentTimeMillis();
        if(initial)
        {
            // With opening, the clock starts near -2500. The logo's start of -2500 then matches
            // construction, touches are ignored until now reaches 900 (3400 ms after
            // construction), and onDraw adds the menu buttons once now passes -400.
            start_time += 2500L;
        }
    }

    /**
     * Releases everything. Each group's unload runs only if its flag marks it loaded, so a caller
     * need not know which screen is showing. logo and quit are recycled directly, which requires
     * that onDraw has already built them.
     */
    public void destroy()
    {
        backsky = null;
        background = null;
        logo.recycle();
        quit.recycle();
        if(menu_loaded)
        {
            unloadMenu();
        }
        if(options_loaded)
        {
            unloadOptions();
        }
        if(help_loaded)
        {
            unloadHelp();
        }
        // Dialog elements are not in aelist, so they are recycled here whenever any dialog is
        // showing.
        if(reset_confirm || quit_confirm || more_confirm)
        {
            unloadConfirm();
        }
        System.gc();
    }

    /**
     * Returns the element that key focus should move to from current in the given Canvas
     * direction, or current itself when that direction leads nowhere. It returns null during the
     * opening, and also when current is null and no panel is loaded. With current null, the start
     * is play, back or helpback, depending on which panel is loaded.
     */
    public AnimatedElement traverse(AnimatedElement current, int direction)
    {
        if(initial)
        {
            return null;
        }
        if(current == null)
        {
            if(menu_loaded)
                return play;
            if(options_loaded)
                return back;
            if(help_loaded)
                return helpback;
            else
                return null;
        }
        // Keeps focus on play while quit's getElapsed value for the clock is under 200; quitSelect
        // applies the same guard.
        if(current == play && quit.getElapsed(System.currentTimeMillis() - start_time) < 200L)
        {
            return play;
        }
        
        switch(direction)
        {
        case Canvas.UP:
            // A dialog has only yes and no side by side, so up and down keep the focus where it
            // is.
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return current;
            }
            if(menu_loaded)
            {
                // The menu order is play, options, help, moregames, and moving up from play wraps
                // to quit; moving up from quit stays on quit.
                if(current == play)
                    return quit;
                if(current == options)
                    return play;
                if(current == help)
                    return options;
                if(current == moregames)
                    return help;
                if(current == quit)
                    return quit;
            } else
            if(options_loaded)
            {
                // The options column is reset, sound, back; any other current element, such as one
                // left over from the menu, maps to back.
                if(current == reset)
                    return reset;
                if(current == sound)
                    return reset;
                if(current == back)
                    return sound;
                else
                    return back;
            }
            if(help_loaded)
            {
                return current;
            }
            else
                return current;

        case Canvas.LEFT:
            // In a dialog, left picks yes and right picks no; in the menu and options panels these
            // keys keep the focus.
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return resetyes;
            }
            if(menu_loaded)
            {
                return current;
            }
            if(options_loaded)
            {
                return current;
            }
            if(help_loaded)
            {
                // Left goes to previous only when focus is not on next and the page is not the
                // first; otherwise it goes to helpback, so left from next lands on helpback.
                // Example: dialog_index 13 with focus on helpback gives helpprev.
                if(current != helpnext && dialog_index != 0)
                    return helpprev;
                else
                    return helpback;
            } else
            {
                return current;
            }

        case Canvas.RIGHT:
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return resetno;
            }
            if(menu_loaded)
            {
                return current;
            }
            if(options_loaded)
            {
                return current;
            }
            if(help_loaded)
            {
                // Right goes to next while another page follows. With 30 rows and dialog_index 13,
                // 13 + 13 = 26 < 30, so it gives helpnext; at dialog_index 26, 39 >= 30, so it
                // gives helpback.
                if(current != helpprev && dialog_index + HELP_LINES < dialog_lines.length)
                    return helpnext;
                else
                    return helpback;
            } else
            {
                return current;
            }
        case Canvas.DOWN:
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return current;
            }
            if(menu_loaded)
            {
                // Down from quit wraps to play, mirroring the wrap from play up to quit.
                if(current == quit)
                    return play;
                if(current == play)
                    return options;
                if(current == options)
                    return help;
                if(current == help)
                {
                    try
                    {
                        // moregames is reachable only when the C2M-BuySetup app property equals
                        // "menu,exit". Any other value, or an exception from the lookup or the
                        // comparison, sends focus from help to quit; loadMenu uses the same test
                        // to hide moregames.
                        if(activity.getAppProperty("C2M-BuySetup").equals("menu,exit"))
                        {
                            return moregames;
                        }
                    } 
					catch(Exception _ex) {}
                    return quit;
                }
                if(current == moregames)
                    return moregames;
            } else
            if(options_loaded)
            {
                // The column runs reset, sound, back and stops at back.
                if(current == reset)
                    return sound;
                if(current == sound)
                    return back;
                if(current == back)
                    return back;
                else
                    return back;
            }
            if(help_loaded)
            {
                return current;
            }
            else
                return current;

        default:
            return current;
        }
    }

    /**
     * Closes the topmost layer: first an open dialog, then options or help if it is not already
     * animating out, and otherwise it opens the quit dialog. Each of these paths requests a
     * repaint and returns true; false comes back only once isquit is set.
     */
    public boolean onBack()
    {
        if(isquit)
            return false;
        if(reset_confirm || quit_confirm || more_confirm)
        {
            activity.invalidate();
            unloadConfirm();
            return true;
        }
        if(options_loaded && !animate_out)
        {
            activity.invalidate();
            optionsOut(System.currentTimeMillis() - start_time);
            return true;
        }
        if(help_loaded && !animate_out)
        {
            activity.invalidate();
            helpOut(System.currentTimeMillis() - start_time);
            return true;
        } else
        {
            activity.invalidate();
            quitConfirm(System.currentTimeMillis() - start_time);
            return true;
        }
    }

    /**
     * Builds the logo and quit, plus the menu buttons when not in the opening. The order of adds
     * fixes the draw order: the logo first, then the buttons if built here, then quit.
     */
    private void loadResources(float aspect, float width, float height)
    {
        activity.registerDimensions(width, height);
        // The vertical value is aspect * 395/1536 plus half of (1 - aspect * 4/3). At aspect 0.75
        // the second term is 0, giving about 0.193; at aspect 0.6 it adds 0.1.
        logo = new AnimatedElement(activity, "gamelogo", 0.5F, aspect * 395F / 1536F + (1F - aspect * 4.0F / 3F) / 2F, width, height, Animation.NONE, -2500L);
        aelist.add(logo);
        if(!initial)
        {
            // Buttons start at 400 on the clock; in the opening, onDraw calls loadMenu later with
            // its own start.
            loadMenu(aspect, width, height, 400L);
        }
        // quit starts at 1100, after the four buttons from loadMenu(…, 400) at 500, 600, 700 and
        // 800.
        quit = new AnimatedElement(activity, "buttons_quitgame_opening", 110F / 1536F, aspect * 114F / 1536F + (1F - aspect * 4.0F / 3F) / 2F, width, height, Animation.FLY_LEFT, 1100L);
        aelist.add(quit);
        loaded = true;
    }

    /**
     * Creates the four main buttons with starts 100 ms apart after start and gives play the focus.
     * The vertical values are aspect * K/1536 plus half of (1 - aspect * 4/3). On a 240x320 canvas
     * (aspect 0.75) the added term is 0 and play sits near 0.635. On 240x400 (aspect 0.6), play is
     * 0.508 + 0.1, about 0.608.
     */
    private void loadMenu(float aspect, float width, float height, long start)
    {
        play = new AnimatedElement(activity, "button_play", 0.5F, aspect * 1301F / 1536F + (1F - aspect * 4.0F / 3F) / 2F, width, height, Animation.FLY_LEFT, start + 100L);
        options = new AnimatedElement(activity, "button_options", 0.5F, aspect * 1542F / 1536F + (1F - aspect * 4.0F / 3F) / 2F, width, height, Animation.FLY_LEFT, start + 200L);
        help = new AnimatedElement(activity, "button_help", 0.5F, aspect * 1747F / 1536F + (1F - aspect * 4.0F / 3F) / 2F, width, height, Animation.FLY_LEFT, start + 300L);
        moregames = new AnimatedElement(activity, "button_moregames", 0.5F, aspect * 1940F / 1536F + (1F - aspect * 4.0F / 3F) / 2F, width, height, Animation.FLY_LEFT, start + 400L);
        try
        {
            // moregames is always created and listed. Unless C2M-BuySetup equals "menu,exit", or
            // the lookup throws, it starts animating out at -1000, a clock value before any menu
            // start. menuOut tests isAnimatingOut to leave it out.
            if(!activity.getAppProperty("C2M-BuySetup").equals("menu,exit"))
            {
                moregames.animateOut(-1000L);
            }
        } catch(Exception exception) {
            moregames.animateOut(-1000L);
        } 
        aelist.addAll(new AnimatedElement[] {
            play, options, help, moregames
        });
        menu_loaded = true;
        activity.getCanvas().setFocus(play);
    }

    /**
     * Starts the menu exit: each visible button gets FLY_RIGHT and animateOut at now, and out_time
     * and animate_out let onDraw complete the switch more than 200 ms later.
     */
    private void menuOut(long now)
    {
        AnimatedElement elements[] = null;
        if(moregames.isAnimatingOut())
        {
            elements = (new AnimatedElement[] {
                play, options, help
            });
        } else
        {
            elements = (new AnimatedElement[] {
                play, options, help, moregames
            });
        }
        for(int i = 0; i < elements.length; i++)
        {
            elements[i].animate(Animation.FLY_RIGHT, now);
            elements[i].animateOut(now);
        }

        out_time = now;
        animate_out = true;
    }

    /**
     * Removes and recycles all four buttons, the hidden moregames included. Clearing animate_out
     * stops onDraw from repeating the switch on the next frame.
     */
    private void unloadMenu()
    {
        AnimatedElement elements[] = {
            play, options, help, moregames
        };
        for(int i = 0; i < elements.length; i++)
        {
            aelist.remove(elements[i]);
            elements[i].recycle();
        }

        menu_loaded = false;
        animate_out = false;
    }

    /**
     * All options elements share one start, so they fly in together. The reset image name is
     * prefixed with activity.getLanguageCode(). The sound toggle picks its on or off image from
     * the sound_on preference, default true. Here the added term is the full (1 - aspect * 4/3),
     * which adds 0.2 at aspect 0.6. Focus goes to sound.
     */
    private void loadOptions(float aspect, float width, float height, long start)
    {
        optioncanv = new AnimatedElement(activity, "options_canvas", 0.5F, aspect * 1400F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        reset = new AnimatedElement(activity, (new StringBuffer()).append(activity.getLanguageCode()).append("button_resetprogress").toString(), 0.5F, aspect * 1278F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        if(activity.getSharedPref().getBoolean("sound_on", true))
        {
            sound = new AnimatedElement(activity, "toggleon_sound", 0.5F, aspect * 1479F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        } else
        {
            sound = new AnimatedElement(activity, "toggleoff_sound", 0.5F, aspect * 1479F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        }
        back = new AnimatedElement(activity, "button_back", 0.2578125F, aspect * 1698F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        aelist.addAll(new AnimatedElement[] {
            optioncanv, reset, sound, back
        });
        options_loaded = true;
        activity.getCanvas().setFocus(sound);
    }

    /**
     * Same exit pattern as menuOut, applied to all four options elements.
     */
    private void optionsOut(long now)
    {
        AnimatedElement elements[] = {
            optioncanv, reset, sound, back
        };
        for(int i = 0; i < elements.length; i++)
        {
            elements[i].animate(Animation.FLY_RIGHT, now);
            elements[i].animateOut(now);
        }

        out_time = now;
        animate_out = true;
    }

    /**
     * Also clears animate_out, so onDraw's pending switch runs only once.
     */
    private void unloadOptions()
    {
        AnimatedElement elements[] = {
            optioncanv, reset, sound, back
        };
        for(int i = 0; i < elements.length; i++)
        {
            aelist.remove(elements[i]);
            elements[i].recycle();
        }

        options_loaded = false;
        animate_out = false;
    }

    /**
     * Builds the help panel and word-wraps the help text into dialog_lines in two passes over the
     * same tokens. The first pass only counts rows to size the array; the second fills it, so both
     * passes must make the same decisions. helpprev is created but not listed; paging forward
     * lists it.
     */
    private void loadHelp(float aspect, float width, float height, long start)
    {
        helpcanv = new AnimatedElement(activity, "help_screen_canvas", 0.5F, aspect * 940F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        helpback = new AnimatedElement(activity, "button_backtomenu", 0.5F, aspect * 1541F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        helpnext = new AnimatedElement(activity, "button_next", 0.7916667F, aspect * 1541F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        helpprev = new AnimatedElement(activity, "button_previous", 0.22265625F, aspect * 1541F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, start);
        dialog_index = 0;
        // The language's HELP_MENU text is upper-cased and given one trailing space, so every
        // word, the last included, ends at a space that indexOf finds. The character '\251' is
        // replaced with 'c'.
        String text = (new StringBuffer()).append(C2MValues.HELP_MENU[activity.getLanguage()].toUpperCase()).append(" ").toString().replace('\251', 'c');
        float lineWidth = 0.0F;
        int line = 1;
        // Each step jumps j to the next space. A token runs from j up to the following space, so
        // it keeps its leading space, except for the very first token. A token starting with "//"
        // is a page break and one starting with "/" a line break; j skips the marker so that the
        // word after it is measured.
        for(int j = 0; j + 1 < text.length(); j = text.indexOf(" ", j + 1))
        {
            if(text.charAt(j + 1) == '/')
            {
                if(text.charAt(j + 2) == '/')
                {
                    // Page break: the 1-based row count rises until (line - 1) is a multiple of
                    // HELP_LINES. From count 5 it stops at 14, which is row index 13, the first
                    // row of page two.
                    j += 3;
                    lineWidth = 0.0F;
                    do
                    {
                        line++;
                    } while((line - 1) % HELP_LINES != 0);
                } else
                {
                    j += 2;
                    lineWidth = 0.0F;
                    line++;
                }
            }
            // A word fits if the running width plus its measured width stays under 1160/1536 of
            // width, about 181 at width 240. Otherwise it starts a new row, and that row's width
            // becomes the word's width.
            if(lineWidth + (float)activity.getBrady().measure(text.substring(j, text.indexOf(" ", j + 1))) < 1160F * width / 1536F)
            {
                lineWidth += activity.getBrady().measure(text.substring(j, text.indexOf(" ", j + 1)));
            } else
            {
                lineWidth = activity.getBrady().measure(text.substring(j, text.indexOf(" ", j + 1)));
                line++;
            }
        }

        // The array length is the first pass's 1-based count. Row 0 is seeded with a space and
        // receives the first word by appending.
        dialog_lines = new String[line];
        dialog_lines[0] = " ";
        lineWidth = 0.0F;
        line = 0;
        for(int k = 0; k + 1 < text.length(); k = text.indexOf(" ", k + 1))
        {
            if(text.charAt(k + 1) == '/')
            {
                if(text.charAt(k + 2) == '/')
                {
                    k += 3;
                    lineWidth = 0.0F;
                    // Same padding with 0-based indexes: from row 4 it writes empty rows 5 to 13
                    // and stops because 13 % 13 == 0. Each new row is set to "", so the append
                    // below does not build on null, which StringBuffer would add as the text
                    // "null".
                    do
                    {
                        line++;
                        dialog_lines[line] = "";
                    } while(line % HELP_LINES != 0);
                } else
                {
                    k += 2;
                    lineWidth = 0.0F;
                    line++;
                    dialog_lines[line] = "";
                }
            }
            if(lineWidth + (float)activity.getBrady().measure(text.substring(k, text.indexOf(" ", k + 1))) < 1160F * width / 1536F)
            {
                lineWidth += activity.getBrady().measure(text.substring(k, text.indexOf(" ", k + 1)));
                // Appends the token with its leading space, which separates words within a row.
                dialog_lines[line] = (new StringBuffer()).append(dialog_lines[line]).append(text.substring(k, text.indexOf(" ", k + 1))).toString();
            } else
            {
                lineWidth = activity.getBrady().measure(text.substring(k, text.indexOf(" ", k + 1)));
                line++;
                // A wrapped row begins with the token itself, leading space included.
                dialog_lines[line] = text.substring(k, text.indexOf(" ", k + 1));
            }
        }

        // helpnext is listed even when the text fits on one page; onTouchEvent refuses to arm it
        // unless another page follows.
        aelist.addAll(new AnimatedElement[] {
            helpcanv, helpback, helpnext
        });
        help_loaded = true;
        activity.getCanvas().setFocus(helpback);
    }

    /**
     * Animates all four help elements out, helpprev included whether or not it is currently
     * listed.
     */
    private void helpOut(long now)
    {
        AnimatedElement elements[] = {
            helpcanv, helpback, helpnext, helpprev
        };
        for(int i = 0; i < elements.length; i++)
        {
            elements[i].animate(Animation.FLY_RIGHT, now);
            elements[i].animateOut(now);
        }

        out_time = now;
        animate_out = true;
    }

    /**
     * Resets dialog_index along with the flags, so the panel reopens on page one.
     */
    private void unloadHelp()
    {
        AnimatedElement elements[] = {
            helpcanv, helpback, helpnext, helpprev
        };
		
        for(int i = 0; i < elements.length; i++)
        {
            aelist.remove(elements[i]);
            elements[i].recycle();
        }

        help_loaded = false;
        animate_out = false;
        dialog_index = 0;
    }

    /**
     * Recomputes the layout because it runs from touch handling rather than from onDraw. aspect =
     * width / height works out to canvas width over canvas height, for example 240/320 = 0.75. Yes
     * and no sit symmetric about 0.5 (0.358 and 0.642), and focus defaults to no.
     */
    private void resetConfirm(long now)
    {
        float scale = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float width = backsky.getHeight();
        float height = (float)activity.getCanvas().getRZHeight() / scale;
        float aspect = width / height;
        resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5F, aspect * 1236F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        resetyes = new AnimatedElement(activity, "button_ok", 0.3580729F, aspect * 1527F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        resetno = new AnimatedElement(activity, "button_no", 0.64192706F, aspect * 1527F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        reset_confirm = true;
        activity.getCanvas().setFocus(resetno);
    }

    /**
     * Opens the quit dialog from outside touch handling. It does nothing before quit exists, while
     * quit's getElapsed value is under 200, or while the quit or reset dialog, options or help is
     * showing.
     */
    public void quitSelect()
    {
        if(quit == null)
        {
        	return;
        }
        if(quit.getElapsed(System.currentTimeMillis() - start_time) < 200L)
        {
        	return;
        }
        if(!quit_confirm && !options_loaded && !help_loaded && !reset_confirm)
        {
            quitConfirm(System.currentTimeMillis() - start_time);
        }
    }

    /**
     * Builds the same dialog elements as resetConfirm; only the flag differs, and onDraw chooses
     * the title and message from that flag.
     */
    private void quitConfirm(long now)
    {
        float scale = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float width = backsky.getHeight();
        float height = (float)activity.getCanvas().getRZHeight() / scale;
        float aspect = width / height;
        resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5F, aspect * 1236F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        resetyes = new AnimatedElement(activity, "button_ok", 0.3580729F, aspect * 1527F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        resetno = new AnimatedElement(activity, "button_no", 0.64192706F, aspect * 1527F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        quit_confirm = true;
        activity.getCanvas().setFocus(resetno);
    }

    /**
     * Same dialog again, flagged as more_confirm; the "yes" path in onTouchEvent opens the
     * more-games link.
     */
    private void moreConfirm(long now)
    {
        float scale = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float width = backsky.getHeight();
        float height = (float)activity.getCanvas().getRZHeight() / scale;
        float aspect = width / height;
        resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5F, aspect * 1236F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        resetyes = new AnimatedElement(activity, "button_ok", 0.3580729F, aspect * 1527F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        resetno = new AnimatedElement(activity, "button_no", 0.64192706F, aspect * 1527F / 1536F + (1F - aspect * 4.0F / 3F), width, height, Animation.FLY_LEFT, now);
        more_confirm = true;
        activity.getCanvas().setFocus(resetno);
    }

    /**
     * Recycles the shared dialog elements and returns focus to the element that opened the dialog.
     * The flags are read before they are cleared, so this must run while the dialog's flag is
     * still set.
     */
    private void unloadConfirm()
    {
        resetcanv.recycle();
        resetyes.recycle();
        resetno.recycle();
        if(reset_confirm)
        {
            activity.getCanvas().setFocus(back);
        } else
        if(quit_confirm)
        {
            activity.getCanvas().setFocus(quit);
        } else
        if(more_confirm)
        {
            activity.getCanvas().setFocus(moregames);
        }
        reset_confirm = false;
        quit_confirm = false;
        more_confirm = false;
    }

    public void onDraw(GraphicsContainer canvas)
    {
        // width is fixed to backsky's height, and height scales the canvas height into those
        // units, so width / height is the canvas aspect. Example: a 240x320 canvas with a 480-tall
        // sky gives scale 0.5, width 480, height 640 and aspect 0.75.
        float scale = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float width = backsky.getHeight();
        float height = (float)activity.getCanvas().getRZHeight() / scale;
        if(!loaded)
        {
            loadResources(width / height, width, height);
        }
        long now = System.currentTimeMillis() - start_time;
        // Finishes a panel switch more than 200 after out_time. Leaving the menu loads options
        // when target is OPTIONS and help otherwise; leaving options or help always loads the
        // menu. The new panel starts at now, so it flies in at once.
        if(animate_out && now - out_time > 200L)
        {
            if(menu_loaded)
            {
                unloadMenu();
                if(target == MenuOption.OPTIONS)
                {
                    loadOptions(width / height, width, height, now);
                } else
                {
                    loadHelp(width / height, width, height, now);
                }
            } else
            if(options_loaded)
            {
                unloadOptions();
                loadMenu(width / height, width, height, now);
            } else
            if(help_loaded)
            {
                unloadHelp();
                loadMenu(width / height, width, height, now);
            }
        }
        // The sky is centred on the canvas.
        canvas.drawImage(backsky, activity.getCanvas().getRZWidth() / 2, activity.getCanvas().getRZHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        boolean redraw = false;
        // A false return from render sets redraw, which leads to another invalidate at the end of
        // the frame.
        for(int i = 0; i < aelist.size(); i++)
        {
            if(!((AnimatedElement)aelist.get(i)).render(canvas, now))
            {
                redraw = true;
            }
        }

        if(options_loaded)
        {
            // Each text draw moves the canvas origin, renders at it and moves back by the
            // identical integer expression; the two translates must stay in step or all later
            // drawing shifts. Titles are centred by subtracting half the measured width from the
            // panel's current x.
            canvas.translate((int)(optioncanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_OPTIONS[activity.getLanguage()]) / 2), (int)(width * 1008F / 1536F + height * (1F - (width / height) * 4F / 3F)));
            activity.getCartoon().renderString(canvas, 0xffffffff, C2MValues.TEXT_OPTIONS[activity.getLanguage()]);
            canvas.translate(-(int)(optioncanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_OPTIONS[activity.getLanguage()]) / 2), -(int)(width * 1008F / 1536F + height * (1F - (width / height) * 4F / 3F)));
            // The reset label sits on the moving reset button, raised by half of RZHeight * 7/320
            // in integer math: 3 at a height of 320, since 7 / 2 = 3.
            canvas.translate((int)(reset.getX(now) - activity.getBrady().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), (int)(reset.getY(now) - activity.getCanvas().getRZHeight() * 7 / 320 / 2));
            activity.getBrady().renderString(canvas, 0xffffffff, C2MValues.TEXT_RESET_GAME[activity.getLanguage()]);
            canvas.translate(-(int)(reset.getX(now) - activity.getBrady().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), -(int)(reset.getY(now) - activity.getCanvas().getRZHeight() * 7 / 320 / 2));
        } else
        if(help_loaded)
        {
            canvas.translate((int)(helpcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_HELP[activity.getLanguage()]) / 2), (int)(width * 250F / 1536F + height * (1F - (width / height) * 4F / 3F)));
            activity.getCartoon().renderString(canvas, 0xffffffff, C2MValues.TEXT_HELP[activity.getLanguage()]);
            canvas.translate(-(int)(helpcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_HELP[activity.getLanguage()]) / 2), -(int)(width * 250F / 1536F + height * (1F - (width / height) * 4F / 3F)));
            // Shows up to HELP_LINES rows starting at dialog_index and stops early on a short last
            // page.
            for(int j = 0; j < HELP_LINES && dialog_index + j < dialog_lines.length; j++)
            {
                // Row j sits ((j - 6) - 1) * 1000/13 of 1536ths of width from the panel's centre.
                // Row 0 is at about -538, row 12 at about +385, and rows are about 77 apart.
                canvas.translate((int)(helpcanv.getX(now) - width * 568F / 1536F), (int)(helpcanv.getY(now) + width * (1000F * ((j - 6) - 1.0F) / 13F) / 1536F));
                activity.getBrady().renderString(canvas, 0xffffffff, dialog_lines[dialog_index + j]);
                canvas.translate(-(int)(helpcanv.getX(now) - width * 568F / 1536F), -(int)(helpcanv.getY(now) + width * (1000F * ((j - 6) - 1.0F) / 13F) / 1536F));
            }

        } else
        if(menu_loaded)
        {
            AnimatedElement elements[] = {
                play, options, help, moregames
            };
            String labels[][] = {
                C2MValues.TEXT_PLAY, C2MValues.TEXT_OPTIONS, C2MValues.TEXT_HELP, C2MValues.TEXT_MORE_GAMES
            };
            for(int k = 0; k < elements.length; k++)
            {
                // Labels follow each button's animated position and are raised by half of RZHeight
                // * 17/320, which is 8 at a height of 320 (17 / 2).
                canvas.translate((int)(elements[k].getX(now) - activity.getCartoon().measure(labels[k][activity.getLanguage()]) / 2), (int)(elements[k].getY(now) - activity.getCanvas().getRZHeight() * 17 / 320 / 2));
                activity.getCartoon().renderString(canvas, 0xffffffff, labels[k][activity.getLanguage()]);
                canvas.translate(-(int)(elements[k].getX(now) - activity.getCartoon().measure(labels[k][activity.getLanguage()]) / 2), -(int)(elements[k].getY(now) - activity.getCanvas().getRZHeight() * 17 / 320 / 2));
            }

        }
        // The dialog is drawn last so it covers everything else, and its elements are rendered
        // here because they are not in aelist.
        if(reset_confirm || quit_confirm || more_confirm)
        {
            if(!resetcanv.render(canvas, now))
            {
                redraw = true;
            }
            if(!resetyes.render(canvas, now))
            {
                redraw = true;
            }
            if(!resetno.render(canvas, now))
            {
                redraw = true;
            }
            if(reset_confirm)
            {
                canvas.translate((int)(resetcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), (int)(width * 944F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                activity.getCartoon().renderString(canvas, 0xffffffff, C2MValues.TEXT_RESET_GAME[activity.getLanguage()]);
                canvas.translate(-(int)(resetcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), -(int)(width * 944F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                canvas.translate((int)resetcanv.getX(now), (int)(width * 1103F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                // Message rows are centred one at a time: shift left by half the row's width,
                // draw, shift back, then move down (int)(width * 11/240). The final translate
                // undoes the start offset plus one such step per row.
                for(int i = 0; i < C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()].length; i++)
                {
                    canvas.translate(-(activity.getKomika().measure(C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][i]) / 2), 0);
                    activity.getKomika().renderString(canvas, 0xffffffff, C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][i]);
                    canvas.translate(activity.getKomika().measure(C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][i]) / 2, (int)(width * 11F / 240F));
                }

                canvas.translate(-(int)resetcanv.getX(now), -(int)(width * 1103F / 1536F + height * (1F - (width / height) * 4F / 3F)) - C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()].length * (int)(width * 11F / 240F));
            } else
            if(quit_confirm)
            {
                canvas.translate((int)(resetcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), (int)(width * 944F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                activity.getCartoon().renderString(canvas, 0xffffffff, C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]);
                canvas.translate(-(int)(resetcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), -(int)(width * 944F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                canvas.translate((int)resetcanv.getX(now), (int)(width * 1103F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                // Same layout as the reset dialog, with the quit title and message.
                for(int i = 0; i < C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()].length; i++)
                {
                    canvas.translate(-(activity.getKomika().measure(C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i]) / 2), 0);
                    activity.getKomika().renderString(canvas, 0xffffffff, C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i]);
                    canvas.translate(activity.getKomika().measure(C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i]) / 2, (int)(width * 11F / 240F));
                }

                canvas.translate(-(int)resetcanv.getX(now), -(int)(width * 1103F / 1536F + height * (1F - (width / height) * 4F / 3F)) - C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()].length * (int)(width * 11F / 240F));
            } else
            if(more_confirm)
            {
                canvas.translate((int)(resetcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]) / 2), (int)(width * 944F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                activity.getCartoon().renderString(canvas, 0xffffffff, C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]);
                canvas.translate(-(int)(resetcanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]) / 2), -(int)(width * 944F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                canvas.translate((int)resetcanv.getX(now), (int)(width * 1103F / 1536F + height * (1F - (width / height) * 4F / 3F)));
                // Same layout again, with the more-games title and message.
                for(int i = 0; i < C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()].length; i++)
                {
                    canvas.translate(-(activity.getKomika().measure(C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][i]) / 2), 0);
                    activity.getKomika().renderString(canvas, 0xffffffff, C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][i]);
                    canvas.translate(activity.getKomika().measure(C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][i]) / 2, (int)(width * 11F / 240F));
                }

                canvas.translate(-(int)resetcanv.getX(now), -(int)(width * 1103F / 1536F + height * (1F - (width / height) * 4F / 3F)) - C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()].length * (int)(width * 11F / 240F));
            }
        }
        // The first opening frame whose clock lies between -400 and 2000 builds the buttons with
        // start -now. With now at -390, the buttons start at 490, 590, 690 and 790. initial is
        // then cleared, so this runs once and traverse starts working.
        if(initial && now > -400L && now < 2000L)
        {
            loadMenu(width / height, width, height, -now);
            redraw = true;
            initial = false;
        }
        // Keeps frames coming while any element reports it is still animating or a panel switch is
        // pending.
        if(redraw || animate_out)
        {
            activity.invalidate();
        }
    }

    /**
     * Handles touches in three phases keyed on getAction(). Action 2 arms the element under the
     * point and darkens it. Action 3 disarms it if the point leaves that element. Action 1 carries
     * out the armed choice and clears select_option. Points are divided by RZWidth and RZHeight
     * before inRange. It returns false during the first 900 of the clock, for a press while a
     * panel animates out, and after action 1; the other paths return true.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches are ignored until the clock reaches 900, which in the opening is 3400 ms after
        // construction.
        if(System.currentTimeMillis() - start_time < 900L)
        {
            return false;
        }
        int action = event.getAction();
        activity.invalidate();
        
        switch(action)
        {
        default:
            return true;

        case 2:
            // While a dialog is up, only yes and no can be armed; nothing underneath responds.
            if(reset_confirm || quit_confirm || more_confirm)
            {
                if(resetyes.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.RESET_YES;
                    resetyes.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(resetno.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.RESET_NO;
                    resetno.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
                return true;
            }
            // In help, next and previous arm only when that page exists, so a touch on an inactive
            // arrow arms nothing.
            if(help_loaded)
            {
                if(helpback.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.HELP_BACK;
                    helpback.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(helpnext.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()) && dialog_index + HELP_LINES < dialog_lines.length)
                {
                    select_option = MenuOption.HELP_NEXT;
                    helpnext.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(helpprev.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()) && dialog_index > 0)
                {
                    select_option = MenuOption.HELP_PREV;
                    helpprev.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
                return true;
            }
            // Presses during a panel exit are refused, so no choice gets armed on elements that
            // are about to be unloaded.
            if(animate_out)
            {
                return false;
            }
            // quit is tested before the panel buttons, so it wins wherever they overlap.
            if(quit.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
            {
                select_option = MenuOption.QUIT;
                quit.setFilter(filter_dark);
                activity.playSound("standard_click");
            } else
            if(menu_loaded)
            {
                if(play.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.PLAY;
                    play.setFilter(filter_dark);
                    activity.playSound("tap_play_button");
                } else
                if(options.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.OPTIONS;
                    options.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(help.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.HELP;
                    help.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(moregames.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.MOREGAMES;
                    moregames.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
            } else
            if(options_loaded)
            {
                if(reset.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.RESET;
                    reset.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(sound.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.SOUND;
                    sound.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(back.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.BACK;
                    back.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
            }
            return true;

        case 3:
            // Disarms once the point moves off the armed element; coming back over it does not
            // re-arm, so the release does nothing.
            switch(select_option)
            {
            case MenuOption.PLAY:
                if(!play.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    play.setFilter(null);
                }
                break;

            case MenuOption.OPTIONS:
                if(!options.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    options.setFilter(null);
                }
                break;

            case MenuOption.HELP:
                if(!help.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    help.setFilter(null);
                }
                break;

            case MenuOption.MOREGAMES:
                if(!moregames.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    moregames.setFilter(null);
                }
                break;

            case MenuOption.RESET:
                if(!reset.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    reset.setFilter(null);
                }
                break;

            case MenuOption.SOUND:
                if(!sound.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    sound.setFilter(null);
                }
                break;

            case MenuOption.BACK:
                if(!back.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    back.setFilter(null);
                }
                break;

            case MenuOption.RESET_YES:
                if(!resetyes.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    resetyes.setFilter(null);
                }
                break;

            case MenuOption.RESET_NO:
                if(!resetno.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    resetno.setFilter(null);
                }
                break;

            case MenuOption.HELP_BACK:
                if(!helpback.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    helpback.setFilter(null);
                }
                break;

            case MenuOption.HELP_PREV:
                if(!helpprev.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    helpprev.setFilter(null);
                }
                break;

            case MenuOption.HELP_NEXT:
                if(!helpnext.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    helpnext.setFilter(null);
                }
                break;

            case MenuOption.QUIT:
                if(!quit.inRange(event.getX() / (float)activity.getCanvas().getRZWidth(), event.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = MenuOption.NONE;
                    quit.setFilter(null);
                }
                break;

            default:
                break;
            }
            return true;

        case 1:
            switch(select_option)
            {
            case MenuOption.PLAY:
                // Play hands off to the activity at once, with no exit animation.
                activity.openKitchen();
                break;

            case MenuOption.OPTIONS:
                menuOut(System.currentTimeMillis() - start_time);
                // target is read by onDraw only after the 200 delay, so setting it just after
                // menuOut is in time.
                target = MenuOption.OPTIONS;
                options.setFilter(null);
                break;

            case MenuOption.HELP:
                menuOut(System.currentTimeMillis() - start_time);
                target = MenuOption.HELP;
                help.setFilter(null);
                break;

            case MenuOption.MOREGAMES:
                moregames.setFilter(null);
                moreConfirm(System.currentTimeMillis() - start_time);
                break;

            case MenuOption.RESET:
                // The reset button opens the confirmation dialog rather than resetting straight
                // away.
                resetConfirm(System.currentTimeMillis() - start_time);
                reset.setFilter(null);
                break;

            case MenuOption.SOUND:
                // sound_on and music_on are each flipped from their own stored value (default
                // true) and committed together; the toggle image and the music follow sound_on
                // alone.
                activity.getPrefEditor().putBoolean("sound_on", !activity.getSharedPref().getBoolean("sound_on", true));
                activity.getPrefEditor().putBoolean("music_on", !activity.getSharedPref().getBoolean("music_on", true));
                activity.getPrefEditor().commit();
                if(activity.getSharedPref().getBoolean("sound_on", true))
                {
                    // setPNG swaps the toggle's image on the existing element, so its position and
                    // animation carry on.
                    sound.setPNG("toggleon_sound");
                    activity.getMusic().startMusic();
                } else
                {
                    sound.setPNG("toggleoff_sound");
                    activity.getMusic().stopMusic();
                }
                sound.setFilter(null);
                break;

            case MenuOption.BACK:
                optionsOut(System.currentTimeMillis() - start_time);
                back.setFilter(null);
                break;

            case MenuOption.RESET_YES:
                if(reset_confirm)
                {
                    // Reset path: resetAll, close the dialog so focus returns to back, then leave
                    // options for the menu.
                    activity.resetAll();
                    unloadConfirm();
                    optionsOut(System.currentTimeMillis() - start_time);
                } else
                if(quit_confirm)
                {
                    // isquit is set before onBackPressed, so later onBack calls return false.
                    isquit = true;
                    activity.onBackPressed();
                } else
                if(more_confirm)
                {
                    try
                    {
                        // The address comes from the app property "C2M-URL-" plus getBMGLang();
                        // any exception is ignored and the quit still proceeds.
                        activity.platformRequest(activity.getAppProperty((new StringBuffer()).append("C2M-URL-").append(activity.getBMGLang()).toString()));
                    } catch(Exception _ex) {}
                    isquit = true;
                    activity.onBackPressed();
                }
                break;

            case MenuOption.RESET_NO:
                unloadConfirm();
                break;

            case MenuOption.HELP_BACK:
                helpOut(System.currentTimeMillis() - start_time);
                helpback.setFilter(null);
                break;

            case MenuOption.HELP_PREV:
                helpprev.setFilter(null);
                // Leaving the last page lists next again; reaching page one unlists previous and
                // moves focus to helpback. With 30 rows, from 26 the test 26 + 13 >= 30 re-adds
                // next and the index becomes 13.
                if(dialog_index + HELP_LINES >= dialog_lines.length)
                {
                    aelist.add(helpnext);
                }
                dialog_index -= HELP_LINES;
                if(dialog_index == 0)
                {
                    aelist.remove(helpprev);
                    activity.getCanvas().setFocus(helpback);
                }
                break;

            case MenuOption.HELP_NEXT:
                helpnext.setFilter(null);
                // Mirror of previous: leaving page one lists previous, and landing on the last
                // page unlists next and focuses helpback. With 30 rows, 0 → 13 keeps next (26 <
                // 30); 13 → 26 removes it (39 >= 30).
                if(dialog_index == 0)
                {
                    aelist.add(helpprev);
                }
                dialog_index += HELP_LINES;
                if(dialog_index + HELP_LINES >= dialog_lines.length)
                {
                    aelist.remove(helpnext);
                    activity.getCanvas().setFocus(helpback);
                }
                break;

            case MenuOption.QUIT:
                quit.setFilter(null);
                quitConfirm(System.currentTimeMillis() - start_time);
                break;

            default:
            	break;
            }
            // Cleared after every release, including releases where nothing was armed.
            select_option = MenuOption.NONE;
            break;
        }
        return false;
    }

    /**
     * Integer codes held in select_option and target. NONE (0) means nothing is armed, and the
     * codes are compared only with == and switch, so they just need to be distinct.
     */
    public static class MenuOption
    {

        public static final int NONE = 0;
        public static final int PLAY = 1;
        public static final int OPTIONS = 2;
        public static final int HELP = 3;
        public static final int MOREGAMES = 4;
        public static final int FACEBOOK = 5;
        public static final int TWITTER = 6;
        public static final int RESET = 7;
        public static final int SOUND = 8;
        public static final int BACK = 10;
        public static final int RESET_YES = 11;
        public static final int RESET_NO = 12;
        public static final int HELP_BACK = 13;
        public static final int HELP_PREV = 14;
        public static final int HELP_NEXT = 15;
        public static final int QUIT = 16;

        public MenuOption()
        {
        }
    }

}
