package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class BBAdSystemBo extends BaseBo {
    private static BBPlugin getPlugin(){
        return getPluginByName("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
    }
	/**
	 * 获取广告数据（国际版从Google广告插件获取）
	 */
	public static String getADData(int adtype) {
		String result = "";
		try {
            BBPlugin plugin = null;
            if (ApkUtil.isInternationalApp()) {
                plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.googlead.PluginGoogleAd");
            } else {
                plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            }
			if (plugin != null) {
				try {
					result = (String) ReflectUtil.invokeMethod(plugin,"getADData", new Object[]{Integer.valueOf(adtype)});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]getADData() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
		LogUtil.addLog("log_ad", ADUtil.getBBAdType(adtype) + "获取广告数据：" + result + "\n");
        LogUtil.e(ADUtil.getBBAdType(adtype), "获取广告数据: " + result);
		return result;
	}
	
	/**
	 * 添加宝宝巴士自定义广告
	 */
	public static void addAdWebView(int layoutType) {
		try {
			BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"addAdWebView", new Object[]{layoutType});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]addAdWebView() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[PluginJalnorenAd] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/**
	 * 删除宝宝巴士自定义广告
	 */
	public static void removeWebView() {
		try {
			BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"removeWebView", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]removeWebView() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[PluginJalnorenAd] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/**
	 * 添加宝宝巴士视频广告
	 */
	public static void addAdVideoView() {
		try {
			BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"addAdVideoView", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]addAdVideoView() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[PluginJalnorenAd] instance class fail!");
			e2.printStackTrace();
		}
	}

	/**
	 * 记录次数
	 */
	public static void writeShowTime(String type,String count){
        try{
            doMethod(getPlugin(),"writeShowTime",type,count);
        }catch (Exception e){
            LogUtil.e(e);
        }
    }

	/**
	 * 获取次数，出错时返回"0"
	 */
	public static String getShowTime(String type){
        String result;
        try {
            result = (String) doMethod(getPlugin(), "getShowTime",type);
        } catch (Exception e) {
            LogUtil.e(e);
            result = "0";
        }
        return result;
    }

	/**
	 * 展示红点
	 */
	public static boolean showRedHint(){
        Object obj = null;
        try{
            obj = doMethod(getPlugin(),"showRedHint");
        }catch (Exception e){
            LogUtil.e(e);
        }
        return obj==null?false:(Boolean)obj;
    }

	/**
	 * 更新福利时间
	 */
	public static void updateWelfareTime(){
        try{
            doMethod(getPlugin(),"updateWelfareTime");
        }catch (Exception e){
            LogUtil.e(e);
        }
    }

	/**
	 * 默认关闭
	 */
	public static void showDefaultShutDown(){
        try{
            doMethod(getPlugin(),"showDefaultShutDown");
        }catch (Exception e){
            LogUtil.e(e);
        }
    }

    /**
     * 添加交叉推广次数记录
     */
    public static void addComShowTime(String packgeName,int cycleTime) {
        try{
            doMethod(getPlugin(),"addComShowTime",packgeName,cycleTime);
        }catch (Exception e){
            LogUtil.e(e);
        }
    }

    /**
     * 删除交叉推广次数记录
     */
    public static void removeComShowTime(String packgeName,int cycleTime) {
        try{
            doMethod(getPlugin(),"removeComShowTime",packgeName,cycleTime);
        }catch (Exception e){
            LogUtil.e(e);
        }
    }
    /**
     * 获取交叉推广记录，出错时返回"0"
     */
    public static String getComShowTime(String packgeName,int cycleTime) {
        String result;
        try{
            result = (String) doMethod(getPlugin(),"getComShowTime",packgeName,cycleTime);
        }catch (Exception e){
            LogUtil.e(e);
            result = "0";
        }
        return result;
    }
}
