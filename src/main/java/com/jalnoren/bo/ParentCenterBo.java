/*
 * Forwards parent-center actions to one plugin through BaseBo's getPluginByName and doMethod,
 * logging and swallowing every exception.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * 家长中心
 */
public class ParentCenterBo extends BaseBo{

	private static BBPlugin getPlugin(){
		return getPluginByName("com.jalnoren.plugin.parentcenter.PluginParentCenter");
	}

	/**显示*/
	public static void showParentCenter(String fromGame){
		try{
			// fromGame is passed as the single argument.
			doMethod(getPlugin(),"showParentCenter",new Object[]{fromGame});
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**添加家长中心图标*/
	public static void addParentCenterImage(){
		try{
			doMethod(getPlugin(),"addParentCenterImage");
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**微信相关更新*/
	public static void update4WeiXin(){
		try{
			doMethod(getPlugin(),"update4WeiXin");
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**是否显示小红点*/
	public static boolean showRedHint(){
		boolean isShow = false;
		try{
			// The cast needs a Boolean back. A thrown exception leaves isShow false, and that
			// includes a failed cast or a null result that fails unboxing.
			isShow = (Boolean) doMethod(getPlugin(),"showRedHint");
		}catch(Exception e){
			LogUtil.e(e);
		}
		return isShow;
	}

}
