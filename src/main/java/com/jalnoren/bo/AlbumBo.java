package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class AlbumBo extends BaseBo {
	public static void openAlbum() {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.album.PluginAlbum");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"openAlbum", new Object[]{});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginAlbum]openAlbum() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
	
	public static void saveImageToAlbum(final String imgPath) {
		try {
			BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.album.PluginAlbum");
			if (plugin != null) {
				try {
					ReflectUtil.invokeMethod(plugin,"saveImageToAlbum", new Object[]{imgPath});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginAlbum]saveImageToAlbum() fail!");
				}
			}
		} catch (Exception e2) {
			System.err.println("[Third Login] instance class fail!");
			e2.printStackTrace();
		}
	}
}
