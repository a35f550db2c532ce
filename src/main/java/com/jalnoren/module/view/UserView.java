/*
 * Declares user-facing operations: login and parent-center entry, account, device and baby data,
 * schedule and path getters, activity lifecycle notifications, and handling of subscribe-message
 * responses from the imported open SDK. Several flags come back as strings rather than booleans.
 */
package com.jalnoren.module.view;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.List;

/**
 * 用户视图接口。
 */
public interface UserView {


    /**
     * 退出游戏界面所需事件
     */
    void exitGameEvents();

    void showParentCenter(String mode);

    void toLogin(String mode);

    void payToLogin(String mode);

    UserInfoBean getUserInfoBean();

    String getBrushPath();

    String getEatPath();

    String getSiestaPath();

    String getSittingPath();

    boolean openSittingTip();

    /**
     * Returns a String, not a boolean like openSittingTip, so callers must parse the result.
     */
    String isShowTreasureChest();

    boolean needDownLoadZip();

    void offDevice(String mode, String id, String microMsgVer, String sopen);

    void uploadQuantitativeTable();

    /**
     * 是否登录过。
     * @return 是否登录过 true = 登录过, false = 未登录
     */
    boolean isLogin();

    String getPersonalizedSchedule();

    List<DeviceInfoBean> getDevicelist();

    void updateUser();

    void updateTakeEffect(String seconds);

    int getBabyAge();

    String showUpdateBabyInfoDialog();

    /**
     * Called with true when the app goes to the background and false when it comes back, mirroring
     * the paired activity callbacks below.
     */
    void setApplicationBroughtToBackground(boolean isApplicationBroughtToBackground);

    void onActivityResumed(Activity paramActivity);

    void onActivityPaused(Activity paramActivity);

    void onWXRespEventListener(SubscribeMessage.Resp resp);

    boolean openBabyAlarm();
}
