/*
 * Builds the server endpoint addresses used by the app from a few host roots, choosing test or
 * production hosts from App.get().debug. Most API paths are appended to getBaseUrl(), while
 * payment, goods, web page and APK paths are appended to getPayBaseUrl(). The picture and zip
 * hosts are read at call time from KeyChain when App.useKeyChain is set, otherwise from SpUtils
 * preferences, and fall back to built-in hosts when the stored value is empty. Nothing is cached,
 * so each call re-reads the debug flag and the stored values.
 */
package com.jalnoren.util;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 接口url获取
 */

public class ApiUrls {

    /**
     * 获取后台主url
     */
    public static String getBaseUrl() {
        // Both roots end in a slash, which callers such as getShakeHandUrl rely on because they
        // append paths that have no leading slash.
        if (App.get().debug) {
            return "http://beta.api.kidsapp-test.example/";
        }
        return "http://app-zh.kidsapp.example/";
    }

    public static String getShakeHandUrl() {
        return getBaseUrl() + "api.php/v2/shakeHand";
    }


    /**
     * 获取token
     */
    public static String getTokenUrl() {
        return getBaseUrl() + "api.php/v2/getToken";
    }


    /**
     * In debug mode the stored resource_url is never read. In release a non-empty stored value
     * wins, and the built-in host is only a fallback.
     */
    public static String getPicUrl() {
        if (App.get().debug) {
            return "http://beta-pic.kidsapp-test.example/";
        }
        String picUrl;
        if (App.useKeyChain) {
            picUrl = KeyChain.getInstance().get("resource_url");
        } else {
            picUrl = SpUtils.getString("resource_url", "");// 获取pic服务器地址
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing key in either store also yields
        // the default host.
        return TextUtils.isEmpty(picUrl) ? "http://pic.kidsapp.example/" : picUrl;
    }


    /**
     * 获取zip包网络地址
     */
    public static String getZipUrl() {
        // Unlike getPicUrl, a stored zip_url takes priority even in debug mode.
        String ZipUrl;
        if (App.useKeyChain) {
            ZipUrl = KeyChain.getInstance().get("zip_url");
        } else {
            ZipUrl = SpUtils.getString("zip_url", "");// 获取zip服务器地址
        }
        // The debug flag is only consulted here, to choose which default host to return when
        // nothing usable is stored.
        if (TextUtils.isEmpty(ZipUrl)) {
            if (App.get().debug) {
                return "http://beta.admin.kidsapp-test.example/";
            }
            return "http://cache-api.kidsapp.example/";
        }
        return ZipUrl;
    }

    public static String getWebBoxUrl() {
        if (App.get().debug) {
            return "http://webbox.kidsapp-test.example/index.html";
        }
        return "https://www.kidsapp.example/box/index.shtml";
    }


    public static String getFboxUrl() {
        if (App.get().debug) {
            return "http://test-fbox.kidsapp-test.example/";
        }
        return "http://fbox.kidsapp.example/";
    }

    /**
     * 国际版
     */

    public static String getInternationalVideoListUrl() {
        // In debug, this endpoint and getAppUrl go to a separate temp host instead of
        // getBaseUrl(). In release they share the base root.
        if (App.get().debug) {
            return "http://temp-api.kidsapp-test.example/api.php/v4/get_internation_video_list";
        }
        return getBaseUrl() + "api.php/v4/get_internation_video_list";
    }

    public static String getAppUrl() {
        if (App.get().debug) {
            return "http://temp-api.kidsapp-test.example/api.php/v4/get_app_url";
        }
        return getBaseUrl() + "api.php/v4/get_app_url";
    }

    public static String getShareSdkUrl() {
        return getBaseUrl() + "api.php/v4/get_share_sdk";
    }

    /**
     * 获取获取第三方的公共配置信息
     */
    public static String getThirdConfigUrl() {
        return getBaseUrl() + "api.php/v4/get_third_config";
    }

    /*****************
     * 支付相关
     ******************/


    public static String getCkDeviceUrl() {
        // Each payment, goods, web page and APK path below is appended to getPayBaseUrl(), so that
        // one method decides the host for all of them.
        return getPayBaseUrl() + "V1/Ck/ckdevice/flag/1";
    }

    /**
     * 查询用户支付状态
     */
    public static String getCheckPayStatusUrl() {
        return getPayBaseUrl() + "V1/Ck/checkPayStatus/flag/1";
    }


    /**
     * 生成订单
     */
    public static String getOrderGenUrl() {
        return getPayBaseUrl() + "V1/Order/order_gen/flag/1";
    }

    /**
     * 获取微信订单
     */
    public static String getWxpayOrderUrl() {
        return getPayBaseUrl() + "V2/Order/getWxpayOrder/flag/1";
    }

    /**
     * 获取百度订单
     */
    public static String getBaidupayOrderUrl() {
        return getPayBaseUrl() + "V2/Order/getBaidupayOrder/flag/1";
    }

    /**
     * 获取商品列表
     */
    public static String getGoodsListUrl() {
        return getPayBaseUrl() + "V2/Goods/getList";
    }

    /**
     * 获取规则
     */
    public static String getRuleUrl() {
        return getPayBaseUrl() + "Web/Index/rule";
    }

    /**
     * 获取协议
     */
    public static String getProtocolUrl() {
        return getPayBaseUrl() + "Web/Index/protocol";
    }

    /**
     * 常见问题
     */
    public static String getQuestionUrl() {
        return getPayBaseUrl() + "Web/Index/question";
    }

    /**
     * 购买记录
     */
    public static String getRecordUrl() {
        return getPayBaseUrl() + "Web/Index/record";
    }

    /**
     * 会员页文案
     */
    public static String getPayVerifyTitle() {
        return getPayBaseUrl() + "V2/Ad/getTitle";
    }

    /**
     * 付费后的应用升级信息
     */
    public static String getPayUpdateInfo() {
        return getPayBaseUrl() + "V2/Apk/getUpdateInfo";
    }

    /**
     * 应用的下载地址
     */
    public static String getApkDlUrl() {
        return getPayBaseUrl() + "V2/Apk/getDlUrl";
    }

    public static String getPayBaseUrl() {
        if (App.get().debug) {
            return "http://beta.pay.kidsapp-test.example/";
        }
        return "http://pay.kidsapp.example/";
    }

    /**
     * 获取升级接口url
     */
    public static String getUpdateVersionUrl() {
        return getBaseUrl() + "api.php/v4/get_update_version";
    }

    /**
     * 获取活动说明参数
     */
    public static String getActivityInfoUrl() {
        return getPayBaseUrl() + "V2/Activity/getInfo/flag/1";
    }

    /**
     * 获取app信息包括视频
     */
    public static String getAppVideoListUrl(String appKey) {
        // appKey is inserted verbatim as a path segment, and the lang segment is fixed to zh
        // whatever the device locale.
        return getBaseUrl() + "api.php?s=/Apps2d/get_app_video_list/app_key/" + appKey + "/lang/zh";
    }

    /**
     * 获取全局配置
     */
    public static String getGlobalConfigUrl() {
        return getBaseUrl() + "api.php/v4/get_global_config";
    }

    /**
     * 活动接口
     */
    public static String getActivityUrl() {
        // The two hosts are written out here instead of calling getBaseUrl(), but the result is
        // the same as getBaseUrl() + "api.php/v4/activity".
        if (App.get().debug) {
            return "http://beta.api.kidsapp-test.example/api.php/v4/activity";
        }
        return "http://app-zh.kidsapp.example/api.php/v4/activity";
    }

    /**
     * The same gateway address is returned in debug and in release, because the debug flag is not
     * checked here.
     */
    public static String getPayGatewayUrl() {
        return "https://pay.echase.cn/gateway/api";
    }
}
