package com.jalnoren.plugin.account.common

import rx.Observer

/**
 * 退出登录(不显示加载框)：服务器应答后清除本地用户
 */
class PostLogoutObserver : Observer<Any> {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onNext(o: Any?) {
        AccountHelper.removeUserData()
    }
}
