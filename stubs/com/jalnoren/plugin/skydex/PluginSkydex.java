/*
 * Stand-in for the Skydex ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.skydex;

public class PluginSkydex extends com.jalnoren.plugin.NoAdPlugin {
}
