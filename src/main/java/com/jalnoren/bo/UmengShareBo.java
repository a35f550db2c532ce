/*
 * Calls the Umeng share plugin through BaseBo helpers. getPlugin resolves the plugin by class name
 * with getPluginByName, and doMethod calls a named method with an Object array of arguments. Each
 * public method catches and logs exceptions with LogUtil, so dataComplete falls back to false when
 * the call fails.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Description :  umeng分享
 */
public class UmengShareBo extends BaseBo {

    /**
     * Resolved again on each call instead of being kept in a field.
     */
    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.umengshare.PluginUmengShare");
    }

    /**
     * 友盟单独分享功能
     *
     * @param shareType 分享类型
     * @param cnStr     中文描述
     * @param enStr     英文描述
     * @param path      分享图片文件路径
     * @param url       分享参考的url
     */
    public static void shareOne(int shareType, String cnStr, String enStr, String path, String url) {
        try {
            doMethod(getPlugin(), "shareOne", new Object[]{
                shareType, cnStr, enStr, path, url
            });
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static boolean dataComplete(int checkBox) {
        try {
            Object result = doMethod(getPlugin(), "dataComplete", new Object[]{
                checkBox
            });
            // A null or non-Boolean result throws here inside the try; the exception is logged and
            // the method returns false.
            return (Boolean)result;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    /**
     * 配置分享的ID
     */
    public static void configShareKey() {
        try {
            doMethod(getPlugin(), "configShareKey", new Object[]{
            });
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}
