package com.jalnoren.plugin.jalnorenad;

/**
 * 清单中的 plugin_JalnorenAd 按命名规则指向这里，实现在 babybusad 包中
 */
public class PluginJalnorenAd extends com.jalnoren.plugin.babybusad.PluginJalnorenAd {
}
