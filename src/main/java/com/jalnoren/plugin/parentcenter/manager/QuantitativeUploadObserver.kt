/*
 * Handles the response to a scale-data upload. Every response is logged as JSON, and only a
 * successful one clears the entries held in the shared reference from GameTimeCache.
 */
package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.cache.GameTimeCache
import com.jalnoren.util.Logger
import com.google.gson.Gson
import rx.Observer
import java.util.concurrent.atomic.AtomicReference

/** 量化表数据上报结果：成功后清除已提交的数据 */
class QuantitativeUploadObserver(uploadRef: AtomicReference<MutableList<*>?>) : Observer<BaseRespBean<*>> {

    private val uploadRef = uploadRef

    override fun onNext(response: BaseRespBean<*>) {
        Logger.debug("pc", "量化表数据提交成功" + Gson().toJson(response))
        if (response.isSuccess) {
            // The list is read when the response arrives, so it reflects whatever the reference
            // holds at that moment.
            GameTimeCache.clearSubmitted(uploadRef.get())
        }
    }

    override fun onError(e: Throwable) {
        Logger.debug("pc", "量化表数据提交失败" + e.message)
    }

    override fun onCompleted() {
        Logger.debug("pc", "量化表数据提交完成")
    }

}
