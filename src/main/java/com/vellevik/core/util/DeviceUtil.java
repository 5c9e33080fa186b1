package com.vellevik.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetAddress;

public class DeviceUtil {

    /**
     * ping 的目标主机（域名，不写死 IP）
     */
    public static String PING_HOST = "www.baidu.com";

    /**
     * 是否有可用的网络（系统报告的活动网络存在且可用）
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * 活动网络是否已真正连上（比 isNetworkConnected 严格：正在连接中不算）
     */
    public static boolean isNetworkConnected2(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 用系统 ping 命令探测外网是否可达（阻塞，最多约 3 秒，勿在 UI 线程调用）；
     * 系统没有 ping 命令时改用 InetAddress.isReachable 探测同一主机
     */
    public static boolean ping() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "3", PING_HOST});
            return process.waitFor() == 0;
        } catch (IOException e) {
            return isReachable(PING_HOST);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static boolean isReachable(String host) {
        try {
            return InetAddress.getByName(host).isReachable(3000);
        } catch (IOException e) {
            return false;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
