/*
 * Persistable form of a video source entry. The afinal @Table annotation maps it to the
 * push_params_lcps_souce SQLite table, and the source kind is kept as a String rather than an
 * enum. Besides title, path, index and stream address, it keeps a voice lock flag, a selected
 * flag, a long currentUs value and a volume. Only the title getter turns null into ""; the path
 * and stream getters return whatever was stored.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "push_params_lcps_souce")
public class PushLcpsSourceEntity {
    @Transient
    private static final long serialVersionUID = 9009411034336334765L;

    private int id;
    /**
     * A String, unlike the enum in LcpsSourceTypeEntity, so the stored value is plain text.
     */
    private String videoSourseType;//视频源类型

    private String sourceTitle;
    private String localSourcePath;
    private int currentSourceIndex;
    private String netStreamUrl;
    private boolean isVoicLock;
    private boolean isSourceSelected;
    private long currentUs;
    private int volume;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoSourseType() {
        return videoSourseType;
    }

    public void setVideoSourseType(String videoSourseType) {
        this.videoSourseType = videoSourseType;
    }

    public String getSourceTitle() {
        // Null and zero-length titles both come back as ""; for example, null gives "" and "Cam"
        // gives "Cam".
        return sourceTitle == null || sourceTitle.length() < 1 ? "" : sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getLocalSourcePath() {
        // Can return null when no path was stored.
        return localSourcePath;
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
        // Can return null when no address was stored.
        return netStreamUrl;
    }

    public void setNetStreamUrl(String netStreamUrl) {
        this.netStreamUrl = netStreamUrl;
    }

    public boolean isVoicLock() {
        return isVoicLock;
    }

    public void setVoicLock(boolean voicLock) {
        isVoicLock = voicLock;
    }

    public boolean isSourceSelected() {
        return isSourceSelected;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public long getCurrentUs() {
        return currentUs;
    }

    public void setCurrentUs(long currentUs) {
        this.currentUs = currentUs;
    }

    public void setSourceSelected(boolean sourceSelected) {
        isSourceSelected = sourceSelected;
    }
}
