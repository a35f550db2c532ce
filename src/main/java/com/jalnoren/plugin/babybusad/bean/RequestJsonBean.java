package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.BaseNetBean;

import java.util.List;

/**
 * 广告列表接口返回：每个广告位的广告包
 */
public class RequestJsonBean extends BaseNetBean<List<JsonInfoBean>> {
}
