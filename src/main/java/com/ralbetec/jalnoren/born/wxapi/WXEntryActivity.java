/*
 * Sends subscribe-message responses to the parent-center helper, then lets the inherited callback
 * handle every response.
 */
package com.ralbetec.jalnoren.born.wxapi;

import com.jalnoren.bridge.ParentCenterHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	/** 一次性订阅消息的结果交给家长中心 */
	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SubscribeMessage.Resp) {
			ParentCenterHelper.onWXResp((SubscribeMessage.Resp) resp);
		}
		// Runs after the forwarding, so subscribe responses reach the helper first.
		super.onResp(resp);
	}
}
