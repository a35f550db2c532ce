package com.jalnoren.module.view;

/**
 * 上报视图接口
 */
public interface ReportView {

    /**
     * 通用上报接口
     */
    void reportEvent(String param1, String param2, String param3, String param4);
}
