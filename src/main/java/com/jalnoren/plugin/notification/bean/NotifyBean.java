package com.jalnoren.plugin.notification.bean;

import com.jalnoren.bean.BaseNetBean;

import java.util.List;

/**
 * 欢迎页通知接口返回
 */
public class NotifyBean extends BaseNetBean<List<NotifyInfo>> {
}
