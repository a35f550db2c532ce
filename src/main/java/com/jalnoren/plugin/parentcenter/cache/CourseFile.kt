/*
 * Keeps the personalized course as JSON under a single key in a KeyChainStore, parsed back with
 * Gson. Each update reads the whole bean through writeXml. It then changes the first list entry
 * whose app key matches and writes the whole bean back through savePersonalizedCourse. If nothing
 * matches, nothing is written.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseBean
import com.google.gson.Gson

/**
 * description: 微课堂定制课程缓存相关工具类
 */
internal object CourseFile : KeyChainStore("ct.b") {
    /** 获取定制课程的内容 */
    fun writeXml(): PersonalizedCourseBean? {
        // 其他应用可能改了文件：每次重新读
        initialize()
        // An absent key yields the default empty string, which, like a saved null bean, makes this
        // return null.
        val string = getKeyChain("DATA_PERSONALIZEDSCHEDULE", "")
        if (!TextUtils.isEmpty(string)) {
            val bean: PersonalizedCourseBean
            bean = Gson().fromJson(string,PersonalizedCourseBean::class.java)
            return bean
        } else {
            return null
        }
    }

    fun savePersonalizedCourse(bean: PersonalizedCourseBean?) {
        // A null bean is stored as an empty string, so a later writeXml returns null instead of
        // parsing.
        val string:String = if (bean != null){
            Gson().toJson(bean)
        } else{
            ""
        }
        setKeyChain("DATA_PERSONALIZEDSCHEDULE", string)
    }

    /**
     * 累计训练时长
     *
     * @param time 累积时长
     */
    fun accumulateTime(appKey: String, time: Long) {
        val bean = writeXml()
        if (bean != null && bean.getList() != null && !bean.getList()!!.isEmpty()) {
            // Only the first entry with a matching app key changes; stored time 120 plus time 30
            // saves 150.
            for (appBean in bean.getList()!!) {
                if (appKey == appBean.getAppKey()) {
                    appBean.setTime(appBean.getTime() + time)
                    savePersonalizedCourse(bean)
                    break
                }
            }
        }
    }

    /**
     * 更新定制课程缓存
     *
     * @param appKey appkey
     */
    fun updateTakeEffect(appKey: String) {
        val bean = writeXml()
        if (bean != null && bean.getList() != null && !bean.getList()!!.isEmpty()) {
            for (appBean in bean.getList()!!) {
                if (appBean.getAppKey() == appKey) {
                    appBean.setTakeEffect("1")
                    savePersonalizedCourse(bean)
                    break
                }
            }
        }
    }
}
