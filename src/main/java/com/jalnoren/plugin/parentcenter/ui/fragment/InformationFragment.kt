/*
 * Builds the information page, whose tiles lead to a QQ group, a WeChat dialog and an app-store
 * rating, and which also shows the app version. The page has no presenter, so all behaviour lives
 * in the click listeners that initViews attaches. Sizes, margins and text sizes come from fixed
 * numbers that are scaled through ViewLayoutHelper or App's scaleFactor. Every listener first
 * checks connectivity and shows the same toast when offline, so no action is tried without a
 * network.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.stats.StatisticsManager
import com.jalnoren.util.ApkUtil
import com.jalnoren.util.MarketUtils
import com.jalnoren.util.NetworkUtils
import com.jalnoren.util.ToastUtil
import com.jalnoren.util.ViewLayoutHelper
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.dialog.WeChatDialog
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * Description:  信息页（QQ群、微信、评分、版本号）
 */
class InformationFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {


    /**
     * The layout is set before initializationData, so later lookups by id have an inflated view
     * tree to search.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_information)
        initializationData()
    }

    /**
     * Returning null means this page never hands work to a presenter; everything it does runs in
     * the handlers below.
     */
    override fun initPresenter(): BasePresenter<BaseView>?  = null

    override fun initViews() {
        // Everything here is skipped when holderFrame is null, leaving the views unsized and
        // without listeners.
        holderFrame?.apply {
            // The three tiles share the same first two values (382) and differ only in the third
            // and fourth.
            ViewLayoutHelper.layoutMargins(findViewById<RelativeLayout?>(R.id.rl_qqgroup), 382f, 382f, 96f, 145f, 0f, 0f)
            ViewLayoutHelper.layoutSize(findViewById<android.widget.ImageView?>(R.id.iv_qqgroup),  321f, 321f)
            // The text size is in raw pixels scaled from a base of 35, so a scaleFactor of 0.5
            // gives 17.5 px.
            findViewById<android.widget.TextView ?>(R.id.tv_qqgroup)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,  App.get().scaleFactor * 35)

            ViewLayoutHelper.layoutMargins(findViewById<RelativeLayout?>(R.id.rl_wechat), 382f, 382f, 77f, 0f, 0f, 0f)
            ViewLayoutHelper.layoutSize(findViewById<android.widget.ImageView?>(R.id.iv_wechat),  321f, 321f)
            findViewById<android.widget.TextView ?>(R.id.tv_wechat)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,  App.get().scaleFactor * 35)

            ViewLayoutHelper.layoutMargins(findViewById<RelativeLayout?>(R.id.rl_jalnoren), 382f, 382f, 82f, 0f, 0f, 0f)
            ViewLayoutHelper.layoutSize(findViewById<android.widget.ImageView?>(R.id.iv_jalnoren),  236f, 238f)
            findViewById<android.widget.TextView ?>(R.id.tv_jalnoren)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,  App.get().scaleFactor * 35)

            ViewLayoutHelper.layoutMargins(findViewById<TextView>(R.id.tv_version), 0f, 0f, 0f, 0f, 0f, 74f)
            ViewLayoutHelper.layoutMargins(findViewById<ImageView>(R.id.iv_score), 0f, 0f, 0f, 0f, 61f, 61f)

            // The same handler goes on both the tile and its label, so a tap on either one behaves
            // the same way.
            findViewById<RelativeLayout?>(R.id.rl_qqgroup)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("网络不给力！请检查网络设置")
                    } else {
                        ApkUtil.openUrl(getString(R.string.qq_group_url), 0)
                    }
                }
            })

            findViewById<TextView?>(R.id.tv_qqgroup)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("网络不给力！请检查网络设置")
                    } else {
                        ApkUtil.openUrl(getString(R.string.qq_group_url), 0)
                    }
                }
            })

            findViewById<RelativeLayout?>(R.id.rl_wechat)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("网络不给力！请检查网络设置")
                    } else {
                        // A new dialog is built from the host activity on each online tap.
                        WeChatDialog(activity).show()
                    }
                }
            })
            findViewById<TextView?>(R.id.tv_wechat)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("网络不给力！请检查网络设置")
                    } else {
                        WeChatDialog(activity).show()
                    }
                }
            })
            findViewById<ImageView?>(R.id.iv_score)?.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("网络不给力！请检查网络设置")
                    } else {
                        // The rating event is recorded before the jump, and only when a connection
                        // exists.
                        StatisticsManager.getInstance().recordEvent("a475382a8f33bd68ac1b259c92cf7a75")
                        // The store is opened for this app's own package name, taken from App at
                        // tap time.
                        MarketUtils.jumpToMarket(App.get().packageName)
                    }
                }

            })
            // The version text joins name and code with an underscore: versionName "1.2" with
            // versionCode 12 shows "版本号1.2_12".
            findViewById<TextView?>(R.id.tv_version)?.text = "版本号" + App.get().versionName + "_" + App.get().versionCode

        }

    }

    /**
     * Left empty because this page never loads anything, so there is no loading state to show.
     */
    override fun showLoding() {

    }

    /**
     * Left empty, so a failure message passed in is ignored and nothing is shown.
     */
    override fun showResultFail(msg: String) {
    }


}
