package com.jalnoren.plugin.parentcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.account.bean.BabyInfoBean;
import com.jalnoren.plugin.account.bean.UserInfoBean;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.parentcenter.bean.DeviceInfoBean;
import com.jalnoren.plugin.parentcenter.bean.ParentCenterBean;
import com.jalnoren.plugin.parentcenter.c.b;
import com.jalnoren.plugin.parentcenter.c.d;
import com.jalnoren.plugin.parentcenter.dialog.ai;
import com.jalnoren.plugin.parentcenter.e.a;
import com.jalnoren.plugin.parentcenter.e.c;
import com.jalnoren.plugin.parentcenter.e.g;
import com.jalnoren.plugin.parentcenter.g.e;
import com.jalnoren.plugin.parentcenter.g.f;
import com.jalnoren.plugin.parentcenter.g.h;
import com.jalnoren.plugin.parentcenter.ui.activity.GuideActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.HomeUpdateBabyInfoDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.HomeUpdateBabyInfoVerticalDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugins.interfaces.IParentCenter;
import com.jalnoren.plugins.pao.PermissionsdialogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PCKeyChainUtils;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

/**
 * Describe：家长中心插件类
 */
public class PluginParentCenter extends BasePlugin implements IParentCenter {

    boolean accountInitialized = false;

    @Override
    public void onCreate() {
        h.getInstance().init();
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                App.get().isOneRunBabyApp = ApkUtil.isRunBabyApp();
            }
        });
        b.sdCardReady = SDCardUtil.readSDCard();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (8404 == requestCode) {
            GameCallbackManager.gameCallback("PARENT_CENTER_CALLBACK");
        }
    }


    @Override
    public void uploadQuantitativeTable() {
    }


    /********************外部接口********************/


    @Override
    public String getUserPhone() {
        UserInfoBean userInfoBean = d.getInstance().getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.getPhone();
        }
        return "";
    }

    @Override
    public void offDevice(String cns, String ident, String deviceId, String deviceName) {
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setIdent(ident);
        deviceInfoBean.setDevice_id(deviceId);
        deviceInfoBean.setDevice_name(deviceName);
        f.getInstance().showDialog(new ai(App.get().curActivity, cns, -1), null);
    }

    @Override
    public void toLogin(String fn) {
        d.getInstance().toLoginPage(App.get().curActivity, fn);
    }

    @Override
    public void payToLogin(String cns) {
        d.getInstance().payLogin(App.get().curActivity, cns);
    }

    @Override
    public String getEatPath() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().getEatPath();
    }

    @Override
    public String getSiestaPath() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().getSiestaPath();
    }

    @Override
    public String getSittingPath() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().getSittingPath();
    }

    @Override
    public String getBrushPath() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().getBrushPath();
    }

    @Override
    public boolean isLogin() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().isLoggedIn();
    }

    @Override
    public boolean needDownLoadZip() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().needDownloadZip();
    }

    @Override
    public boolean openSittingTip() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().isSittingTipOpen();
    }

    @Override
    public boolean openBabyAlarm() {
        return com.jalnoren.plugin.parentcenter.c.h.getInstance().isBabyAlarmOpen();
    }

    @Override
    public int getBabyAge() {
        return com.jalnoren.plugin.parentcenter.c.f.getInstance().getBabyAge();
    }


    @Override
    public void showParentCenterJson(String pcStr) {
        ParentCenterBean parentCenterBean = new Gson().fromJson(pcStr, ParentCenterBean.class);
        showParentCenter(parentCenterBean);
    }

    @Override
    public void showParentCenter(String pcStr) {
        ParentCenterBean parentCenterBean = new ParentCenterBean();
        parentCenterBean.setFromKind(pcStr);
        showParentCenter(parentCenterBean);
    }

    public void showParentCenter(ParentCenterBean parentCenterBean) {
        long clickTime = System.currentTimeMillis();

        if (ApkUtil.clickLock(clickTime)) {
            return;
        }
        App.get().lastTime = clickTime;

        if (!checkStoragePermission()) {
            return;
        }

        if (!App.writeSDCard && !accountInitialized) {
            accountInitialized = true;
            AccountHelper.INSTANCE.initData();
            AccountHelper.INSTANCE.checkUser();
        }
        b.sdCardReady = true;
        String guideShow = SpUtil.getString("guide_show_v2","");

        if (!"1".equals(guideShow)) {
            Intent intent = new Intent(App.get(), GuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pcb", parentCenterBean);
            intent.putExtras(bundle);

            App.get().getCurrentAct().startActivityForResult(intent, 8404);
            App.get().getCurrentAct().overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
        } else {
            Intent intent = new Intent(App.get(), ParentCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pcb", parentCenterBean);
            intent.putExtras(bundle);

            App.get().getCurrentAct().startActivityForResult(intent, 8404);
            App.get().getCurrentAct().overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
        }
    }

    @Override
    public String showUpdateBabyInfoDialog() {


        String updateBabyInfoDialogFlag = PCKeyChainUtils.INSTANCE.getValues("FIRST_OPEN_UPDATE_BABY_INFO_DIALOG");
        LogUtil.i("showUpdateBabyInfoDialog flag " + updateBabyInfoDialogFlag);

        if("1".equals(updateBabyInfoDialogFlag)){
            return "0";
        }

        if(!(PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))){
            return "0";
        }

        PCKeyChainUtils.INSTANCE.setKeyData("FIRST_OPEN_UPDATE_BABY_INFO_DIALOG", "1");

        LogUtil.i("showUpdateBabyInfoDialog ApkUtil.getJalnoRenInstalledAppList().size() " + ApkUtil.getJalnoRenInstalledAppList().size() );
        //如果安装了app则走系统统一弹框
        if(ApkUtil.getJalnoRenInstalledAppList().size() != 0){
            return "0";
        }

        LogUtil.i("showUpdateBabyInfoDialog !PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) " + !PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) );
        if(ApkUtil.isDomesticChannelInternationalApp()){
            return "0";
        }

        //已有宝宝信息则不弹出
        BabyInfoBean babyInfo = d.getInstance().getBabyInfo();
        LogUtil.i("showUpdateBabyInfoDialog babyInfo!=null " + (babyInfo!=null) );
        if(babyInfo != null){
            return "0";
        }


        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                try {
                    if (App.get().isScreenVertical) {
                        UIUtil.startActivityForResult(new Intent(App.get().getCurrentAct(), HomeUpdateBabyInfoVerticalDialog.class));
                    } else {
                        UIUtil.startActivityForResult(new Intent(App.get().getCurrentAct(), HomeUpdateBabyInfoDialog.class));
                    }
                } catch (Exception e) {
                    //游戏内弹出不了的话，就直接发广播
                    RxBus.get().post("StartWindowsLinksManger", "finish_babyinfo_window");
                }


            }
        });




        return "1";
    }


    @Override
    public void exitGameEvents() {
        a.getInstance().pause();
        h.getInstance().stop();
        Log.e("123321", "exitGameEvents");
        h.getInstance().setExitFlag(true);

    }


    @Override
    public void onResume() {
        super.onResume();
        e.getInstance().resume();
        a.getInstance().resume();
        h.getInstance().resume();
        h.getInstance().refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        a.getInstance().pause();
        h.getInstance().stop();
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
        h.getInstance().setExitFlag(true);
        e.getInstance().pause();
        super.onDestroy();
    }

    @Override
    public void onForeground() {
        if (!b.sdCardReady) {
            b.sdCardReady = SDCardUtil.readSDCard();
        }

        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                App.get().isOneRunBabyApp = ApkUtil.isRunBabyApp();
            }
        });


        h.getInstance().refresh();
        h.getInstance().startTimer();
        com.jalnoren.plugin.parentcenter.e.f.getInstance().refresh();
        com.jalnoren.plugin.parentcenter.e.f.getInstance().startCheck();
        g.getInstance().refresh();
        g.getInstance().startCheck();
    }

    @Override
    public void onBackground() {
        h.getInstance().refresh();
        h.getInstance().pause();
    }

    @Override
    public void logout() {
        c.getInstance().setUserInfo(null);
        c.getInstance().setBabyInfo(null);
        c.getInstance().setDeviceInfo(null);
        com.jalnoren.plugin.parentcenter.e.f.getInstance().setParentInfo(null);

        c.getInstance().putValue("VARIABLE_WEEKLY_REPORT_TIP", "0");
    }

    @Override
    public void onWXRespEventListener(SubscribeMessage.Resp result) {
    }

    /**
     * 检查外部存储空间读写权限
     * <p>
     * return 权限状态
     */
    private boolean checkStoragePermission() {
        if (PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            PermissionsdialogPao.showCustomSDCardDialog();
            return false;
        }
    }
}
