package com.vellevik.live.publisher;

/**
 * 直播客户端连接状态
 */
public class ConnectStatus {
    /**
     *连接中
     */
    public static final int CONNECTING=0;
    /**
     *已连接,正常推流
     */
    public static final int CONNECTED=1;
    /**
     *连接完成,用于主动断开连接后返回，均属于正常状态
     */
    public static final int DISCONNECTED=2;
    /**
     *连接失败,无法正常推流
     */
    public static final int CONNECTION_FAILED=3;
    /**
     *重连中
     */
    public static final int RECONNECTING=4;
    /**
     *重连失败
     */
    public static final int RECONNECTING_FAILED=5;


}
