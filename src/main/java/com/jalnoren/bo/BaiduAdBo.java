package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class BaiduAdBo extends BaseBo {
	public static void addAd(int layout) {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.baiduad.PluginBaiduAd");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"addAd", new Object[]{layout});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBaiduAd]addAd() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	public static void removeAd() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.baiduad.PluginBaiduAd");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"removeAd", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBaiduAd]removeAd() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
}
