package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.h.b.AppStoreUtils
import com.jalnoren.i.StatisticsManager
import com.jalnoren.j.ToastUtils
import com.jalnoren.j.ViewScaler
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.d.WeChatDialog
import com.jalnoren.plugin.parentcenter.g.NetworkHelper
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * Description:  信息页（QQ群、微信、评分、版本号）
 */
class InformationFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_information)
        initializationData()
    }

    override fun initPresenter(): BasePresenter<BaseView>?  = null

    override fun initViews() {
        holderFrame?.apply {
            ViewScaler.adjustLayout(findViewById<RelativeLayout?>(R.id.rl_qqgroup), 382f, 382f, 96f, 145f, 0f, 0f)
            ViewScaler.adjustImage(findViewById<android.widget.ImageView?>(R.id.iv_qqgroup),  321f, 321f)
            findViewById<android.widget.TextView ?>(R.id.tv_qqgroup)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,  App.instance.scale * 35)

            ViewScaler.adjustLayout(findViewById<RelativeLayout?>(R.id.rl_wechat), 382f, 382f, 77f, 0f, 0f, 0f)
            ViewScaler.adjustImage(findViewById<android.widget.ImageView?>(R.id.iv_wechat),  321f, 321f)
            findViewById<android.widget.TextView ?>(R.id.tv_wechat)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,  App.instance.scale * 35)

            ViewScaler.adjustLayout(findViewById<RelativeLayout?>(R.id.rl_jalnoren), 382f, 382f, 82f, 0f, 0f, 0f)
            ViewScaler.adjustImage(findViewById<android.widget.ImageView?>(R.id.iv_jalnoren),  236f, 238f)
            findViewById<android.widget.TextView ?>(R.id.tv_jalnoren)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,  App.instance.scale * 35)

            ViewScaler.adjustLayout(findViewById<TextView>(R.id.tv_version), 0f, 0f, 0f, 0f, 0f, 74f)
            ViewScaler.adjustLayout(findViewById<ImageView>(R.id.iv_score), 0f, 0f, 0f, 0f, 61f, 61f)

            findViewById<RelativeLayout?>(R.id.rl_qqgroup)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkHelper.isNetworkAvailable(activity)) {
                        ToastUtils.show("网络不给力！请检查网络设置")
                    } else {
                        NetworkHelper.openQqGroup()
                    }
                }
            })

            findViewById<TextView?>(R.id.tv_qqgroup)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkHelper.isNetworkAvailable(activity)) {
                        ToastUtils.show("网络不给力！请检查网络设置")
                    } else {
                        NetworkHelper.openQqGroup()
                    }
                }
            })

            findViewById<RelativeLayout?>(R.id.rl_wechat)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkHelper.isNetworkAvailable(activity)) {
                        ToastUtils.show("网络不给力！请检查网络设置")
                    } else {
                        WeChatDialog(activity).show()
                    }
                }
            })
            findViewById<TextView?>(R.id.tv_wechat)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkHelper.isNetworkAvailable(activity)) {
                        ToastUtils.show("网络不给力！请检查网络设置")
                    } else {
                        WeChatDialog(activity).show()
                    }
                }
            })
            findViewById<ImageView?>(R.id.iv_score)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkHelper.isNetworkAvailable(activity)) {
                        ToastUtils.show("网络不给力！请检查网络设置")
                    } else {
                        StatisticsManager.getInstance().trackEvent("a475382a8f33bd68ac1b259c92cf7a75")
                        AppStoreUtils.openMarket(App.instance.packageName)
                    }
                }

            })
            findViewById<TextView?>(R.id.tv_version)?.text = "版本号" + App.getVersionInfo().versionName + "_" + App.getVersionInfo().versionCode

        }

    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {
    }


}
