/*
 * A menu button that draws its image and an optional badge. It also draws a note mark when an open
 * order still needs this item from the selected appliance, and an upper-case label of one or two
 * lines below it.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuItem extends AnimatedElement {
	private Image nbmp;
	private String[] parts;
	private MainActivity activity;
	private String res;
	private Image notebmp;
	
	public MenuItem(MainActivity activity, String res, Image note, float x, float y, float parent_width, float parent_height, int animation, long animate_time, String text) {
		super(activity, res, x, y, parent_width, parent_height, animation, animate_time);
		this.activity = activity;
		this.notebmp = note;
		
		// Splits only at the first slash, and only when the slash is not the first character:
		// "hot/dog" gives "HOT" and "DOG", while "/dog" stays one line.
		if(text.indexOf("/")>0) {
			parts = new String[2];
			parts[0] = text.substring(0,text.indexOf("/"));
			parts[1] = text.substring(text.indexOf("/")+1);
		} else {
			parts = new String[1];
			parts[0] = text;
		}
		parts[0] = parts[0].toUpperCase();
		if(parts.length>1) parts[1] = parts[1].toUpperCase();
		
		this.res = res;
	}
	
	public void setNew(Image nbmp) {
		this.nbmp = nbmp;
	}
	
	public void clearNew() {
		nbmp = null;
	}
	
	@Override
	protected void draw(GraphicsContainer g) {
		super.draw(g);
		
		if(nbmp!=null) {
			// BOTTOM|RIGHT anchoring at half the image size puts the badge's corner on the image's
			// bottom-right corner.
			g.drawImage(nbmp, bmp.getWidth()/2, bmp.getHeight()/2, Graphics.BOTTOM | Graphics.RIGHT);
		}
		

		for(int i=0;i<activity.getOrders().size();i++) {
			if(((AnimatedOrder)activity.getOrders().get(i)).isNew()) continue;
			if(((AnimatedOrder)activity.getOrders().get(i)).isFailed()) continue;
			// itemid stays -1 when res is not among the selected appliance's items. The note is
			// drawn at most once, for the first order that is neither new nor failed and still
			// needs the item.
			int appcode = activity.getKitchen().getAppCode(activity.getKitchen().getSelectedAppliance());
			int itemid = -1;
			for(int k=0;k<MainActivity.appitems[appcode].length;k++) {
				if(MainActivity.appitems[appcode][k].equals(res)) {
					itemid = k;
					break;
				}
			}
			if(((AnimatedOrder)activity.getOrders().get(i)).needsItem(appcode, itemid)) {
				g.drawImage(notebmp, bmp.getWidth()/2, bmp.getHeight()/2, Graphics.BOTTOM | Graphics.RIGHT);
				break;
			}
		}

		
		g.setColor(0xFFFFFF);
		
		if(parts.length==1) {
			// A single line sits .6 of the image height below the centre, centred by shifting left
			// half its measured width, and the shift is then stepped back.
			g.translate(-(activity.getBrady().measure(parts[0])/2), (int)(bmp.getHeight()*.6f));
			activity.getBrady().renderString(g, -1, parts[0]);
			g.translate((activity.getBrady().measure(parts[0])/2), -(int)(bmp.getHeight()*.6f));
		} else {
			// Two lines sit .51 and .72 of the height below the centre; for height 100 the steps
			// are down 51, down 21, then up 72, and the horizontal shifts cancel.
			g.translate(-(activity.getBrady().measure(parts[0])/2), (int)(bmp.getHeight()*.51f));
			activity.getBrady().renderString(g, -1, parts[0]);
			
			g.translate((activity.getBrady().measure(parts[0])/2) - (activity.getBrady().measure(parts[1])/2), (int)(bmp.getHeight()*.21f));
			activity.getBrady().renderString(g, -1, parts[1]);
			
			g.translate((activity.getBrady().measure(parts[1])/2), -(int)(bmp.getHeight()*.72f));
		}
		
		
	}
}
