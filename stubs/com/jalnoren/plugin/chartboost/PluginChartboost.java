/*
 * Stand-in for the Chartboost ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.chartboost;

public class PluginChartboost extends com.jalnoren.plugin.NoAdPlugin {
}
