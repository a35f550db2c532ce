/*
 * Stand-in for the Umeng share SDK (not served): keeps the platforms' keys.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", appId + "|" + appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("SINA", appKey + "|" + appSecret + "|" + redirectUrl);
    }
}
