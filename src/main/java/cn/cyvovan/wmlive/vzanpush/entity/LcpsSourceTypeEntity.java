/*
 * Holds one video source entry in memory: its kind from the nested enum, a display title, a local
 * file path or stream address, a current index and two flags. Entries order themselves by id
 * through compareTo, so sorting a list of them puts them in ascending id order. The title, path
 * and stream getters return "" instead of null, so callers can show them without null checks.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.utils.StringUtils;

/**
 * 说明:导播数据源
 */
public class LcpsSourceTypeEntity extends Entity implements Comparable {
    public enum LcpsSourseType {
        camera,
        stick,
        localvideo,
        ppt,
        imgs,
        net_stream,
        rtmp_server,
        uvc
    }

    private int id;
    private LcpsSourseType videoSourseType;//视频源类型
    private String sourceTitle;
    private String localSourcePath;
    private boolean isSelected;
    private int currentSourceIndex;
    private String netStreamUrl;
    private boolean isHandleOperate;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LcpsSourseType getVideoSourseType() {
        return videoSourseType;
    }

    public void setVideoSourseType(LcpsSourseType videoSourseType) {
        this.videoSourseType = videoSourseType;
    }

    public String getSourceTitle() {
        // Falls back to "" whenever the StringUtils helper reports the stored title empty.
        return StringUtils.isEmpty(sourceTitle) ? "" : sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getLocalSourcePath() {
        // Only null is replaced; an empty path already reads as "".
        return localSourcePath == null ? "" : localSourcePath;
    }

    public void setLocalSourcePath(String localSourcePath) {
        this.localSourcePath = localSourcePath;
    }

    public int getCurrentSourceIndex() {
        return currentSourceIndex;
    }

    public void setCurrentSourceIndex(int currentSourceIndex) {
        this.currentSourceIndex = currentSourceIndex;
    }

    public String getNetStreamUrl() {
        // TextUtils.isEmpty is true for null or zero length, so a null address comes back as "".
        return TextUtils.isEmpty(netStreamUrl) ? "" : netStreamUrl;
    }

    public void setNetStreamUrl(String netStreamUrl) {
        this.netStreamUrl = netStreamUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Orders by id alone: with ids 3 and 7, 3 against 7 gives -1 and 7 against 3 gives 1, and
     * equal ids give 0 even when other fields differ. Comparing instead of subtracting keeps
     * extreme ids from overflowing. The argument is cast without a check, so any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        LcpsSourceTypeEntity lcpsSourceTypeEntity = (LcpsSourceTypeEntity) o;
        if (this.id > lcpsSourceTypeEntity.getId()) {
            return 1;
        } else if (this.id < lcpsSourceTypeEntity.getId()) {
            return -1;
        }
        return 0;
    }

    public boolean isHandleOperate() {
        return isHandleOperate;
    }

    public void setHandleOperate(boolean handleOperate) {
        isHandleOperate = handleOperate;
    }
}
