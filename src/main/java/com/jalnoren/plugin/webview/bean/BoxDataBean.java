package com.jalnoren.plugin.webview.bean;

import java.util.List;

/**
 * 盒子渠道：焦点图列表与应用列表
 */
public class BoxDataBean {
    private List<ChannelFocusBean> focuslist;
    private List<ChannelAppBean> applist;

    public List<ChannelFocusBean> getFocuslist() {
        return focuslist;
    }

    public void setFocuslist(List<ChannelFocusBean> focuslist) {
        this.focuslist = focuslist;
    }

    public List<ChannelAppBean> getApplist() {
        return applist;
    }

    public void setApplist(List<ChannelAppBean> applist) {
        this.applist = applist;
    }
}
