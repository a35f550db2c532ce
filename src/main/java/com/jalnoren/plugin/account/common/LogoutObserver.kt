/*
 * Acts as the RxJava Observer for a logout request. Each delivered item clears the stored user
 * data and dismisses the loading dialog. An error only shows a network toast and dismisses the
 * dialog, so the user data is kept. The dialog is read from the shared reference at each event.
 */
package com.jalnoren.plugin.account.common

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.util.ToastUtil
import com.jalnoren.widget.LoadingDialog
import rx.Observer
import java.util.concurrent.atomic.AtomicReference

class LogoutObserver : Observer<Any> {

    private val dialogRef: AtomicReference<LoadingDialog?>

    internal constructor(dialogRef: AtomicReference<LoadingDialog?>) {
        this.dialogRef = dialogRef
    }

    /**
     * 重写完成结果
     */
    override fun onCompleted() {
    }

    /**
     * 重写错误返回
     */
    override fun onError(e: Throwable) {
        ToastUtil.show("网络异常，请检查网络。")
        try {
            val dialog = dialogRef.get()
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重写数据返回
     */
    override fun onNext(o: Any?) {
        // Any non-null item that is not a BaseRespBean throws ClassCastException here; null passes
        // and still logs out.
        handleResponse(o as BaseRespBean<*>?)
    }

    /**
     * 完成返回
     */
    fun handleResponse(info: BaseRespBean<*>?) {
        AccountHelper.removeUserData()
        try {
            val dialog = dialogRef.get()
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
