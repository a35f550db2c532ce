package com.jalnoren.module.view;

/**
 * 验证视图接口。
 */
public interface VerifyView {
    /**
     * 显示验证。
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param sceneKey 场景键值
     */
    void showVerify(int minValue, int maxValue, String sceneKey);

    /**
     * 显示固定值的验证。
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param sceneKey 场景键值
     * @param showFlag 显示标志
     */
    void showVerify4Fixed(int minValue, int maxValue, boolean showFlag, String sceneKey);
}
