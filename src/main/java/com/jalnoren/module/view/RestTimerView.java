package com.jalnoren.module.view;

/**
 * 休息计时器视图接口。
 */
public interface RestTimerView {
    /**
     * 开始计时。
     */
    void startTime();

    /**
     * 结束计时。
     */
    void stopTime();

    /**
     * 进入休息模式。
     */
    void intoRest();

    /**
     * 重置休息使用时间。
     */
    void resetRestUseTime();

    /**
     * 十秒后进入休息模式。
     */
    void tenSecondsIntoRest();

    /**
     * 获取剩余休息时间。
     * @return 剩余休息时间
     */
    int getResidualRestTime();

    /**
     * 获取提示时间。
     * @return 提示时间描述
     */
    String getTimeTip();
}
