package com.jalnoren.module.view;

/**
 * 验证视图接口。
 */
public interface ValidateView {
    /**
     * 家长验证方法
     *  @return true = 验证成功，false = 验证失败。
     */
    boolean validate(String randFirst, String randSecond, String num, String keyNum);
}
