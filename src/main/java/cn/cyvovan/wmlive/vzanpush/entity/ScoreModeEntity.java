package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A scoreboard template in the template grid: canvasId is the game type it draws (1 football,
 * 2 basketball, 3 badminton/table tennis, 4 snooker, 5 common), styleRes and modeRes its two
 * pictures, check whether it is the chosen one.
 */
public class ScoreModeEntity extends Entity {

    private int canvasId;
    private int styleRes;
    private int modeRes;
    private String name;
    private boolean check;

    public ScoreModeEntity(int canvasId, int styleRes, int modeRes, String name) {
        this.canvasId = canvasId;
        this.styleRes = styleRes;
        this.modeRes = modeRes;
        this.name = name;
    }

    public int getCanvasId() {
        return canvasId;
    }

    public int getStyleRes() {
        return styleRes;
    }

    public int getModeRes() {
        return modeRes;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
