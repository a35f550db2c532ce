package com.jalnoren.module.view;

/**
 * 支付记录视图接口
 */
public interface PaymentView {
    /**
     * 是否已支付
     *
     * @return 已支付返回 true，否则 false
     */
    boolean isPaid();

    /**
     * 保存支付记录
     */
    void saveKeys();

    /**
     * 删除支付记录
     */
    void removeKeys();

    /**
     * 获取支付时间
     *
     * @return 支付时间字符串
     */
    String getPayTime();
}
