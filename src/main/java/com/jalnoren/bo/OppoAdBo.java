/*
 * Forwards OPPO ad calls to the plugin returned by BaseBo's getPluginByName. The reflective call
 * goes through BaseBo's doMethod, and LogUtil records traces and errors.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * OPPO广告
 */
public class OppoAdBo extends BaseBo{

	private static BBPlugin getPlugin(){
		return getPluginByName("com.jalnoren.plugin.oppoad.PluginOppoAd");
	}

	/**添加广告*/
	public static void addAd(int layout){
		LogUtil.t("OppoAdBo addAd");
		try{
			// layout travels boxed as an Integer; an exception is logged with a trace line and is
			// not rethrown.
			doMethod(getPlugin(),"addAd",new Object[]{layout});
		}catch(Exception e){
			LogUtil.e(e);
			LogUtil.t("OppoAdBo addAd error:"+e.toString());
		}
	}

	/**移除广告*/
	public static void removeAd(){
		try{
			doMethod(getPlugin(),"removeAd");
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**显示插页广告*/
	public static void showInterstitial(){
		LogUtil.t("OppoAdBo showInterstitial");
		try{
			doMethod(getPlugin(),"showInterstitial",new Object[]{});
		}catch(Exception e){
			LogUtil.e(e);
			LogUtil.t("OppoAdBo showInterstitial error:"+e.toString());
		}
	}

}
