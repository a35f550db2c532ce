/*
 * Asks the notification plugin, found by class name in BBPluginManager, to create a notification
 * through a reflective call; a missing plugin or a failed call only prints to standard error.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class NotificationBo extends BaseBo{

	/**
	 * 创建通知
	 */
	public static void createNotification(){
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.notification.PluginNotification");
		} catch (Exception e) {
			System.err.println("[PluginNotification] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				// The empty argument array selects the plugin's no-argument createNotification.
				ReflectUtil.invokeMethod(plugin, "createNotification", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
				System.err.println("[PluginNotification]createNotificaiton() reflect fail!");
			}
		}
	}
}
