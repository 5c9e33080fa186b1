/*
 * Public-field holder for a channel number, its send rate and an on/off status flag.
 */
package cn.cyvovan.wmlive.entity;

public class RateData {

    public int channel;

    public double send_rate;

    public int status;//1开启 0 关闭
}
