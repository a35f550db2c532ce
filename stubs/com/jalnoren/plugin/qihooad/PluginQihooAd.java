/*
 * Stand-in for the QihooAd ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.qihooad;

public class PluginQihooAd extends com.jalnoren.plugin.NoAdPlugin {
}
