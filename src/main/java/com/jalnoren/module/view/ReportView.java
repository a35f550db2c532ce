package com.jalnoren.module.view;

/**
 * 上报视图接口
 */
public interface ReportView {

    /**
     * 通用上报接口
     */
    void reportEvent(String channel, String cloud, String eventType, String eventString);
}
