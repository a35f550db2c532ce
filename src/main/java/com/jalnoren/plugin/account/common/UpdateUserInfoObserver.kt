package com.jalnoren.plugin.account.common

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.util.DailyUseTimeRecorder
import rx.Observer

/**
 * 上传用户设置的结果：成功后本地不再有待上传的修改
 */
class UpdateUserInfoObserver : Observer<BaseRespBean<List<LoginInfoBean>>> {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onNext(resp: BaseRespBean<List<LoginInfoBean>>?) {
        if (resp != null && resp.isSuccess) {
            DailyUseTimeRecorder.setValue("PC_Updateinfo", "0")
        }
    }
}
