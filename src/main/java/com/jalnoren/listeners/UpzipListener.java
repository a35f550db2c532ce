package com.jalnoren.listeners;

/**
 * 解压结果回调
 */
public interface UpzipListener {
    void success();

    void fail();
}
