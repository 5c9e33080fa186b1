package cn.cyvovan.wmlive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cyvovan.wmlive.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the network while a screen is open (registered in code, no manifest entry): tells the
 * user when the connection is lost, and when the stream falls back to mobile data, which costs
 * data while pushing. One receiver per registered context; unRegisterReceiver removes it.
 */
public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    public static final int TYPE_NONE = -1;

    /**
     * A context stays in this map, and stays registered, until unRegisterReceiver is called with
     * that same context.
     */
    private static final Map<Context, NetWorkBroadcastReceiver> sReceivers = new HashMap<>();

    /**
     * Type of the last network seen (ConnectivityManager.TYPE_*, or TYPE_NONE); the sticky
     * broadcast at registration only sets it, so nothing is shown for the starting state.
     */
    private int mLastType = Integer.MIN_VALUE;

    public static synchronized void registerReceiver(Context context) {
        // Registering the same context twice is ignored, so it never gets two receivers and two
        // toasts.
        if (context == null || sReceivers.containsKey(context)) {
            return;
        }
        NetWorkBroadcastReceiver receiver = new NetWorkBroadcastReceiver();
        sReceivers.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unRegisterReceiver(Context context) {
        NetWorkBroadcastReceiver receiver = sReceivers.remove(context);
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered by the platform
            }
        }
    }

    /**
     * Type of the active network, or TYPE_NONE when there is no connected one.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service, this is treated as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int type = getNetworkType(context);
        // MIN_VALUE is never a network type and is never TYPE_NONE, so it marks "nothing seen
        // yet".
        boolean first = mLastType == Integer.MIN_VALUE;
        boolean changed = type != mLastType;
        mLastType = type;
        // A repeat broadcast with the same type shows nothing. Types other than the three below
        // are only recorded.
        if (first || !changed) {
            return;
        }
        if (type == TYPE_NONE) {
            ToastUtils.show(context, "网络连接已断开，请检查网络");
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            ToastUtils.show(context, "当前使用移动网络，请注意流量");
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            ToastUtils.show(context, "已切换到WiFi网络");
        }
    }
}
