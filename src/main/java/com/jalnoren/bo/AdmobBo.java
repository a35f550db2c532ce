package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class AdmobBo extends BaseBo {
	public static void addAd(int layout) {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"addAd", new Object[]{Integer.valueOf(layout)});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginAdmob]addAd() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	public static void removeAd() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"removeAd", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginAdmob]removeAd() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/** 播放Admob的插屏广告 */
	public static void showAdVideo() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"showAdVideo", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginAdmob]showAdVideo() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/** 关闭Admob的插屏广告 */
	public static void removeAdVideo() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"removeAdVideo", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginAdmob]removeAdVideo() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/** 加载Admob插屏广告 */
	public static void loadAdVideo() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"loadAdVideo", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginAdmob]loadAdVideo() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/** 原生广告播放所有样式 */
	public static void showNativeAd() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"showNativeAd", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("[PluginAdmob]showNativeAd() fail!");
				}
			}
		} catch (Exception e2) {
			LogUtil.e("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/** 播放原生视频广告 */
	public static void showNativeAdVideo() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"showNativeAdVideo", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("[PluginAdmob]showNativeAdVideo() fail!");
				}
			}
		} catch (Exception e2) {
			LogUtil.e("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/** 播放原生图片广告 */
	public static void showNativeAdImage() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"showNativeAdImage", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("[PluginAdmob]showNativeAdImage() fail!");
				}
			}
		} catch (Exception e2) {
			LogUtil.e("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	public static void showCustomNativeAdImage(final String appkeyName,final String appName,
			final String imgUrl, final String infUrl) {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"showCustomNativeAdImage", new Object[]{appkeyName,appName,imgUrl,infUrl});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("[PluginAdmob]showCustomNativeAdImage() fail!");
				}
			}
		} catch (Exception e2) {
			LogUtil.e("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	/** 判断原生广告加载是否成功 */
	public static boolean isNativeAdLoadSuccess() {
		Boolean result = false;
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					result = (Boolean) ReflectUtil.invokeMethod(plugin,"isNativeAdLoadSuccess", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("[PluginAdmob]isNativeAdLoadSuccess() fail!");
				}
			}
		} catch (Exception e2) {
			LogUtil.e("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
		return result;
	}
	
	/** 判断原生视频广告加载是否成功 */
	public static boolean isNativeAdVideoLoadSuccess() {
		Boolean result = false;
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					result = (Boolean) ReflectUtil.invokeMethod(plugin,"isNativeAdVideoLoadSuccess", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("[PluginAdmob]isNativeAdVideoLoadSuccess() fail!");
				}
			}
		} catch (Exception e2) {
			LogUtil.e("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
		return result;
	}
	
	/** 判断原生图片广告加载是否成功 */
	public static boolean isNativeAdImageLoadSuccess() {
		Boolean result = false;
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
			if (plugin != null) {
				try {
					result = (Boolean) ReflectUtil.invokeMethod(plugin,"isNativeAdImageLoadSuccess", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("[PluginAdmob]isNativeAdImageLoadSuccess() fail!");
				}
			}
		} catch (Exception e2) {
			LogUtil.e("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
		return result;
	}
}
