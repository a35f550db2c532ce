package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;
import com.jalnoren.util.ServiceRegistry;

/**
 * 应用内调用家长中心服务
 */
public class ParentCenterPao {
    private static IParentCenter get() {
        return ServiceRegistry.instance.get("ParentCenter");
    }

    public static void logout() {
        IParentCenter parentCenter = get();
        if (parentCenter != null) {
            parentCenter.logout();
        }
    }

    public static boolean isLogin() {
        IParentCenter parentCenter = get();
        return parentCenter != null && parentCenter.isLogin();
    }

    public static void toLogin(String from) {
        IParentCenter parentCenter = get();
        if (parentCenter != null) {
            parentCenter.toLogin(from);
        }
    }

    public static void payToLogin(String from) {
        IParentCenter parentCenter = get();
        if (parentCenter != null) {
            parentCenter.payToLogin(from);
        }
    }
}
