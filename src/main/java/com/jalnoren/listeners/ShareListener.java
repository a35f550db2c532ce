package com.jalnoren.listeners;

import com.umeng.socialize.UMShareListener;

/**
 * 分享回调
 */
public interface ShareListener extends UMShareListener {
}
