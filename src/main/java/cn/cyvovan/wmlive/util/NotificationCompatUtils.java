/*
 * Posts status-bar notifications through NotificationManager: a plain one, one that opens the main
 * activity, one that carries a pushed GetuiEntity to that activity, and upload progress ones. The
 * builder-based methods share one NotificationCompat.Builder, so settings one call makes, such as
 * a content intent, stay on it for the next build. Progress notifications use a custom RemoteViews
 * layout and are kept in a map by id. showNotificationProgressbar runs first, then updateProgress
 * and completeUpdata edit and re-post them, and clearNotify ends the cycle.
 */
package cn.cyvovan.wmlive.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.GetuiEntity;
import cn.cyvovan.wmlive.newversion201712.main.activity.MainCoordinatorLayoutActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息通知工具类
 */

public class NotificationCompatUtils {

    private NotificationManager manager;
    private NotificationCompat.Builder mBuilder;
    private Context context;
    /**
     * Progress notifications keyed by the id they were posted under; updateProgress and
     * completeUpdata do nothing for an id that is missing here.
     */
    private Map<Integer,Notification> map=null;

    public final int UploadFile=1001;

    public NotificationCompatUtils(Context context) {
        this.context = context;
        map=new HashMap<>();
        manager =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
    }

    /**
     * 发送通知
     */
    public void showNotify(String title, String text) {

        mBuilder.setContentTitle(title).setContentText(text)
                .setSmallIcon(R.drawable.push);
        Notification notification = mBuilder.build();

        notification.defaults = Notification.DEFAULT_VIBRATE;// 设置震动效果
        // Uses the fixed id 100, the same as showNotifyOnActivity, so either call replaces a
        // notification the other left showing.
        manager.notify(100, notification);
    }


    /**
     * 发送通知-普通--打开APP首页
     */
    public void showNotifyOnActivity(String status, String title, String content, String url, String allowReview,String msgId) {
        mBuilder.setContentTitle(title).setContentText(content)
                .setSmallIcon(R.drawable.push);
        Intent intent = new Intent(context, MainCoordinatorLayoutActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        // Assigning rather than OR-ing replaces whatever flags the builder set, leaving only
        // auto-cancel, so a tap dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notification.defaults = Notification.DEFAULT_VIBRATE;// 设置震动效果
        notification.tickerText = "视频推送";// 通知首次出现在通知栏，带上升动画效果
        notification.when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示
        manager.notify(100, notification);
    }

    /**
     * 发送通知 - 个推
     */
    public void showNotify(final GetuiEntity messageEntity) {

        mBuilder.setContentTitle(messageEntity.getNotifyTitle()).setContentText(messageEntity.getNotifyContent())
                .setSmallIcon(R.drawable.push);
        Intent  intent = new Intent(context, MainCoordinatorLayoutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // The whole entity travels in the extras under the key "data", and the opened activity has
        // to read it back with that same key.
        bundle.putSerializable("data", messageEntity);
        intent.putExtras(bundle);
        // Using the message id as request code keeps one PendingIntent per message. Intents that
        // differ only in extras count as equal, so with a shared code FLAG_UPDATE_CURRENT would
        // overwrite the extras held by earlier messages' notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, messageEntity.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_VIBRATE;// 设置震动效果
        notification.tickerText = "收到新的消息";// 通知首次出现在通知栏，带上升动画效果
        notification.when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示

        // The post id is the message id plus one, e.g. message 99 posts as 100 and replaces the
        // fixed-id notification of the other two methods.
        manager.notify(messageEntity.getId()+1, notification);
    }

    /**
     * Posts only the first time an id is seen; a repeat call with the same id, even with a new
     * title, changes nothing until clearNotify removes it.
     */
    public void showNotificationProgressbar(int id,String title) {
        //如果这个任务id没有通知
        if(!map.containsKey(id)){
            //创建通知对象
            Notification notification = new Notification();
            //设置提示文字
            notification.tickerText = "开始下载xx文件";
            //设置时间
            notification.when = System.currentTimeMillis();
            //设置图标
            notification.icon = R.drawable.push;
            //用户点击该通知后，通知自动消失
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            //设置Intent跳转到activity
            Intent intent = new Intent(
                    context,
                    MainCoordinatorLayoutActivity.class);
            //封装一个PendingIntent对象,是通过action机制完成界面的跳转
            PendingIntent pi = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    0);
            notification.contentIntent = pi;
            //设置图片、标题、文件、进度条都在此view里
            notification.contentView = new RemoteViews(
                    context.getPackageName(),
                    R.layout.notification_contentview);
            //设置标题
            notification.contentView.setTextViewText(R.id.notification_tv_title, title);

            //注册一个消息通知
            manager.notify(id, notification);
            //放入map中
            map.put(id, notification);
        }

    }

    /**
     * 更新进度通知
     */
    public void updateProgress(int id,int progress) {
        Notification notification=map.get(id);
        if(notification!=null){
            notification.contentView.setTextViewText(R.id.notification_tv_state, "上传中...");
            // Max is 100, so progress is a percentage, e.g. 45 fills 45%. Visibility is not
            // touched, so once completeUpdata has hidden the bar it stays hidden.
            notification.contentView.setProgressBar(R.id.notification_progressbar, 100, progress,false);
            //注册一个消息通知
            manager.notify(id, notification);
        }
    }

    /**
     * 上传完毕
     */
    public void completeUpdata(int id) {
        // Entries stay in the map until clearNotify. After completion, updateProgress on the same id
        // still works and shows the progress bar again.
        Notification notification=map.get(id);
        if(notification!=null){
            notification.contentView.setTextViewText(R.id.notification_tv_state, "上传完毕");
            //设置不显示progressbar
            notification.contentView.setViewVisibility(R.id.notification_progressbar, View.GONE);
            //注册一个消息通知
            manager.notify(id, notification);
        }
    }

    /**
     * 清除通知
     */
    public void clearNotify(int id) {
        // Removes it from the status bar and drops the map entry, so showNotificationProgressbar
        // with this id posts a new one afterwards.
        manager.cancel(id);
        map.remove(id);
    }

    public void clearAllNotify() {
        // Cancels every notification but leaves the map as it is, so updateProgress can re-post a
        // cancelled progress notification and showNotificationProgressbar ignores its ids until
        // clearNotify.
        manager.cancelAll();
    }

}
