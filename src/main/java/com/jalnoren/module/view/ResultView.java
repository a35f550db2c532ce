package com.jalnoren.module.view;

/**
 * 结果视图接口。
 */
public interface ResultView {
    /**
     * 是否成功。
     * @return 是否成功 true = 成功，false = 失败
     */
    boolean isSuccess();
}
