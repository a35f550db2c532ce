package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class JalnorenPushBo extends BaseBo {
	public static void showJalnorenPushAd(final String appkeyName,final String appName,final String imgUrl, final String infUrl) {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.babybuspush.PluginJalnorenPush");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"showJalnorenPushAd", new Object[]{appkeyName,appName,imgUrl,infUrl});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenPush]showJalnorenPushAd() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[PluginJalnorenPush] instance class fail!");
			e2.printStackTrace();
		}
	}
}
