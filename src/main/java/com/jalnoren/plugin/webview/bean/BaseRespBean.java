package com.jalnoren.plugin.webview.bean;

/**
 * 接口返回：状态与数据
 */
public class BaseRespBean<T> {
    private String status;
    private T data;

    public T getData() {
        return data;
    }
}
