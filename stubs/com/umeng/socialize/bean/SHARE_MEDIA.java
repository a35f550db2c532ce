/*
 * Stand-in for the Umeng share SDK (not served): see ShareAction for what it does.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), WEIXIN_FAVORITE("com.tencent.mm");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
