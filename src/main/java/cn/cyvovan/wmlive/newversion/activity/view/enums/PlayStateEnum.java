package cn.cyvovan.wmlive.newversion.activity.view.enums;

/**
 * Playback state of a live room; None is the fallback when the state is not known.
 */
public enum PlayStateEnum {
    Liveing,//正在直播
    PlaytBack,//正在回放
    NoLive,//没有直播
    None,//未知
}
