/*
 * Stand-in for the IronSource ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.ironsource;

public class PluginIronSource extends com.jalnoren.plugin.NoAdPlugin {
}
