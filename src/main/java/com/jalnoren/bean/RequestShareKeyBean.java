package com.jalnoren.bean;

import java.util.List;

/**
 * 分享key接口返回
 */
public class RequestShareKeyBean extends BaseNetBean<List<ShareKeyInfoBean>> {
}
