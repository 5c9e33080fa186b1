/*
 * Holds push video settings as plain ints (resolution, camera facing and key frame rate) with a
 * getter and setter for each, on top of Entity.
 */
package cn.cyvovan.wmlive.vzanpush;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 视频配置
 */
public class VzanLivePushConfig extends Entity {

  int videoResolution;
  int cameraFacing;
  /**
   * Starts at 24 unless set; the other two fields start at 0.
   */
  int keyFrameRate = 24;

  public int getVideoResolution() {
    return videoResolution;
  }

  public void setVideoResolution(int videoResolution) {
    this.videoResolution = videoResolution;
  }

  public int getCameraFacing() {
    return cameraFacing;
  }

  public void setCameraFacing(int cameraFacing) {
    this.cameraFacing = cameraFacing;
  }

  public int getKeyFrameRate() {
    return keyFrameRate;
  }

  public void setKeyFrameRate(int keyFrameRate) {
    this.keyFrameRate = keyFrameRate;
  }
}
