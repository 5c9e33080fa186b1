package cn.cyvovan.wmlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.cyvovan.wmlive.entity.GetuiEntity;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.NotificationCompatUtils;

/**
 * The app's side of the push service: the class the main screens hand to the push SDK
 * (PushManager.initialize). A push message arrives as an intent with the message JSON (the
 * GetuiEntity shape of the system-message list) under EXTRA_PAYLOAD, and is shown as a
 * notification. The push SDK itself is a stand-in that never starts this service, so on this
 * build no push message is shown.
 */
public class DemoPushService extends Service {

    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String payload = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (!TextUtils.isEmpty(payload)) {
            try {
                GetuiEntity entity = GetuiEntity.parseModel(payload, GetuiEntity.class);
                if (entity != null) {
                    new NotificationCompatUtils(this).showNotify(entity);
                }
            } catch (Exception e) {
                Logger.e("DemoPushService", "bad push payload: " + e.getMessage());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
