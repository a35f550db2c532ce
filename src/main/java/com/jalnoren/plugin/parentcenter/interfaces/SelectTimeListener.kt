package com.jalnoren.plugin.parentcenter.interfaces

/**
 * description: 训练次数筛选时间
 */
interface SelectTimeListener {

    /**
     * 点击时间
     *
     * @param s 日期
     */
    fun selectTime(s: String)
}
