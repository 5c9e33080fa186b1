/*
 * Describes an event message whose meaning is given by a PostMsgType value, with an optional
 * generic payload, two flags and two free-text strings. Only the message type is set at
 * construction; everything else is filled through public fields or setters, so receivers must
 * expect null strings, a null payload and false flags by default. The nested enum lists the
 * message kinds, grouped by feature such as topic editing, channel editing, image-text slides,
 * cover layers and voice playback.
 */
package com.vellevik.geetionlib.event;

import com.vellevik.geetionlib.bean.Entity;

import java.io.Serializable;

public class PostEventType<T> implements Serializable {


    /**
     * Defaults to false like isRefresh; readable both as a public field and through isIsConnect
     * and setIsConnect.
     */
    public boolean isConnect;
    public boolean isRefresh; //是否强制关闭，并且刷新列表
    /**
     * Stays null unless set, and T has no bound here, unlike the Entity bound in AnyEventType.
     */
    public T mDetail;//  (不是所有的消息都有内容,必要传入内容的,才传入)
    public String record; //补充内容
    public String remark; //补充内容
    public PostMsgType msgType; //用来做区分

    /**
     * The only constructor, so msgType is the one value fixed at creation, though setMsgType can
     * still replace it later.
     */
    public PostEventType(PostMsgType msgType) {
        this.msgType = msgType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public T getmDetail() {
        return mDetail;
    }

    public void setmDetail(T mDetail) {
        this.mDetail = mDetail;
    }

    public PostMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(PostMsgType msgType) {
        this.msgType = msgType;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    /**
     * Bean-style getter named from the field isConnect, which gives the doubled prefix.
     */
    public boolean isIsConnect() {
        return isConnect;
    }

    public void setIsConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * Constants carry no data or methods, so they are told apart only by identity and ordinal;
     * inserting one mid-list shifts the ordinal of every constant after it.
     */
    public enum PostMsgType {
        //直播间网络切换
        POST_MSG_TPE_NetworkChange,
        //相同帐号切换直播间
        POST_MSG_TYPE_ChannelLiveRoom,
        POST_MSG_TYPE_UpdateLiveRoom,
        //创建话题（包括编辑）
        POST_MSG_TYPE_EditTopicTitlle,
        POST_MSG_TYPE_EditTopicRemark,
        POST_MSG_TYPE_EditTopicGuest,
        POST_MSG_TYPE_EditTopicType,
        POST_MSG_TYPE_EditTopicGuestRemark,
        POST_MSG_TYPE_EidtTopicAdvertise,
        POST_MSG_TYPE_EditTopicScene,
        POST_MSG_TYPE_EditTopicLiveAddress,
        POST_MSG_TYPE_EditTopicImgAi,
        POST_MSG_TYPE_EditTopicImgClasssify,
        POST_MSG_TYPE_EditReplayVideo,
        POST_MSG_TYPE_EditMultibleRtmps,

        POST_MSG_TYPE_CreateTopicSuccess,
        POST_MSG_TYPE_UpdateTopicSuccess,
        //创建频道（包括编辑）
        POST_MSG_TYPE_ChannelName,
        POST_MSG_TYPE_ChannelFee,
        POST_MSG_TYPE_ChannelPassWord,
        POST_MSG_TYPE_ChannelFeeByMonth,
        POST_MSG_TYPE_CreateChannelSuccess,
        POST_MSG_TYPE_ChannelIntroduce,
        //是否删除，是否结束，
        POST_MSG_TYPE_TopicStartFinishDelete,
        POST_MSG_TYPE_TopicFinish,
        POST_MSG_TYPE_PayForBuyChannle,
        POST_MSG_TYPE_EnterLive,
        //image-text
        POST_MSG_TYPE_ImgText_SlidePush, //push (index) 推送直播
        POST_MSG_TYPE_ImgText_SlideRecall, //download （index）从云端下载
        POST_MSG_TYPE_ImgText_SlideOperateSuccess, //(index)
        POST_MSG_TYPE_ImgText_SlideOperateFailed, //(index)
        //重置密码
        POST_MSG_TYPE_RESET_PASSWORD_SUCCESS,
        //修改推流
        POST_MSG_TYPE_Relay_Url_AddSuccess, //新增一个推流地址
        POST_MSG_TYPE_Relay_Topic_PaySuccess, //购买到更多视频路数
        //直播间
        POST_MSG_TYPE_EditLiveRoomName,
        POST_MSG_TYPE_EditLiveRoomDecript,
        POST_MSG_TYPE_EditLiveRoomQRName,
        //直播间特权功能
        POST_MSG_TYPE_CoverType_Add, //直播，发布端//添加一个层
        POST_MSG_TYPE_CoverType_Set, //直播，查看端。//设置需要修改的属性信息
        POST_MSG_TYPE_CoverType_Edit, //直播，发布端，编辑一个层
        POST_MSG_TYPE_CoverType_Clear, //直播，发布端，删除一个图层
        POST_MSG_TYPE_CoverType_Delete, //预览，发布端，删除结束后，更新界面的状态;
        POST_MSG_TYPE_PIP_Screen, //画中画
        POST_MSG_ENTER_PPT_Screen,
        POST_MSG_LEAVE_PPT_Screen,
        POST_MSG_PUSH_Bytes,  //开启编码线程
        POST_MSG_LCPS_AddSourcePath,
        POST_MSG_LCPS_AddSourceNetStream,
        POST_MSG_LCPS_ReSelectLcpsModels,
        POST_MSG_LCPS_Modle_Notify,
        POST_MSG_LCPS_SCAN_LOCAL_IMGS,
        POST_MSG_TYPE_CoverType_DownCloudLogo,
        POST_MSG_TYPE_CoverType_DeleteLocalLogo,
        //关注刷新
        AttenRefresh,
        //播放完毕
        PlayFinish,
        //播放语音
        PlayVoice,
        //关闭播放
        StopVoicePlay,
        //左右滑动
        SlideListView,
        /**
         * The prefixed naming resumes here after the unprefixed group.
         */
        POST_MSG_TYPE_BUGENTERPRISE_PaySuccess,
        //登陆密码改变成功,回到登陆界面
        POST_SIGNUP_SIGNCHANGE_SUCCESS,
        //编辑个人信息
        POST_MSG_TYPE_EditLUserName,
        POST_MSG_TYPE_UpdateFinish,
        POST_MSG_TYPE_UpdateChannel,
        POST_MSG_TYPE_DownBgSounds, //下载音频成功
        POST_MSG_MODIFY_VIDEO_INFO,  //更改视频的信息
        POST_MSG_MODIFY_VIDEO_INFO_SUCESS,
        POST_MSG_TOPIC_IMAGES_UPDATE,
        /**
         * Appending new constants after this one keeps every existing ordinal unchanged.
         */
        POST_MSG_TYPE_RESET_MIC_AUDIO
    }
}
