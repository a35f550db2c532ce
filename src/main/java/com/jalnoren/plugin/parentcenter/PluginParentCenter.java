/*
 * Implements the parent-center plugin interface, mostly by handing host queries to account,
 * reminder, age and course singletons and turning their answers into the strings or beans the host
 * expects. showParentCenter is the main entry: it drops clicks locked by ApkUtil.clickLock,
 * requires storage permission, initializes the account once, then starts either the guide or the
 * parent-center activity with request code 8404. onActivityResult answers that same code with a
 * native callback. The lifecycle callbacks (onResume, onPause, onForeground, onBackground,
 * onDestroy, exitGameEvents) start, pause or stop UseTimeTracker and UseTimeTimer, so use-time
 * counting follows app visibility. Shared state includes accountInitialized,
 * GlobalState.sdCardReady and the App fields lastTime and isOneRunBabyApp.
 */
package com.jalnoren.plugin.parentcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.util.List;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.util.download.ThreadPools;
import com.jalnoren.bean.BabyInfoBean;
import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.parentcenter.bean.ParentCenterBean;
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseBean;
import com.jalnoren.plugin.parentcenter.cache.CourseFile;
import com.jalnoren.plugin.parentcenter.cache.ParentCenterCache;
import com.jalnoren.plugin.parentcenter.common.BabyAge;
import com.jalnoren.plugin.parentcenter.common.BabyReminder;
import com.jalnoren.plugin.parentcenter.common.GlobalState;
import com.jalnoren.plugin.parentcenter.common.ParentInfo;
import com.jalnoren.plugin.parentcenter.dialog.DeviceOfflineDialog;
import com.jalnoren.plugin.parentcenter.dialog.DialogShower;
import com.jalnoren.plugin.parentcenter.e.g;
import com.jalnoren.plugin.parentcenter.g.e;
import com.jalnoren.plugin.parentcenter.manager.UseTimeTimer;
import com.jalnoren.plugin.parentcenter.manager.UseTimeTracker;
import com.jalnoren.plugin.parentcenter.ui.activity.GuideActivity;
import com.jalnoren.plugin.parentcenter.dialog.HomeUpdateBabyInfoDialog;
import com.jalnoren.plugin.parentcenter.dialog.HomeUpdateBabyInfoVerticalDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugins.interfaces.IParentCenter;
import com.jalnoren.plugins.pao.PermissionsdialogPao;
import com.jalnoren.bridge.BoxBridge;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.DailyUseTimeRecorder;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NativeBridge;
import com.jalnoren.util.PermissionUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.utils.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

/**
 * Describe：家长中心插件类
 */
public class PluginParentCenter extends BasePlugin implements IParentCenter {

    /**
     * Guards the one-time AccountHelper initData/checkUser pair in showParentCenter. It is set
     * before those calls run, so an exception inside them is not retried on the next open. Nothing
     * here resets it, logout included.
     */
    boolean accountInitialized = false;

    @Override
    public void onCreate() {
        UseTimeTimer.getInstance().init();
        // The running-app check is posted to the primary thread pool so onCreate does not wait on
        // it; isOneRunBabyApp may still hold its old value right after onCreate returns.
        ThreadPools.getPrimaryPool().execute(new Runnable() {
            @Override
            public void run() {
                App.get().isOneRunBabyApp = ApkUtil.isRunBabyApp();
            }
        });
        // Records whether external storage is mounted; onForeground re-reads this only while it is
        // still false.
        GlobalState.sdCardReady = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8404 is the request code passed at both launch points in showParentCenter, so closing
        // either the guide or the parent-center screen fires the native callback.
        if (8404 == requestCode) {
            NativeBridge.sendCallback("PARENT_CENTER_CALLBACK");
        }
    }


    @Override
    public void uploadQuantitativeTable() {
    }


    /********************外部接口********************/


    @Override
    public String getUserPhone() {
        UserInfoBean userInfoBean = AccountHelper.INSTANCE.getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.getPhone();
        }
        // Returns an empty string rather than null when no user info is available.
        return "";
    }

    @Override
    public void offDevice(String cns, String ident, String deviceId, String deviceName) {
        // Only ident, device id and name are copied into the bean; cns and -1 are passed unchanged
        // to the offline dialog.
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setIdent(ident);
        deviceInfoBean.setDevice_id(deviceId);
        deviceInfoBean.setDevice_name(deviceName);
        DialogShower.getInstance().showDialog(new DeviceOfflineDialog(App.get().getCurrentActivity(), cns, -1, deviceInfoBean), null);
    }

    @Override
    public void toLogin(String fn) {
        AccountHelper.INSTANCE.toLogin(App.get().getCurrentActivity(), fn);
    }

    @Override
    public void payToLogin(String cns) {
        AccountHelper.INSTANCE.payToLogin(App.get().getCurrentActivity(), cns);
    }

    @Override
    public String getEatPath() {
        return BabyReminder.getInstance().getEatPath();
    }

    @Override
    public String getSiestaPath() {
        return BabyReminder.getInstance().getSiestaPath();
    }

    @Override
    public String getSittingPath() {
        return BabyReminder.getInstance().getSittingPath();
    }

    @Override
    public String getBrushPath() {
        return BabyReminder.getInstance().getBrushPath();
    }

    @Override
    public boolean isLogin() {
        return BabyReminder.getInstance().isLoggedIn();
    }

    @Override
    public boolean needDownLoadZip() {
        return BabyReminder.getInstance().needDownloadZip();
    }

    @Override
    public boolean openSittingTip() {
        return BabyReminder.getInstance().isSittingTipOpen();
    }

    @Override
    public boolean openBabyAlarm() {
        return BabyReminder.getInstance().isBabyAlarmOpen();
    }

    @Override
    public int getBabyAge() {
        return BabyAge.getInstance().getBabyAge();
    }


    @Override
    public void showParentCenterJson(String pcStr) {
        // Gson throws JsonSyntaxException on malformed input, so bad JSON reaches the caller
        // before any click lock or permission check runs.
        ParentCenterBean parentCenterBean = new Gson().fromJson(pcStr, ParentCenterBean.class);
        showParentCenter(parentCenterBean);
    }

    @Override
    public void showParentCenter(String pcStr) {
        // Only fromKind is filled; every other bean field keeps its default value.
        ParentCenterBean parentCenterBean = new ParentCenterBean();
        parentCenterBean.setFromKind(pcStr);
        showParentCenter(parentCenterBean);
    }

    public void showParentCenter(ParentCenterBean parentCenterBean) {
        long clickTime = System.currentTimeMillis();

        // When clickLock reports the click as locked, the call ends before lastTime is updated, so
        // lastTime only records accepted opens.
        if (ApkUtil.clickLock(clickTime)) {
            return;
        }
        App.get().lastTime = clickTime;

        // Without storage permission the SD-card dialog is shown and nothing is opened; the host
        // has to call again after the user grants it.
        if (!checkStoragePermission()) {
            return;
        }

        // Skipped entirely when App.useKeyChain is true; otherwise it runs only on the first open
        // that gets past the permission check.
        if (!App.useKeyChain && !accountInitialized) {
            accountInitialized = true;
            AccountHelper.INSTANCE.initData();
            AccountHelper.INSTANCE.checkUser();
        }
        // Getting here means write permission was confirmed, so storage is treated as ready
        // without re-reading its state.
        GlobalState.sdCardReady = true;
        String guideShow = SpUtils.getString("guide_show_v2","");

        // Any stored value other than "1", including the default "" when the key is missing,
        // routes to the guide screen. Both branches pass the bean under the key "pcb".
        if (!"1".equals(guideShow)) {
            Intent intent = new Intent(App.get(), GuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pcb", parentCenterBean);
            intent.putExtras(bundle);

            App.get().getCurrentActivity().startActivityForResult(intent, 8404);
            // The transition has to be set right after starting the activity from the same current
            // activity to take effect.
            App.get().getCurrentActivity().overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
        } else {
            Intent intent = new Intent(App.get(), ParentCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pcb", parentCenterBean);
            intent.putExtras(bundle);

            App.get().getCurrentActivity().startActivityForResult(intent, 8404);
            App.get().getCurrentActivity().overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
        }
    }

    @Override
    public String showUpdateBabyInfoDialog() {


        // Returns "1" only when the dialog launch is scheduled and "0" otherwise. The checks run
        // in order: flag already "1", no storage permission, installed app list not empty,
        // overseas build, baby info already present.
        String updateBabyInfoDialogFlag = DailyUseTimeRecorder.INSTANCE.getValue("FIRST_OPEN_UPDATE_BABY_INFO_DIALOG");
        Logger.info("showUpdateBabyInfoDialog flag " + updateBabyInfoDialogFlag);

        if("1".equals(updateBabyInfoDialogFlag)){
            return "0";
        }

        if(!(PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))){
            return "0";
        }

        // The flag is stored after the permission check but before the remaining checks. A call
        // that later returns "0" because apps are installed, the build is overseas, or baby info
        // exists still blocks every later call that reads the flag as "1".
        DailyUseTimeRecorder.INSTANCE.setValue("FIRST_OPEN_UPDATE_BABY_INFO_DIALOG", "1");

        Logger.info("showUpdateBabyInfoDialog ApkUtil.getJalnoRenInstalledAppList().size() " + ApkUtil.getJalnoRenInstalledAppList().size() );
        //如果安装了app则走系统统一弹框
        if(ApkUtil.getJalnoRenInstalledAppList().size() != 0){
            return "0";
        }

        Logger.info("showUpdateBabyInfoDialog !PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) " + !PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) );
        if(ApkUtil.isOverseas()){
            return "0";
        }

        //已有宝宝信息则不弹出
        BabyInfoBean babyInfo = AccountHelper.INSTANCE.getBabyInfo();
        Logger.info("showUpdateBabyInfoDialog babyInfo!=null " + (babyInfo!=null) );
        if(babyInfo != null){
            return "0";
        }


        // The launch is posted to the UI thread, so this method returns "1" before the dialog
        // activity has started. Screen orientation picks the vertical or horizontal dialog.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (App.get().isScreenVertical) {
                        App.get().getCurrentActivity().startActivity(new Intent(App.get().getCurrentActivity(), HomeUpdateBabyInfoVerticalDialog.class));
                    } else {
                        App.get().getCurrentActivity().startActivity(new Intent(App.get().getCurrentActivity(), HomeUpdateBabyInfoDialog.class));
                    }
                } catch (Exception e) {
                    //游戏内弹出不了的话，就直接发广播
                    RxBus.get().post("StartWindowsLinksManger", "finish_babyinfo_window");
                }


            }
        });




        // "1" means the launch was scheduled, not that it succeeded; a failed start only sends the
        // RxBus event.
        return "1";
    }


    @Override
    public void exitGameEvents() {
        // Pauses tracking and stops the timer like onPause, then sets the same exit flag that
        // onDestroy sets.
        UseTimeTracker.getInstance().pause();
        UseTimeTimer.getInstance().stop();
        Log.e("123321", "exitGameEvents");
        UseTimeTimer.getInstance().setExitFlag(true);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The timers are resumed before refresh, the reverse of onBackground, where refresh comes
        // before pause.
        e.getInstance().resume();
        UseTimeTracker.getInstance().resume();
        UseTimeTimer.getInstance().resume();
        UseTimeTimer.getInstance().refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        UseTimeTracker.getInstance().pause();
        UseTimeTimer.getInstance().stop();
        e.getInstance().pause();

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }


    @Override
    public void onDestroy() {
        Log.e("123321", "onDestroy");
        UseTimeTimer.getInstance().setExitFlag(true);
        e.getInstance().pause();
        super.onDestroy();
    }

    @Override
    public void onForeground() {
        // Storage state is re-read only while it is false; once true it stays true here, since
        // neither this class's lifecycle callbacks nor logout clear it.
        if (!GlobalState.sdCardReady) {
            GlobalState.sdCardReady = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        // The running-app check repeats on every foreground switch, again off the calling thread.
        ThreadPools.getPrimaryPool().execute(new Runnable() {
            @Override
            public void run() {
                App.get().isOneRunBabyApp = ApkUtil.isRunBabyApp();
            }
        });


        // Each helper is refreshed before its timer or check is started.
        UseTimeTimer.getInstance().refresh();
        UseTimeTimer.getInstance().startTimer();
        ParentInfo.getInstance().refresh();
        ParentInfo.getInstance().startCheck();
        g.getInstance().refresh();
        g.getInstance().startCheck();
    }

    @Override
    public void onBackground() {
        // Refreshes the timer before pausing it.
        UseTimeTimer.getInstance().refresh();
        UseTimeTimer.getInstance().pause();
    }

    @Override
    public void logout() {
        // Clears the cached user, baby and device info plus the parent info, and resets the
        // weekly-report tip to "0"; accountInitialized stays true.
        ParentCenterCache.getInstance().setUserInfo(null);
        ParentCenterCache.getInstance().setBabyInfo(null);
        ParentCenterCache.getInstance().setDeviceInfo(null);
        ParentInfo.getInstance().setParentInfo(null);

        ParentCenterCache.getInstance().putValue("VARIABLE_WEEKLY_REPORT_TIP", "0");
    }

    @Override
    public void onWXRespEventListener(SubscribeMessage.Resp result) {
    }

    @Override
    public UserInfoBean getUserInfoBean() {
        return AccountHelper.INSTANCE.getUserInfo();
    }

    @Override
    public List<DeviceInfoBean> getDevicelist() {
        // The TypeToken is needed because Gson cannot recover the List element type from a class
        // literal. The result is null if the stored value is null or empty.
        return new Gson().fromJson(DailyUseTimeRecorder.INSTANCE.getValue("PC_DeviceList"), new TypeToken<List<DeviceInfoBean>>() {
        }.getType());
    }

    @Override
    public void updateUser() {
        AccountHelper.INSTANCE.updateUser();
    }

    @Override
    public void setApplicationBroughtToBackground(boolean isApplicationBroughtToBackground) {
        // true routes to onBackground and false to onForeground, so the host can use one call for
        // both transitions.
        if (isApplicationBroughtToBackground) {
            onBackground();
        } else {
            onForeground();
        }
    }

    /** 百宝箱入口：与本地盒子同一规则(盒子开关与 IconBoxManager.shouldShowBox) */
    @Override
    public String isShowTreasureChest() {
        // The boolean from BoxBridge is turned into the "1"/"0" string form used by the other
        // string-returning queries.
        return BoxBridge.isOpenLocalBox() ? "1" : "0";
    }

    @Override
    public String getPersonalizedSchedule() {
        PersonalizedCourseBean course = CourseFile.INSTANCE.writeXml();
        // A null course becomes an empty string rather than the JSON text "null".
        return course == null ? "" : new Gson().toJson(course);
    }

    @Override
    public void updateTakeEffect(String appKey) {
        CourseFile.INSTANCE.updateTakeEffect(appKey);
    }

    /**
     * 检查外部存储空间读写权限
     * <p>
     * return 权限状态
     */
    private boolean checkStoragePermission() {
        // Has no side effect when permission is already held; otherwise it shows the custom
        // SD-card dialog and returns false without waiting for the user's answer.
        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            PermissionsdialogPao.showCustomSDCardDialog();
            return false;
        }
    }
}
