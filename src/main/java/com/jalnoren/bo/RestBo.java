/*
 * Asks the rest plugin, found through BaseBo's getPluginByName, to show itself; exceptions are
 * only logged.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**休息*/
public class RestBo extends BaseBo{

	private static BBPlugin getPlugin(){
		return getPluginByName("com.jalnoren.plugin.rest.PluginRest");
	}

	/**显示*/
	public static void showRest(){
		try{
			doMethod(getPlugin(),"showRest");
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

}
