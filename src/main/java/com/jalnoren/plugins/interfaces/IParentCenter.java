package com.jalnoren.plugins.interfaces;

import com.jalnoren.module.view.UserView;

/**
 * 家长中心服务：游戏用的 UserView，另有应用内调用的接口
 */
public interface IParentCenter extends UserView {
    String getUserPhone();

    void showParentCenterJson(String pcStr);

    void logout();
}
