package com.jalnoren.plugin.parentcenter.interfaces

import android.support.v4.app.Fragment

/**
 * description: Home 代理接口
 */
interface RemoveFullScreenFragmentListener {

    /** 关闭课程模型相关的fragment */
    fun closeCourseIntroduce(courseDetailsFragment: Fragment)

    /** 切换tab */
    fun tabSelect(index: Int)
}
