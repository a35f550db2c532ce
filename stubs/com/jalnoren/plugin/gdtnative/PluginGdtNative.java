/*
 * Stand-in for the GdtNative ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.gdtnative;

public class PluginGdtNative extends com.jalnoren.plugin.NoAdPlugin {
}
