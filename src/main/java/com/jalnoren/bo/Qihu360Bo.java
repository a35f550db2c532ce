/*
 * Forwards add and remove ad calls by reflection to the plugin registered in BBPluginManager under
 * one class name, invoking methods of the same name. An absent plugin makes both calls no-ops, and
 * failures are only printed.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class Qihu360Bo extends BaseBo{

	/**
	 * Each call repeats the lookup, so a plugin registered after an earlier call is still picked
	 * up.
	 */
	public static void addAd(int layout){
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
    	            "com.jalnoren.plugin.qihu.Plugin360");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				ReflectUtil.invokeMethod(plugin, "addAd", new Object[]{layout});
			}catch(Exception e){
				e.printStackTrace();
				System.err.println("[Plugin360]addAd() fail!");
			}
		}
	}

	public static void removeAd(){
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
    	            "com.jalnoren.plugin.qihu.Plugin360");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				ReflectUtil.invokeMethod(plugin, "removeAd", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
				System.err.println("[Plugin360]removeAd() fail!");
			}
		}
	}

}
