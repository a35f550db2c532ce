package com.jalnoren.bean;

import java.util.List;

/**
 * 开关接口返回
 */
public class RequestSwitchBean extends BaseNetBean<List<SwitchBean>> {
}
