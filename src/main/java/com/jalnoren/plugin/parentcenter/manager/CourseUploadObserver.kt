/*
 * Receives which scale and age an app's course belongs to. It copies the first returned record
 * into every cached game-time entry for that app key, then saves the whole map back to
 * GameTimeCache. Errors and completion are only logged.
 */
package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.cache.GameTimeCache
import com.jalnoren.util.Logger
import rx.Observer

/** 获取app属于哪个量化表的接口回调 */
class CourseUploadObserver(appKey: String): Observer<BaseRespBean<MutableList<AppCourseInfoBean>>> {

    private val appKey = appKey

    override fun onNext(response: BaseRespBean<MutableList<AppCourseInfoBean>>?) {
        // A null, failed or empty response leaves the cache untouched.
        if (response == null || !response.isSuccess || response.data.isEmpty()) {
            return
        }
        val map = GameTimeCache.getGameTimes()!!
        for (entry in map.entries) {
            // Only the first returned record is used, and every entry matching the app key gets
            // the same values.
            val appCourseInfo = response.data[0]
            if (entry.value.appKey == appKey) {
                entry.value.type = appCourseInfo.position
                entry.value.age = appCourseInfo.unit_age
                entry.value.unitId = appCourseInfo.unit_id
                entry.value.course_id = appCourseInfo.course_id
                entry.value.subject_id = appCourseInfo.subject_id
                entry.value.is_belongcourse = appCourseInfo.is_belongcourse
            }
        }
        GameTimeCache.saveGameTimes(map)
    }

    override fun onError(e: Throwable) {
        Logger.info("获取app 属于哪个量化表及年龄 onError$e")
    }

    override fun onCompleted() {
        Logger.info("获取app 属于哪个量化表及年龄 onCompleted")
    }

}
