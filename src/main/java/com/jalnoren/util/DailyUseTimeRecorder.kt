package com.jalnoren.util

/**
 * 家长中心设置(每日使用时长、夜间休息等)
 */
object DailyUseTimeRecorder {
    fun getString(key: String, defValue: String): String {
        return SpUtils.getString(key, defValue)
    }

    fun getValue(key: String): String {
        return SpUtils.getString(key, "")
    }

    fun setValue(key: String, value: String?) {
        SpUtils.putString(key, value ?: "")
    }
}
