package com.jalnoren.module.view;

/**
 * 统计视图接口。
 */
public interface StatView {
    /**
     * 记录事件
     */
    void recordEvent(String key);

    /**
     * 记录带值的事件
     */
    void recordEventWith(String id, String value);

    /**
     * 记录带键值的事件
     */
    void recordEventAll(String id, String key, String value);
}
