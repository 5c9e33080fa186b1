package cn.cyvovan.wmlive.entity;

/**
 * Message type codes; two constants may never share a value, since receivers switch on the number.
 */
public interface MessageType {

    /**
     * Values are not in numeric order, so scan the whole list before picking a new code.
     */
    int MSG_COUPON_29 = 29;//    优惠券红包
    int MSG_PPT_27 = 27;//    新的PPT协议
    int MSG_PRODUCT_28 = 28;//    商品
    int MSG_VIDEOURL_26 = 26;//    视频
    int MSG_VOTE_25 = 25;//    投票
    int MSG_DANMU_23 = 23;//   弹幕
    int MSG_IMG_22 = 22;//   图片
    int MSG_TALK_11 = 11;//    对话信息
    int MSG_FILE_12 = 12;
    int MSG_QIANGQIN_17 = 17;//    抢亲信息
    int MSG_GIFT_16 = 16;//    发送礼物
    int MSG_HONGBAO_15 = 15;//   发送红包
    int MSG_HONGBAOMESSAGE_13 = 13;//    红包消息
    int MSG_SYSTEM_0 = 0;//    系统信息
    int MSG_NORMAL_1 = 1;//    普通消息
    int MSG_IMG_2 = 2;//    图片信息
    int MSG_VOICE_3 = 3;//    语音信息
    int MSG_COMMENTS_4 = 4;//    评论信息
    int MSG_ONWALL_5 = 5;//    上墙信息
    int MSG_REWARD_6 = 6;//   打赏信息
    int MSG_END_7 = 7;//    结束直播
    int MSG_NOTALK_8 = 8;//    禁言信息
    int MSG_USERLOCK_9 = 9;//   锁定用户（房管）
    int MSG_USERUNLOCK_10 = 10;//   解除用户锁定（房管）
    int MSG_TOP_102 = 102;//   置顶用户信息
    int MSG_TOP_101 = 101;//   置顶信息
    int MSG_LUCKDRAW_30 = 30;//   抽奖
    int MSG_DMOPT_31 = 31;//   弹幕权限
    int MSG_VIDEOSTATE_32 = 32;//   视频状态
    int MSG_PPTATTACHMENT_33 = 33;//   云空间attachement
    int MSG_SIGNIN_36 = 36;
    /**
     * A second PPT protocol code alongside 27.
     */
    int MSG_TWPPT_35 = 35;//    新的PPT协议
    int MSG_PPT_OPERATE_38 = 38;//   触屏ppt操作

}
