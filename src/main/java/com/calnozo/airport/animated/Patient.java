/*
 * Models one patient: a random list of ailments to be treated room by room, a stress clock and the
 * drawing of the patient with its stress bar and treatment icon. Creation reserves one of 30
 * shared PIDs, builds the ailment list and sets a stress window from start_time to end_time.
 * Treatment then runs startProcedure, getProgress polled by the caller, and cure plus
 * finishProcedure. cure, calmDown and addPenaltyInterval move that window, and setOverstress and
 * speedUp rescale the running procedure. Empty placeholder patients, one cached per room, share
 * the class but skip ailments, stress and PIDs.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Patient extends AnimatedElement
{
  private Image picon;
  private String happy;
  private String pain;
  private String angry;
  /**
   * Set only by the blank-resource constructor; placeholder instances have no ailments, PID or
   * stress window, and draw skips their bars and icons.
   */
  private boolean isempty = false;
  private MainActivity activity;
  private long start_time;
  private long end_time;
  /**
   * procedure_start stays 0 until a first procedure starts, which lets getProgress return -1 for
   * "never treated" and -2 for "between procedures".
   */
  private long procedure_start = 0;
  private long procedure_end = 0;
  /**
   * Each entry encodes room*5+item, so room = code/5; for example 12 is room 2, item 2. cured is
   * kept parallel by index.
   */
  private int[] ailments;
  private boolean[] cured;

  private int state;
  private static final int ST_SMILE = 0;
  private static final int ST_PAIN = 1;
  private static final int ST_ANGRY = 2;
  private int draw_room = 0;
  private int draw_place = 0;

  private int set_ailment = -1;
  private boolean overstressed = false;
  /**
   * One shared placeholder per room index 0 to 5, created lazily by getEmpty and dropped by
   * recycleAll.
   */
  private static Patient[] saved_empty = new Patient[6];

  private int procedure = -1;
  private Image eroom_base;
  private int eroom = -1;

  /**
   * PID occupancy for all 30 slots, shared by every patient; reservePID sets entries and recycle
   * and full cures clear them.
   */
  private static boolean[] active = new boolean[30];

  private int pid;

  private Image heart;

  private Patient(MainActivity activity, String base_resource, String pain_resource, String angry_resource, int pid, float x, float y, float parent_width, float parent_height, Image heart, boolean emergency)
  {
    super(activity,base_resource,x,y,parent_width,parent_height);
    this.activity = activity;
    happy = base_resource;
    pain = pain_resource;
    angry = angry_resource;
    this.pid = pid;
    this.heart = heart;
    start_time = activity.getTime();
    // Count is MIN + floor(r*(MAX-MIN+1)) with r in [0,1); with MIN 2 and MAX 4 that gives 2, 3 or
    // 4 entries.
    ailments = new int[C2MValues.MIN_PROCEDURES_PER_LEVEL[activity.getLevel()]
        + (int)(makeRandom(531)*(C2MValues.MAX_PROCEDURES_PER_LEVEL[activity.getLevel()]-
        C2MValues.MIN_PROCEDURES_PER_LEVEL[activity.getLevel()]+1))];
    cured = new boolean[ailments.length];
    // generate ailments in rooms 1 to 4; the last one is always room 0.
    for(int i=0;i<ailments.length-1;i++)
    {
      // Draws again until the new ailment duplicates no earlier one.
      while(true)
      {
        int pc_room_visit;
        if(i == 0){
          pc_room_visit = -1;
        }else{
          // Room of the previous ailment, so two consecutive ailments never share a room.
          pc_room_visit = (ailments[i-1])/5;
        }
        int room = 0;
        boolean clash = false;
        // Counts down a random 1 to 50 steps across the items of rooms 1 to 4 whose capacity is
        // positive, wrapping around until a step lands.
        for(int j=(int)(makeRandom(321)*50.0f)+1;j>0;)
        {
          for(room=1; room < 5; room++)
          {
            for(int ill=0;ill < C2MValues.ITEMS_PER_LEVEL[activity.getLevel()][room]
                && (activity.getCapacity(room)>0);ill++)
            {
              if(--j==0)
              {
                if(room != pc_room_visit)
                {
                  ailments[i] = room*5+ill;
                  break;
                }
                // Landing in the previous ailment's room adds 1 to 25 more steps and keeps
                // walking.
                j += (int)(makeRandom(839)*25.0f)+1;
              }
            }
            if(j == 0) break;
          }
        }
        for(int j=0;j<i;j++)
        {
          if(ailments[j] == ailments[i])
          {
            clash = true;
          }
        }
        if(!clash) break;
      }
      cured[i] = false;
    }
    // Code 0 is room 0, item 0, so every list ends with a room-0 visit.
    ailments[ailments.length-1]=0;
    // Level 1 uses a fixed list: only the room-0 step while the first room-5 slot is empty,
    // otherwise room 2 item 0 (code 10) first.
    if(activity.getLevel()==1)
    {
      if(activity.getPatients(5)[0].isEmpty())
      {
        ailments = new int[]{0};
        cured = new boolean[]{false};
      }
      else
      {
        ailments = new int[]{10,0};
        cured = new boolean[]{false,false};
      }
    }
    // End time is a multiple of the procedure time.
    end_time = start_time+((ailments.length*
        (C2MValues.PER_PROCEDURE_TTL[activity.getLevel()]))*1000);
    // Emergencies start part-way stressed: with BASE_TTL 30, EMERGENCY_BASE_TTL 10 and a 40 s
    // procedure share, the window is 20 s back plus 50 s ahead, so stress begins near 0.29.
    if(emergency)
    {
      start_time -= (long)((C2MValues.BASE_TTL[activity.getLevel()]-C2MValues.EMERGENCY_BASE_TTL[activity.getLevel()])*1000);
      end_time += (long)((C2MValues.EMERGENCY_BASE_TTL[activity.getLevel()])*1000);
    }
    else
    {
      end_time += (long)((C2MValues.BASE_TTL[activity.getLevel()])*1000);
    }
    state = ST_SMILE;
  }

  @Override
  public void recycle()
  {
    // Frees the PID before dropping images so a new patient can take the slot.
    active[pid] = false;
    super.recycle();
    if(picon!=null)
    {
      picon = null;
    }
    if(eroom_base!=null)
    {
      eroom_base = null;
    }
  }

  private static float makeRandom(int mod)
  {
    // Clock-based value in [0,1); calls within the same millisecond with the same mod return the
    // same value.
    return ((float)(System.currentTimeMillis()%mod))/mod;
  }

  public static void recycleAll()
  {
    for(int i=0;i<saved_empty.length;i++)
    {
      saved_empty[i] = null;
    }
  }

  public void addPenaltyInterval()
  {
    // Pushing end_time 10 s later lowers the stress fraction.
    end_time += 10*1000;
  }

  public static int reservePID(int pid_to_reserve)
  {
    // Frees the given PID first, so the fresh draw may return that same one.
    active[pid_to_reserve] = false;
    return reservePID();
  }
  public static int reservePID()
  {
    int pid = 0;
    int timeout = 0;
    do
    {
      // Adding the attempt count probes successive slots; after 50 attempts the last candidate is
      // marked active whether it was free or not.
      pid = ((int)(makeRandom(393)*30)+timeout)%30;
      timeout++;
    }
    while(active[pid]&&timeout<50);
    active[pid] = true;
    return pid;
  }

  private Patient(MainActivity activity, String blank_resource, float x, float y, float parent_width, float parent_height)
  {
    super(activity,blank_resource,x,y,parent_width,parent_height);
    this.activity=activity;
    isempty = true;
  }

  public static Patient create(MainActivity activity, float y, float parent_width, float parent_height, Image heart, boolean emergency)
  {
    return create(activity,y,parent_width,parent_height,heart,emergency,reservePID());
  }

  public static Patient create(MainActivity activity, float y, float parent_width, float parent_height, Image heart, boolean emergency, int pid)
  {
    active[pid] = true;
    // PIDs 0 to 29 map to resources isoplane1 to isoplane30.
    String base = "isoplane"+(pid+1);
    activity.playSound("new_patient");
    return new Patient(activity,base,base,base,pid,0.1f,y,parent_width,parent_height,heart,emergency);
  }

  public static Patient getEmpty(MainActivity activity, float y, float parent_width, float parent_height, int room)
  {
    String blankanim = "blank";
    // If construction throws, the slot stays null, null is returned and the next call tries again.
    if(saved_empty[room]==null)
    {
      try
      {
        saved_empty[room] = new Patient(activity,blankanim,0.1f,y,parent_width,parent_height);
      }
      catch(Exception e)
      {
      }
    }
    return saved_empty[room];
  }

  public void startProcedure(int room)
  {
    // Room 0 is the final visit, so it is refused until every earlier ailment is cured.
    if(room == 0)
    {
      for(int i=0;i<cured.length-1;i++)
      {
        if(cured[i] == false)
        {
          return;
        }
      }
      // Also refused while a procedure's progress is strictly between 0.001 and 0.999.
      if((getProgress(activity.getTime())<0.999f)&&(getProgress(activity.getTime())>0.001f))
      {
        return;
      }
    }
    procedure = getAilmentForRoom(room);
    overstressed = false;
    if(procedure!=-1)
    {
      procedure_start = activity.getTime();
      // Speed-up halves the room's procedure time.
      if(speedup)
      {
        procedure_end = procedure_start + activity.getProcedureTime(room)/2;
      }
      else
      {
        procedure_end = procedure_start + activity.getProcedureTime(room);
      }
    }
  }

  public void stopProcedure()
  {
    procedure = -1;
  }

  public void finishProcedure(long time)
  {
    procedure = -1;
    // Recorded for drawTime's heart animation.
    cure_time = time;
  }

  public float getProgress(long time)
  {
    // Speed-up expires 15 s after speeduptime and the normal rate is restored before the fraction
    // is computed.
    if(speedup&&time-speeduptime>1000*15)
    {
      speedUp(false,0);
    }
    if(procedure==-1)
    {
      if(procedure_start == 0)
      {
        return -1;
      }
      return -2;
    }
    // Fraction of procedure time elapsed; with start 1000, end 5000 and time 3000 it is 0.5, and
    // it passes 1 after the end.
    return ((float)(time-procedure_start))/(procedure_end-procedure_start);
  }

  public void setOverstress(boolean newstress)
  {
    // Both ends move so elapsed and remaining time scale by 10/7 and the current fraction is kept:
    // elapsed 2000 and remaining 5000 become about 2857 and 7142. Leaving overstress scales by
    // 0.7, which undoes it.
    if(newstress == true && overstressed == false)
    {
      overstressed = true;
      procedure_start = (long)(procedure_start-(activity.getTime()-procedure_start)*0.42857146f);
      procedure_end = (long)(procedure_end+(procedure_end-activity.getTime())*0.42857146f);
    }
    else if(newstress == false && overstressed == true)
    {
      overstressed = false;
      procedure_start = (long)(procedure_start-(activity.getTime()-procedure_start)*(-0.3f));
      procedure_end = (long)(procedure_end+(procedure_end-activity.getTime())*(-0.3f));
    }
  }

  public float getStress()
  {
    // Share of the stress window already used; it drives the colour state and the bar width.
    return (activity.getTime()-start_time)/((float)(end_time-start_time));
  }

  public int[] getAilments()
  {
    return ailments;
  }

  /**
   * Returns the index of the first uncured ailment handled by the given
   * room, or -1 if there is none.
   * @param room room to check
   * @return ailment index or -1
   */
  public int getAilmentForRoom(int room)
  {
    for(int i=0;i < ailments.length;i++)
    {
      // Uncured ailments are checked in list order, so the earliest one for the room is chosen.
      if(cured[i] == false && ailments[i]/5 == room)
        return i;
    }
    return -1;
  }

  public boolean isCured(int ailment)
  {
    return cured[ailment];
  }

  private boolean speedup = false;
  private long speeduptime;
  /**
   * Halves elapsed and remaining time, keeping the fraction; turning it off doubles them back.
   * speeduptime is stored on every call.
   */
  public void speedUp(boolean newspeed, long time)
  {
    speeduptime = time;
    if(newspeed == true && speedup == false)
    {
      speedup = true;
      procedure_start = (long)(procedure_start-(activity.getTime()-procedure_start)*(-0.5f));
      procedure_end = (long)(procedure_end+(procedure_end-activity.getTime())*(-0.5f));
    }
    else if(newspeed == false && speedup == true)
    {
      speedup = false;
      procedure_start = (long)(procedure_start-(activity.getTime()-procedure_start)*(1.0f));
      procedure_end = (long)(procedure_end+(procedure_end-activity.getTime())*(1.0f));
    }
  }

  public void calmDown()
  {
    // Shifts the window 15 s later. If start would pass now, it is clamped to now and end_time is
    // cut by the excess, keeping stress at zero or above.
    end_time += 15000;
    start_time += 15000;
    if(start_time>activity.getTime())
    {
      end_time -= start_time-activity.getTime();
      start_time = activity.getTime();
    }
  }

  public boolean cure()
  {
    // procedure must index the ailment in treatment; already-cured ailments earn nothing.
    if(cured[procedure]) return false;
    // Same shift and clamp as calmDown, with 12 s.
    start_time += 12000;
    end_time += 12000;
    if(start_time > activity.getTime())
    {
      long diff = (start_time - activity.getTime());
      start_time -= diff;
      end_time -= diff;
    }
    boolean entirely = true;
    for(int i=0;i < ailments.length;i++)
    {
      if(i==procedure)
      {
        cured[i] = true;
      }
      if(cured[i]==false)
      {
        entirely = false;
      }
    }
    // A full cure frees the PID and pays 10 money per ailment plus 3 points; one procedure pays 1
    // point.
    if(entirely)
    {
      active[pid] = false;
      activity.playSound("patient_complete");
      activity.addMoney(ailments.length*10);
      activity.addPoints(3);
      return true;
    }
    activity.playSound("procedure_complete");
    activity.addPoints(1);
    return false;
  }

  public Image getBMP()
  {
    return bmp;
  }

  public boolean isEmpty()
  {
    return isempty;
  }

  public int getStressState()
  {
    float stress = getStress();
    // Above 0.7 is angry, above 0.4 is pain, otherwise smiling.
    if(stress>0.7f)
    {
      return ST_ANGRY;
    }
    if(stress>0.4f)
    {
      return ST_PAIN;
    }
    return ST_SMILE;
  }

  public int getStressColor()
  {
    int stressState = getStressState();
    if(stressState==ST_PAIN)
    {
      // ARGB values: opaque yellow for pain, red for angry, green otherwise.
      return 0xffcccc00;
    }
    else if(stressState==ST_ANGRY)
    {
      return 0xffcc0000;
    }
    else
    {
      return 0xff00aa00;
    }
  }

  public void renderInPlace(GraphicsContainer g, long time, int draw_place, int draw_room)
  {
    this.draw_room = draw_room;
    this.draw_place = draw_place;
    // Place 0 sits at x 0.1 and each later place adds 0.2.
    setX(0.1f+draw_place/5.0f);
    // Queued or room-5 patients draw the room's empty placeholder underneath first; placeholders
    // never recurse.
    if(isempty == false && (this.draw_room == 5 || this.draw_place > 0))
    {
      getEmpty(activity,y, parent_width, parent_height, draw_room).renderInPlace(g,time, draw_place, draw_room);
    }
    super.render(g,time);
  }

  public void draw(GraphicsContainer g) 
  {
    if(isempty == false)
    {
      switch(getStressState())
      {
        case ST_SMILE:
          if(state != ST_SMILE)
          {
            state = ST_SMILE;
          }
          break;
        case ST_PAIN:
          if(state != ST_PAIN)
          {
            state = ST_PAIN;
          }
          break;
        case ST_ANGRY:
          if(state != ST_ANGRY)
          {
            state = ST_ANGRY;
          }
          break;
      }
    }
    // Place 0 of a treatment room draws a backdrop behind the patient.
    if(draw_room<5&&draw_place==0)
    {
      // The backdrop is reloaded only when the room changes.
      if(eroom!=draw_room)
      {
        if(eroom>=0)
        {
          eroom_base = null;
        }
        eroom = draw_room;
        try
        {
          eroom_base = Image.createImage("/"+"blank"+".png");
        }
        catch(Exception e)
        {
        }
      }
      g.drawImage(eroom_base, -eroom_base.getWidth()/2, -eroom_base.getHeight()/2,
          Graphics.TOP|Graphics.LEFT);
      if(isempty==false)
      {
        super.draw(g);
      }
    }
    else
    {
      if(isempty==false)
      {
        super.draw(g);
      }
      else
      {
        super.draw(g);
      }
    }
    // Black bar with a coloured fill sized by stress, 18/20 of the sprite width at stress 1.
    if(getStress() > 0 && isempty == false)
    {
      g.setColor(COLOR);
      g.fillRect(-bmp.getWidth()*9/20, bmp.getHeight()*6/20,
          bmp.getWidth()*18/20, bmp.getHeight()*2/10);
      g.setColor(getStressColor());
      g.fillRect(-bmp.getWidth()*9/20, bmp.getHeight()*6/20,
          (int)(bmp.getWidth()*18/20*getStress()), bmp.getHeight()*2/10);
    }
    if(draw_room != 5  && isempty == false)
    {
      int ailment = getAilmentForRoom(draw_room);
      if(ailment!=-1)
      {
        // The icon is reloaded only when the ailment index changes.
        if(set_ailment != ailment)
        {
          try
          {
            // Item name is the ailment code modulo the room's item count.
            String app_item = activity.appitems[draw_room][
                ailments[ailment]%activity.appitems[draw_room].length];
            picon=Image.createImage("/"+app_item+".png");
          }
          catch(Exception e)
          {
          }
          set_ailment = ailment;
        }
        g.drawImage(picon, -bmp.getWidth()/2, -bmp.getHeight()/2,
            Graphics.TOP|Graphics.LEFT);
        // White progress fill over a black strip along the icon's bottom tenth, sized from
        // getProgress.
        if(procedure!=-1)
        {
          g.setColor(COLOR);
          g.fillRect(-bmp.getWidth()/2+picon.getWidth()*3/61,
              -bmp.getHeight()/2+(picon.getHeight()*9/10),
              picon.getWidth()*55/61,
              picon.getHeight()/10+1
              );
          g.setColor(SCOLOR);
          g.fillRect(-bmp.getWidth()/2+picon.getWidth()*3/61,
              -bmp.getHeight()/2+(picon.getHeight()*9/10),
              (int)((picon.getWidth()*(55*getProgress(activity.getTime())))/61),
              picon.getHeight()/10+1
              );
        }
      }
    }
  }

  /**
   * Starts 10 s in the past so no hearts show before the first cure.
   */
  private long cure_time = -10000;

  /**
   * Draws the rising hearts shortly after a cure.
   */
  protected void drawTime(GraphicsContainer g,long time)
  {
    super.drawTime(g,time);
    // Two hearts rise for 1.5 s; the first climbs two sprite widths per 500 ms, the second starts
    // 60 ms ahead at 400 ms and one width to the left.
    if(time < cure_time + 1500)
    {
      g.drawImage(heart,0,(int)((-bmp.getWidth()*2*(time-cure_time))/500),
          Graphics.TOP|Graphics.LEFT);
      g.drawImage(heart,-bmp.getWidth(),(int)((-bmp.getWidth()*2*(time-cure_time+60))/400),
          Graphics.TOP|Graphics.LEFT);
    }
  }

  private static final int COLOR = 0xff000000;
  private static final int SCOLOR = 0xffffffff;
}
