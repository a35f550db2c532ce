package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class BBDataBo extends BaseBo {
	public static void sendEvent4Time(String eventID, String tags, String remark) {
		try {
			BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusdata.PluginJalnorenData");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"sendEvent4Time", new Object[]{eventID,tags,remark});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenData]sendEvent4Time() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	public static void sendEvent4Level(int levelCode) {
		try {
			BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusdata.PluginJalnorenData");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"sendEvent4Level", new Object[]{levelCode});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenData]sendEvent4Level() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[PluginJalnorenData] instance class fail!");
			e2.printStackTrace();
		}
	}
}
