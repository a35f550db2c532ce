package com.jalnoren.callback;

/**
 * 激活、创建、更新业务记录和Bugly异常上报,由STK应用实现接口，框架内使用
 */
public interface LogCallback {

    /**
     * 纵深防御记录业务信息
     */
    void onInfo(String msg);

    /**
     * 统计事件(严格确保统计维度的唯一性，即业务名，动作名，参数名等)
     *
     * @param action 标识编号
     * @param params 动作名|参数名
     */
    void onEvent(String action, String params);

    /**
     * 纵深防御记录业务信息
     */
    void onDebug(String msg);

    /**
     * 纵深防御记录业务比较敏感的业务，比如监护为模块业务
     */
    void onWarning(String msg);

    /**
     * Bugly异常上报
     */
    void onErrorLog(String msg);


}
