package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.ColorMatrixColorFilter;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Image;

public class MenuView
{

    public static final ColorMatrixColorFilter filter_dark = new ColorMatrixColorFilter(1);
    public static final ColorMatrixColorFilter filter_light = new ColorMatrixColorFilter(3);
    public static final ColorMatrixColorFilter filter_bright = filter_light;
    public static final ColorMatrixColorFilter filter_dimmed = filter_dark;
    public static final long EXTRA_DELAY = 400L;
    public static final long FLY_SPACING = 100L;
    public static final int HELP_LINES = 13;
    public static final long INIT_START_TIME = 2500L;
    private javax.microedition.lcdui.Image backsky;
    private javax.microedition.lcdui.Image background;
    private AnimatedElement pizzatime;
    private AnimatedElement play;
    private AnimatedElement options;
    private AnimatedElement help;
    private AnimatedElement moregames;
    private AnimatedElement quit;
    private List aelist;
    private MainActivity activity;
    private boolean loaded;
    private long start_time;
    private int select_option;
    private boolean menu_loaded;
    private boolean options_loaded;
    private AnimatedElement optioncanv;
    private AnimatedElement reset;
    private AnimatedElement sound;
    private AnimatedElement back;
    private long out_time;
    private boolean animate_out;
    private int target;
    private boolean reset_confirm;
    private AnimatedElement resetcanv;
    private AnimatedElement resetyes;
    private AnimatedElement resetno;
    private boolean help_loaded;
    private AnimatedElement helpcanv;
    private AnimatedElement helpnext;
    private AnimatedElement helpprev;
    private AnimatedElement helpback;
    private int dialog_index;
    private String dialog_lines[];
    private boolean initial;
    private boolean quit_confirm;
    private boolean isquit;
    private boolean more_confirm;

    public MenuView(MainActivity mainactivity, boolean flag)
    {
        loaded = false;
        select_option = 0;
        menu_loaded = false;
        options_loaded = false;
        animate_out = false;
        target = 0;
        reset_confirm = false;
        help_loaded = false;
        dialog_index = 0;
        quit_confirm = false;
        isquit = false;
        more_confirm = false;
        activity = mainactivity;
        initial = flag;
        try
        {
            backsky = Image.createImage("/opening_bg.png");
        } 
		catch(Exception exception) {}
        aelist = new List();
        start_time = System.currentTimeMillis();
        if(initial)
        {
            start_time += 2500L;
        }
    }

    public void destroy()
    {
        backsky = null;
        background = null;
        pizzatime.recycle();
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
        if(reset_confirm || quit_confirm || more_confirm)
        {
            unloadConfirm();
        }
        System.gc();
    }

    public AnimatedElement traverse(AnimatedElement animatedelement, int i)
    {
        if(initial)
        {
            return null;
        }
        if(animatedelement == null)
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
        if(animatedelement == play && quit.getElapsed(System.currentTimeMillis() - start_time) < 200L)
        {
            return play;
        }
        
        switch(i)
        {
        case 1: // '\001'
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return animatedelement;
            }
            if(menu_loaded)
            {
                if(animatedelement == play)
                    return quit;
                if(animatedelement == options)
                    return play;
                if(animatedelement == help)
                    return options;
                if(animatedelement == moregames)
                    return help;
                if(animatedelement == quit)
                    return quit;
            } else
            if(options_loaded)
            {
                if(animatedelement == reset)
                    return reset;
                if(animatedelement == sound)
                    return reset;
                if(animatedelement == back)
                    return sound;
                else
                    return back;
            }
            if(help_loaded)
            {
                return animatedelement;
            }
            else
                return animatedelement;

        case 2: // '\002'
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return resetyes;
            }
            if(menu_loaded)
            {
                return animatedelement;
            }
            if(options_loaded)
            {
                return animatedelement;
            }
            if(help_loaded)
            {
                if(animatedelement != helpnext && dialog_index != 0)
                    return helpprev;
                else
                    return helpback;
            } else
            {
                return animatedelement;
            }

        case 5: // '\005'
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return resetno;
            }
            if(menu_loaded)
            {
                return animatedelement;
            }
            if(options_loaded)
            {
                return animatedelement;
            }
            if(help_loaded)
            {
                if(animatedelement != helpprev && dialog_index + 13 < dialog_lines.length)
                    return helpnext;
                else
                    return helpback;
            } else
            {
                return animatedelement;
            }
        case 6: // '\006'
            if(reset_confirm || quit_confirm || more_confirm)
            {
                return animatedelement;
            }
            if(menu_loaded)
            {
                if(animatedelement == quit)
                    return play;
                if(animatedelement == play)
                    return options;
                if(animatedelement == options)
                    return help;
                if(animatedelement == help)
                {
                    try
                    {
                        if(activity.getAppProperty("C2M-BuySetup").equals("menu,exit"))
                        {
                            return moregames;
                        }
                    } 
					catch(Exception _ex) {}
                    return quit;
                }
                if(animatedelement == moregames)
                    return moregames;
            } else
            if(options_loaded)
            {
                if(animatedelement == reset)
                    return sound;
                if(animatedelement == sound)
                    return back;
                if(animatedelement == back)
                    return back;
                else
                    return back;
            }
            if(help_loaded)
            {
                return animatedelement;
            }
            else
                return animatedelement;

        default:
            return animatedelement;
        }
    }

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

    private void loadResources(float f, float f1, float f2)
    {
        activity.registerDimensions(f1, f2);
        pizzatime = new AnimatedElement(activity, "gamelogo", 0.5F, (float)f * 395F / 1536F + ((float)1 - (float)f * 4.0F / 3F) / (float)2, f1, f2, 0, -2500L);
        aelist.add(pizzatime);
        if(!initial)
        {
            loadMenu(f, f1, f2, 400L);
        }
        quit = new AnimatedElement(activity, "buttons_quitgame_opening", 110F / 1536F, (float)f * 114F / 1536F + ((float)1 - (float)f * 4.0F / 3F) / (float)2, f1, f2, 3, 1100L);
        aelist.add(quit);
        loaded = true;
    }

    private void loadMenu(float f, float f1, float f2, long l)
    {
        play = new AnimatedElement(activity, "button_play", 0.5F, (float)f * 1301F / 1536F + ((float)1 - (float)f * 4.0F / 3F) / (float)2, f1, f2, 3, l + 100L);
        options = new AnimatedElement(activity, "button_options", 0.5F, (float)f * 1542F / 1536F + ((float)1 - (float)f * 4.0F / 3F) / (float)2, f1, f2, 3, l + 200L);
        help = new AnimatedElement(activity, "button_help", 0.5F, (float)f * 1747F / 1536F + ((float)1 - (float)f * 4.0F / 3F) / (float)2, f1, f2, 3, l + 300L);
        moregames = new AnimatedElement(activity, "button_moregames", 0.5F, (float)f * 1940F / 1536F + ((float)1 - (float)f * 4.0F / 3F) / (float)2, f1, f2, 3, l + 400L);
        try
        {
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

    private void menuOut(long l)
    {
        AnimatedElement aanimatedelement[] = null;
        if(moregames.isAnimatingOut())
        {
            aanimatedelement = (new AnimatedElement[] {
                play, options, help
            });
        } else
        {
            aanimatedelement = (new AnimatedElement[] {
                play, options, help, moregames
            });
        }
        for(int i = 0; i < aanimatedelement.length; i++)
        {
            aanimatedelement[i].animate(4, l);
            aanimatedelement[i].animateOut(l);
        }

        out_time = l;
        animate_out = true;
    }

    private void unloadMenu()
    {
        AnimatedElement aanimatedelement[] = {
            play, options, help, moregames
        };
        for(int i = 0; i < aanimatedelement.length; i++)
        {
            aelist.remove(aanimatedelement[i]);
            aanimatedelement[i].recycle();
        }

        menu_loaded = false;
        animate_out = false;
    }

    private void loadOptions(float f, float f1, float f2, long l)
    {
        optioncanv = new AnimatedElement(activity, "options_canvas", 0.5F, (float)f * 1400F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        reset = new AnimatedElement(activity, (new StringBuffer()).append(activity.getLanguageCode()).append("button_resetprogress").toString(), 0.5F, (float)f * 1278F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        if(activity.getSharedPref().getBoolean("sound_on", true))
        {
            sound = new AnimatedElement(activity, "toggleon_sound", 0.5F, (float)f * 1479F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        } else
        {
            sound = new AnimatedElement(activity, "toggleoff_sound", 0.5F, (float)f * 1479F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        }
        back = new AnimatedElement(activity, "button_back", 0.2578125F, (float)f * 1698F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        aelist.addAll(new AnimatedElement[] {
            optioncanv, reset, sound, back
        });
        options_loaded = true;
        activity.getCanvas().setFocus(sound);
    }

    private void optionsOut(long l)
    {
        AnimatedElement aanimatedelement[] = {
            optioncanv, reset, sound, back
        };
        for(int i = 0; i < aanimatedelement.length; i++)
        {
            aanimatedelement[i].animate(4, l);
            aanimatedelement[i].animateOut(l);
        }

        out_time = l;
        animate_out = true;
    }

    private void unloadOptions()
    {
        AnimatedElement aanimatedelement[] = {
            optioncanv, reset, sound, back
        };
        for(int i = 0; i < aanimatedelement.length; i++)
        {
            aelist.remove(aanimatedelement[i]);
            aanimatedelement[i].recycle();
        }

        options_loaded = false;
        animate_out = false;
    }

    private void loadHelp(float f, float f1, float f2, long l)
    {
        helpcanv = new AnimatedElement(activity, "help_screen_canvas", 0.5F, (float)f * 940F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        helpback = new AnimatedElement(activity, "button_backtomenu", 0.5F, (float)f * 1541F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        helpnext = new AnimatedElement(activity, "button_next", 0.7916667F, (float)f * 1541F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        helpprev = new AnimatedElement(activity, "button_previous", 0.22265625F, (float)f * 1541F / 1536F + ((float)1 - (float)f * 4.0F / 3F), f1, f2, 3, l);
        dialog_index = 0;
        String s = (new StringBuffer()).append(C2MValues.HELP_MENU[activity.getLanguage()].toUpperCase()).append(" ").toString().replace('\251', 'c');
        float f3 = 0.0F;
        int i = 1;
        for(int j = 0; j + 1 < s.length(); j = s.indexOf(" ", j + 1))
        {
            if(s.charAt(j + 1) == '/')
            {
                if(s.charAt(j + 2) == '/')
                {
                    j += 3;
                    f3 = 0.0F;
                    do
                    {
                        i++;
                    } while((i - 1) % 13 != 0);
                } else
                {
                    j += 2;
                    f3 = 0.0F;
                    i++;
                }
            }
            if(f3 + (float)activity.getBrady().measure(s.substring(j, s.indexOf(" ", j + 1))) < 1160F * f1 / 1536F)
            {
                f3 += activity.getBrady().measure(s.substring(j, s.indexOf(" ", j + 1)));
            } else
            {
                f3 = activity.getBrady().measure(s.substring(j, s.indexOf(" ", j + 1)));
                i++;
            }
        }

        dialog_lines = new String[i];
        dialog_lines[0] = " ";
        f3 = 0.0F;
        i = 0;
        for(int k = 0; k + 1 < s.length(); k = s.indexOf(" ", k + 1))
        {
            if(s.charAt(k + 1) == '/')
            {
                if(s.charAt(k + 2) == '/')
                {
                    k += 3;
                    f3 = 0.0F;
                    do
                    {
                        i++;
                        dialog_lines[i] = "";
                    } while(i % 13 != 0);
                } else
                {
                    k += 2;
                    f3 = 0.0F;
                    i++;
                    dialog_lines[i] = "";
                }
            }
            if(f3 + (float)activity.getBrady().measure(s.substring(k, s.indexOf(" ", k + 1))) < 1160F * f1 / 1536F)
            {
                f3 += activity.getBrady().measure(s.substring(k, s.indexOf(" ", k + 1)));
                dialog_lines[i] = (new StringBuffer()).append(dialog_lines[i]).append(s.substring(k, s.indexOf(" ", k + 1))).toString();
            } else
            {
                f3 = activity.getBrady().measure(s.substring(k, s.indexOf(" ", k + 1)));
                i++;
                dialog_lines[i] = s.substring(k, s.indexOf(" ", k + 1));
            }
        }

        aelist.addAll(new AnimatedElement[] {
            helpcanv, helpback, helpnext
        });
        help_loaded = true;
        activity.getCanvas().setFocus(helpback);
    }

    private void helpOut(long l)
    {
        AnimatedElement aanimatedelement[] = {
            helpcanv, helpback, helpnext, helpprev
        };
        for(int i = 0; i < aanimatedelement.length; i++)
        {
            aanimatedelement[i].animate(4, l);
            aanimatedelement[i].animateOut(l);
        }

        out_time = l;
        animate_out = true;
    }

    private void unloadHelp()
    {
        AnimatedElement aanimatedelement[] = {
            helpcanv, helpback, helpnext, helpprev
        };
		
        for(int i = 0; i < aanimatedelement.length; i++)
        {
            aelist.remove(aanimatedelement[i]);
            aanimatedelement[i].recycle();
        }

        help_loaded = false;
        animate_out = false;
        dialog_index = 0;
    }

    private void resetConfirm(long l)
    {
        float f = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float f1 = backsky.getHeight();
        float f2 = (float)activity.getCanvas().getRZHeight() / f;
        float f3 = f1 / f2;
        resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5F, (float)f3 * 1236F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        resetyes = new AnimatedElement(activity, "button_ok", 0.3580729F, (float)f3 * 1527F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        resetno = new AnimatedElement(activity, "button_no", 0.64192706F, (float)f3 * 1527F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        reset_confirm = true;
        activity.getCanvas().setFocus(resetno);
    }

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

    private void quitConfirm(long l)
    {
        float f = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float f1 = backsky.getHeight();
        float f2 = (float)activity.getCanvas().getRZHeight() / f;
        float f3 = f1 / f2;
        resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5F, (float)f3 * 1236F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        resetyes = new AnimatedElement(activity, "button_ok", 0.3580729F, (float)f3 * 1527F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        resetno = new AnimatedElement(activity, "button_no", 0.64192706F, (float)f3 * 1527F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        quit_confirm = true;
        activity.getCanvas().setFocus(resetno);
    }

    private void moreConfirm(long l)
    {
        float f = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float f1 = backsky.getHeight();
        float f2 = (float)activity.getCanvas().getRZHeight() / f;
        float f3 = f1 / f2;
        resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5F, (float)f3 * 1236F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        resetyes = new AnimatedElement(activity, "button_ok", 0.3580729F, (float)f3 * 1527F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        resetno = new AnimatedElement(activity, "button_no", 0.64192706F, (float)f3 * 1527F / 1536F + ((float)1 - (float)f3 * 4.0F / 3F), f1, f2, 3, l);
        more_confirm = true;
        activity.getCanvas().setFocus(resetno);
    }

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

    public void onDraw(GraphicsContainer graphicscontainer)
    {
        float f = (float)activity.getCanvas().getRZWidth() / (float)backsky.getHeight();
        float f1 = backsky.getHeight();
        float f2 = (float)activity.getCanvas().getRZHeight() / f;
        if(!loaded)
        {
            loadResources(f1 / f2, f1, f2);
        }
        long l = System.currentTimeMillis() - start_time;
        if(animate_out && l - out_time > 200L)
        {
            if(menu_loaded)
            {
                unloadMenu();
                if(target == 2)
                {
                    loadOptions(f1 / f2, f1, f2, l);
                } else
                {
                    loadHelp(f1 / f2, f1, f2, l);
                }
            } else
            if(options_loaded)
            {
                unloadOptions();
                loadMenu(f1 / f2, f1, f2, l);
            } else
            if(help_loaded)
            {
                unloadHelp();
                loadMenu(f1 / f2, f1, f2, l);
            }
        }
        graphicscontainer.drawImage(backsky, activity.getCanvas().getRZWidth() / 2, activity.getCanvas().getRZHeight() / 2, 3);
        boolean flag = false;
        for(int i = 0; i < aelist.size(); i++)
        {
            if(!((AnimatedElement)aelist.get(i)).render(graphicscontainer, l))
            {
                flag = true;
            }
        }

        if(options_loaded)
        {
            graphicscontainer.translate((int)(optioncanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_OPTIONS[activity.getLanguage()]) / 2), (int)((float)f1 * 1008F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
            activity.getCartoon().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_OPTIONS[activity.getLanguage()]);
            graphicscontainer.translate(-(int)(optioncanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_OPTIONS[activity.getLanguage()]) / 2), -(int)((float)f1 * 1008F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
            graphicscontainer.translate((int)(reset.getX(l) - activity.getBrady().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), (int)(reset.getY(l) - activity.getCanvas().getRZHeight() * 7 / 320 / 2));
            activity.getBrady().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_RESET_GAME[activity.getLanguage()]);
            graphicscontainer.translate(-(int)(reset.getX(l) - activity.getBrady().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), -(int)(reset.getY(l) - activity.getCanvas().getRZHeight() * 7 / 320 / 2));
        } else
        if(help_loaded)
        {
            graphicscontainer.translate((int)(helpcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_HELP[activity.getLanguage()]) / 2), (int)((float)f1 * 250F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
            activity.getCartoon().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_HELP[activity.getLanguage()]);
            graphicscontainer.translate(-(int)(helpcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_HELP[activity.getLanguage()]) / 2), -(int)((float)f1 * 250F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
            for(int j = 0; j < 13 && dialog_index + j < dialog_lines.length; j++)
            {
                graphicscontainer.translate((int)(helpcanv.getX(l) - (float)f1 * 568F / 1536F), (int)(helpcanv.getY(l) + (float)f1 * (1000F * ((j - 6) - 1.0F) / 13F) / 1536F));
                activity.getBrady().renderString(graphicscontainer, 0xffffffff, dialog_lines[dialog_index + j]);
                graphicscontainer.translate(-(int)(helpcanv.getX(l) - (float)f1 * 568F / 1536F), -(int)(helpcanv.getY(l) + (float)f1 * (1000F * ((j - 6) - 1.0F) / 13F) / 1536F));
            }

        } else
        if(menu_loaded)
        {
            AnimatedElement aanimatedelement[] = {
                play, options, help, moregames
            };
            String as[][] = {
                C2MValues.TEXT_PLAY, C2MValues.TEXT_OPTIONS, C2MValues.TEXT_HELP, C2MValues.TEXT_MORE_GAMES
            };
            for(int k = 0; k < aanimatedelement.length; k++)
            {
                graphicscontainer.translate((int)(aanimatedelement[k].getX(l) - activity.getCartoon().measure(as[k][activity.getLanguage()]) / 2), (int)(aanimatedelement[k].getY(l) - activity.getCanvas().getRZHeight() * 17 / 320 / 2));
                activity.getCartoon().renderString(graphicscontainer, 0xffffffff, as[k][activity.getLanguage()]);
                graphicscontainer.translate(-(int)(aanimatedelement[k].getX(l) - activity.getCartoon().measure(as[k][activity.getLanguage()]) / 2), -(int)(aanimatedelement[k].getY(l) - activity.getCanvas().getRZHeight() * 17 / 320 / 2));
            }

        }
        if(reset_confirm || quit_confirm || more_confirm)
        {
            if(!resetcanv.render(graphicscontainer, l))
            {
                flag = true;
            }
            if(!resetyes.render(graphicscontainer, l))
            {
                flag = true;
            }
            if(!resetno.render(graphicscontainer, l))
            {
                flag = true;
            }
            if(reset_confirm)
            {
                graphicscontainer.translate((int)(resetcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), (int)((float)f1 * 944F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                activity.getCartoon().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_RESET_GAME[activity.getLanguage()]);
                graphicscontainer.translate(-(int)(resetcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), -(int)((float)f1 * 944F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                graphicscontainer.translate((int)resetcanv.getX(l), (int)((float)f1 * 1103F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                for(int l1 = 0; l1 < C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()].length; l1++)
                {
                    graphicscontainer.translate(-((int)activity.getKomika().measure(C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][l1]) / 2), 0);
                    activity.getKomika().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][l1]);
                    graphicscontainer.translate((int)activity.getKomika().measure(C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][l1]) / 2, (int)((float)f1 * 11F / 240F));
                }

                graphicscontainer.translate(-(int)resetcanv.getX(l), -(int)((float)f1 * 1103F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)) - C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()].length * (int)((float)f1 * 11F / 240F));
            } else
            if(quit_confirm)
            {
                graphicscontainer.translate((int)(resetcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), (int)((float)f1 * 944F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                activity.getCartoon().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]);
                graphicscontainer.translate(-(int)(resetcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), -(int)((float)f1 * 944F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                graphicscontainer.translate((int)resetcanv.getX(l), (int)((float)f1 * 1103F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                for(int i1 = 0; i1 < C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()].length; i1++)
                {
                    graphicscontainer.translate(-((int)activity.getKomika().measure(C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i1]) / 2), 0);
                    activity.getKomika().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i1]);
                    graphicscontainer.translate((int)activity.getKomika().measure(C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i1]) / 2, (int)((float)f1 * 11F / 240F));
                }

                graphicscontainer.translate(-(int)resetcanv.getX(l), -(int)((float)f1 * 1103F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)) - C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()].length * (int)((float)f1 * 11F / 240F));
            } else
            if(more_confirm)
            {
                graphicscontainer.translate((int)(resetcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]) / 2), (int)((float)f1 * 944F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                activity.getCartoon().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]);
                graphicscontainer.translate(-(int)(resetcanv.getX(l) - activity.getCartoon().measure(C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]) / 2), -(int)((float)f1 * 944F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                graphicscontainer.translate((int)resetcanv.getX(l), (int)((float)f1 * 1103F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)));
                for(int j1 = 0; j1 < C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()].length; j1++)
                {
                    graphicscontainer.translate(-((int)activity.getKomika().measure(C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][j1]) / 2), 0);
                    activity.getKomika().renderString(graphicscontainer, 0xffffffff, C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][j1]);
                    graphicscontainer.translate((int)activity.getKomika().measure(C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][j1]) / 2, (int)((float)f1 * 11F / 240F));
                }

                graphicscontainer.translate(-(int)resetcanv.getX(l), -(int)((float)f1 * 1103F / 1536F + f2 * ((float)1 - ((float)f1 / f2) * 4F / 3F)) - C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()].length * (int)((float)f1 * 11F / 240F));
            }
        }
        if(initial && l > -400L && l < 2000L)
        {
            loadMenu(f1 / f2, f1, f2, -l);
            flag = true;
            initial = false;
        }
        if(flag || animate_out)
        {
            activity.invalidate();
        }
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if(System.currentTimeMillis() - start_time < 900L)
        {
            return false;
        }
        int action = motionevent.getAction();
        activity.invalidate();
        
        switch(action)
        {
        default:
            return true;

        case 2: // '\002'
            if(reset_confirm || quit_confirm || more_confirm)
            {
                if(resetyes.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 11;
                    resetyes.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(resetno.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 12;
                    resetno.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
                return true;
            }
            if(help_loaded)
            {
                if(helpback.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 13;
                    helpback.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(helpnext.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()) && dialog_index + 13 < dialog_lines.length)
                {
                    select_option = 15;
                    helpnext.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(helpprev.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()) && dialog_index > 0)
                {
                    select_option = 14;
                    helpprev.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
                return true;
            }
            if(animate_out)
            {
                return false;
            }
            if(quit.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
            {
                select_option = 16;
                quit.setFilter(filter_dark);
                activity.playSound("standard_click");
            } else
            if(menu_loaded)
            {
                if(play.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 1;
                    play.setFilter(filter_dark);
                    activity.playSound("tap_play_button");
                } else
                if(options.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 2;
                    options.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(help.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 3;
                    help.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(moregames.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 4;
                    moregames.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
            } else
            if(options_loaded)
            {
                if(reset.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 7;
                    reset.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(sound.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 8;
                    sound.setFilter(filter_dark);
                    activity.playSound("standard_click");
                } else
                if(back.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 10;
                    back.setFilter(filter_dark);
                    activity.playSound("standard_click");
                }
            }
            return true;

        case 3: // '\003'
            switch(select_option)
            {
            case 1: // '\001'
                if(!play.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    play.setFilter(null);
                }
                break;

            case 2: // '\002'
                if(!options.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    options.setFilter(null);
                }
                break;

            case 3: // '\003'
                if(!help.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    help.setFilter(null);
                }
                break;

            case 4: // '\004'
                if(!moregames.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    moregames.setFilter(null);
                }
                break;

            case 7: // '\007'
                if(!reset.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    reset.setFilter(null);
                }
                break;

            case 8: // '\b'
                if(!sound.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    sound.setFilter(null);
                }
                break;

            case 10: // '\n'
                if(!back.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    back.setFilter(null);
                }
                break;

            case 11: // '\013'
                if(!resetyes.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    resetyes.setFilter(null);
                }
                break;

            case 12: // '\f'
                if(!resetno.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    resetno.setFilter(null);
                }
                break;

            case 13: // '\r'
                if(!helpback.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    helpback.setFilter(null);
                }
                break;

            case 14: // '\016'
                if(!helpprev.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    helpprev.setFilter(null);
                }
                break;

            case 15: // '\017'
                if(!helpnext.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    helpnext.setFilter(null);
                }
                break;

            case 16: // '\020'
                if(!quit.inRange((float)motionevent.getX() / (float)activity.getCanvas().getRZWidth(), (float)motionevent.getY() / (float)activity.getCanvas().getRZHeight()))
                {
                    select_option = 0;
                    quit.setFilter(null);
                }
                break;

            default:
                break;
            }
            return true;

        case 1: // '\001'
            switch(select_option)
            {
            case 1: // '\001'
                activity.openKitchen();
                break;

            case 2: // '\002'
                menuOut(System.currentTimeMillis() - start_time);
                target = 2;
                options.setFilter(null);
                break;

            case 3: // '\003'
                menuOut(System.currentTimeMillis() - start_time);
                target = 3;
                help.setFilter(null);
                break;

            case 4: // '\004'
                moregames.setFilter(null);
                moreConfirm(System.currentTimeMillis() - start_time);
                break;

            case 7: // '\007'
                resetConfirm(System.currentTimeMillis() - start_time);
                reset.setFilter(null);
                break;

            case 8: // '\b'
                activity.getPrefEditor().putBoolean("sound_on", !activity.getSharedPref().getBoolean("sound_on", true));
                activity.getPrefEditor().putBoolean("music_on", !activity.getSharedPref().getBoolean("music_on", true));
                activity.getPrefEditor().commit();
                if(activity.getSharedPref().getBoolean("sound_on", true))
                {
                    sound.setPNG("toggleon_sound");
                    activity.getMusic().startMusic();
                } else
                {
                    sound.setPNG("toggleoff_sound");
                    activity.getMusic().stopMusic();
                }
                sound.setFilter(null);
                break;

            case 10: // '\n'
                optionsOut(System.currentTimeMillis() - start_time);
                back.setFilter(null);
                break;

            case 11: // '\013'
                if(reset_confirm)
                {
                    activity.resetAll();
                    unloadConfirm();
                    optionsOut(System.currentTimeMillis() - start_time);
                } else
                if(quit_confirm)
                {
                    isquit = true;
                    activity.onBackPressed();
                } else
                if(more_confirm)
                {
                    try
                    {
                        activity.platformRequest(activity.getAppProperty((new StringBuffer()).append("C2M-URL-").append(activity.getBMGLang()).toString()));
                    } catch(Exception _ex) {}
                    isquit = true;
                    activity.onBackPressed();
                }
                break;

            case 12: // '\f'
                unloadConfirm();
                break;

            case 13: // '\r'
                helpOut(System.currentTimeMillis() - start_time);
                helpback.setFilter(null);
                break;

            case 14: // '\016'
                helpprev.setFilter(null);
                if(dialog_index + 13 >= dialog_lines.length)
                {
                    aelist.add(helpnext);
                }
                dialog_index -= 13;
                if(dialog_index == 0)
                {
                    aelist.remove(helpprev);
                    activity.getCanvas().setFocus(helpback);
                }
                break;

            case 15: // '\017'
                helpnext.setFilter(null);
                if(dialog_index == 0)
                {
                    aelist.add(helpprev);
                }
                dialog_index += 13;
                if(dialog_index + 13 >= dialog_lines.length)
                {
                    aelist.remove(helpnext);
                    activity.getCanvas().setFocus(helpback);
                }
                break;

            case 16: // '\020'
                quit.setFilter(null);
                quitConfirm(System.currentTimeMillis() - start_time);
                break;

            default:
            	break;
            }
            select_option = 0;
            break;
        }
        return false;
    }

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
