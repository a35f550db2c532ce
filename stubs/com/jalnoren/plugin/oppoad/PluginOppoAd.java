/*
 * Stand-in for the OppoAd ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.oppoad;

public class PluginOppoAd extends com.jalnoren.plugin.NoAdPlugin {
}
