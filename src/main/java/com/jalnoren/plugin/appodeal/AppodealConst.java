/*
 * Holds the analytics event identifiers sent through BBUmengAnalytics for ad load results, shows,
 * clicks and closes, shared by PluginAppodeal and AppodealNativeActivity.
 */
package com.jalnoren.plugin.appodeal;

/**
 * 描述:友盟統計常量
 */

public class AppodealConst {
    public static final String LOAD_SUCCESS = "A73E01C5C34C52A64E4E8A4ABF252A71";
    public static final String LOAD_FAILURE = "4A07774D419891A40B8A89D57336AFD4";
    public static final String SHOW_SDK = "F29322AC9C8ADE7A73286EA37E6BCFBC";
    public static final String SHOW = "21A8BA4808C5149456A7255DF02AF718";
    public static final String CLICK = "0C7A0289AF0D2B826524E8E43EE992F7";
    public static final String CLOSE = "79083D230C80D85AC9B7D8850F46C33C";
}
