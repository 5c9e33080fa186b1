/*
 * Describes one video source option: one of four kinds, a selected flag and a title. It differs
 * from PushLeftMenuEntity only in its enum, which adds screen and spells the first kind camera
 * instead of camer.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

public class VideoSourseTypeEntity extends Entity {

    public static enum VideoSourseType {
        camera,
        stick,
        localvideo,
        screen
    }

    private VideoSourseType videoSourseType;
    private boolean selected;
    private String menuTitle;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public VideoSourseType getVideoSourseType() {
        return videoSourseType;
    }

    public void setVideoSourseType(VideoSourseType videoSourseType) {
        this.videoSourseType = videoSourseType;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
