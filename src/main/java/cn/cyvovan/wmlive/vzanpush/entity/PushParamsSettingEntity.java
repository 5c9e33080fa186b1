/*
 * Stores push settings in the push_params SQLite table through the afinal @Table mapping: push
 * type, output resolution, background music path, title and volume, microphone volume, a beauty
 * toggle, a voice lock string, a mode number and a boolean mode. Three lock flags sit beside
 * these. The background music and microphone locks start true and the open voice lock starts
 * false. The two music string getters turn null into "", while voiceLock is returned as stored and
 * may be null.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "push_params")
public class PushParamsSettingEntity extends Entity {
    @Transient
    private static final long serialVersionUID = 9009411034336334765L;
    /**
     * A new object starts with both of these locks true, unlike every other boolean here, which
     * defaults to false.
     */
    private boolean isBgMusicLock = true;
    private boolean isMicrophoneLock = true;
    private boolean isOpenVoiceLock;

    /**
     * These fields have no access modifier, so other classes in the package can read and write
     * them without the accessors.
     */
    int id;
    int pushType;//推流类型
    int outputResolution;//输出分辨率
    String bgMusicPaths;//背景音乐本地地址
    String bgMusicPlayTitle;//背景音乐播放标题
    int bgMusicVolume;//背景音乐音量
    int micrphoneVolume;//麦克风音量
    boolean openBeauty;//美化屏幕
    String voiceLock;//音量锁
    int lcpsMode;//导播模式
    boolean vpolyMode;//复合模式


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getOutputResolution() {
        return outputResolution;
    }

    public void setOutputResolution(int outputResolution) {
        this.outputResolution = outputResolution;
    }

    public String getBgMusicPaths() {
        // Null becomes "", so a missing path never reaches string calls as null.
        return bgMusicPaths == null ? "" : bgMusicPaths;
    }

    public void setBgMusicPaths(String bgMusicPaths) {
        this.bgMusicPaths = bgMusicPaths;
    }

    public String getBgMusicPlayTitle() {
        // Same null-to-"" rule as the path.
        return bgMusicPlayTitle == null ? "" : bgMusicPlayTitle;
    }

    public void setBgMusicPlayTitle(String bgMusicPlayTitle) {
        this.bgMusicPlayTitle = bgMusicPlayTitle;
    }

    public int getBgMusicVolume() {
        return bgMusicVolume;
    }

    public void setBgMusicVolume(int bgMusicVolume) {
        this.bgMusicVolume = bgMusicVolume;
    }

    public int getMicrphoneVolume() {
        return micrphoneVolume;
    }

    public void setMicrphoneVolume(int micrphoneVolume) {
        this.micrphoneVolume = micrphoneVolume;
    }

    public boolean isOpenBeauty() {
        return openBeauty;
    }

    public void setOpenBeauty(boolean openBeauty) {
        this.openBeauty = openBeauty;
    }

    public String getVoiceLock() {
        // Unlike the music strings, this can return null.
        return voiceLock;
    }

    public void setVoiceLock(String voiceLock) {
        this.voiceLock = voiceLock;
    }

    public boolean isBgMusicLock() {
        return isBgMusicLock;
    }

    public void setBgMusicLock(boolean bgMusicLock) {
        isBgMusicLock = bgMusicLock;
    }

    public boolean isMicrophoneLock() {
        return isMicrophoneLock;
    }

    public void setMicrophoneLock(boolean microphoneLock) {
        isMicrophoneLock = microphoneLock;
    }

    public boolean isOpenVoiceLock() {
        return isOpenVoiceLock;
    }

    public void setOpenVoiceLock(boolean openVoiceLock) {
        isOpenVoiceLock = openVoiceLock;
    }

    public int getLcpsMode() {
        return lcpsMode;
    }

    public void setLcpsMode(int lcpsMode) {
        this.lcpsMode = lcpsMode;
    }

    public void setVpolyMode(boolean vpolyMode) {
        this.vpolyMode = vpolyMode;
    }
    /**
     * The accessor is named getVpolyMode, not isVpolyMode as the other boolean getters here are,
     * so any lookup of accessors by name must use this spelling.
     */
    public boolean getVpolyMode(){
        return vpolyMode;
    }
}
