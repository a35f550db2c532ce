/*
 * Routes sound playback to the sound plugin registered in BBPluginManager, calling plugin methods
 * by reflection with boxed arguments. playSound returns an integer handle that callers pass back
 * to the per-sound pause, resume, stop, volume and playing-check methods. That handle is the only
 * thing linking these calls, and the caller holds it. Every method looks the plugin up afresh,
 * does nothing when it is absent, and prints rather than throws on failure.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 声音管理类
 */
public class SoundBo extends BaseBo {

	/**
	 * 播放声音
	 * @param soundName 声音名字
	 * @param isLoop 是否需要循环播放
	 * @return 播放的声音标记，失败为-1
	 */
	public static int playSound(String soundName, boolean isLoop) {
		BBPlugin plugin = null;
		// -1 is returned when the plugin is absent, when the call throws, or when the plugin
		// returns null.
		int soundId = -1;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				Object soundIdObject = ReflectUtil.invokeMethod(plugin, "playSound",
						new Object[] { soundName, isLoop});
				if (soundIdObject != null) {
					// The plugin must return an Integer, so a returned 7 yields handle 7. A Long
					// would throw ClassCastException and leave -1.
					soundId = (Integer) soundIdObject;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]playSound() reflect fail!");
			}
		}
		return soundId;
	}

	/**
	 * 获取指定声音的持续时间
	 * @param soundName 声音名
	 */
	public static float soundDuration(String soundName) {
		BBPlugin plugin = null;
		// 0.0f is returned whenever no duration could be obtained.
		float result = 0.0f;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				// This invokes the plugin's getSoundDuration, not a method named soundDuration, so
				// the string must follow any rename on the plugin side.
				Object obj = ReflectUtil.invokeMethod(plugin,"getSoundDuration", new Object[] { soundName });
				if (obj != null) {
					// Requires a Float; a Double result would fail the cast and fall back to 0.0f.
					result = (Float) obj;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]getSoundDuration() reflect fail!");
			}
		}
		return result;
	}

	/**
	 * 暂停声音
	 * 
	 * @param soundId 播放的声音标记
	 */
	public static void pauseSound(int soundId) {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				// Nothing here checks soundId, so a failed handle of -1 from playSound is
				// forwarded as is.
				ReflectUtil.invokeMethod(plugin, "pauseSound",
						new Object[] { soundId });;
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]pauseSound() reflect fail!");
			}
		}
	}

	/**
	 * 恢复声音
	 * 
	 * @param soundId 播放的声音标记
	 */
	public static void resumeSound(int soundId) {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				ReflectUtil.invokeMethod(plugin, "resumeSound",
						new Object[] { soundId });;
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]resumeSound() reflect fail!");
			}
		}
	}

	/**
	 * 停止播放声音
	 * 
	 * @param soundId
	 *            播放的声音标记
	 */
	public static void stopSound(int soundId) {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				ReflectUtil.invokeMethod(plugin, "stopSound",
						new Object[] { soundId });
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]stopSound() reflect fail!");
			}
		}
	}

	/**
	 * 停止播放所有声音
	 */
	public static void stopAllSound() {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				ReflectUtil.invokeMethod(plugin, "stopAllSound", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]stopAllSound() reflect fail!");
			}
		}
	}

	/**
	 * 改变声音的音量
	 * @param soundId 播放的声音标记
	 * @param volume 音量
	 */
	public static void changeAudioVolume(int soundId, float volume) {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				// Arguments go as an Integer soundId and a Float volume; the volume range is
				// defined by the plugin and is not checked here.
				ReflectUtil.invokeMethod(plugin, "changeAudioVolume",
						new Object[] { soundId, volume });
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]changeAudioVolume() reflect fail!");
			}
		}
	}

	/**
	 * 恢复所有声音
	 */
	public static void resumeAllSound() {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				ReflectUtil.invokeMethod(plugin, "resumeAllSound", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]resumeAllSound() reflect fail!");
			}
		}
	}

	/**
	 * 暂停所有游戏内声音
	 */
	public static void pauseAllSound() {
		BBPlugin plugin = null;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				ReflectUtil.invokeMethod(plugin, "pauseAllSound",new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Sound]pauseAllSound() reflect fail!");
			}
		}
	}

	/**
	 * 检测指定的声音是否正在播放
	 * @param soundId 播放的声音标记
	 */
	public static boolean londSoundIsPlaying(int soundId) {
		BBPlugin plugin = null;
		// Stays false when the plugin is absent or the call fails.
		boolean result = false;
		try {
			plugin = BBPluginManager.get().plugins.get(
					"com.jalnoren.plugin.sound.PluginSound");
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		if (plugin != null) {
			try {
				// Unboxing into a primitive happens inside the try, so a null or non-Boolean
				// result throws, is caught, and the method still returns false.
				result = (Boolean) ReflectUtil.invokeMethod(plugin,
						"londSoundIsPlaying", new Object[] { soundId });
			} catch (Exception e) {
				e.printStackTrace();
				System.err
						.println("[londSoundIsPlaying]pauseAllSound() reflect fail!");
			}
		}
		return result;
	}


}
