/*
 * Classifies the device's active connection as Wi-Fi, a mobile generation or some other type,
 * using the type and subtype from ConnectivityManager. A null context, a missing service, no
 * active network or a network that is not connected all give UNKNOWN. For mobile links,
 * getMobileNetworkClass groups the TelephonyManager subtype by generation.
 */
package com.vellevik.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络的类别。UNKNOWN 表示没有连上网络（BaseApplication.isNetworkAvailable 以此判断）。
 */
public class NetworkUtil {

    public enum NetworkClassEnum {
        UNKNOWN, WIFI, G2, G3, G4, OTHER
    }

    /**
     * 读取当前活动网络的类别；无网络或未连接时为 UNKNOWN
     */
    public static NetworkClassEnum getCurrentNextworkState(Context context) {
        if (context == null) {
            return NetworkClassEnum.UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no network, so the method does not throw.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkClassEnum.UNKNOWN;
        }
        // Only Wi-Fi and mobile are split further; Ethernet, Bluetooth and any other connected
        // type come out as OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkClassEnum.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // The subtype is a TelephonyManager network type, so for example NETWORK_TYPE_LTE
                // gives G4 and NETWORK_TYPE_EDGE gives G2.
                return getMobileNetworkClass(info.getSubtype());
            default:
                return NetworkClassEnum.OTHER;
        }
    }

    private static NetworkClassEnum getMobileNetworkClass(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkClassEnum.G2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkClassEnum.G3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkClassEnum.G4;
            default:
                // 连上了但类型未知（含更新的制式），仍算有网络
                return NetworkClassEnum.OTHER;
        }
    }
}
