package com.jalnoren.plugin.parentcenter.interfaces

/**
 * description: 关闭入口
 */
interface CloseEntrance {

    /** 关闭入口 */
    fun closeEntrance()

}
