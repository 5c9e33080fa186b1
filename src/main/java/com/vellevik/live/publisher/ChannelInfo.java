/*
 * Holds per-channel send statistics and exposes a few of them. It also has helpers that mask
 * signed values into unsigned ranges.
 */
package com.vellevik.live.publisher;

/**
 * 数据发送和接收相关数据信息类
 */
public class ChannelInfo {

    private String localIP;   //本地的地址
    private String remoteIP;
    private int qos;          //信令服务质量反馈
    private double rtt;       //网络延时
    private long sendPacketByte;   //当前已发数据量的大小,字节：B
    private long totalSendPacketByte;   //到目前为止, 总共发了多少数据

    public void setSendPacketByte(long sendPacketByte) {
        this.sendPacketByte = sendPacketByte;
    }

    public long getSendPacketByte() {
        return sendPacketByte;
    }

    public String getLocalIP() {
        return localIP;
    }

    public long getTotalSendPacketByte() {
        return totalSendPacketByte;
    }

    public int getQos() {
        return qos;
    }

    /**
     * For example, getUint16(−1) gives 65535, getUint32(−1L) gives 4294967295, and
     * getUint8((short) −1) gives 255.
     */
    public int getUint16(int i) {
        return i & 0X0000FFFF;
    }

    public long getUint32(long i) {
        return i & 0XFFFFFFFFL;
    }

    public short getUint8(short i) {
        return (short) (i & 0XFF);
    }
}
