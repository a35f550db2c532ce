package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * 广告SDK key接口返回：广告位 -> 广告商信息
 */
public class RequestSDKKeyBean extends BaseNetBean<List<Map<String, List<SDKKeyInfoBean>>>> {
}
