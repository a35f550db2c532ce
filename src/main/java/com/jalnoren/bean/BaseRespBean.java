package com.jalnoren.bean;

/**
 * 家长中心/账号接口的返回：status 为 "1" 时成功
 */
public class BaseRespBean<T> {
    public String status;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    /** 服务器的提示 */
    public String getInfo() {
        return msg;
    }

    public boolean isSuccess() {
        return "1".equals(status);
    }
}
