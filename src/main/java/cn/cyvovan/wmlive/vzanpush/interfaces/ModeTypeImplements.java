/*
 * Integer ids for live-room play modes: football 1, basketball 2, badminton 3, snooker 4, common
 * 5.
 */
package cn.cyvovan.wmlive.vzanpush.interfaces;

/**
 * 直播间玩法类型id
 */
public interface ModeTypeImplements {
    int FootBallId = 1;
    int BasketBallId = 2;
    /**
     * 羽毛球
     */
    int BadmintonId = 3;

    /***
     * 斯诺克
     */
    int SnookerId = 4;
    int CommonId = 5;
}
