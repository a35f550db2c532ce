package com.jalnoren.plugin.account.util;

import com.jalnoren.util.KeyChain;

/**
 * 与其他应用共享登录账号：存在共享的 KeyChain 中
 */
public class ShareAccountInfoUtils {
    private static final ShareAccountInfoUtils INSTANCE = new ShareAccountInfoUtils();

    public static ShareAccountInfoUtils get() {
        return INSTANCE;
    }

    public void setAccount(String id, String signType, String sign) {
        KeyChain.getInstance().setKeyChain("account", "account_id", id);
        KeyChain.getInstance().setKeyChain("account", "account_sign_type", signType);
        KeyChain.getInstance().setKeyChain("account", "account_sign", sign);
    }

    public void deleteBBFile() {
        setAccount("", "", "");
    }
}
