package com.jalnoren.bean;

/**
 * 接口返回：状态("1"为成功)与数据
 */
public class BaseNetBean<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
