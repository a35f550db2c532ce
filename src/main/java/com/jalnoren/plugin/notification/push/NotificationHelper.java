/*
 * Shows a welcome push notification at most once per seven days. showWelcomeIfDue checks the
 * stored "notify_time" and the network. requestWelcome fetches candidates from the server.
 * pickAvailableNotify keeps the first app not yet installed, and showNotification posts it with a
 * click intent chosen by its type, then saves the time. notifyInfo and notificationManager are
 * instance state set along this path: the getters for intents and showTestNotification need both
 * to be set by an earlier requestWelcome and its callback. A single instance is created lazily by
 * the holder class.
 */
package com.jalnoren.plugin.notification.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.download.HttpCallback;
import com.jalnoren.plugin.notification.api.NotifyApiHolder;
import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.plugin.notification.receiver.ClickService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Note 通知栏管理
 */

public class NotificationHelper {
    /**
     * A fixed id, so each new notification replaces the one shown before it.
     */
    private int notificationId = 100;
    /**
     * Every PendingIntent here uses the same request code and FLAG_UPDATE_CURRENT, so a newer
     * intent of the same kind replaces the extras of the earlier one instead of adding a second
     * one.
     */
    private int requestCode = 1;
    private int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;

    private NotifyInfo notifyInfo;
    private NotificationCompat.Builder builder;

    public NotificationManager notificationManager;


    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    /**
     * 提供通知类型
     */
    public static class NotifyType {
        /**
         * These codes are matched against NotifyInfo.getType in getContentIntent; any other type
         * leaves the notification without a click intent.
         */
        public static String TYPE_ACTIVITY = "0";
        public static String TYPE_SERVICE = "2";
        public static String TYPE_SERVICE_KEY = "1";
    }

    /**
     * 是否弹出欢迎通知
     */
    public void showWelcomeIfDue() {
        // 判断通知时间间隔和网络
        if (isNotifyExpired() && NetworkUtils.isConnected()) {
            requestWelcome();

        }
    }

    /**
     * 判断通知时间，距上次通知超过7天
     */
    private boolean isNotifyExpired() {
        String storedTime = KeyChain.getInstance().get("notify_time");
        // A null or empty stored value counts as time 0, so the first run is always due; a
        // non-numeric value makes parseLong throw NumberFormatException.
        long notifyTime = Long.parseLong(storedTime == null || "".equals(storedTime) ? "0" : storedTime);
        // 604800000 ms = 7 × 24 × 3600 × 1000, that is seven days.
        return (System.currentTimeMillis() - notifyTime) > 604800000L;
    }

    /**
     * 获取欢迎页push的通知地址
     */
    private String getWelcomeUrl() {
        String url = ApiUrls.getBaseUrl() + "api.php/v2/get_push_welcome";
        return url;
    }

    /**
     * 请求欢迎页通知信息
     */
    private void requestWelcome() {
        //1.注册NM
        initNotificationManager();
        //收到回调之后在展示;
        String time = ThreadUtils.getTimestamp();
        String url = getWelcomeUrl();
        String channelId = App.get().channel;
        String deviceId = "" + ThreadUtils.getDeviceId();
        //开始请求欢迎页通知信息
        NotifyApiHolder.getApiService().getWelcomePush(url, "2", channelId, deviceId, time).enqueue(new HttpCallback<NotifyBean>() {
            @Override
            public void onSuccess(Call<NotifyBean> call, Response<NotifyBean> response) {
                NotifyBean body = response.body();
                // Only status "1" is acted on; if every candidate is installed, notifyInfo becomes
                // null and showNotification posts nothing.
                if ("1".equals(body.getStatus())) {
                    notifyInfo = pickAvailableNotify(body.getData());
                    showNotification();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 从所有的通知包中,挑选出未安装的
     *
     * @param notifyInfos data
     * @return NotifyInfo
     */
    private NotifyInfo pickAvailableNotify(List<NotifyInfo> notifyInfos) {
        // Returns the first entry whose app key is not installed, e.g. [A installed, B not, C not]
        // gives B; a null or empty list, or all entries installed, gives null.
        if (notifyInfos != null && notifyInfos.size() > 0) {
            for (int i = 0; i < notifyInfos.size(); i++) {
                boolean isInstalled = ApkUtil.isAppInstalled(notifyInfos.get(i).getAppKey());
                if (isInstalled) {
                    continue;
                } else {
                    return notifyInfos.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 注册NotificationManager
     */
    private void initNotificationManager() {
        notificationManager = (NotificationManager) App.get().getSystemService(android.app.Activity.NOTIFICATION_SERVICE);
    }

    /**
     * 获取PendingIntent
     *
     * @return PendingIntent
     */
    public PendingIntent getContentIntent() {
        PendingIntent pintent = null;
        // notifyInfo must be non-null here, since its type is read directly.
        String type = this.notifyInfo.getType();
        if (NotifyType.TYPE_ACTIVITY.equals(type)) {
            pintent = getActivityIntent();
        } else if (NotifyType.TYPE_SERVICE.equals(type)) {
            pintent = getServiceIntent();
        } else if (NotifyType.TYPE_SERVICE_KEY.equals(type)) {
            pintent = getServiceIntentWithKey();
        }
        return pintent;
    }

    /**
     * 获取点击事件IntentActivity
     *
     * @return PendingIntent
     */
    public PendingIntent getActivityIntent() {
        PendingIntent pIntent;
        Intent intent = new Intent();
        pIntent = PendingIntent.getActivity(App.get(), this.requestCode, intent, this.pendingFlags);
        return pIntent;
    }

    /**
     * 获取点击事件IntentService
     *
     * @return PendingIntent
     */
    public PendingIntent getServiceIntent() {
        PendingIntent pIntent;
        Intent intent = new Intent(App.get(), ClickService.class);
        // ClickService receives the type and link as the extras "type" and "url".
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        pIntent = PendingIntent.getService(App.get(), this.requestCode, intent, this.pendingFlags);
        return pIntent;
    }

    /**
     * 获取点击事件IntentService
     *
     * @return PendingIntent2
     */
    public PendingIntent getServiceIntentWithKey() {
        PendingIntent pIntent;
        Intent intent = new Intent(App.get(), ClickService.class);
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        // Adds the key chosen by resolveAppKey and the app name, on top of the extras that
        // getServiceIntent also sets.
        intent.putExtra("appKey", resolveAppKey(notifyInfo));
        intent.putExtra("appName", notifyInfo.getAppName());
        pIntent = PendingIntent.getService(App.get(), this.requestCode, intent, this.pendingFlags);
        return pIntent;
    }

    /**
     * 展示Notification
     */
    public void showNotification() {

        boolean enabled = AdUtils.isAdEnabled();

        // The time is saved only inside this branch, so when ads are disabled or no notifyInfo
        // exists the seven-day window is not restarted.
        if (enabled && notifyInfo != null) {
            // 1.上报
            StatisticsManager.getInstance().recordEventWithLabel("E6589AE37E0ADC0B51932974271FEBD1", notifyInfo.getAppKey());
            // 2.展示
            builder = new NotificationCompat.Builder(App.get());
            builder.setContentTitle(notifyInfo.getTitle())
                    .setContentText(notifyInfo.getIntro())
                    .setContentIntent(getContentIntent())
                    .setAutoCancel(true)
                    .setTicker(notifyInfo.getTitle())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis());
            // The small icon is looked up by resource name "icon" in the drawable folder.
            builder.setSmallIcon(ThreadUtils.getResourceId("drawable", "icon"));
            Notification notification = builder.build();
            // Android 8 起通知需要渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8 a channel is needed: the "welcome" channel is created, named
                // after the app, and recoverBuilder rebuilds the finished notification to attach
                // that channel id, since the compat builder was created without one.
                notificationManager.createNotificationChannel(new NotificationChannel("welcome", notifyInfo.getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
                notification = Notification.Builder.recoverBuilder(App.get(), notification).setChannelId("welcome").build();
            }
            notificationManager.notify(notificationId, notification);
            //3 保存时间
            KeyChain.getInstance().put("notify_time", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Reuses notificationId, so it replaces any welcome notification; getContentIntent needs
     * notifyInfo and notify needs notificationManager, both set by an earlier requestWelcome.
     */
    public void showTestNotification() {
        builder = new NotificationCompat.Builder(App.get());
        builder.setContentTitle("测试")
                .setContentText("测试内容")
                .setTicker("有测试通知")
                .setContentIntent(getContentIntent())
                .setAutoCancel(true)
                .setSmallIcon(ThreadUtils.getResourceId("drawable", "icon"))
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Returns getOppoAppKey only when the channel is "A016" and that key is non-empty; otherwise
     * it returns getAppKey.
     */
    String resolveAppKey(NotifyInfo notifyInfo) {
        if (TextUtils.equals(App.get().channel, "A016"))
            if (!TextUtils.isEmpty(notifyInfo.getOppoAppKey()))
                return notifyInfo.getOppoAppKey();
            else
                return notifyInfo.getAppKey();
        else
            return notifyInfo.getAppKey();
    }
}
