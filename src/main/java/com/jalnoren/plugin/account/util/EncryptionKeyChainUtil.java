package com.jalnoren.plugin.account.util;

import android.text.TextUtils;

import com.jalnoren.util.AesUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.Md5Util;

/**
 * 账号信息存在共享的 KeyChain 中，值用 AES 加密(密钥取自文件名)，键加前缀 k 使其可作 XML 标签
 */
public class EncryptionKeyChainUtil {

    private static String key(String fileName) {
        return Md5Util.encode(fileName).substring(0, 16);
    }

    public static String getKeyChain(String fileName, String key) {
        String value = KeyChain.getInstance().getKeyChain(fileName, "k" + key);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return AesUtil.decrypt(value, key(fileName));
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    public static void setKeyChain(String fileName, String key, String value) {
        try {
            KeyChain.getInstance().setKeyChain(fileName, "k" + key, TextUtils.isEmpty(value) ? "" : AesUtil.encrypt(value, key(fileName)));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
