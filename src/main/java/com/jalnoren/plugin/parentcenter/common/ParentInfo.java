package com.jalnoren.plugin.parentcenter.common;

import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.account.common.AccountHelper;

/**
 * 家长(登录用户)信息：刷新读本地，检查向服务器核对
 */
public class ParentInfo {
    private static final ParentInfo INSTANCE = new ParentInfo();

    public static ParentInfo getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        AccountHelper.INSTANCE.initData();
    }

    public void startCheck() {
        AccountHelper.INSTANCE.checkUser();
    }

    public void setParentInfo(UserInfoBean userInfo) {
        AccountHelper.INSTANCE.setUserInfo(userInfo);
    }
}
