/*
 * Wraps audio recording and playback in a plugin reached through BaseBo's getPluginByName and
 * doMethod, preferring PluginRecord and falling back to PluginRecordNew. Every method logs and
 * swallows exceptions, and the query methods return a fixed default on failure: false, -1 or 0.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * 录音功能
 */
public class RecordBo extends BaseBo{

	private static BBPlugin getPlugin(){
		BBPlugin plugin = getPluginByName("com.jalnoren.plugin.record.PluginRecord");
		// The second class name is tried only when the first lookup yields null; if both are null,
		// null is what doMethod receives.
		if(plugin==null){
			plugin = getPluginByName("com.jalnoren.plugin.record.PluginRecordNew");
		}
		return plugin;
	}

	/**是否可以录音*/
	public static boolean canRecord(){
		boolean isRecord = false;
		try{
			isRecord = (Boolean) doMethod(getPlugin(),"canRecord");
		}catch(Exception e){
			LogUtil.e(e);
		}
		return isRecord;
	}

	/**开始录音*/
	public static void startRecord(String path, float tempo, float pitch,float rate) {
		try{
			doMethod(getPlugin(),"startRecord",new Object[]{path,tempo,pitch,rate});
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**停止录音*/
	public static void stopRecord() {
		try{
			doMethod(getPlugin(),"stopRecord",new Object[]{});
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**播放录音*/
	public static void playRecord(String path) {
		try{
			doMethod(getPlugin(),"playRecord",new Object[]{path});
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**停止播放*/
	public static void stopPlayRecord() {
		try{
			doMethod(getPlugin(),"stopPlayRecord",new Object[]{});
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**获取录音时长*/
	public static float getEasyRecordSoundDuration(String path) {
		long duration = -1L;
		try{
			// The plugin must return a Long, which is widened to float on return, so 1500L becomes
			// 1500.0f. Any failure returns -1.0f.
			duration = (Long) doMethod(getPlugin(),"getEasyRecordSoundDuration",new Object[]{path});
		}catch(Exception e){
			LogUtil.e(e);
		}
		return duration;
	}

	/**获取录音平均音量*/
	public static float recordAveragePower(){
		float power = 0;
		try{
			// Casting Object to float unboxes a Float; any other result type, or null, throws and
			// leaves power at 0.
			power = (float)doMethod(getPlugin(),"recordAveragePower",new Object[]{});
		}catch(Exception e){
			LogUtil.e(e);
		}
		return power;
	}

	/**开始静音检测*/
	public static void startMuteListen(){
		try{
			doMethod(getPlugin(),"startMuteListen",new Object[]{});
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**是否静音*/
	public static boolean isMuteListen(){
		boolean isMute = false;
		try{
			// Uses the same unboxing cast as recordAveragePower, so a non-Boolean or null result
			// keeps isMute false.
			isMute = (boolean)doMethod(getPlugin(),"isMuteListen",new Object[]{});
		}catch(Exception e){
			LogUtil.e(e);
		}
		return isMute;
	}

	/**仅仅获取麦克风音量*/
	public static void onlyMicVolumeListen(){
		try{
			doMethod(getPlugin(),"onlyMicVolumeListen",new Object[]{});
		}catch(Exception e){
			LogUtil.e(e);
		}
	}

	/**停止录音和检测*/
	public static void stopMuteListen(){
		try {
			doMethod(getPlugin(),"stopMuteListen",new Object[]{});
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

}
