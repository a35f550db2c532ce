package com.jalnoren.module.view;

/**
 * 儿童锁视图接口
 */
public interface ChildLockView {
    /**
     * 是否开启儿童锁
     *
     * @return 是否开启, true 是, false 否
     */
    boolean isOpen();

    /**
     * 是否启用
     *
     * @return 是否启用, true 是, false 否
     */
    boolean isEnabled();

    /**
     * 是否锁定
     *
     * @return 是否锁定, true 是, false 否
     */
    boolean isLocked();

    /**
     * 重置儿童锁
     */
    void reset();

    /**
     * 锁定儿童锁
     */
    void lock();

    /**
     * 设置记录数值
     */
    void setCount(int enable);

    /**
     * 获取记录数值
     */
    int getCount();

    /**
     * 设置锁定时长
     */
    void setLockTime(int minutes);
}
