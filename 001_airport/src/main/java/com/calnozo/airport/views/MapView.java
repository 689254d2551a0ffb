package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedOrder;
import com.calnozo.airport.animated.StatusBar;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.ColorMatrixColorFilter;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapView {

  public static class MenuOption {
    public static final int NONE = 0;
    public static final int KITCHEN = 1;
    public static final int DELIVERY = 2;
    public static final int HOUSE = 3;
    public static final int PLUS = 4;
    public static final int UP_BACK = 5;
    public static final int UP_UPGRADE = 6;
    public static final int PAUSE = 7;
    public static final int DIALOG = 8;
    public static final int QUIT = 18;
    public static final int SOUND = 19;
    public static final int BACK = 20;
    public static final int LEVELUP_OK = 21;
  }

    public static final ColorMatrixColorFilter filter_dark = new ColorMatrixColorFilter(1);
    public static final String[][] house_ids = {{"runway1", "runway2", "runway3",
        "runway4", "runway5", "runway6"}};
    private AnimatedElement[] deliverers = new AnimatedElement[5];
    private AnimatedElement[] delivery;
    public static final long LIGHT_FLASH_TIME = 350;

    private AnimatedElement hosp;
    private AnimatedElement lights1;
    private AnimatedElement lights2;
    private int last_dialog = 0;
    public static final ColorMatrixColorFilter filter_light =
        new ColorMatrixColorFilter(3);
    public static final float DASH_SIZE = 0.0833333f;
    public static final float TIME_RADIUS = 1f;
    public static final float OUT_RADIUS = 1.04f;

    private Image background;
    private MainActivity activity;
    private StatusBar topbar;
    private AnimatedElement pause;
    private AnimatedElement bwood;
    private AnimatedElement kitchen;
    private AnimatedElement[][] houses;
    private boolean loaded = false;
    private List aelist;

    private List menus;
    private int select_option = 0;
    private int select_delivery = -1;
    private int on_delivery = -1;
    private int select_housej = -1;
    private int select_housei = -1;
    private int dest_housej = -1;
    private int dest_housei = -1;

    private long last_time = 0;

    private AnimatedElement appplus;

    private boolean upgradeloaded = false;
    private AnimatedElement upcanv; // upgrade menu background
    private AnimatedElement upimg; // image description
    private AnimatedElement upback;
    private AnimatedElement upupgrade;
    private int upgrade_cost;

    private List drawlist;

    private boolean dialogloaded = false;
    private String[] dialog_lines;
    private int dialog_index;
    private String dialog_res;
    private AnimatedElement dialog_box;
    private AnimatedElement dialog_img;
    private AnimatedElement dialog_btn;
    private int dialog_seq = 0;

    private boolean options_loaded = false;
    private AnimatedElement optioncanv;
    private AnimatedElement quit;
    private AnimatedElement music;
    private AnimatedElement sound;
    private AnimatedElement back;

    private boolean leveluploaded = false;
    private AnimatedElement leveluppanel;
    private AnimatedElement levelupowner;
    private AnimatedElement levelupok;
    private boolean isvictory = false;

    private AnimatedElement post_dialog_target = null;

    private AnimatedElement scene;
    
    public MapView(MainActivity activity) {
      this.activity = activity;
      aelist = new List();
      menus = new List();

      try {
        background = Image.createImage("/mapscreenbg.png");
      } catch (Exception e) {
        // Do nothing on it.
      }

      drawlist = new List();
    }

    public void destroy() {
      background = null;
      if (topbar != null) {
        topbar = null;
        pause = null;
        kitchen = null;
        topbar = null;
        hosp = null;
        lights1 = null;
        lights2 = null;
      }
      if (appplus != null) {
        appplus = null;
      }
      appplus = null;
      
      if (upgradeloaded)
        unloadUpgrade();
      if (dialogloaded)
        unloadDialog();
      if (options_loaded)
        unloadOptions();
      if (leveluploaded)
        unloadLevelUp();

      for (int i=0; i<deliverers.length; i++) {
        if (deliverers[i] == null)
          break;
        deliverers[i] = null;
      }

      for (int i=0; i<delivery.length; i++) {
        if (delivery[i] == null)
          break;
        delivery[i] = null;
      }

      for (int i=0; i<houses.length; i++)
        for (int j=0; j<houses[i].length; j++)
          houses[i][j] = null;

      System.gc();
    }

    public AnimatedElement traverse(AnimatedElement focus, int direction) {
      AnimatedElement ret = null;
      boolean found = false;
      if (activity.isPaused() && !upgradeloaded && !dialogloaded &&
          !options_loaded && !leveluploaded)
        return pause;
      if (leveluploaded)
        return levelupok;
      if (dialogloaded)
        return dialog_btn;
      if (post_dialog_target != null) {
        AnimatedElement tmp = post_dialog_target;
        post_dialog_target = null;
        return tmp;
      }
      switch (direction) {
      case 1:
        if (options_loaded) {
          if (focus == back)
            return sound;
          return quit;
        }
        for (int i=0; i<activity.getDeliverers(); i++)
          if (focus == deliverers[i]) {
            if (appplus != null)
              return appplus;
            if (on_delivery == -1)
              return pause;
            for (int l=0; l<houses.length; l++)
              for (int j=0; j<houses[l].length; j++)
                if (houses[l][j].getFilter() == filter_light)
                  return houses[l][j];
          } else if (focus == kitchen && activity.getOrders().size() > 0 &&
                     !deliverers[i].isAnimatingOut())
            return deliverers[i];
        if (appplus != null) {
          if (focus == appplus) {
            if (on_delivery == -1)
              return pause;
            for (int l=0; l<houses.length; l++)
              for (int j=0; j<houses[l].length; j++)
                if (houses[l][j].getFilter() == filter_light)
                  return houses[l][j];
          } else if (focus == kitchen)
            return appplus;
        }
        if (focus == kitchen)
          return pause;
        for (int l=0; l<houses.length; l++)
          for (int j=0; j<houses[l].length; j++) {
            if (focus == houses[l][j])
              return pause;
            }
        if (focus == pause)
          return pause;
        if (upgradeloaded) {
          if (focus == upupgrade)
            return upupgrade;
          else if (focus == upback)
            return upback;
        }
        return kitchen;
      case 2:
        if (options_loaded)
          return focus;
        if (focus == pause)
          return pause;
        if (focus == kitchen)
          return kitchen;
        if (upgradeloaded) {
          if (focus == upupgrade)
            return upupgrade;
          else if (focus == upback)
            return upupgrade;
        }
        if (focus == appplus) {
          if (appplus != null)
            return appplus;
        }
        if (on_delivery != -1) {
          for (int i=0; i<houses.length; i++)
            for (int j=0; j<houses[i].length; j++)
              if (focus == houses[i][j]) {
                found = true;
                if (ret == null)
                  ret = houses[i][j];
              } else if (houses[i][j].getFilter() == filter_light)
                ret = houses[i][j];
          if (found)
            return ret;
        }
        for (int i=0; i<activity.getDeliverers(); i++)
          if (focus == deliverers[i]) {
            i--;
            while (i >= 0) {
              if (activity.getOrders().size() > 0)
                return deliverers[i];
              i--;
            }
            return focus;
          }
        return kitchen;
      case 5:

        if (options_loaded)
          return focus;
        if (focus == pause)
          return pause;
        if (focus == kitchen)
          return kitchen;
        if (upgradeloaded) {
          if (focus == upupgrade)
            return upback;
          else if (focus == upback)
            return upback;
        }
        if (focus == appplus) {
          if (appplus != null)
            return appplus;
        }
        if (on_delivery != -1) {
          for (int i=0; i<houses.length; i++)
            for (int j=0; j<houses[i].length; j++)
              if (focus == houses[i][j]) {
                found = true;
                if (ret == null)
                  ret = houses[i][j];
              } else if (houses[i][j].getFilter() == filter_light)
                ret = houses[i][j];
          if (found)
            return ret;
        }
        for (int i=0; i<activity.getDeliverers(); i++)
          if (focus == deliverers[i]) {
            i++;
            while (i < activity.getDeliverers()) {
              if (activity.getOrders().size() > 0)
                return deliverers[i];
              i++;
            }
            return focus;
          }
        return kitchen;
      case 6:
        if (options_loaded) {
          if (focus == quit)
            return sound;
          return back;
        }
        if (focus == pause) {
          if (on_delivery != -1) {
            for (int l=0; l<houses.length; l++)
              for (int j=0; j<houses[l].length; j++)
                if (houses[l][j].getFilter() == filter_light)
                  return houses[l][j];
          } else
            focus = houses[0][0];
        }
        for (int l=0; l<houses.length; l++)
          for (int j=0; j<houses[l].length; j++) {
            if (focus == houses[l][j] || (focus == appplus && appplus != null)) {
              if (appplus != null && focus != appplus)
                return appplus;
              for (int i=0; i<activity.getDeliverers(); i++)
                if (activity.getOrders().size() > 0 && !deliverers[i].isAnimatingOut())
                  return deliverers[i];
              return kitchen;
            }
          }
        if (focus == kitchen)
          return kitchen;
        if (upgradeloaded) {
          if (focus == upupgrade)
            return upupgrade;
          else if (focus == upback)
            return upback;
        }
        return kitchen;
      }
      return focus;
    }

    private void loadResources(float ratio, float width, float height) {
      long time = last_time;
      // 0 for a 4:3 screen, 1 for a 16:9 screen
      float wide = (height/width - 4f/3f)*9f/4f;
      scene = new AnimatedElement(background, 0.5f, 0.40185547f*(1f - wide) +
          0.38484073f*wide, width, height, 0, time);
      topbar = new StatusBar(activity, activity.topbar, 685f/1536f,
                             0.037109375f*(1f - wide) + 0.05346027f*wide, width, height, 0, time);
      pause = new AnimatedElement(activity.pausebutton, 0.9433594f,
                                  0.046875f*(1f - wide) + 0.05346027f*wide, width, height, 0, time);
      kitchen = new AnimatedElement(activity, "mapscreen_button_back", 1354f/1536f,
                                    1f-0.066840276f*width/height, width, height, 0, time);
      bwood = new AnimatedElement(background, 0.5f, 0.8847656f*(1f - wide) +
          0.8293665f*wide, width, height, 0, time);
      hosp = new AnimatedElement(activity, "mapscreen_sky", 0.5f,
                                 1.0f-357f/1536f*width/height, width, height, 0, time);
      lights1 = new AnimatedElement(activity, "cloud1", 0.5f, hosp.getY(last_time)/height,
                                   width, height, 0, time);
      lights2 = new AnimatedElement(activity, "cloud2", 0.5f, hosp.getY(last_time)/height,
                                   width, height, 0, time);
      houses = new AnimatedElement[5][5];
      houses = new AnimatedElement[1][6];
      for (int i=0; i<houses.length; i++)
        for (int j=0; j<houses[i].length; j++)
          if (j < 3) {
            houses[i][j] = new AnimatedElement(activity, house_ids[i][j],
                                               (253 + 128*j)/1536f, scene.getY(last_time)/height + -295f/1536f*width/height, width,
                                               height, 0, time);
          } else {
            houses[i][j] = new AnimatedElement(activity, house_ids[i][j],
                                               (1040 + 128*(j-3))/1536f, scene.getY(last_time)/height + -295f/1536f*width/height, width,
                                               height, 0, time);
          }
      aelist.addAll(new AnimatedElement[]{topbar, pause, kitchen});
      delivery = new AnimatedElement[5];
      for (int i=0; i<activity.getDeliverers(); i++) {
        try {
          delivery[i] = new AnimatedElement(activity, "topplane" +
                                            (activity.getDeliveryUpgrade()+1), 0f, 0f, width, height, 0, 0);
        } catch (Exception e) {
          // Do nothing here too.
        }

        deliverers[i] = new AnimatedElement(activity, "sideplane" +
                                            (activity.getDeliveryUpgrade()+1), 0.5f,
                                            (hosp.getY(last_time)-hosp.getHeight()/6) / height, width, height, 0, 0);
        if (activity.getOrders().size() == 0 || activity.getDeliveryState(i) > 2)
          deliverers[i].animateOut(time);
        aelist.add(deliverers[i]);
      }
      activity.getCanvas().setFocus(kitchen);

      loaded = true;
      deliveryInit();
    }

    public boolean goBack() {
      activity.invalidate();
      if (upgradeloaded) {
        unloadUpgrade();
        return true;
      }
      if (leveluploaded) {
        unloadLevelUp();
        return true;        
      }
      if (dialogloaded) {
        unloadDialog();
        return true;
      }
      if (activity.isPaused()) {
        activity.togglePause();
        unloadOptions();
      } else {
        activity.togglePause();
        float ratio = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
        float width = background.getWidth();
        float height = (float)activity.getCanvas().getHeight()/ratio;
        loadOptions(width/height, width, height, System.currentTimeMillis());
      }
      return true;
    }

    private void loadDialog(float ratio, float width, float height, String res, String text) {
      post_dialog_target = activity.getCanvas().getFocus(); // Save focus
      if (dialogloaded)
        unloadDialog();
      post_dialog_target = deliverers[0];
      activity.pause();
      dialog_res = res;
      dialog_index = 0;
      int linecount = 1;
      float linelen = 0f;
      text = text.toUpperCase();
      text += " ";
      for (int i=0; i+1<text.length(); i=text.indexOf(" ", i+1)) {
        if (linelen + activity.getKomika().measure(text.substring(i,
            text.indexOf(" ", i+1))) <  1160*width/1536) {
          linelen += activity.getKomika().measure(text.substring(i,
              text.indexOf(" ", i+1)));
        } else {
          linelen = activity.getKomika().measure(text.substring(i,
              text.indexOf(" ", i+1)));
          linecount++;          
        }
      }
      dialog_lines = new String[linecount];
      dialog_lines[0] = " ";
      int currline = 0;
      linelen = 0f;
      for (int i=0; i+1<text.length(); i=text.indexOf(" ", i+1)) {
        if (linelen + activity.getKomika().measure(text.substring(i,
            text.indexOf(" ", i+1))) <  1160*width/1536) {
          linelen += activity.getKomika().measure(text.substring(i,
              text.indexOf(" ", i+1)));
          dialog_lines[currline] += text.substring(i, text.indexOf(" ", i+1));
        } else {
          linelen = activity.getKomika().measure(text.substring(i,
              text.indexOf(" ", i+1)));
          currline++;
          dialog_lines[currline] = text.substring(i, text.indexOf(" ", i+1));
        }
      }
      long time = last_time;
      dialog_box = new AnimatedElement(activity, "dialoguebox", 0.5f,
                                       bwood.getY(0)/height + -0.5449219f * ratio, width, height, 0, time);
      dialog_img = new AnimatedElement(activity, res, 0.69466144f, bwood.getY(0)/height +
                                       -0.79752606f * ratio, width, height, 0, time);
      if (dialog_lines.length > 3) {
        dialog_btn = new AnimatedElement(activity, "button_dialoguenext", 0.5f,
                                         bwood.getY(0)/height + -0.31640625f * ratio, width, height, 0, time);
      } else {
        dialog_btn = new AnimatedElement(activity, "button_dialogueok", 0.5f,
                                         bwood.getY(0)/height + -0.31640625f * ratio, width, height, 0, time);
      }

      menus.addAll(new AnimatedElement[] {dialog_img, dialog_box, dialog_btn});

      dialogloaded = true;
      activity.getCanvas().setFocus(dialog_btn);
    }

    private void unloadDialog() {
      menus.removeAll(new AnimatedElement[] {dialog_img, dialog_box, dialog_btn});
      dialog_img = null;
      dialog_box = null;
      dialog_btn = null;
      dialogloaded = false;
      float ratio = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
      float width = background.getWidth();
      float height = (float)activity.getCanvas().getHeight()/ratio;     
      String res;
      if (dialog_seq > 0) {
        dialog_seq--;
        last_dialog++;
        switch (C2MValues.TUTORIAL_SPEAKER[last_dialog-100]) {
        case 1:
          res = "dialogue_aircontrol";
          break;
        case 2:
          res = "dialogue_pilot";
          break;
        case 3:
          res = "dialogue_aircontrol";
          break;          
        default:
          res = "dialogue_manager";
        }
        activity.getCanvas().setFocus(post_dialog_target);
        loadDialog(width/height, width, height,
                   res, C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][last_dialog-100]);
      } else
        activity.resume();
    }

    private void loadUpgrade(float ratio, float width, float height, String desc, int cost) {
      upgrade_cost = cost;
      float wide = (height/width - 4f/3f)*9f/4f;
      float center = 0.40185547f*(1f - wide) + 0.38484073f*wide;
      long time = last_time;
      upcanv = new AnimatedElement(activity, activity.getLanguageCode() +
                                   "ambulance_upgade_canvas", 0.5f, center +
                                   -25f/768f*ratio, width, height, 0, time);
      upimg = new AnimatedElement(activity, desc, 0.5f, center +
                                  -175f/1536f*ratio, width, height, 0, time);
      upback = new AnimatedElement(activity, "button_back", 0.65690106f,
                                   center + 333f/1536f*ratio, width, height, 0, time);
      upupgrade = new AnimatedElement(activity, "button_upgrade", 0.34114584f,
                                      center + 333f/1536f*ratio, width, height, 0, time);

      menus.addAll(new AnimatedElement[] {upcanv, upimg, upback, upupgrade});

      activity.getCanvas().setFocus(upupgrade);
      upgradeloaded = true;
    }

    private void unloadUpgrade() {
      menus.removeAll(new AnimatedElement[] {upcanv, upimg, upback, upupgrade});
      activity.getCanvas().setFocus(kitchen);
      upgradeloaded = false;
    }

    private void loadOptions(float ratio, float width, float height, long time) {
      optioncanv = new AnimatedElement(activity, "options_canvas", 0.5f,
                                       (1-4f/3f*ratio)+800f/1536f*ratio, width, height, 3, time);
      quit = new AnimatedElement(activity, "button_quitgame", 0.5f,
                                 (1-4f/3f*ratio)+678f/1536f*ratio, width, height, 3, time);
      if (activity.getSharedPref().getBoolean("sound_on", true))
        sound = new AnimatedElement(activity, "toggleon_sound", 0.5f,
                                    (1-4f/3f*ratio)+879f/1536f*ratio, width, height, 3, time);
      else
        sound = new AnimatedElement(activity, "toggleoff_sound", 0.5f,
                                    (1-4f/3f*ratio)+879f/1536f*ratio, width, height, 3, time);
      back = new AnimatedElement(activity, "button_back", 396f/1536f,
                                 (1-4f/3f*ratio)+1098f/1536f*ratio, width, height, 3, time);

      menus.addAll(new AnimatedElement[] {optioncanv, quit, sound, back});

      options_loaded = true;
      activity.getCanvas().setFocus(sound);
    }

    private void unloadOptions() {
      AnimatedElement al[] = new AnimatedElement[] {optioncanv, quit, sound, back};
      for (int i=0; i<al.length; i++) {
        menus.remove(al[i]);
        al[i].recycle();
      }
      options_loaded = false;
    }

    public void loadLevelUp(float ratio, float width, float height) {
      activity.pause();
      float wide = (height/width - 4f/3f)*9f/4f;
      float center = height * (0.40185547f*(1f - wide) + 0.38484073f*wide);
      long time = last_time;
      leveluppanel = new AnimatedElement(activity, "panel_levelup", 0.5f,
                                         center/height + 317f/1536f*ratio, width, height, 0, time);
      levelupowner = new AnimatedElement(activity, "shop_and_owner", 0.5f,
                                         center/height - 216f/1536f*ratio, width, height, 0, time);
      levelupok = new AnimatedElement(activity, "button_dialogueok", 0.5f,
                                      center/height + 553f/1536f*ratio, width, height, 0, time);

      menus.addAll(new AnimatedElement[] {levelupowner, leveluppanel, levelupok});

      leveluploaded = true;
    }

    public void unloadLevelUp() {
      activity.resume();
      leveluploaded = false;
      menus.removeAll(new AnimatedElement[] {levelupowner, leveluppanel, levelupok});
      levelupowner.recycle();
      leveluppanel.recycle();
      levelupok.recycle();
      deliveryInit();
      activity.checkMessage(14);
    }

    public void deliveryInit() {
      if (activity.getDeliverers() >
          activity.getSharedPref().getInt("delivery_shown", 1)) {
        float ratio = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
        float width = background.getWidth();
        float height = (float)activity.getCanvas().getHeight()/ratio;
        dialog_seq = 0;
        select_option = MenuOption.NONE;
        activity.getPrefEditor().putInt("delivery_shown",
                                        activity.getDeliverers());
        activity.getPrefEditor().commit();
      }
    }

    public void onLevelUp() {
      float ratio = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
      float width = background.getWidth();
      float height = (float)activity.getCanvas().getHeight()/ratio;      
      int count = activity.getDeliverers()-1;
      loadLevelUp(width/height, width, height);
    }

    public void onVictory() {
      float ratio1 = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
      float width = background.getWidth();
      float height = (float)activity.getCanvas().getHeight()/ratio1;      
      float ratio = width/height;
      float wide = (height/width - 4f/3f)*9f/4f;
      float center = height * (0.40185547f*(1f - wide) + 0.38484073f*wide);
      activity.pause();
      long time = last_time;
      leveluppanel = new AnimatedElement(activity, "panel_victory", 0.5f,
                                         center/height + 366f/1536f*ratio, width, height, 0, time);
      levelupowner = new AnimatedElement(activity, "shop_and_owner", 0.5f,
                                         center/height - 216f/1536f*ratio, width, height, 0, time);
      levelupok = new AnimatedElement(activity, "button_dialogueok", 0.5f,
                                      center/height + 648f/1536f*ratio, width, height, 0, time);

      menus.addAll(new AnimatedElement[] {levelupowner, leveluppanel, levelupok});

      leveluploaded = true;
      isvictory = true;      
    }

    public boolean checkMessage(int msg) {
      if (msg < 100) // only tutorial messages are handled here
        return false;
      msg -= 100;
      if (activity.getSharedPref().getBoolean("msg_" + msg, false))
        return false;
      last_dialog = 100 + msg;
      if (msg == 15) {
        dialog_seq = 1;
      }else if (msg == 24) {
        dialog_seq = 1;
      }else if (msg == 35) {
        dialog_seq = 1;
      }else if (msg == 37) {
        dialog_seq = 1;
      }else if (msg == 39) {
        dialog_seq = 1;
      }
      float ratio = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
      float width = background.getWidth();
      float height = (float)activity.getCanvas().getHeight()/ratio;
      String res;
      switch (C2MValues.TUTORIAL_SPEAKER[msg]) {
      case 1:
        res = "dialogue_aircontrol";
        break;
      case 2:
        res = "dialogue_pilot";
        break;
      case 3:
        res = "dialogue_aircontrol";
        break;          
      default:
        res = "dialogue_manager";
      }
      activity.playSound("dialogue_popup");
      loadDialog(width/height, width, height,
                 res, C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][msg]);
      activity.getPrefEditor().putBoolean("msg_" + msg, true);
      activity.getPrefEditor().commit();
      return true;
    }
    
    public void onDraw(Graphics canvas) {
      long time = activity.getTime();
      float ratio = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
      float width = background.getWidth();
      float height = (float)activity.getCanvas().getHeight()/ratio;
      if (!loaded)
        loadResources(width/height, width, height);
      activity.refresh(time);

      if (activity.getLevel() == 3 && !activity.isPaused()) {
        if (activity.getDeliveryState(0) <= 2) {
          if (!checkMessage(135) && on_delivery == -1 && activity.getOrders().size() > 0) {
            if (time % 5000 < 2500)
              checkMessage(156);
            else {
              activity.getPrefEditor().putBoolean("msg_56", false);
              activity.getPrefEditor().commit();
            }
          }
        } else
          checkMessage(137);
      }
    
      canvas.setColor(0xFF828282);
      canvas.fillRect(0, 0, activity.getCanvas().getWidth(), activity.getCanvas().getHeight());
      scene.render(canvas, time);
      canvas.setColor(0xFF6E6E6E);
      float x_shift = houses[0][1].getX(0) - houses[0][0].getX(0);
      float y_shift = 0;
      float househeight = 0.05f;
      float househeightshift = 0.12f;
      if (activity.getOrders().size() > 0 && activity.getDeliveryState(0) <= 2) {
        if (deliverers[0].isAnimatingOut())
          deliverers[0].animate(4, time);
      } else {
        if (!deliverers[0].isAnimatingOut()) {
          deliverers[0].animate(3, time);
          deliverers[0].animateOut(time);
        }
      }
      for (int i=0; i<houses.length; i++)
        for (int j=0; j<houses[i].length; j++) {
          houses[i][j].render(canvas, time);
        }
      for (int i=0; i<aelist.size(); i++)
        ((AnimatedElement)aelist.get(i)).render(canvas, time);

      drawlist.clear();
      drawlist.addAll(activity.getOrders());
      for (int i=0; i<activity.getDeliverers(); i++) {
        if (activity.getDeliveryItem(i, 0) != null) {
          if (!activity.getDeliveryItem(i, 0).isDelivered())
            drawlist.add(activity.getDeliveryItem(i, 0));
          if (activity.getDeliveryItem(i, 0) != activity.getDeliveryItem(i, 1) &&
              !activity.getDeliveryItem(i, 1).isDelivered())
            drawlist.add(activity.getDeliveryItem(i, 1));
        }
      }
      int light_number = -1;
      if (drawlist.size() > 0) {
        light_number = ((AnimatedOrder)drawlist.get(0)).getColumn();
      }
      for (int j=0; j<houses[0].length; j++)
        if (light_number == j) {
          houses[0][j].setPNG("runway" + (j+1) + "_hilite");
        } else {
          houses[0][j].setPNG("runway" + (j+1));
        }
      for (int i=0; i<drawlist.size(); i++) {
        AnimatedElement house = houses[((AnimatedOrder)drawlist.get(i)).getRow()][((AnimatedOrder)drawlist.get(i)).getColumn()];
        float timing = ((AnimatedOrder)drawlist.get(i)).getRemaining(time)*10f;
        if (house.getFilter() == filter_dark)
          canvas.setColor(0xFF888888);
        else
          canvas.setColor(0xFFFFFFFF);
        float ticksX = ((float)(house.getWidth()*7/10));
        float ticksY = ((float)(house.getHeight()/2+house.getWidth()/5));
        int radius = ((int)width/80);
        canvas.fillRect((int)(house.getX(0)-ticksX*OUT_RADIUS),
                        (int)(house.getY(0)-ticksY*TIME_RADIUS-radius),
                        (int)(house.getX(0)+ticksX*(Math.min(100,
                                                                     (int)(timing*100f))-50)/100f*OUT_RADIUS*2f -
                              (house.getX(0)-ticksX*OUT_RADIUS)),
                        (int)(house.getY(0)-ticksY*TIME_RADIUS+radius -
                              (house.getY(0)-ticksY*TIME_RADIUS-radius)));
        canvas.fillRect((int)(house.getX(0)+ticksX*TIME_RADIUS-radius),
                        (int)(house.getY(0)-ticksY*OUT_RADIUS),
                        (int)(house.getX(0)+ticksX*TIME_RADIUS+radius -
                              (house.getX(0)+ticksX*TIME_RADIUS-radius)),
                        (int)(house.getY(0)+ticksY*
                              ((Math.min(500, Math.max(100, (int)(timing*100f))))-300)/100f*OUT_RADIUS/2f -
                              (house.getY(0)-ticksY*OUT_RADIUS)));
        canvas.fillRect((int)(house.getX(0)-ticksX*((Math.min(600, Math.max(500, (int)(timing*100f)))
                                                               -550)/100f)*OUT_RADIUS*2f),
                        (int)(house.getY(0)+ticksY*TIME_RADIUS-radius),
                        (int)(house.getX(0)+ticksX*OUT_RADIUS -
                              (house.getX(0)-ticksX*((Math.min(600, Math.max(500, (int)(timing*100f)))
                                                                  -550)/100f)*OUT_RADIUS*2f)),
                        (int)(house.getY(0)+ticksY*TIME_RADIUS+radius -
                              (house.getY(0)+ticksY*TIME_RADIUS-radius)));
        canvas.fillRect((int)(house.getX(0)-ticksX*TIME_RADIUS-radius),
                        (int)(house.getY(0)-ticksY*((Math.max(600, (int)(timing*100f)))
                                                              -800)/100f*OUT_RADIUS/2f),
                        (int)(house.getX(0)-ticksX*TIME_RADIUS+radius -
                              (house.getX(0)-ticksX*TIME_RADIUS-radius)),
                        (int)(house.getY(0)+ticksY*OUT_RADIUS -
                              (house.getY(0)-ticksY*((Math.max(600, (int)(timing*100f)))
                                                                  -800)/100f*OUT_RADIUS/2f)));
      }

      for (int i=0; i<activity.getDeliverers(); i++) {
        switch (i) {
        case 0:
          canvas.setColor(0xFF0066CC);
          break;
        case 1:
          canvas.setColor(0xFFBB0000);
          break;
        case 2:
          canvas.setColor(0xFF00BB00);
          break;
        case 3:
          canvas.setColor(0xFFBBBB00);
          break;
        case 4:
          canvas.setColor(0xFFFF00FF);          
        }
      }
      for (int i=0; i<activity.getDeliverers(); i++) {
        delivery[i].setX(0f);
        delivery[i].setY(0f);
        canvas.translate((int)(houses[0][(int)(activity.getDeliveryX(i)+0.01f)].getX(time)),
                         (int)(houses[0][0].getY(time) + activity.getDeliveryY(i)*width));
        delivery[i].render(canvas, time);
      }
      hosp.render(canvas, time);
      lights1.render(canvas, time);
      lights2.render(canvas, time);
      deliverers[0].render(canvas, time);
      kitchen.render(canvas, time);
      lights1.setX(lights1.getX(time)/width+0.00034f*(time - last_time));
      lights2.setX(lights2.getX(time)/width+0.00020f*(time - last_time));   
      if (lights1.getX(time)-lights1.getWidth() > width) {
        lights1.setX(-0.25f);
        lights1.setY((hosp.getY(time) + (float)hosp.getHeight() *
                                ((time - last_time) % 53)/106f - hosp.getHeight()/4)/height);
      }
      if (lights2.getX(time)-lights2.getWidth() > width) {
        lights2.setX(-0.25f);
        lights2.setY((hosp.getY(time) + (float)hosp.getHeight() *
                                ((time - last_time) % 41)/82f - hosp.getHeight()/4)/height);
      }

      if (upgradeloaded || dialogloaded) {
        activity.pause();
      }

      if (!options_loaded) {
        for (int i=0; i<menus.size(); i++)
          ((AnimatedElement)menus.get(i)).render(canvas, time);
      }

      if (leveluploaded) {
        if (isvictory) {
          canvas.translate((int)(width/2 -
                                 activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2),
                           (int)(leveluppanel.getY(time)+-315f/1536f*width));
          activity.getBrady().renderString(canvas, 0xFFFFFFFF,
                                           C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
          canvas.translate(-(int)(width/2 -
                                  activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2),
                           -(int)(leveluppanel.getY(time)+-315f/1536f*width));

          for (int i=0; i<C2MValues.TEXT_VICTORY[activity.getLanguage()].length; i++) {
            canvas.translate((int)(width/2 -
             activity.getKomika().measure(
                 C2MValues.TEXT_VICTORY[activity.getLanguage()][i].toUpperCase())/2),
             (int)(leveluppanel.getY(time)+(-181+70*i)/2048f*4f/3f*width));
            activity.getKomika().renderString(canvas, 0xFF000000,
                C2MValues.TEXT_VICTORY[activity.getLanguage()][i].toUpperCase());
            canvas.translate(-(int)(width/2 -
                   activity.getKomika().measure(
                       C2MValues.TEXT_VICTORY[activity.getLanguage()][i].toUpperCase())/2),
                     -(int)(leveluppanel.getY(time)+(-181+70*i)/2048f*4f/3f*width));                        
          }
        } else {
          canvas.translate((int)(width/2 -
             activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2),
             (int)(leveluppanel.getY(time)+-266f/1536f*width));
          activity.getBrady().renderString(canvas, 0xFFFFFFFF,
          C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
          canvas.translate(-(int)(width/2 -
         activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2),
         -(int)(leveluppanel.getY(time)+-266f/1536f*width));
          canvas.translate((int)(width/2 -
            activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()])/2),
            (int)(leveluppanel.getY(time)+-157f/1536f*width));
          activity.getBrady().renderString(canvas, 0xFF000000,
                                           C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()]);
          canvas.translate(-(int)(width/2 -
                                  activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()])/2),
                           -(int)(leveluppanel.getY(time)+-157f/1536f*width));        
          canvas.translate((int)(width/2 -
                                 activity.getCartoon().measure(String.valueOf(activity.getLevel()))/2),
                           (int)(leveluppanel.getY(time)+-35f/1536f*width));
          activity.getCartoon().renderString(canvas, 0xFF000000,
                                             String.valueOf(activity.getLevel()));
          canvas.translate(-(int)(width/2 -
                                  activity.getCartoon().measure(String.valueOf(activity.getLevel()))/2),
                           -(int)(leveluppanel.getY(time)+-35f/1536f*width));
        }
      } else if (dialogloaded) {
        for (int i=0; i<menus.size(); i++)
          ((AnimatedElement)menus.get(i)).render(canvas, time);
        canvas.translate((int)(width*159/1536f),
                         (int)(bwood.getY(0)+-1104f/1536f*width));
        if (dialog_res == "dialogue_manager")
          activity.getCartoon().renderString(canvas, 0xFFFFFFFF,
                                             C2MValues.CHARACTER_NAMES[activity.getLanguage()][0]);
        else if (dialog_res == "dialogue_aircontrol")
          activity.getCartoon().renderString(canvas, 0xFFFFFFFF,
                                             C2MValues.CHARACTER_NAMES[activity.getLanguage()][1]);
        else if (dialog_res == "dialogue_pilot")
          activity.getCartoon().renderString(canvas, 0xFFFFFFFF,
                                             C2MValues.CHARACTER_NAMES[activity.getLanguage()][2]);
        else if (dialog_res == "dialogue_aircontrol")
          activity.getCartoon().renderString(canvas, 0xFFFFFFFF,
                                             C2MValues.CHARACTER_NAMES[activity.getLanguage()][3]);
        canvas.translate(-(int)(width*159/1536f),
                         -(int)(bwood.getY(0)+-1104f/1536f*width));

        canvas.translate((int)(width*195/1536f),
                         (int)(bwood.getY(0)+-892f/1536f*width));
        activity.getKomika().renderString(canvas, 0xFF000000,
                                          dialog_lines[dialog_index]);
        canvas.translate(-(int)(width*195/1536f),
                         -(int)(bwood.getY(0)+-892f/1536f*width));
        if (dialog_lines.length > dialog_index + 1) {
          canvas.translate((int)(width*195/1536f),
                           (int)(bwood.getY(0)+-802f/1536f*width));
          activity.getKomika().renderString(canvas, 0xFF000000,
                                            dialog_lines[dialog_index+1]);
          canvas.translate(-(int)(width*195/1536f),
                           -(int)(bwood.getY(0)+-802f/1536f*width));
        }
        if (dialog_lines.length > dialog_index + 2) {
          canvas.translate((int)(width*195/1536f),
                           (int)(bwood.getY(0)+-712f/1536f*width));
          activity.getKomika().renderString(canvas, 0xFF000000,
                                            dialog_lines[dialog_index+2]);
          canvas.translate(-(int)(width*195/1536f),
                           -(int)(bwood.getY(0)+-712f/1536f*width));
        }
      } else if (upgradeloaded) {
        canvas.translate((int)(upcanv.getX(0) - activity.getCartoon().
                                 measure(C2MValues.TEXT_UPGRADE_AVAILABLE[activity.getLanguage()])/2),
                         (int)(upcanv.getY(0) - upcanv.getHeight() * 0.4f));
        activity.getCartoon().renderString(canvas, 0xFF000000,
                                           C2MValues.TEXT_UPGRADE_AVAILABLE[activity.getLanguage()]);
        canvas.translate(-(int)(upcanv.getX(0) - activity.getCartoon().
                                  measure(C2MValues.TEXT_UPGRADE_AVAILABLE[activity.getLanguage()])/2),
                         -(int)(upcanv.getY(0) - upcanv.getHeight() * 0.4f));
        String amb_name = C2MValues.TEXT_AMBULANCE[activity.getLanguage()];
        String[] text_upg = {
            C2MValues.TEXT_DELIVERY_SPEED[activity.getLanguage()],
            C2MValues.TEXT_UPTO_1[activity.getLanguage()] +
                                amb_name + C2MValues.TEXT_UPTO_2[activity.getLanguage()],
            C2MValues.TEXT_UPGRADE_COST[activity.getLanguage()] + "  $" + upgrade_cost,
            C2MValues.TEXT_YOUR_CASH[activity.getLanguage()] + "   $" + activity.getMoney()
        };
        float[] offsets = {-0.79f, -0.615f, 0.521f, 0.685f};
        for (int i=0; i<offsets.length; i++)
          if (i < 2)
            offsets[i] += 0.17f;
          else
            offsets[i] += 0.14f;
        for (int i=1; i<3; i++) {
            canvas.translate((int)(upimg.getX(0)) - activity.getBrady().measure(text_upg[i])/2,
                             (int)(upimg.getY(0) + upimg.getHeight()*(offsets[i])));
            activity.getBrady().renderString(canvas, 0xFF000000,
                                             text_upg[i]);
            canvas.translate(-(int)(upimg.getX(0)) + activity.getBrady().measure(text_upg[i])/2,
                             -(int)(upimg.getY(0) + upimg.getHeight()*(offsets[i])));          
        }
      }
      boolean finished_anim = false;
      if (activity.isPaused() && !upgradeloaded && !dialogloaded && !leveluploaded) {
        long currentTime = System.currentTimeMillis();
        if (!options_loaded)
          loadOptions(width/height, width, height, currentTime);
        for (int i=0; i<menus.size(); i++) {
          if (!((AnimatedElement)menus.get(i)).render(canvas, currentTime))
            finished_anim = true;
        }
        canvas.translate((int)(optioncanv.getX(currentTime) - activity.getCartoon().
                               measure(C2MValues.TEXT_PAUSED[activity.getLanguage()])/2),
                               (int)(408f/1536f*width + height*(1-width/height*4f/3f)));
        
        activity.getCartoon().renderString(canvas, 0xFFFFFFFF,
                                           C2MValues.TEXT_PAUSED[activity.getLanguage()]);
        canvas.translate(-(int)(optioncanv.getX(currentTime) - activity.getCartoon().
                                 measure(C2MValues.TEXT_PAUSED[activity.getLanguage()])/2),
                         -(int)(408f/1536f*width + height*(1-width/height*4f/3f)));
        canvas.translate((int)(quit.getX(currentTime) -
                               activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()])/2),
                         (int)(quit.getY(currentTime) - activity.getCanvas().getHeight()*7/320/2));
        activity.getBrady().renderString(canvas, 0xFFFFFFFF,
                                         C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]);
        canvas.translate(-(int)(quit.getX(currentTime) -
            activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()])/2),
               -(int)(quit.getY(currentTime) - activity.getCanvas().getHeight()*7/320/2));        
      }
      if (!activity.isPaused() || finished_anim)
        activity.invalidate();
      last_time = time;    
    }

    public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      activity.invalidate();
      if (!loaded)
        return false;
      switch (action) {
      case 2:
        if (leveluploaded) {
          if (levelupok.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.LEVELUP_OK;
            levelupok.setFilter(MenuView.filter_dark);
            activity.playSound("standard_click");
          }
          return true;
        } else if (dialogloaded) {
          if (dialog_btn.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                 (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.DIALOG;
            dialog_btn.setFilter(MenuView.filter_dark);
            activity.playSound("standard_click");
          }
          return true;
        } else if (upgradeloaded) {
          if (upback.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.UP_BACK;
            upback.setFilter(MenuView.filter_dark);
            activity.playSound("standard_click");
          } else if (upupgrade.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.UP_UPGRADE;
            upupgrade.setFilter(MenuView.filter_dark);
            activity.playSound("confirm_upgrade");
          }
          return true;
        } else if (pause.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                 (float)event.getY()/activity.getCanvas().getHeight())) {
          select_option = MenuOption.PAUSE;
          pause.setFilter(MenuView.filter_dark);
          activity.playSound("standard_click");
          return true;
        }
        if (activity.isPaused()) {
          if (options_loaded) {
            if (quit.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                             (float)event.getY()/activity.getCanvas().getHeight())) {
              select_option = MenuOption.QUIT;
              quit.setFilter(MenuView.filter_dark);
              activity.playSound("standard_click");
            } else if (sound.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                     (float)event.getY()/activity.getCanvas().getHeight())) {
              select_option = MenuOption.SOUND;
              sound.setFilter(MenuView.filter_dark);
              activity.playSound("standard_click");
            } else if (back.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                    (float)event.getY()/activity.getCanvas().getHeight())) {
              select_option = MenuOption.BACK;
              back.setFilter(MenuView.filter_dark);
              activity.playSound("standard_click");
            }
          }
          return true;
        }
        if (kitchen.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                            (float)event.getY()/activity.getCanvas().getHeight())) {
          select_option = MenuOption.KITCHEN;
          kitchen.setFilter(MenuView.filter_dark);
          activity.playSound("standard_click");
        } else if (appplus != null &&
            appplus.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                (float)event.getY()/activity.getCanvas().getHeight())) {
          select_option = MenuOption.PLUS;
          appplus.setFilter(MenuView.filter_dark);
          activity.playSound("standard_click");
          return true;
        } else { // Check for the deliverers stuff
          int count = 0;
          for (int i=0; i<deliverers.length; i++) {
            if (deliverers[i] == null)
              break;
            if (deliverers[i].inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                      (float)event.getY()/activity.getCanvas().getHeight()) &&
                                      activity.getOrders().size() > 0 &&
                !((AnimatedOrder)activity.getOrders().get(0)).isTaken()) {
              select_option = MenuOption.DELIVERY;
              deliverers[i].setFilter(MenuView.filter_dark);
              select_delivery = count;
              activity.playSound("standard_click");
              return true;
            } else
              count++;
          }
          if (on_delivery != -1) {
            for (int i=0; i<houses.length; i++) {
              for (int j=0; j<houses[i].length; j++) {
                if (houses[i][j].inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                         (float)event.getY()/activity.getCanvas().getHeight())) {
                  if (houses[i][j].getFilter() == filter_light) {
                    select_option = MenuOption.HOUSE;
                    houses[i][j].setFilter(filter_dark);
                    select_housej = j;
                    select_housei = i;
                    activity.playSound("standard_click");
                    return true;
                  }
                }
              }
            }
          }
        }
        break;
      case 3:
        switch (select_option) {
        case MenuOption.KITCHEN:
          if (!kitchen.inRange((float)event.getX()/activity.getCanvas().getWidth(),
          (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            kitchen.setFilter(null);
          }
          break;
        case MenuOption.DELIVERY:
          if (!deliverers[select_delivery].inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                                   (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            deliverers[select_delivery].setFilter(null);
            select_delivery = -1;
          }
          break;
        case MenuOption.HOUSE:
          if (!houses[select_housei][select_housej].inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                                            (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            houses[select_housei][select_housej].setFilter(filter_light);
            select_housej = -1;
            select_housei = -1;
          }
          break;
        case MenuOption.PLUS:
          if (!appplus.inRange((float)event.getX()/activity.getCanvas().getWidth(),
                                   (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            appplus.setFilter(null);
          }
          break;
        case MenuOption.UP_BACK:
          if (!upback.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            upback.setFilter(null);
          }
          break;
        case MenuOption.UP_UPGRADE:
          if (!upupgrade.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            upupgrade.setFilter(null);
          }
          break;
        case MenuOption.PAUSE:
          if (!pause.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            pause.setFilter(null);
          }break;
        case MenuOption.DIALOG:
          if (!dialog_btn.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            dialog_btn.setFilter(null);
          }
          break;
        case MenuOption.QUIT:
          if (!quit.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            quit.setFilter(null);
          }
          break;
        case MenuOption.SOUND:
          if (!sound.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            sound.setFilter(null);
          }
          break;
        case MenuOption.BACK:
          if (!back.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            back.setFilter(null);
          }
          break;
        case MenuOption.LEVELUP_OK:
          if (!levelupok.inRange((float)event.getX()/activity.getCanvas().getWidth(),
              (float)event.getY()/activity.getCanvas().getHeight())) {
            select_option = MenuOption.NONE;
            levelupok.setFilter(null);
          }
          break;}
        break;
      case 1:
        switch (select_option) {
        case MenuOption.KITCHEN:
          if (!leveluploaded && !upgradeloaded && !dialogloaded)
            activity.openKitchen();
          else
            kitchen.setFilter(null);
          break;
        case MenuOption.DELIVERY:
          deliverers[select_delivery].setFilter(null);
          if (!leveluploaded && !upgradeloaded && !dialogloaded) {
            if (select_delivery == on_delivery) {
              on_delivery = -1;
              select_delivery = -1;
              for (int i=0; i<houses.length; i++)
                for (int j=0; j<houses[i].length; j++) {
                  houses[i][j].setFilter(null);
                }
            } else {
              checkMessage(155);
              for (int i=0; i<houses.length; i++)
                for (int j=0; j<houses[i].length; j++) {
                  houses[i][j].setFilter(filter_dark);
                }
              for (int i=0; i<activity.getOrders().size(); i++)
                if (!((AnimatedOrder)activity.getOrders().get(i)).isTaken()) {
                  houses[((AnimatedOrder)activity.getOrders().get(i)).getRow()]
                          [((AnimatedOrder)activity.getOrders().get(i)).getColumn()].setFilter(filter_light);
                }
              on_delivery = select_delivery;
              select_delivery = -1;
              dest_housej = -1;
              dest_housei = -1;
            }
          }
          break;
        case MenuOption.HOUSE:
          if (!leveluploaded && !upgradeloaded && !dialogloaded) {              
            if (activity.getDeliveryItem(on_delivery, 1) != activity.getDeliveryItem(on_delivery, 0) &&
                dest_housei == -1) {
              dest_housej = select_housej;
              dest_housei = select_housei;
              select_housej = -1;
              select_housei = -1;
              houses[dest_housei][dest_housej].setFilter(filter_dark);
              if (activity.getDeliveryItem(on_delivery, 1).getRow() == dest_housei &&
                  activity.getDeliveryItem(on_delivery, 1).getColumn() == dest_housej) {
                activity.swapDeliveryOrder(on_delivery);
              }
            } else {
              for (int i=0; i<houses.length; i++)
                for (int j=0; j<houses[i].length; j++) {
                  houses[i][j].setFilter(null);
                }
              for (int i=0; i<activity.getOrders().size(); i++)
                if (((AnimatedOrder)activity.getOrders().get(i)).getRow() == select_housei &&
                    ((AnimatedOrder)activity.getOrders().get(i)).getColumn() == select_housej) {
                  activity.addToDelivery(on_delivery, ((AnimatedOrder)activity.getOrders().get(i)), last_time);
                  ((AnimatedOrder)activity.getOrders().get(i)).take();
                }
              activity.sendOut(on_delivery);
              activity.getCanvas().setFocus(kitchen);
              select_housej = -1;
              select_housei = -1;
              dest_housej = -1;
              dest_housei = -1;
              on_delivery = -1;
            }
          }
          break;
        case MenuOption.PAUSE:
          pause.setFilter(null);
          if (!leveluploaded && !upgradeloaded && !dialogloaded) {          
            activity.togglePause();
            float ratio = ((float)activity.getCanvas().getWidth()/(float)background.getWidth());
            float width = background.getWidth();
            float height = (float)activity.getCanvas().getHeight()/ratio;
            loadOptions(width/height, width, height, System.currentTimeMillis());
          }
          break;
        case MenuOption.DIALOG:
          dialog_index += 3;
          if (dialog_lines.length > dialog_index) {
            if (dialog_lines.length <= dialog_index + 3) {
              dialog_btn.setPNG("button_dialogueok");
            }
            dialog_btn.setFilter(null);
          } else
            unloadDialog();
          break;          
        case MenuOption.QUIT:
          activity.loadAll();
          activity.openMainMenu();
          break;
        case MenuOption.SOUND:
          activity.getPrefEditor().putBoolean("sound_on",
                             !activity.getSharedPref().getBoolean("sound_on", true));
          activity.getPrefEditor().putBoolean("music_on",
                             !activity.getSharedPref().getBoolean("music_on", true));
          activity.getPrefEditor().commit();
          if(activity.getSharedPref().getBoolean("sound_on", true)) {
            sound.setPNG("toggleon_sound");
            activity.getMusic().startMusic();
          } else {
            sound.setPNG("toggleoff_sound");
            activity.getMusic().stopMusic();
          }
          sound.setFilter(null);
          break;
        case MenuOption.BACK:
          unloadOptions();
          activity.resume();
          break;
        case MenuOption.LEVELUP_OK:
          unloadLevelUp();
          break;
        }
        select_option = MenuOption.NONE;
        return false;
      }
      return true;
    }
}
