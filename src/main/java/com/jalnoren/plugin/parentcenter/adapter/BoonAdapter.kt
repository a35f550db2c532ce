/*
 * Shows a RecyclerView list with one banner row on top and then one row per ActivityBoonBean, so
 * adapter position p maps to list[p - 1]. getItemViewType picks the row kind from each bean, and
 * onCreateViewHolder inflates a matching holder whose init block applies sizes, paddings and
 * corner radii once per view. onBindViewHolder fills each holder from its bean and installs click
 * listeners. These listeners check network state and record a statistics event, then open a web
 * page, post an event, start a download or install, or launch the video screen. The banner bean is
 * reread from BannerRepository on every header bind and kept in aBean for the header's click
 * handler.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.ActivityBannerBean
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean
import com.jalnoren.plugin.parentcenter.common.UpdateTimeChecker
import com.jalnoren.plugin.parentcenter.cache.BannerRepository
import com.jalnoren.plugin.parentcenter.dialog.InstallConfirmDialog
import com.jalnoren.plugin.parentcenter.holder.PostInfoEvent
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity
import com.jalnoren.plugin.parentcenter.util.NetworkUtils
import com.jalnoren.plugin.parentcenter.widget.CircleImageView
import com.jalnoren.plugin.parentcenter.widget.PileLayout
import com.jalnoren.plugin.parentcenter.widget.RoundAngleImageView
import com.jalnoren.plugin.parentcenter.widget.RoundedImageView
import com.jalnoren.util.AdUtils
import com.jalnoren.util.ApiUrls
import com.jalnoren.util.ApkUtil
import com.jalnoren.util.Logger
import com.jalnoren.util.MarketUtils
import com.jalnoren.util.ThreadUtils
import com.jalnoren.util.TimeUtil
import com.jalnoren.util.ToastUtil
import com.jalnoren.util.ViewLayoutHelper
import com.bumptech.glide.Glide
import de.greenrobot.event.EventBus

/**
 * 功能：父母中心福利适配器
 */
class BoonAdapter(
    private val context: Context,
    private val list: List<ActivityBoonBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once from the adapter's context and reused for every row and for each stacked head
     * icon.
     */
    private val factory = LayoutInflater.from(context)

    /**
     * Banner read by the most recent header bind. It is null before that bind or when the
     * repository returns none, and in that case a header tap opens the default page.
     */
    var aBean: ActivityBannerBean? = null

    /**
     * viewType comes from getItemViewType. Any value other than head, ad or video ad falls through
     * to the normal benefit layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEWTYPE_HEAD -> {
                val headView: View =
                    factory.inflate(R.layout.item_activityboon_head, parent, false)
                HeadViewHolder(headView)
            }

            VIEWTYPE_AD -> {
                val headView: View =
                    factory.inflate(R.layout.item_activityboon_ad, parent, false)
                AdViewHolder(headView)
            }

            VIEWTYPE_AD_VIDEO -> {
                val headView: View =
                    factory.inflate(R.layout.item_activityboon_advideo, parent, false)
                AdVideoViewHolder(headView)
            }

            else -> {
                val headView: View =
                    factory.inflate(R.layout.item_activityboon, parent, false)
                ViewHolder(headView)
            }
        }
    }

    /**
     * Position 0 is always the header, and any other position reads list[position - 1]. Example:
     * beans A (empty ad_type), B (ad_type "x", openType 3) and C (ad_type "x", openType 1) give
     * positions 0..3 as head, normal, ad video and ad.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEWTYPE_HEAD
        } else if (!TextUtils.isEmpty(list[position - 1].ad_type)) {
            if (list[position - 1].openType == 3) {
                VIEWTYPE_AD_VIDEO
            } else {
                VIEWTYPE_AD
            }
        } else {
            VIEWTYPE_NORMAL
        }
    }

    /**
     * Dispatches on the holder's runtime class rather than on the view type. Every non-header
     * branch reads list[position - 1], so position 0 must only ever receive a HeadViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BoonAdapter.HeadViewHolder) {
            val headViewHolder: BoonAdapter.HeadViewHolder = holder
            // Fetched again on each header bind, so a banner cached after the adapter was built
            // appears the next time the header is rebound.
            aBean = BannerRepository.instance.getBanner()
            if (aBean != null) {
                // Loads only when a banner exists. Otherwise the image view is left as it was,
                // with no explicit clear.
                Glide.with(context)
                    .load(ApiUrls.getImageBaseUrl() + aBean?.image)
                    .int__5(R.mipmap.img_ad).else_(R.mipmap.img_ad)
                    .into(headViewHolder.itemView.findViewById<RoundAngleImageView>(R.id.img_ad))
            }
            // The listener reads aBean when tapped, not when bound, so it acts on whatever the
            // latest header bind stored.
            headViewHolder.itemView.setOnClickListener(View.OnClickListener {
                // Tracked before the network check, so this call runs even when the tap ends in
                // the offline toast.
                StatisticsManager.getInstance()
                    .trackEvent("6C8CAEAE762FE838073C11607EC5FF30")
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.toast("网络不给力！请检查网络设置")
                    return@OnClickListener
                }
                // An ad code opens only when the banner exists and its code is non-empty. A null
                // banner, or a null or empty code, falls back to the default page.
                if (aBean != null && !TextUtils.isEmpty(aBean?.code)) {
                    TimeUtil.openAdCode(aBean?.code)
                } else {
                    TimeUtil.openDefaultPage()
                }
            })
        } else if (holder is BoonAdapter.ViewHolder) {
            val boonViewHolder: BoonAdapter.ViewHolder = holder
            val boonBean: ActivityBoonBean = list[position - 1]
            boonViewHolder.itemView.findViewById<TextView>(R.id.tv_readcount)
                .setText(boonBean.readcount)
            // The title shows only when title_show equals "1". Null, empty or any other value
            // hides it with GONE, so the row collapses that space.
            if (!TextUtils.isEmpty(boonBean.title_show) && "1" == boonBean.title_show) {
                boonViewHolder.itemView.findViewById<TextView>(R.id.tv_boon_title)
                    .setText(boonBean.title)
                boonViewHolder.itemView.findViewById<TextView>(R.id.tv_boon_title)
                    .setVisibility(View.VISIBLE)
            } else {
                boonViewHolder.itemView.findViewById<TextView>(R.id.tv_boon_title).setVisibility(
                    View.GONE
                )
            }
            // A null or empty count uses INVISIBLE rather than GONE, so the count view keeps its
            // place in the layout.
            if (TextUtils.isEmpty(boonBean.user_count)) {
                boonViewHolder.itemView.findViewById<TextView>(R.id.tv_activitynum).setVisibility(
                    View.INVISIBLE
                )
            } else {
                // The count is formatted through the boon_activitnum string with user_count as its
                // argument.
                boonViewHolder.itemView.findViewById<TextView>(R.id.tv_activitynum)
                    .setText(
                        context.getString(
                            R.string.boon_activitnum,
                            boonBean.user_count
                        )
                    )
                boonViewHolder.itemView.findViewById<TextView>(R.id.tv_activitynum).setVisibility(
                    View.VISIBLE
                )
            }
            // One circular icon is added per URL in user_headimgurl, and an empty list leaves the
            // pile empty.
            val headIconSize: Int = boonBean.user_headimgurl.size
            // Cleared first because a recycled holder still holds the icons of the bean it showed
            // before. Without this step, icons would pile up across binds.
            boonViewHolder.itemView.findViewById<PileLayout>(R.id.pl_headicons).removeAllViews()
            for (i in 0 until headIconSize) {
                // The pile is passed as parent only so the inflated view gets matching layout
                // params. With attachToRoot false, the icon is added explicitly after its image
                // load starts.
                val headIcon: CircleImageView = factory.inflate(
                    R.layout.item_praise,
                    boonViewHolder.itemView.findViewById<PileLayout>(R.id.pl_headicons),
                    false
                ) as CircleImageView
                Glide.with(context)
                    .load(boonBean.user_headimgurl[i])
                    .into(headIcon)
                boonViewHolder.itemView.findViewById<PileLayout>(R.id.pl_headicons)
                    .addView(headIcon)
            }
            // The row image comes from the bean's img resolved by NetworkUtils.getImageUrl, with
            // iv_speial_default passed to the chained calls.
            Glide.with(context)
                .load(NetworkUtils.getImageUrl(boonBean.img)).else__2()
                .if__19(R.mipmap.iv_speial_default)
                .int__5(R.mipmap.iv_speial_default)
                .into(boonViewHolder.itemView.findViewById<RoundedImageView>(R.id.iv_boon_img))
            // The network check comes first, so an offline tap neither tracks the event nor
            // navigates.
            boonViewHolder.itemView.setOnClickListener(View.OnClickListener {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showToast(ThreadUtils.getString(R.string.hint_network_error))
                    return@OnClickListener
                }
                val type: String? = boonBean.type
                StatisticsManager.getInstance().trackEventWithValue(
                    "028fdbe8fe28411881b716050c423f9f",
                    boonBean.id
                )
                // Type "2" opens the bean's url in WebViewActivity and passes img as "imgurl".
                // Type "3" posts a PostInfoEvent through toPostInfo. A null, empty or other type
                // does nothing beyond the tracking above.
                if (!TextUtils.isEmpty(type)) {
                    when (type) {
                        "2" -> {
                            val boonIntent = Intent(
                                context,
                                WebViewActivity::class.java
                            )
                            boonIntent.putExtra("web_activity", boonBean.url)
                            boonIntent.putExtra("imgurl", boonBean.img)
                            context.startActivity(boonIntent)
                        }
                        "3" -> {
                            toPostInfo(boonBean)
                        }
                        else -> {}
                    }
                }
            })
        } else if (holder is BoonAdapter.AdViewHolder) {
            val adViewHolder: BoonAdapter.AdViewHolder? = holder as AdViewHolder
            val adBean = list[position - 1]
            // Ad rows show only the title and image; read count, head icons and participant count
            // belong to normal rows.
            adViewHolder?.itemView?.findViewById<TextView>(R.id.tv_ad_title)?.text = adBean.title

            Glide.with(context).load(NetworkUtils.getImageUrl((adBean.img))).else__2()
                .try__5().if__19(R.mipmap.iv_speial_default)
                .int__5(R.mipmap.iv_speial_default)
                .into(holder.itemView.findViewById<RoundedImageView>(R.id.iv_ad_img))

            // Only openType 1 and 2 act on tap, and any other value does nothing. openType 3 never
            // reaches this holder, because getItemViewType routes it to the video row.
            adViewHolder?.itemView?.setOnClickListener {
                when (adBean.openType) {
                    // openType 1 has no network check of its own. handleAppInstall checks the
                    // network and can still install an already-downloaded APK offline. A
                    // third-party ad with a non-empty url goes to the web page instead of the
                    // install flow.
                    1 -> {
                        val statisticsManager = StatisticsManager.getInstance()
                        statisticsManager.inAPPTrackEvent(
                            "5CD1F8424AB8F1EB202A1E5DF032BCCB", "直接下载", adBean.id,
                            true
                        )
                        if (AdUtils.isThirdPartyAd(adBean.ad_type) && !TextUtils.isEmpty(adBean.url)) {
                            val i = Intent(context, WebViewActivity::class.java)
                            i.putExtra("web_activity", adBean.url)
                            context.startActivity(i)
                        } else {
                            handleAppInstall(adBean)
                        }
                    }

                    // Web-link ads. The network check runs before tracking, so offline taps are
                    // not recorded.
                    2 -> {
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastUtil.showToast(ThreadUtils.getString(R.string.hint_network_error))
                            return@setOnClickListener
                        }
                        val statisticsManager = StatisticsManager.getInstance()
                        val i = Intent(context, WebViewActivity::class.java)
                        // The "ThirdAd" extra is put on the intent here, but it reaches a screen
                        // only when the in-app web view is started below.
                        if (AdUtils.isThirdPartyAd(adBean.ad_type)) {
                            i.putExtra("ThirdAd", "thirdad")
                            statisticsManager.inAPPTrackEvent(
                                "5CD1F8424AB8F1EB202A1E5DF032BCCB",
                                "第三方广告", adBean.id, true
                            )
                        } else {
                            statisticsManager.inAPPTrackEvent(
                                "5CD1F8424AB8F1EB202A1E5DF032BCCB",
                                "web链接", adBean.id, true
                            )
                        }
                        // The bean's isSystemBrowser value decides between the external browser
                        // and WebViewActivity. In the browser case, the intent built above is
                        // never started.
                        if (AdUtils.isSystemBrowser(adBean.isSystemBrowser)) {
                            ApkUtil.openInBrowser(adBean.url, 0)
                        } else {
                            i.putExtra("web_activity", adBean.url)
                            i.putExtra("imgurl", adBean.img)
                            i.putExtra("Adid", adBean.id)
                            context.startActivity(i)
                        }
                    }
                }
            }
        } else if (holder is BoonAdapter.AdVideoViewHolder) {
            // The video row's overlays and click behaviour depend on the bean's mutable playtype,
            // which this adapter changes from its click listeners.
            val adVideoViewHolder: BoonAdapter.AdVideoViewHolder? = holder as AdVideoViewHolder?
            val adVideoBean = list[position - 1]
            adVideoViewHolder?.itemView?.findViewById<TextView>(R.id.tv_time)?.text =
                adVideoBean.video_time
            Logger.logImageUrl(NetworkUtils.getImageUrl(adVideoBean.img))
            Glide.with(context).load(NetworkUtils.getImageUrl(adVideoBean.img)).else__2()
                .try__5().if__19(R.mipmap.iv_speial_default)
                .int__5(R.mipmap.iv_speial_default)
                .into(holder.itemView.findViewById<RoundedImageView>(R.id.iv_video_img))
            // The tip for the mobile-data warning layer appends video_time after the fixed
            // message.
            holder.itemView.findViewById<TextView>(R.id.tv_tipinfo).setText(
                "正在使用非WiFi网络，播放将产生流量费用\n视频时长" + adVideoBean.video_time
            )
            // playtype picks one overlay: 0 shows only the play icon, 1 only the replay layer, and
            // 2 only the mobile-data warning layer. Other values leave the visibilities the
            // recycled view already had.
            when (adVideoBean.playtype) {
                0 -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_video_replay)
                        .setVisibility(View.GONE)
                    holder.itemView.findViewById<ImageView>(R.id.iv_play).setVisibility(View.VISIBLE)
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay)
                        .setVisibility(View.GONE)
                }
                1 -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_video_replay)
                        .setVisibility(View.VISIBLE)
                    holder.itemView.findViewById<ImageView>(R.id.iv_play).setVisibility(View.GONE)
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay)
                        .setVisibility(View.GONE)
                }
                2 -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_video_replay)
                        .setVisibility(View.GONE)
                    holder.itemView.findViewById<ImageView>(R.id.iv_play).setVisibility(View.GONE)
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay)
                        .setVisibility(View.VISIBLE)
                }
            }
            // When offline with an updateTime that isExpired reports as not expired, the tap shows
            // a toast. When not expired and not on Wi-Fi, it shows the warning layer instead of
            // playing. An expired updateTime, or a Wi-Fi connection, tracks the tap and opens
            // AdVideoActivity.
            holder.itemView.setOnClickListener(View.OnClickListener {
                if (!NetworkUtils.isNetworkAvailable(context) && !UpdateTimeChecker.isExpired(
                        adVideoBean.updateTime
                    )
                ) {
                    ToastUtil.showToast(ThreadUtils.getString(R.string.hint_network_error))
                    return@OnClickListener
                }
                // This path is reached only with an available network, or with an expired
                // updateTime.
                if (!UpdateTimeChecker.isExpired(adVideoBean.updateTime) && !NetworkUtils.isWifi()) {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay).setVisibility(
                        View.VISIBLE
                    )
                    // Stored on the bean so the rebind triggered by notifyItemChanged, and any
                    // later rebind after scrolling, keeps the warning layer showing.
                    adVideoBean.playtype = 2
                    notifyItemChanged(position)
                } else if (!NetworkUtils.isNetworkAvailable(context) && !UpdateTimeChecker.isExpired(
                        adVideoBean.updateTime
                    )
                ) {
                    ToastUtil.showToast(ThreadUtils.getString(R.string.hint_network_error))
                } else {
                    val statisticsManager = StatisticsManager.getInstance()
                    statisticsManager.inAPPTrackEvent(
                        "5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", adVideoBean.id,
                        true
                    )
                    // The same url is sent under both "url" and "iqyId", ad_type is fixed to "2",
                    // and updateTime is passed along for the video screen.
                    val i = Intent(context, AdVideoActivity::class.java)
                    i.putExtra("url", adVideoBean.url)
                    i.putExtra("Adid", adVideoBean.id)
                    i.putExtra("iqyId", adVideoBean.url)
                    i.putExtra("video_type", adVideoBean.video_type)
                    i.putExtra("ad_type", "2")
                    i.putExtra("updateTime", adVideoBean.updateTime)
                    // The transition override casts context to Activity, so the adapter must be
                    // built with an Activity context or this line throws ClassCastException.
                    context.startActivity(i)
                    (context as Activity).overridePendingTransition(0, 0)
                }
            })
            // The continue button in the warning layer lets the user play over mobile data. It
            // resets playtype to 0, but because the item is not rebound here, the reset takes
            // effect on the next bind. It then launches the same intent as the row tap, skipping
            // the Wi-Fi check.
            holder.itemView.findViewById<TextView>(R.id.tv_continue)
                .setOnClickListener(View.OnClickListener {
                    if (!NetworkUtils.isNetworkAvailable(context) && !UpdateTimeChecker.isExpired(
                            adVideoBean.updateTime
                        )
                    ) {
                        ToastUtil.showToast(ThreadUtils.getString(R.string.hint_network_error))
                        return@OnClickListener
                    }
                    adVideoBean.playtype = 0
                    val statisticsManager = StatisticsManager.getInstance()
                    statisticsManager.inAPPTrackEvent(
                        "5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", adVideoBean.id,
                        true
                    )
                    val i = Intent(context, AdVideoActivity::class.java)
                    i.putExtra("url", adVideoBean.url)
                    i.putExtra("Adid", adVideoBean.id)
                    i.putExtra("iqyId", adVideoBean.url)
                    i.putExtra("video_type", adVideoBean.video_type)
                    i.putExtra("ad_type", "2")
                    i.putExtra("updateTime", adVideoBean.updateTime)
                    context.startActivity(i)
                    (context as Activity).overridePendingTransition(0, 0)
                })
        }
    }

    /**
     * Type "3" rows do not navigate from the adapter. They post the bean's id, img, url and postid
     * on the default EventBus for a subscriber to handle.
     */
    private fun toPostInfo(boonBean: ActivityBoonBean) {
        EventBus.getDefault().post(
            PostInfoEvent(
                boonBean.id,
                boonBean.img,
                boonBean.url,
                boonBean.postid
            )
        )
    }

    /**
     * One extra slot for the header, so an empty list still yields a single header row.
     */
    override fun getItemCount(): Int {
        return list.size + 1
    }

    /**
     * Header styling runs once when the holder is created, since it does not depend on any bean
     * and survives recycling.
     */
    private inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<RoundAngleImageView>(R.id.img_ad).setLeftAndRightTopNoRound(true)
            ViewLayoutHelper.setCornerRadii(
                itemView.findViewById<RoundAngleImageView>(R.id.img_ad),
                1320f,
                0f,
                0f,
                0f,
                0f,
                15f
            )
        }
    }

    /**
     * Styling for normal benefit rows, applied once at creation through ViewLayoutHelper. Binding
     * changes only content and visibility, never these sizes.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ViewLayoutHelper.setCornerRadii(
                itemView.findViewById<LinearLayout>(R.id.lin_boon),
                1320f,
                0f,
                0f,
                15f,
                0f,
                15f
            )
            // The bottom padding is 0 while the other sides are 30, so the card content runs into
            // the section below it.
            ViewLayoutHelper.setPaddingDp(itemView.findViewById<LinearLayout>(R.id.lin_boon), 30f, 30f, 30f, 0f)
            ViewLayoutHelper.setSizeDp(
                itemView.findViewById<TextView>(R.id.tv_boon_title),
                0f,
                75f
            )
            // Horizontal padding only, since the title height is set by setSizeDp above.
            ViewLayoutHelper.setPaddingDp(itemView.findViewById<TextView>(R.id.tv_boon_title), 30f, 0f, 30f, 0f)
            ViewLayoutHelper.setTextSize(
                itemView.findViewById<TextView>(R.id.tv_boon_title),
                50
            )

            // 中间的高度
            ViewLayoutHelper.setMinHeightDp(itemView.findViewById<RelativeLayout>(R.id.rel_item_boon_btm), 0f, 160f)

            // 堆叠头像的位置
            ViewLayoutHelper.setPileLayoutMargins(itemView.findViewById<PileLayout>(R.id.pl_headicons), 0f, 100f, 20f, 0f, 0f, 0f)

            // 报名人数
            ViewLayoutHelper.setTextMargins(itemView.findViewById<TextView>(R.id.tv_activitynum), 15f, 0f, 0f, 0f)
            ViewLayoutHelper.setTextSize(
                itemView.findViewById<TextView>(R.id.tv_activitynum),
                40
            )

            // 查看图标
            ViewLayoutHelper.setSizeDp(itemView.findViewById<ImageView>(R.id.tv_readcount_icon), 58f, 58f)
            // Right margin 30 keeps the read count off the card's right edge, matching the card's
            // 30 horizontal padding.
            ViewLayoutHelper.setTextMargins(itemView.findViewById<TextView>(R.id.tv_readcount), 15f, 0f, 30f, 0f)
            ViewLayoutHelper.setTextSize(
                itemView.findViewById<TextView>(R.id.tv_readcount),
                40
            )
        }
    }


    /**
     * Styling for ad rows, applied once at creation. Unlike normal rows, the card is padded 30 on
     * all four sides.
     */
    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // 活动背景
            ViewLayoutHelper.setCornerRadii(
                itemView.findViewById<RelativeLayout>(R.id.rel_item_ad),
                1320f,
                0f,
                0f,
                15f,
                0f,
                15f
            )
            ViewLayoutHelper.setPaddingDp(itemView.findViewById<RelativeLayout>(R.id.rel_item_ad), 30f, 30f, 30f, 30f)

            // 活动标题
            ViewLayoutHelper.setSizeDp(itemView.findViewById<TextView>(R.id.tv_ad_title), 0f, 75f)
            ViewLayoutHelper.setPaddingDp(itemView.findViewById<TextView>(R.id.tv_ad_title), 30f, 0f, 30f, 0f)
            ViewLayoutHelper.setTextSize(
                itemView.findViewById<TextView>(R.id.tv_ad_title),
                50
            )
        }
    }

    /**
     * Styling for video ad rows. Only the video container is sized here, and overlay visibility is
     * set per bind from playtype.
     */
    private inner class AdVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // 视频图片
            ViewLayoutHelper.setCornerRadii(
                itemView.findViewById<RelativeLayout>(R.id.rel_video),
                1320f,
                0f,
                0f,
                15f,
                0f,
                15f
            )
            ViewLayoutHelper.setPaddingDp(itemView.findViewById<RelativeLayout>(R.id.rel_video), 30f, 30f, 30f, 30f)
        }
    }

    /**
     * The install flow runs in this order. An installed app is opened directly. If it is not
     * installed and the network is up, an already-downloaded APK goes straight to
     * startAppDownload. Off Wi-Fi, a confirm dialog shows the app name and size first, and cancel
     * does nothing. On Wi-Fi, the download starts at once. When offline, a downloaded APK is
     * installed from disk, and otherwise the user gets the network-error toast.
     */
    private fun handleAppInstall(adBean: ActivityBoonBean) {
        if (!ApkUtil.isInstalled(adBean.appKey)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (ApkUtil.isApkDownloaded(adBean.appKey)) {
                    startAppDownload(adBean)
                } else {
                    if (!NetworkUtils.isWifi()) {
                        val installConfirmDialog = InstallConfirmDialog(
                            context,
                            adBean.appName, adBean.appSize,
                            object : InstallConfirmDialog.InstallConfirmListener {
                                override fun cancel() {

                                }

                                override fun confirm() {
                                    startAppDownload(adBean)
                                }
                            })
                        installConfirmDialog.show()
                    } else {
                        startAppDownload(adBean)
                    }
                }
            } else {
                if (ApkUtil.isApkDownloaded(adBean.appKey)) {
                    ApkUtil.installDownloadedApk(adBean.appKey)
                } else {
                    ToastUtil.showToast(ThreadUtils.getString(R.string.hint_network_error))
                }
            }
        } else {
            ApkUtil.openApp(adBean.appKey, false)
        }
    }


    /**
     * Builds the trace string as "18|ad|" plus the bean id, so id 57 gives "18|ad|57". That string
     * goes with url, appKey, appName and openType to MarketUtils.openLink.
     */
    private fun startAppDownload(adBean: ActivityBoonBean) {
        val baiduTrace = StringBuffer()
        baiduTrace.append("18").append("|").append("ad").append("|").append(adBean.id)
        MarketUtils.openLink(
            adBean.url, adBean.appKey, adBean.appName,
            baiduTrace.toString(), adBean.openType
        )
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. They must
     * stay distinct, or two row kinds would share one holder class.
     */
    companion object {
        private const val VIEWTYPE_HEAD = 0
        private const val VIEWTYPE_NORMAL = 1
        private const val VIEWTYPE_AD = 2
        private const val VIEWTYPE_AD_VIDEO = 3
    }
}
