/*
 * Sends Umeng analytics calls straight to the BBUmengAnalytics singleton, covering plain events,
 * events with age, durations and page begin and end timing. Sharing is the one path that goes
 * through the plugin system. shareOne fetches the Umeng share plugin with
 * BBPluginManager.getPlugin and calls it by reflection, catching and printing any failure. The
 * analytics forwards have no try/catch, so an exception thrown by BBUmengAnalytics propagates to
 * the caller.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ReflectUtil;

/**
 * Description :  Umeng统计相关
 */
public class UmengBo extends BaseBo {

    /**
     * 计时事件开始
     *
     * @param strEventID 事件ID
     */
    public static void trackBeginUMeng(String strEventID) {
    }

    public static void trackEndUMeng(String strEventID) {
    }

    public static void sendEventUMeng(String strEventID, String label) {
        BBUmengAnalytics.get().sendEvent(strEventID, label);
    }

    public static void sendEventUMengWithAge(String strEventID, String label) {
        BBUmengAnalytics.get().sendEventWithAge(strEventID, label);
    }

    public static void sendDurationUMeng(String strEventID, String label, int duration) {
        // The int duration is passed through as it is, with no unit conversion or range check
        // here.
        BBUmengAnalytics.get().sendDuration(strEventID, label, duration);
    }

    public static void thirdLoginRegist4QQ(String qqAppId, String qqAppKey) {

    }

    /**
     * 友盟登录
     *
     * @param loginType 登录平台类型
     * @param fnSuccess 成功回调
     * @param fnFail    失败回调
     */
    public static void thirdLogin(int loginType, int fnSuccess, int fnFail) {

    }

    /**
     * 退出登录关联
     */
    public static void thirdLogout() {

    }

    /**
     * 自动统计页面时间统计
     */
    public static void beginPage(String strEventID) {
        BBUmengAnalytics.get().beginPage(strEventID);
    }

    /**
     * 自动统计页面时间统计
     */
    public static void endPage(String strEventID) {
        BBUmengAnalytics.get().endPage(strEventID);
    }

    /**
     * 友盟单独分享功能
     *
     * @param loginType 分享平台类型
     */
    public static void shareOne(int loginType, String cnStr, String enStr, String path, String url) {
        try {
            // Uses getPlugin rather than reading the plugins map directly; a null result still
            // skips the call.
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.umengshare.PluginUmengShare");
            if (plugin != null) {
                try {
                    // Arguments go in the order platform type, Chinese text, English text, image
                    // path, url.
                    ReflectUtil.invokeMethod(plugin, "shareOne", new Object[]{
                            loginType, cnStr, enStr, path, url
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginUmengShare] shareOne() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 友盟的通用分享功能
     */
    public static void shareAll(String cnStr, String enStr, String path,String url,int x,int y) {

    }

}
