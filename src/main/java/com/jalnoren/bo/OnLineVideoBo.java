/*
 * Exposes online video playback as static calls, each forwarded by reflection to the plugin
 * registered under one class name in BBPluginManager. Every method repeats the same steps: look
 * the plugin up, skip the call if it is absent, invoke the plugin method of the same name with
 * boxed arguments, and print any exception instead of throwing it. Nothing is cached, so each call
 * sees whatever plugin is registered at that moment. The two query methods return false when the
 * plugin is absent or the call throws.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class OnLineVideoBo extends BaseBo{

	/**
	 * 初始化
	 */
	public static void pepare(){
		// If the lookup throws, plugin stays null and the second block is skipped instead of
		// failing.
		BBPlugin plugin = null;
		try{
			plugin = BBPluginManager.get().plugins.get(
	               "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		}catch(Exception e){
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				// The method name string must match the plugin's method exactly; a mismatch only
				// shows up as a printed stack trace.
				ReflectUtil.invokeMethod(plugin, "pepare", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]pepare() fail!");
			}
		}
	}

	/**
	 * 要播放的网络视频是否存在
	 * @param path 网络地址
	 */
	public static boolean existsMovie(String path){
		// Declared as Boolean, so the cast result is stored without unboxing. It starts at false,
		// so an absent plugin or a thrown exception reports that the movie does not exist.
		Boolean result = false;
		BBPlugin plugin = null;
		try{
			plugin = BBPluginManager.get().plugins.get(
	               "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		}catch(Exception e){
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				// The cast requires existsMovie to return a Boolean; any other type throws
				// ClassCastException, which is caught and leaves result at false.
				result = (Boolean)ReflectUtil.invokeMethod(plugin, "existsMovie",new Object[]{path});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]existsMovie() fail!");
			}
		}
		return result;
	}

	/**
	 * 释放视频资源
	 */
	public static void release(){
		BBPlugin plugin = null;
		try{
			plugin = BBPluginManager.get().plugins.get(
	               "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		}catch(Exception e){
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				ReflectUtil.invokeMethod(plugin, "release", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]release() fail!");
			}
		}
	}

	/**
	 * 播放网络视频
	 * @param url 网络地址
	 */
	public static void playMovie(String url){
		BBPlugin plugin = null;
		try{
			plugin = BBPluginManager.get().plugins.get(
	               "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		}catch(Exception e){
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				// url is sent as the single element of the argument array, with no checking or
				// encoding here.
				ReflectUtil.invokeMethod(plugin, "playMovie",new Object[]{url});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]playMovie() fail!");
			}
		}
	}

	/**
	 * 继续播放视频
	 */
	public static void resumeMovie(){
		BBPlugin plugin = null;
		try{
			plugin = BBPluginManager.get().plugins.get(
	               "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		}catch(Exception e){
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				ReflectUtil.invokeMethod(plugin, "resumeMovie", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]resumeMovie() fail!");
			}
		}
	}

	/**
	 * 暂停播放视频
	 */
	public static void pauseMovie(){
		BBPlugin plugin = null;
		try{
			plugin = BBPluginManager.get().plugins.get(
	               "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		}catch(Exception e){
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				// resumeMovie, pauseMovie and stopMovie differ only in the plugin method name they
				// invoke, and each passes an empty argument array.
				ReflectUtil.invokeMethod(plugin, "pauseMovie", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]pauseMovie() fail!");
			}
		}
	}

	/**
	 * 停止视频播放
	 */
	public static void stopMovie(){
		BBPlugin plugin = null;
		try{
			plugin = BBPluginManager.get().plugins.get(
	               "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		}catch(Exception e){
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				ReflectUtil.invokeMethod(plugin, "stopMovie", new Object[]{});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]stopMovie() fail!");
			}
		}
	}

	/**
	 * 指定播放进度
	 * @param time 播放进度
	 */
	public static void playTo(int time){
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if(plugin!=null){
			try{
				// time is boxed to an Integer; nothing here converts it, so its unit is whatever
				// the plugin's playTo expects.
				ReflectUtil.invokeMethod(plugin, "playTo",new Object[]{time});
			}catch(Exception e){
				e.printStackTrace();
             	System.err.println("[PluginOnLineVideo]playTo() fail!");
			}
		}
	}

	/**
	 * 视频是否正在播放
	 */
	public static boolean isPlaying(){
		Boolean result = false;
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				// Uses the same false default and Boolean cast as existsMovie, so any failure
				// reports that the video is not playing.
				result = (Boolean)ReflectUtil.invokeMethod(plugin, "isPlaying", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]isPlaying() fail!");
			}
		}
		return result;
	}

	/**
	 * 设置视频大小
	 * @param x 视频左上角的x坐标
	 * @param y 视频左上角的y坐标
	 * @param w 视频宽
	 * @param h 视频高
	 */
	public static void setSize(int x,int y,int w,int h){
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				// The four ints are boxed in x, y, w, h order, which must match the plugin's
				// setSize parameter order; for example, setSize(0, 0, 640, 360) sends {0, 0, 640,
				// 360}.
				ReflectUtil.invokeMethod(plugin, "setSize", new Object[] {x,y,w,h });
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]setSize() fail!");
			}
		}
	}

	/**
	 * 播放视频
	 * @param path 网络url
	 * @param fnCallback 回调
	 * @param isShowButtonClose 是否显示关闭按钮
	 * @param isShowControllerBar 是否显示控制栏
	 */
	public static void playOnlineVideo(String path, int fnCallback,
			boolean isShowButtonClose, boolean isShowControllerBar) {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.onlinevideo.PluginOnLineVideo");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				// fnCallback is an int passed through unchanged with the two boolean flags. The
				// array order path, fnCallback, isShowButtonClose, isShowControllerBar must match
				// the plugin's playOnlineVideo parameters.
				ReflectUtil.invokeMethod(plugin, "playOnlineVideo",
						new Object[] { path, fnCallback, isShowButtonClose,
								isShowControllerBar });
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]playOnlineVideo() fail!");
			}
		}
	}

}
