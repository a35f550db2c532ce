/*
 * Stand-in for the Baidu app store's update SDK, an app-store service: like the 360 one, it never finds a new version.
 */
package com.jalnoren.plugin.baiduupdatefor3d;

import com.jalnoren.plugin.qihooupdate.PluginQihooUpdate;

public class PluginBaiduUpdateFor3D extends PluginQihooUpdate {
}
