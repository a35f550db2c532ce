/*
 * Handles the weekly report response. On any onNext, without checking isSuccess, it marks every
 * milestone in the shared reference as submitted and saves the map to MilestoneCache.
 */
package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.bean.MilestoneBean
import com.jalnoren.plugin.parentcenter.cache.MilestoneCache
import com.jalnoren.util.Logger
import com.google.gson.Gson
import rx.Observer
import java.util.concurrent.atomic.AtomicReference

/** 周数据上报结果：将里程碑标记为已提交并保存 */
class ReportWeekObserver(milestonesRef: AtomicReference<MutableMap<String, MilestoneBean>?>) : Observer<BaseRespBean<*>> {

    private val milestonesRef = milestonesRef

    override fun onNext(response: BaseRespBean<*>) {
        Logger.debug("reportWeekData onNext ${Gson().toJson(response)}")
        // A null reference is replaced by an empty map, so an empty map is saved instead of null.
        if (milestonesRef.get() == null) {
            milestonesRef.set(LinkedHashMap())
        }
        milestonesRef.get()?.forEach { entry ->
            entry.value.setSubmit(true)
        }
        MilestoneCache.saveMilestones(milestonesRef.get())
    }

    override fun onError(e: Throwable?) {
        Logger.debug("reportWeekData onError $e")
    }

    override fun onCompleted() {

    }

}
