/*
 * Forwards ad requests to a separately loaded plugin. Each method fetches the plugin object
 * registered in BBPluginManager under one class name and calls the method of the same name on it
 * by reflection. No state is kept between calls, and every failure is printed and swallowed.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class MangoBo extends BaseBo{

    /*//////////////////////////////广告///////////////////////////////////*/
    /**
	 * 添加广告
	 * @param layout 广告布局
	 */
	public static void addAd(int layout){
		BBPlugin plugin = null;
		try {
			// When the lookup throws, plugin stays null, and the check below turns the call into a
			// silent no-op.
			plugin = BBPluginManager.get().plugins.get(
    	            "com.jalnoren.plugin.mango.PluginMango");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				// layout is autoboxed to an Integer inside the argument array handed to the
				// plugin.
				ReflectUtil.invokeMethod(plugin, "addAd", new Object[]{layout});
			}catch(Exception e){
				e.printStackTrace();
				System.err.println("[PluginMango]addAd() fail!");
			}
		}
	}

	/***
	 * 移除广告
	 */
	public static void removeAd(){
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
    	            "com.jalnoren.plugin.mango.PluginMango");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				ReflectUtil.invokeMethod(plugin, "removeAd", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
				System.err.println("[PluginAdview]removeAd() fail!");
			}
		}
	}

}
