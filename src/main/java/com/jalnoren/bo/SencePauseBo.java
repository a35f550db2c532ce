/*
 * Shows a pause scene by reflectively calling the plugin registered under one class name in
 * BBPluginManager.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class SencePauseBo extends BaseBo{

	/**
	 * 显示暂停场景
	 */
	public static void showPauseScene(){
		try {
			// The lookup and the call share one try, so a failure in either goes to the same
			// logging handler.
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.sencePause.PluginSencePause");
			if (plugin != null) {
				ReflectUtil.invokeMethod(plugin, "showPauseScene",new Object[]{});
			}
		} catch (Exception e) {
			LogUtil.e("[PluginGoogleVending] checkPurchase fail!");
			LogUtil.e(e);
		}
	}

}
