package com.jalnoren.plugin.parentcenter.interfaces

/**
 *  Description: 开启入口
 */
interface EntranceOpener {

    /** 开启入口 */
    fun openEntrance()
}
