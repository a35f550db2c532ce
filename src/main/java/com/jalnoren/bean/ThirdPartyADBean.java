package com.jalnoren.bean;

/**
 * 第三方广告接口返回
 */
public class ThirdPartyADBean extends BaseNetBean<Object> {
}
