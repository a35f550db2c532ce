package com.jalnoren.utils;

import com.jalnoren.util.SpUtils;

/**
 * 售卖开关：服务器配置的付费去广告开关(pay4ad_state)，未配置时打开
 */
public class PayUtil {
    public static final PayUtil INSTANCE = new PayUtil();

    public boolean isPayOpen() {
        return "1".equals(SpUtils.getString("pay4ad_state", "1"));
    }
}
