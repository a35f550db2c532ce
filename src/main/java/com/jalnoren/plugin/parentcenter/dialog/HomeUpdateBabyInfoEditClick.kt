/*
 * Edit-button click listener that records one analytics event, then opens the verification screen
 * through VerifyBridge.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.view.View
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.bridge.VerifyBridge

/** 修改按钮点击：统计后进入验证 */
internal val homeUpdateBabyEditClick = View.OnClickListener {
    StatisticsManager.getInstance().trackEvent("3D35EE4FD134898C9D53902C6746F126", "修改")
    VerifyBridge.showVerify(2, 9006, "家长中心")
}
