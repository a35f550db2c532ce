/*
 * Gives callers one process-wide entry point to the shared-data store and forwards each call to
 * the SharedDataManager instance. init passes it the Application. put, get and remove first check
 * the key with ArrayUtils.isValid, so an invalid key makes put and remove do nothing and makes get
 * return the caller's default. onForeground and onStop pass lifecycle events through, and setDebug
 * sets a static flag in SharedSpaceConfig.
 */
package com.jalnoren.sharedspace;

import android.app.Application;

import com.jalnoren.sharedspace.util.ArrayUtils;
import com.jalnoren.sharedspace.base.SharedSpaceConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AKeyChain {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly with the class; the private constructor means get() always returns this one
     * instance.
     */
    private static AKeyChain akeyChain = new AKeyChain();

    private AKeyChain() {
    }

    public static AKeyChain get() {
        return akeyChain;
    }

    public void setDebug() {
        // Sets a static flag shared across the library; nothing in this class turns it back off.
        SharedSpaceConfig.debug = true;
    }

    /**
     * 初始化
     */
    public void init(Application app) {
        if (!PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "init(Application)", new Class[]{Application.class}, Void.TYPE).isSupported) {
            SharedDataManager.getInstance().init(app);
        }
    }

    /**
     * 获取当前全部内容
     *
     * @return 总数据
     */
    public String getAllData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getAllData()", new Class[0], String.class);
        // Returns whatever SharedDataManager.getAll produces, unchanged.
        return proxy.isSupported ? (String) proxy.result : SharedDataManager.getInstance().getAll();
    }

    /**
     * 存值
     * 如果Key无效，存值不成功
     *
     * @param sharedKey   内容提供者中保存的Key
     */
    public void putExtra(String sharedKey, String returnValue) {
        // The key is wrapped in a one-element array because isValid takes arrays; the value itself
        // is never checked.
        if (!PatchProxy.proxy(new Object[]{sharedKey, returnValue}, this, changeQuickRedirect, false, "putExtra(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported && ArrayUtils.isValid(new String[]{sharedKey})) {
            SharedDataManager.getInstance().put(sharedKey, returnValue);
        }
    }

    /**
     * 取值
     * Key无效时返回默认值
     *
     * @param defaultValue 默认值
     * @return value
     */
    public String getExtra(String sharedKey, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sharedKey, defaultValue}, this, changeQuickRedirect, false, "getExtra(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Invalid keys never reach the manager; the caller's default comes back unchanged.
        if (!ArrayUtils.isValid(new String[]{sharedKey})) {
            return defaultValue;
        }
        return SharedDataManager.getInstance().getValue(sharedKey, defaultValue);
    }

    /**
     * 根据条件删除一个key
     */
    public void removeKey(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "removeKey(String)", new Class[]{String.class}, Void.TYPE).isSupported && ArrayUtils.isValid(new String[]{key})) {
            SharedDataManager.getInstance().remove(key);
        }
    }

    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onForeground()", new Class[0], Void.TYPE).isSupported) {
            SharedDataManager.getInstance().onForeground();
        }
    }

    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onStop()", new Class[0], Void.TYPE).isSupported) {
            SharedDataManager.getInstance().onStop();
        }
    }
}
