/*
 * Draws the status bar image, then the level label, points and money over it in white. Numbers get
 * thousands commas and money is capped at 9999.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Image;

public class StatusBar extends AnimatedElement
{
  private MainActivity activity;

  public StatusBar( MainActivity activity, Image bmp, float x, float y, float parent_width, float parent_height, int animation, long animate_time)
  {
    super(bmp,x,y,parent_width,parent_height,animation, animate_time);
    this.activity = activity;
  }

  protected void draw(GraphicsContainer g) 
  {
    super.draw(g);
    String str_level = C2MValues.TEXT_LEVEL[activity.getLanguage()]+" "+activity.getLevel();
    String str_money = "$"+Math.min(activity.getMoney(),9999);
    String str_points = activity.getPoints()+"";
    // The loop stops above index 1 to skip the "$": "$9999" becomes "$9,999".
    for(int i=str_money.length()-3;i>1;i=i-3)
    {
      str_money = str_money.substring(0,i)+","+str_money.substring(i);
    }
    // Commas go in right to left so earlier indices stay valid: "1234567" becomes "1,234,567".
    for(int i=str_points.length()-3;i>0;i=i-3)
    {
      str_points = str_points.substring(0,i)+","+str_points.substring(i);
    }
    // Level centred, points at 46% width left of centre, money right-aligned at 48% right of
    // centre, all at 33% height above centre.
    activity.getCartoon().renderString(g,SCOLOR,str_level,
        -activity.getCartoon().measure(str_level)/2+bmp.getWidth()/50
        ,-bmp.getHeight()*33/100);
    activity.getCartoon().renderString(g,SCOLOR,str_points,
        -bmp.getWidth()*46/100
        ,-bmp.getHeight()*33/100);
    activity.getCartoon().renderString(g,SCOLOR,str_money,
        bmp.getWidth()*48/100-activity.getCartoon().measure(str_money)
        ,-bmp.getHeight()*33/100);
  }

  public static final int COLOR = 0xff000000;
  public static final int SCOLOR = 0xffffffff;
}
