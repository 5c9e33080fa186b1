/*
 * Holds the state of one audio source row: its position, title and subtitle, checkbox visibility,
 * current volume, lock state, whether another audio source may be added, and an output flag. The
 * two text getters never return null. Whenever StringUtils.isEmpty reports the stored value empty,
 * they return "", so a view can bind them without checks. The remaining accessors pass their
 * fields through unchanged, and every flag starts as false and the volume as 0.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.utils.StringUtils;

public class LcpsAudioSourceEntity extends Entity {

    private int index;//位置
    private String title;//标题
    private String subTitle;//子标题
    private boolean showCheckBox;//是否显示复选框
    private int volum;//当前的音量
    private boolean audioLock;//是否已上锁  锁定
    private boolean enableAddAudio;//是否可以添加音频来源
    private boolean mAudioOut;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        // Any value that StringUtils.isEmpty treats as empty is normalised to "".
        return StringUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        // This uses the same empty-to-"" normalisation as getTitle.
        return StringUtils.isEmpty(subTitle) ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public int getVolum() {
        return volum;
    }

    public void setVolum(int volum) {
        this.volum = volum;
    }

    public boolean isAudioLock() {
        return audioLock;
    }

    public void setAudioLock(boolean audioLock) {
        this.audioLock = audioLock;
    }

    public boolean isEnableAddAudio() {
        return enableAddAudio;
    }

    public void setEnableAddAudio(boolean enableAddAudio) {
        this.enableAddAudio = enableAddAudio;
    }

    /**
     * The accessor names keep the field's m prefix: ismAudioOut and setmAudioOut.
     */
    public boolean ismAudioOut() {
        return mAudioOut;
    }

    public void setmAudioOut(boolean mAudioOut) {
        this.mAudioOut = mAudioOut;
    }
}
