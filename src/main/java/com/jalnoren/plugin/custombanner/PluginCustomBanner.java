package com.jalnoren.plugin.custombanner;

/**
 * 清单中的 plugin_CustomBanner 按命名规则指向这里，实现在 banner 包中
 */
public class PluginCustomBanner extends com.jalnoren.plugin.banner.PluginBanner {
}
