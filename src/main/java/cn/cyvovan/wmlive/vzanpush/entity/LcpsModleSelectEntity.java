/*
 * Describes one selectable mode tile: its title, an int mode parameter, the background drawables
 * for its selected and unselected states, and a checked flag. The two background getters fall back
 * to R.mipmap.ic_vzanpush_overlay_bg while their field still holds 0, the int default. Android
 * never assigns 0 as a resource id, so a tile without backgrounds still gets a valid drawable.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import cn.cyvovan.wmlive.R;

import com.vellevik.geetionlib.bean.Entity;

public class LcpsModleSelectEntity extends Entity {

    private String lcpsModleTitle;// 模式标题
    private int lcpsModle;//模式参数
    private int lcpsModleBgSourceOn;//模式对应的背景资源
    private int lcpsModleBgSourceOff;//模式对应的背景资源
    private boolean lcpsCheck;//模式是否选中


    public String getLcpsModleTitle() {
        return lcpsModleTitle;
    }

    public void setLcpsModleTitle(String lcpsModleTitle) {
        this.lcpsModleTitle = lcpsModleTitle;
    }

    public int getLcpsModle() {
        return lcpsModle;
    }

    public void setLcpsModle(int lcpsModle) {
        this.lcpsModle = lcpsModle;
    }

    public boolean isLcpsCheck() {
        return lcpsCheck;
    }

    public void setLcpsCheck(boolean lcpsCheck) {
        this.lcpsCheck = lcpsCheck;
    }

    public int getLcpsModleBgSourceOff() {
        // An unset (0) background resolves to the shared overlay drawable. Any nonzero id is
        // returned as stored.
        return lcpsModleBgSourceOff==0? R.mipmap.ic_vzanpush_overlay_bg :lcpsModleBgSourceOff;
    }

    public void setLcpsModleBgSourceOff(int lcpsModleBgSourceOff) {
        this.lcpsModleBgSourceOff = lcpsModleBgSourceOff;
    }

    public int getLcpsModleBgSourceOn() {
        // The selected-state background uses the same 0-to-default fallback as the unselected one.
        return lcpsModleBgSourceOn==0? R.mipmap.ic_vzanpush_overlay_bg:lcpsModleBgSourceOn;
    }

    public void setLcpsModleBgSourceOn(int lcpsModleBgSourceOn) {
        this.lcpsModleBgSourceOn = lcpsModleBgSourceOn;
    }
}
