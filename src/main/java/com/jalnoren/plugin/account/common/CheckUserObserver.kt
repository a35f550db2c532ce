package com.jalnoren.plugin.account.common

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.util.DailyUseTimeRecorder
import rx.Observer

/**
 * 检测用户的结果：有效则更新本地用户，失效则标记登录过期；网络错误时稍后重试
 */
class CheckUserObserver internal constructor(private val checkUserCount: Int) : Observer<BaseRespBean<List<LoginInfoBean>>> {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        Handler(Looper.getMainLooper()).postDelayed({ AccountHelper.checkUser(checkUserCount + 1) },
            AccountHelper.CHECKUSER_DELAYED)
    }

    override fun onNext(resp: BaseRespBean<List<LoginInfoBean>>?) {
        if (resp != null && resp.isSuccess && !resp.data.isNullOrEmpty()) {
            AccountHelper.saveOrUpdateLoginInfo(resp.data[0])
            DailyUseTimeRecorder.setValue("PC_DeviceList", Gson().toJson(resp.data[0].devicelist))
        } else if (resp != null && !resp.isSuccess) {
            DailyUseTimeRecorder.setValue("LOGIN_HAS_EXPIRED", "1")
        }
    }
}
