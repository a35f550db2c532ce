package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class ADroiBo extends BaseBo {
	public static void addAd(int layout) {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.adroi.PluginBBAdroi");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"addAd", new Object[]{layout});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginInMobi]addAd() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	public static void removeAd() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.adroi.PluginBBAdroi");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"removeAd", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginInMobi]removeAd() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
}
