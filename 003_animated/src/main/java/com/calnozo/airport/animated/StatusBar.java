package com.calnozo.airport.animated;

import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Image;

public class StatusBar extends AnimatedElement {
    
    private MainActivity activity;
    public static final int COLOR = 0xff000000;
    public static final int SCOLOR = 0xffffffff;
    
    public StatusBar(MainActivity activity, Image bmp, float size, float y, float parent_width, float parent_height, int totalframes, long duration) {
        super(bmp, size, y, parent_width, parent_height, totalframes, duration);
        this.activity = activity;

    }

    protected void draw(GraphicsContainer container) {
        super.draw(container);
        String level = C2MValues.TEXT_LEVEL[activity.getLanguage()] + " " + activity.getLevel();
        String money = "$" + Math.min(activity.getMoney(), 9999);
        String points = Integer.toString(activity.getPoints());
        for (int i = points.length() - 3; i > 0; i -= 3) {
            points = points.substring(0, i) + "," + points.substring(i);
        }
        for (int i = money.length() - 3; i > 1; i -= 3) {
            money = money.substring(0, i) + "," + money.substring(i);
        }
        activity.getCartoon().renderString(container, SCOLOR, level, -activity.getCartoon().measure(level)/2+(bmp.getWidth())/50, -bmp.getHeight()*38/100);
        activity.getCartoon().renderString(container, SCOLOR, points, -bmp.getWidth()*46/100, -bmp.getHeight()*38/100);
        activity.getCartoon().renderString(container, SCOLOR, money, bmp.getWidth()*48/100 - activity.getCartoon().measure(money), -bmp.getHeight()*38/100);
    }
    
}
