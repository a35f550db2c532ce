/*
 * Stand-in for the Gdt ad SDK: answers "no ad" (see NoAdPlugin).
 */
package com.jalnoren.plugin.gdt;

public class PluginGdt extends com.jalnoren.plugin.NoAdPlugin {
}
