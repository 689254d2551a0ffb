package com.calnozo.airport.animated;

import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Patient extends AnimatedElement {

    private MainActivity activity;
    private String happy;
    private String pain;
    private String angry;
    private int pid;
    private int[] ailments;
    private boolean[] cured;
    private static boolean[] active = new boolean[30];
    private boolean isempty = false;
    private long start_time;
    private long end_time;
    private int procedure = -1;
    private long procedure_start = 0;
    private long procedure_end = 0;
    private int state;
    private static Patient[] saved_empty = new Patient[6];
    private Image picon;
    private int draw_room = 0;
    private int draw_place = 0;
    private int set_ailment = -1;
    private boolean overstressed = false;
    private Image eroom_base;
    private int eroom = -1;
    private Image heart;
    private long cure_time = -10000;

    private static float makeRandom(int max) {
        return (System.currentTimeMillis() % max) / (float) max;
    }
    
    private Patient(MainActivity activity, String h, String p, String a, int pid, float w, float y, float parent_width, float parent_height, Image heart, boolean combat) {
        super(activity, h, w, y, parent_width, parent_height);
        this.activity = activity;
        this.happy = h;
        this.pain = p;
        this.angry = a;
        this.pid = pid;
        this.heart = heart;
        start_time = activity.getTime();
        ailments = new int[C2MValues.MIN_PROCEDURES_PER_LEVEL[activity.getLevel()] + (int)(makeRandom(531) * (C2MValues.MAX_PROCEDURES_PER_LEVEL[activity.getLevel()] - C2MValues.MIN_PROCEDURES_PER_LEVEL[activity.getLevel()] + 1))];
        cured = new boolean[ailments.length];
        for (int i = 0; i < ailments.length - 1; i++) {
            boolean bad = false;
            do {
                int previous_room = -1;
                if (i > 0) {
                    previous_room = ailments[i-1]/5;
                }
                int place = 1 + (int)(50.0f*makeRandom(321));
                while (place > 0) {
                    for (int iroom = 1; iroom < 5; iroom++) {
                        for (int ap = 0; ap < C2MValues.ITEMS_PER_LEVEL[activity.getLevel()][iroom]; ap++) {
                            if (activity.getCapacity(iroom) <= 0) {
                                continue;
                            }
                            place--;
                            if (place == 0) {
                                if (iroom != previous_room) {
                                    ailments[i] = iroom * 5 + ap;
                                    break;
                                }
                                place += 1 + (int)(makeRandom(839) * 25.0f);
                            }
                        }
                        if (place == 0) {
                            break;
                        }
                    }
                }
                bad = false;
                for (int j = 0; j < i; j++) {
                    if (ailments[j] == ailments[i]) {
                        bad = true;
                    }
                }
            } while (bad);
            cured[i] = false;
        }
        ailments[ailments.length - 1] = 0;
        if (activity.getLevel() == 1) {
            if (activity.getPatients(5)[0].isEmpty()) {
                ailments = new int[]{0};
                cured = new boolean[]{false};
            } else {
                ailments = new int[]{10, 0};
                cured = new boolean[]{false, false};
            }
        }
        end_time = start_time + ailments.length * C2MValues.PER_PROCEDURE_TTL[activity.getLevel()]*1000;
        if (combat) {
            start_time -= (C2MValues.BASE_TTL[activity.getLevel()] - C2MValues.EMERGENCY_BASE_TTL[activity.getLevel()])*1000;
            end_time += C2MValues.EMERGENCY_BASE_TTL[activity.getLevel()]*1000;
        } else {
            end_time += C2MValues.BASE_TTL[activity.getLevel()]*1000;
        }
        state = 0;
    }
    
    public void recycle() {
        active[this.pid] = false;
        super.recycle();
        if (picon != null) {
            picon = null;
        }
        if (eroom_base != null) {
            eroom_base = null;
        }
    }
    
    public static void recycleAll() {
        for (int i = 0; i < saved_empty.length; i++) {
            saved_empty[i] = null;
        }
    }
    
    public void addPenaltyInterval() {
        end_time += 10000;
    }
    
    public static int reservePID(int pid) {
        active[pid] = false;
        return reservePID();
    }
    
    public static int reservePID() {
        int pid = 0;
        int gt = 0;
        do {
            gt++;
            pid = (int)(makeRandom(393) * active.length);
        } while (active[pid] && gt < 50);
        active[pid] = true;
        return pid;
    }
    
    private Patient(MainActivity activity, String h, float w, float y, float parent_width, float parent_height) {
        super(activity, h, w, y, parent_width, parent_height);
        this.activity = activity;
        isempty = true;
    }
    
    public static Patient create(MainActivity activity, float y, float parent_width, float parent_height, Image heart, boolean combat) {
        int pid = reservePID();
        return create(activity, y, parent_width, parent_height, heart, combat, pid);
    }
    
    public static Patient create(MainActivity activity, float y, float parent_width, float parent_height, Image heart, boolean combat, int pid) {
        active[pid] = true;
        String src = "isoplane" + (pid+1);
        activity.playSound("new_patient");
        return new Patient(activity, src, src, src, pid, 0.1f, y, parent_width, parent_height, heart, combat);
    }
    
    public static Patient getEmpty(MainActivity activity, float y, float parent_width, float parent_height, int room)  {
        if (saved_empty[room] == null) {
            try {
                saved_empty[room] = new Patient(activity, "blank", 0.1f, y, parent_width, parent_height);
            } catch (Exception e) { }
        }
        return saved_empty[room];
    }

    // Room 0 only starts once every other ailment is cured and no procedure is in progress
    public void startProcedure(int room) {
        if (room == 0) {
            for (int i = 0; i < cured.length - 1; i++) {
                if (!cured[i]) {
                    return;
                }
            }
            if ((getProgress(activity.getTime()) < 0.999f) && (getProgress(activity.getTime()) > 0.001f)) {
                return;
            }
        }
        procedure = getAilmentForRoom(room);
        overstressed = false;
        if (procedure != -1) {
            procedure_start = activity.getTime();
            if (speedup) {
                procedure_end = procedure_start + activity.getProcedureTime(room) / 2;
            } else {
                procedure_end = procedure_start + activity.getProcedureTime(room);
            }
        }
    }
    
    public void stopProcedure() {
        procedure = -1;
    }

    public void finishProcedure(long cure_time) {
        procedure = -1;
        this.cure_time = cure_time;
    }

    public float getProgress(long current) {
        if (speedup && (current - speeduptime) > 15000) {
            speedUp(false, 0);
        }
        if (procedure == -1) {
            if (procedure_start == 0) {
                return -1;
            }
            return -2;
        }
        return (float)(current - procedure_start) / (float)(procedure_end - procedure_start);
    }
    
    public void setOverstress(boolean old) {
        if (old && !overstressed) {
            overstressed = true;
            procedure_start -= 0.42857146f * (activity.getTime() - procedure_start);
            procedure_end += 0.42857146f * (procedure_end - activity.getTime());
        } else if (!old && overstressed) {
            overstressed = false;
            procedure_start -= -0.3f * (activity.getTime() - procedure_start);
            procedure_end += -0.3f * (procedure_end - activity.getTime());
        }
    }
    
    public float getStress() {
        return (float)(activity.getTime() - start_time) / (float)(end_time - start_time);
    }
    
    public int[] getAilments() {
        return ailments;
    }
    
    public int getAilmentForRoom(int room) {
        for (int i = 0; i < ailments.length; i++) {
            if (!cured[i] && (ailments[i] / 5) == room) {
                return i;
            }
        }
        return -1;
    }
    
    public boolean isCured(int i) {
        return cured[i];
    }
    
    private boolean speedup = false;
    private long speeduptime;
    public void speedUp(boolean on, long star_time) {
        this.speeduptime = star_time;
        if ((on) && (!speedup)) {
            speedup = true;
            procedure_start -= -0.5f * (activity.getTime() - procedure_start);
            procedure_end += -0.5f * (procedure_end - activity.getTime());
        } else if ((!on) && speedup) {
            speedup = false;
            procedure_start -= 1.0f * (activity.getTime() - procedure_start);
            procedure_end += 1.0f * (procedure_end - activity.getTime());
        }
        
    }
    
    public void calmDown() {
        end_time += 15*1000;
        start_time += 15*1000;
        if (start_time > activity.getTime()) {
            end_time -= start_time - activity.getTime();
            start_time = activity.getTime();
        }
    }
    
    public boolean cure() {
        if (cured[procedure]) {
            return false;
        }
        
        start_time += 12*1000;
        end_time += 12*1000;
        if (start_time > activity.getTime()) {
            long offset = start_time - activity.getTime();
            start_time -= offset;
            end_time -= offset;
        }

        boolean all_cured = true;
        for (int i = 0; i < ailments.length; i++) {
            if (i == procedure) {
                cured[i] = true;
            }
            if (!cured[i]) {
                all_cured = false;
            }
        }
        if (all_cured) {
            active[pid] = false;
            activity.playSound("patient_complete");
            activity.addMoney(10*ailments.length);
            activity.addPoints(3);
            return true;
        } else {
            activity.playSound("procedure_complete");
            activity.addPoints(1);
            return false;
        }
    }
    
    public Image getBMP() {
        return bmp;
    }
    
    public boolean isEmpty() { return isempty; }

    public int getStressState() {
        float stress = getStress();
        if (stress > 0.7f) {
            return 2;
        } else if (stress > 0.4f) {
            return 1;
        } else {
            return 0;
        }
    }
    
    public int getStressColor() {
        switch (getStressState()) {
            case 0:
                return 0xff00aa00;
            case 1:
                return 0xffcccc00;
            case 2:
                return 0xffcc0000;
            default:
                return 0xff00aa00;
        }
    }
    
    public void renderInPlace(GraphicsContainer container, long time, int place, int room) {
        draw_room = room;
        draw_place = place;
        setX(0.1f + (float)place/5.0f);
        if ((!isempty) && ((draw_room == 5) || (draw_place > 0))) {
            Patient patient_empty = getEmpty(activity, y, parent_width, parent_height, draw_room);
            patient_empty.renderInPlace(container, time, place, room);
        }
        super.render(container, time);
    }
        
    public void draw(GraphicsContainer container) {
        if (!isempty) {
            switch (getStressState()) {
                case 0:
                    if (state != 0) {
                        state = 0;
                    }
                    break;
                case 1:
                    if (state != 1) {
                        state = 1;
                    }
                    break;
                case 2:
                    if (state != 2) {
                        state = 2;
                    }
                    break;
            }
        }
        if ((draw_room < 5) && (draw_place == 0)) {
            if (eroom != draw_room) {
                if (eroom >= 0) {
                    eroom_base = null;
                }
                eroom = draw_room;
                try {
                    eroom_base = Image.createImage("/blank.png");
                } catch (Exception e) { }
            }
            container.drawImage(eroom_base, -eroom_base.getWidth()/2, -eroom_base.getHeight()/2, Graphics.TOP|Graphics.LEFT);
            if (!isempty) {
                super.draw(container);
            }
        } else {
            if (!isempty) {
                super.draw(container);
            } else {
                super.draw(container);
            }
        }
        
        if ((getStress() > 0) && (!isempty)) {
            container.setColor(0xff000000);
            container.fillRect(-bmp.getWidth()*9/20, bmp.getHeight()*6/20, bmp.getWidth()*18/20, bmp.getHeight()*2/10);
            container.setColor(getStressColor());
            container.fillRect(-bmp.getWidth()*9/20, bmp.getHeight()*6/20, (int)(bmp.getWidth()*18/20*getStress()), bmp.getHeight()*2/10);
        }
        
        if ((draw_room != 5) && (!isempty)) {
            int ap = getAilmentForRoom(draw_room);
            if (ap != -1) {
                if (set_ailment != ap) {
                    try {
                        picon = Image.createImage("/" + MainActivity.appitems[draw_room][ailments[ap] % MainActivity.appitems[draw_room].length] + ".png");
                    } catch (Exception e) { }
                    set_ailment = ap;
                }
                container.drawImage(picon, -bmp.getWidth()/2, -bmp.getHeight()/2, Graphics.TOP|Graphics.LEFT);
                if (procedure != -1) {
                    container.setColor(0xff000000);
                    container.fillRect(-bmp.getWidth()/2+picon.getWidth()*3/61, -bmp.getHeight()/2+picon.getHeight()*9/10, picon.getWidth()*55/61, picon.getHeight()/10+1);
                    container.setColor(0xffffffff);
                    container.fillRect(-bmp.getWidth()/2+picon.getWidth()*3/61, -bmp.getHeight()/2+picon.getHeight()*9/10, (int)(picon.getWidth()*(55*getProgress(activity.getTime()))/61), picon.getHeight()/10+1);
                }
            }
        }
    }
    
    protected void drawTime(GraphicsContainer container, long ctime) {
        super.drawTime(container, ctime);
        if (ctime < cure_time + 1500) {
            container.drawImage(heart, 0, (int)(-bmp.getWidth()*2*(ctime - cure_time) / 500), Graphics.TOP|Graphics.LEFT);
            container.drawImage(heart, -bmp.getWidth()/1, (int)(-bmp.getWidth()*2*(ctime - cure_time + 60) / 400), Graphics.TOP|Graphics.LEFT);
        }
    }
    
}
