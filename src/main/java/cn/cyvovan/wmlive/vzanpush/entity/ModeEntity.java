/*
 * Holds one selectable mode item: a canvas id, int resource references for its picture and its
 * in-use icon, and a display name, all set together through the constructor. It is typed as
 * ModeTypeImplements, so it can be passed wherever that interface is expected.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import cn.cyvovan.wmlive.vzanpush.interfaces.ModeTypeImplements;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 说明：模式实体类
 */
public class ModeEntity extends Entity implements ModeTypeImplements {

    /**
     * These fields have no access modifier, so classes in this package can change them without
     * going through the setters.
     */
    int canvasId;//对应画布ModeTypeImplement
    int picInt;//图片资源
    int picUse;//使用状况图标
    String name;
    public ModeEntity(int canvasId, int picInt, int picUse, String name) {
        this.canvasId = canvasId;
        this.picInt = picInt;
        this.picUse = picUse;
        this.name = name;
    }

    public int getCanvasId() {
        return canvasId;
    }

    public void setCanvasId(int canvasId) {
        this.canvasId = canvasId;
    }

    public int getPicUse() {
        return picUse;
    }

    public void setPicUse(int picUse) {
        this.picUse = picUse;
    }

    public int getPicInt() {
        return picInt;
    }

    public void setPicInt(int picInt) {
        this.picInt = picInt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
