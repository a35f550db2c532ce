/*
 * Timer job that, on each run, flushes the data-sync and game-time caches, then calls
 * QuantitativeTableManager.closeGame, in that order.
 */
package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.plugin.parentcenter.cache.DataSyncCache
import com.jalnoren.plugin.parentcenter.cache.GameTimeCache
import java.util.TimerTask

/**
 * 倒计时 TimerTask
 */
class ReportTimerTask: TimerTask() {
    override fun run() {
        DataSyncCache.flush()
        GameTimeCache.flush()
        QuantitativeTableManager.closeGame()
    }
}
