/*
 * Stand-in for the Interstitial ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.interstitial;

public class PluginInterstitial extends com.jalnoren.plugin.NoAdPlugin {
}
