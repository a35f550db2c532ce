package com.jalnoren.plugin.webview.bean;

/**
 * 渠道焦点图：字段同渠道应用
 */
public class ChannelFocusBean extends ChannelAppBean {
}
