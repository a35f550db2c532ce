package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.App;
import com.jalnoren.util.ThreadUtils;

import org.json.JSONObject;

/**
 * 家长中心请求头中的客户端信息
 */
public class HeaderUtil {
    public static String getClientHeaderInfo() throws Exception {
        JSONObject info = new JSONObject();
        info.put("app_key", App.get().getPackageName());
        info.put("channel", App.get().channel);
        info.put("device_id", ThreadUtils.getDeviceId());
        info.put("platform", "2");
        return info.toString();
    }
}
