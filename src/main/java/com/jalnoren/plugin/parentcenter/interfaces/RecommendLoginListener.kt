/*
 * Callback an implementer uses to start the recommended login flow.
 */
package com.jalnoren.plugin.parentcenter.interfaces

/**
 * Description: 推荐登录
 */
interface RecommendLoginListener {
    fun toRecommendLogin()
}
