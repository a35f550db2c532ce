/*
 * Shows a reminder screen with two highlighted tips and a grid of recommended apps to download,
 * update or open. On view creation it fetches update rules from the server. Once they arrive, and
 * on every resume after that, refreshRecommend rebuilds recommendApps: first from installed apps
 * whose version is below the required one, otherwise from a stored default list that skips
 * installed apps. Binding pairs each grid item's holder, app and download record in a DlBean, and
 * updateDlButton paints its progress bar from download state codes 0 to 6. Taps and the
 * download-all button go through requestDownload and startDownload, which check the network, ask
 * for mobile-data consent, fetch a missing URL, then start a download whose callbacks repaint the
 * item and install the file when it finishes.
 */
package com.jalnoren.plugin.payview.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseFragment;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.api.PayApi;
import com.jalnoren.plugin.payview.bean.ApkDlUrlBean;
import com.jalnoren.plugin.payview.bean.PayApkUpdateInfoBean;
import com.jalnoren.plugin.payview.widget.TextProgressBar;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.MarketUtils;
import com.jalnoren.util.StreamUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.util.download.ApkInfo;
import com.jalnoren.util.download.ApkInstallListener;
import com.jalnoren.util.download.ApkInstaller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description : 重要提醒
 */
public class ImportantReminderFragment extends BaseFragment {

    private TextView tipOneView;
    private TextView tipTwoView;
    private LinearLayout recommendLayout;
    private RelativeLayout guessLayout;
    private RelativeLayout refreshLayout;
    private TextView jumpView;
    private RecyclerView recyclerView;

    /**
     * Its span count is reset by updateSpanCount to match the number of items, up to maxSpanCount.
     */
    private GridLayoutManager gridLayoutManager;
    private DlApkAdapter adapter;

    /**
     * 推荐的列表 - 如果用户安装了低于规定版本的应用则展示，否则展示默认列表
     */
    private List<AppInfoBean> recommendApps = new ArrayList<>();
    /**
     * Lazily built cache for getDefaultApps; null until the first call, so the stored JSON is
     * parsed at most once per fragment instance.
     */
    private List<AppInfoBean> defaultApps;
    /**
     * Caps both the number of grid columns and the number of default apps added by
     * fillRecommendList.
     */
    private static final int maxSpanCount = 4;
    /**
     * One entry per bound grid item, inserted at its adapter position; emptied by resetDlBeans
     * before the grid is rebound.
     */
    private List<DlBean> dlBeans = new ArrayList<>();
    /**
     * 是否正在显示默认的列表数据
     */
    private boolean showingDefault = false;
    /**
     * 是否确认了使用流量下载
     */
    private boolean trafficConfirmed = false;
    /**
     * 是否是第一次加载（第一次加载时上报曝光数据）
     */
    private boolean firstLoad = true;
    /**
     * Set only after a successful update-info response; until then refreshRecommend does nothing,
     * so a resume before the response changes nothing.
     */
    private boolean updateLoaded = false;

    /**
     * 拉取数据
     */
    private Call<BaseNetBean<List<PayApkUpdateInfoBean>>> updateCall;
    /**
     * 更新数据
     */
    private PayApkUpdateInfoBean updateInfo;

    /**
     * Chooses whether the jump button pauses or starts every download; its label is switched
     * together with this flag.
     */
    private boolean downloadingAll = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_important_reminder;
    }

    /**
     * Views must be found before the grid and tips are set up; the update request comes last
     * because its callback writes to refreshLayout and the grid.
     */
    @Override
    public void initView() {
        super.initView();
        tipOneView = findView(R.id.tv_tip_one);
        tipTwoView = findView(R.id.tv_tip_two);
        recommendLayout = findView(R.id.ll_recommend);
        guessLayout = findView(R.id.rl_guess);
        refreshLayout = findView(R.id.rl_refresh);
        jumpView = findView(R.id.tv_jump);
        recyclerView = findView(R.id.rv_recommend);
        initRecyclerView();
        highlightTips();
        requestUpdateInfo();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Vertical scrolling is turned off so the grid lays out all of its rows at full height
        // inside the page.
        gridLayoutManager = new GridLayoutManager(getContext(), maxSpanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DlApkAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 让提示语的指定文字高亮
     */
    private void highlightTips() {
        // One span using the orange_pay colour is applied to both tips.
        ForegroundColorSpan graySpan = new ForegroundColorSpan(ThreadUtils.getColorCompat(R.color.orange_pay));
        SpannableStringBuilder sp1 = new SpannableStringBuilder(tipOneView.getText().toString());
        // Colours characters 4 to 11 of the first tip (the end index 12 is exclusive); the layout
        // text must be at least 12 characters long or setSpan throws.
        sp1.setSpan(graySpan, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipOneView.setText(sp1);
        SpannableStringBuilder sp2 = new SpannableStringBuilder(tipTwoView.getText().toString());
        // Colours the first six characters of the second tip.
        sp2.setSpan(graySpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTwoView.setText(sp2);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新请求数据
                requestUpdateInfo();
            }
        });

        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // downloadingAll decides the action, so repeated taps alternate between pausing
                // and starting all items.
                if (downloadingAll) {
                    pauseAllDownloads();
                } else {
                    startAllDownloads();
                }
            }
        });
    }

    /**
     * Clears the flag and restores the label first, then pauses each item that has a download
     * record and repaints its button from the state the DlBean currently holds; the state itself
     * only changes when the pause callback delivers a new record.
     */
    private void pauseAllDownloads() {
        downloadingAll = false;
        jumpView.setText(ThreadUtils.getString(R.string.pay_remove_success_download_all));
        for (DlBean dlBean : dlBeans) {
            BaseDownloadInfo downloadInfo = dlBean.getDownloadInfo();
            if (downloadInfo != null) {
                DownloadManagerPao.pauseDownload(downloadInfo.getId());
            }
            updateDlButton(dlBean);
        }
    }

    /**
     * Network and mobile-data checks run before the flag is set, so a refused or pending consent
     * prompt leaves the button label unchanged.
     */
    private void startAllDownloads() {
        if (!NetworkUtils.isConnected()) {
            showNetError();
            return;
        }
        if (!confirmTraffic()) {
            return;
        }
        downloadingAll = true;
        jumpView.setText(ThreadUtils.getString(R.string.pay_remove_success_cancel_download_all));
        for (DlBean dlBean : dlBeans) {
            // Uses the same state codes that updateDlButton lists.
            int downloadState = dlBean.getDownloadInfo().getDownloadState();
            switch (downloadState) {
                // Initial, paused and failed items (0, 2, 4) are started or resumed; downloading,
                // waiting and downloaded items (1, 3, 5) are left as they are.
                case 0://替换成下载按钮
                case 2://替换成下载按钮
                case 4://更新为下载按钮
                    requestDownload(dlBean);
                    break;
                default://不做处理
                    break;
                // An installed item is downloaded again only when needsUpdate says its version is
                // too old.
                case 6://已安装
                    updateDlButton(dlBean);
                    if (needsUpdate(dlBean.appInfoBean)) {
                        requestDownload(dlBean);
                    }
                    break;
            }
        }
    }

    /**
     * 请求更新信息
     */
    private void requestUpdateInfo() {
        // Cancels any request still pending so only the newest response fills updateInfo.
        if (updateCall != null) {
            updateCall.cancel();
        }
        //1、请求时先隐藏提示
        refreshLayout.setVisibility(View.GONE);
        updateCall = PayApi.get().getPayUpdateInfo(ApiUrls.getPayUpdateInfo());
        updateCall.enqueue(new BBCallback<BaseNetBean<List<PayApkUpdateInfoBean>>>() {
            @Override
            public void onSuccess(Call<BaseNetBean<List<PayApkUpdateInfoBean>>> call, Response<BaseNetBean<List<PayApkUpdateInfoBean>>> response) throws Exception {
                // Status "1" counts as success, and only the first element of the data list is
                // used as the update rules.
                if (TextUtils.equals("1", response.body().getStatus())) {
                    updateInfo = response.body().getData().get(0);
                    if (updateInfo != null) {
                        //2、获取数据成功
                        updateLoaded = true;
                        // Hides the retry area again in case it was showing.
                        refreshLayout.setVisibility(View.GONE);
                        refreshRecommend();
                    } else {
                        //3、设置请求失败
                        onFail("");
                    }
                } else {
                    //3、设置请求失败
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) throws Exception {
                //3、请求失败显示重试按钮
                refreshLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every return to the screen so that apps installed or updated
        // elsewhere change the items and buttons.
        refreshRecommend();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending update request when the fragment is destroyed.
        if (updateCall != null) {
            updateCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取推荐列表
     */
    private void refreshRecommend() {
        // The order matters: the list is cleared, filled from installed apps, topped up from
        // defaults, then the column count is set and the adapter rebound before the download and
        // exposure checks read the final list.
        if (updateLoaded) {
            //1、刷新列表项
            recommendApps.clear();
            //2.1、先查找已安装且需要更新的列表
            loadInstalledRecommend();
            //3、如果列表项不足四项，则寻找默认列表
            fillRecommendList();
            //4、校验当前展示数量
            updateSpanCount();
            // Hides the jump button when every listed app has finished downloading.
            checkAllDownloaded();
            reportExposure();//上报曝光数
            // Cleared after reporting so later resumes do not report exposure again.
            firstLoad = false;
        }
    }

    /**
     * 2、安装需要更新的包列表
     */
    private void loadInstalledRecommend() {
        // Keeps every installed app that needsUpdate accepts, except the one fixed package name;
        // there is no cap here, so more than four items add extra grid rows.
        List<AppInfoBean> appInfoBeens = ApkUtil.getInstalledAppList();
        for (AppInfoBean bean : appInfoBeens) {
            if (needsUpdate(bean)
                    && !TextUtils.equals(bean.getPackageName(), "com.ralbetec.jalnoren.recommendapp")) {
                recommendApps.add(bean);
            }
        }
    }

    /**
     * 填充列表
     */
    private void fillRecommendList() {
        // Installed apps needing updates win: the jump button shows and the guess header hides.
        // With none, and when App's isFromWonderland flag is false, the default list is used,
        // adding only apps not yet installed. For example, with six defaults of which the second
        // is installed, the first, third, fourth and fifth are added and the loop stops. With the
        // flag true and no installed candidates, the list stays empty and showingDefault keeps its
        // old value.
        Logger.debug("updateDefaultRecommendApp :" + recommendApps.size());
        if (recommendApps.size() > 0) {
            jumpView.setVisibility(View.VISIBLE);
            guessLayout.setVisibility(View.GONE);
            showingDefault = false;
        } else if (!App.get().isFromWonderland) {//默认的猜您喜欢需要下载且去除超级APP
            showingDefault = true;
            jumpView.setVisibility(View.GONE);
            guessLayout.setVisibility(View.VISIBLE);
            List<AppInfoBean> appInfoBeens = getDefaultApps();
            for (AppInfoBean bean : appInfoBeens) {
                if (!ApkUtil.isAppInstalled(bean.getPackageName())) {
                    recommendApps.add(bean);
                }
                // Checked after each possible add, so the default list stops at exactly four items
                // when enough are available.
                if (recommendApps.size() == maxSpanCount) {
                    break;
                }
            }
        }
    }

    /**
     * 获取默认的推荐应用
     */
    private List<AppInfoBean> getDefaultApps() {
        if (defaultApps != null) {
            return defaultApps;
        }
        defaultApps = new ArrayList<>();
        // The stored default data is a JSON array of DefaultDataBean; Gson returns null for null
        // or empty input, which the size check below treats as an empty list.
        String data = AdManagerPao.getWelReDefaultData();
        List<DefaultDataBean> list = new Gson().fromJson(data, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (DefaultDataBean bean : list) {
                AppInfoBean appInfoBean = new AppInfoBean();
                // The package name comes from AdUtils.getAppKey and is what isAppInstalled and the
                // download lookups use.
                appInfoBean.setPackageName(AdUtils.getAppKey(bean));
                appInfoBean.setName(bean.getAppName());
                appInfoBean.setUrl(bean.getOpenUrl());
                appInfoBean.setAssetsImage(bean.getImage());
                defaultApps.add(appInfoBean);
            }
        }
        return defaultApps;
    }

    /**
     * 调整列的个数
     */
    private void updateSpanCount() {
        // Zero items hides the whole recommend section; fewer than four uses one column per item,
        // for example two apps give two columns; four or more use four columns, so seven apps fill
        // two rows.
        if (recommendApps.size() == 0) {
            //如果没有安装的列表，同时也没有默认的列表，说明用户安装的是超级APP无需下载
            recommendLayout.setVisibility(View.GONE);
        } else if (recommendApps.size() < maxSpanCount) {
            gridLayoutManager.setSpanCount(recommendApps.size());
        } else {
            gridLayoutManager.setSpanCount(maxSpanCount);
        }
        // Old DlBeans are dropped before notifying so the rebind rebuilds the list in step with
        // the new items.
        adapter.resetDlBeans();
    }

    /**
     * 上报曝光数
     */
    private void reportExposure() {
        // Exposure is reported only during the first successful refresh.
        if (!firstLoad) {
            return;
        }
        for (AppInfoBean appInfoBean : recommendApps) {
            reportEvent("曝光", appInfoBean.getPackageName());
        }
    }

    /**
     * 更新下载按钮
     * 0    初始状态
     * 1    下载中
     * 2    下载暂停
     * 3    等待下载
     * 4    下载失败
     * 5    下载成功
     * 6    已安装
     */
    private void updateDlButton(DlBean dlBean) {
        // Logs the app name, state and progress each time a button is repainted.
        Logger.error(" paintDlButton " + dlBean.getAppInfoBean().getName() + " " + dlBean.getDownloadInfo().getDownloadState()
                + " " + dlBean.getDownloadInfo().getProgress());
        switch (dlBean.getDownloadInfo().getDownloadState()) {
            case 0://替换成下载按钮
                // A non-zero version code gives the upgrade style with "升级"; otherwise the blue
                // download style with a progress drawable is used.
                if (dlBean.getAppInfoBean().getVersionCode() != 0) {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_update);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("升级", Color.WHITE);
                    dlBean.getDlApkHoler().progressBar.setProgress(dlBean.getDownloadInfo().getProgress());
                } else {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(ThreadUtils.getDrawable(R.drawable.shape_pb_progress));
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("下载", ThreadUtils.getColorCompat(R.color.blue));
                    dlBean.getDlApkHoler().progressBar.setProgress(dlBean.getDownloadInfo().getProgress());
                }
                break;
            // Codes outside 0 to 6 leave the button as it is.
            default://不做处理
                break;
            case 1://已在下载，替换成暂停按钮
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(ThreadUtils.getDrawable(R.drawable.shape_pb_progress));
                // The label is the progress as a percentage, for example 42 becomes "42%".
                dlBean.getDlApkHoler().progressBar.setTextAndColor(dlBean.getDownloadInfo().getProgress() + "%", ThreadUtils.getColorCompat(R.color.blue));
                dlBean.getDlApkHoler().progressBar.setProgress(dlBean.getDownloadInfo().getProgress());
                break;
            // The paused state keeps whatever progress the bar already shows and only changes the
            // label.
            case 2://更新为继续按钮
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(ThreadUtils.getDrawable(R.drawable.shape_pb_progress));
                dlBean.getDlApkHoler().progressBar.setTextAndColor("继续", ThreadUtils.getColorCompat(R.color.blue));
                break;
            case 3://更新为等待下载按钮
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(ThreadUtils.getDrawable(R.drawable.shape_pb_progress));
                dlBean.getDlApkHoler().progressBar.setTextAndColor("等待下载", ThreadUtils.getColorCompat(R.color.blue));
                break;
            // A failed download also shows "继续", so the next tap retries through requestDownload.
            case 4://更新为下载按钮
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(ThreadUtils.getDrawable(R.drawable.shape_pb_progress));
                dlBean.getDlApkHoler().progressBar.setTextAndColor("继续", ThreadUtils.getColorCompat(R.color.blue));
                break;
            case 5://更新为安装按钮
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_install);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                dlBean.getDlApkHoler().progressBar.setTextAndColor("安装", Color.WHITE);
                break;
            // An installed app shows "更新" when it is below the required version and "打开"
            // otherwise, matching what a tap on it does.
            case 6://更新为更新按钮
                if (needsUpdate(dlBean.getAppInfoBean())) {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_update);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("更新", Color.WHITE);
                } else {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_install);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("打开", Color.WHITE);
                }
                break;
        }
    }

    /**
     * 判断指定的应用是否需要升级
     *
     * @param appInfoBean 需要判断升级的应用
     */
    private boolean needsUpdate(AppInfoBean appInfoBean) {
        // Without a package name or loaded rules, nothing is treated as needing an update.
        if (appInfoBean == null
                || TextUtils.isEmpty(appInfoBean.getPackageName())
                || updateInfo == null) {
            return false;
        }
        if (isNoUpdatePackage(appInfoBean.getPackageName())) {
            return false;
        }
        // A special entry for the package overrides the normal rule; the first entry with a
        // matching app key decides.
        if (updateInfo.getSpecial() != null) {
            for (PayApkUpdateInfoBean.SpecialBean specialBean : updateInfo.getSpecial()) {
                if (TextUtils.equals(appInfoBean.getPackageName(), specialBean.getAppKey())) {
                    int specialVersion = 0;
                    try {
                        // An unparseable version leaves specialVersion at 0, so the check below is
                        // false.
                        specialVersion = Integer.parseInt(specialBean.getVersion());
                    } catch (Exception e) {
                        Logger.debug("specialVersion error");
                    }
                    // Requires a known positive version below the special one; with special
                    // version "300", an app at 250 needs an update and one at 300 does not.
                    return appInfoBean.getVersionCode() > 0 && appInfoBean.getVersionCode() < specialVersion;
                }
            }
        }
        int normalVersion = 0;
        try {
            // An unparseable normal version leaves 0, which makes every app count as up to date.
            normalVersion = Integer.parseInt(updateInfo.getNormal());
        } catch (Exception e) {
            Logger.debug("normalVersion error");
        }
        // For example, with normal "120", version 100 gives true and 120 gives false; a version of
        // 0 always gives false.
        return appInfoBean.getVersionCode() > 0 && appInfoBean.getVersionCode() < normalVersion;
    }

    /**
     * 判断当前包是否是应该忽略的包
     *
     * @param pkg 需要判断的包
     */
    private boolean isNoUpdatePackage(String pkg) {
        // Reads updateInfo without a null check; needsUpdate has already checked it before calling
        // here.
        if (updateInfo.getNoUpdate() == null) {
            return false;
        }
        for (PayApkUpdateInfoBean.NoUpdateBean noUpdateBean : updateInfo.getNoUpdate()) {
            if (TextUtils.equals(pkg, noUpdateBean.getAppKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载指定 app 的图标
     */
    private void loadIcon(ImageView iconView, String image, ApplicationInfo applicationInfo) {
        // An installed app's own icon is preferred; otherwise the image name is opened as an asset
        // file, and any failure leaves the view's current image.
        if (applicationInfo != null) {
            iconView.setImageDrawable(getContext().getPackageManager().getApplicationIcon(applicationInfo));
        } else if (!TextUtils.isEmpty(image)) {
            InputStream is = null;
            try {
                is = App.get().getAssets().open(image);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                iconView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The asset stream is closed whether decoding worked or not.
                StreamUtils.closeQuietly(is);
            }
        }
    }

    /**
     * Items come straight from recommendApps; binding also builds the DlBean for each position.
     */
    private class DlApkAdapter extends RecyclerView.Adapter<ApkViewHolder> {

        @Override
        public ApkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ApkViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return recommendApps != null ? recommendApps.size() : 0;
        }

        /**
         * Called by updateSpanCount after the list has been rebuilt.
         */
        private void resetDlBeans() {
            dlBeans.clear();
            notifyDataSetChanged();
        }

        public ApkViewHolder inflateHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout parameters come from the grid and the sizes
            // applied in ApkViewHolder.
            View view = View.inflate(getContext(), R.layout.item_dl_apk, null);
            ApkViewHolder apkViewHolder = new ApkViewHolder(view);
            return apkViewHolder;
        }

        public void bindHolder(final ApkViewHolder holder, int position) {
            // Builds a fresh DlBean on every bind, so the click handler below always works on that
            // bind's record.
            final AppInfoBean appInfo = recommendApps.get(position);
            loadIcon(holder.iconView, appInfo.getAssetsImage(), appInfo.getApplicationInfo());
            holder.nameView.setText(appInfo.getName());
            // The download record is looked up by the app's URL and package name.
            BaseDownloadInfo downloadInfo = DownloadManagerPao.getDlApkInfo(appInfo.getUrl(), appInfo.getPackageName());
            final DlBean dlBean = new DlBean(holder, appInfo, downloadInfo);
            // add(position, ...) needs position to be no greater than the list size, so positions
            // must be bound in ascending order after resetDlBeans.
            dlBeans.add(position, dlBean);
            updateDlButton(dlBean);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap is reported before any action is taken.
                    reportEvent("点击", appInfo.getPackageName());
                    // When downloads are disabled, the tap sends the user to the app market
                    // instead, after a network check.
                    if (!MarketUtils.isDownloadEnabled()) {
                        //跳转应用商店
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.show("网络异常");
                            return;
                        }
                        MarketUtils.jumpToMarket(appInfo.getPackageName());
                    } else {
                        // Reads the record from the DlBean, which download callbacks replace as
                        // the download progresses.
                        BaseDownloadInfo downloadInfo = dlBean.getDownloadInfo();
                        if (downloadInfo == null) {
                            return;
                        }
                        // The waiting state 3 is not handled, so taps are ignored while a download
                        // URL is being fetched.
                        switch (downloadInfo.getDownloadState()) {
                            case 0://替换成下载按钮
                            case 2://替换成下载按钮
                            case 4://更新为下载按钮
                                requestDownload(dlBean);
                                break;
                            // Pauses the running download; the button changes once the pause
                            // callback replaces the record.
                            case 1://已在下载，替换成暂停按钮
                                reportEvent("暂停下载", appInfo.getPackageName());
                                DownloadManagerPao.pauseDownload(downloadInfo.getId());
                                break;
                            case 5://更新为安装按钮
                                reportEvent("请求安装", appInfo.getPackageName());
                                installApk(appInfo.getPackageName());
                                break;
                            // An installed app is downloaded again if it is too old, otherwise it
                            // is launched.
                            case 6://更新为更新按钮
                                updateDlButton(dlBean);
                                if (needsUpdate(appInfo)) {
                                    requestDownload(dlBean);
                                } else {
                                    ApkUtil.launchApp(appInfo.getPackageName(), false);
                                }
                                break;
                        }
                        // Repaints after every handled tap so the label reflects any state changed
                        // synchronously.
                        updateDlButton(dlBean);
                    }
                }
            });
        }
    }

    /**
     * Holds the icon, name and progress bar of one grid item; sizes and text size are set through
     * LayoutUtil when the holder is created.
     */
    private class ApkViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView nameView;
        public TextProgressBar progressBar;

        ApkViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            progressBar = (TextProgressBar) itemView.findViewById(R.id.tpb_dl);
            LayoutUtil.adapterView4LL(iconView, 192, 192);
            LayoutUtil.adapterTextSize(nameView, 36);
            LayoutUtil.adapterView4LL(progressBar, 192, 84, 0, 18, 0, 48);
        }
    }

    /**
     * Links one grid item's holder, app and latest download record; the download callbacks in
     * startDownload replace downloadInfo directly.
     */
    public class DlBean {
        private ApkViewHolder dlApkHoler;
        private AppInfoBean appInfoBean;
        private BaseDownloadInfo downloadInfo;

        DlBean(ApkViewHolder dlApkHoler, AppInfoBean appInfoBean, BaseDownloadInfo downloadInfo) {
            this.dlApkHoler = dlApkHoler;
            this.appInfoBean = appInfoBean;
            this.downloadInfo = downloadInfo;
        }

        public ApkViewHolder getDlApkHoler() {
            return dlApkHoler;
        }

        public AppInfoBean getAppInfoBean() {
            return appInfoBean;
        }

        public BaseDownloadInfo getDownloadInfo() {
            return downloadInfo;
        }
    }

    /**
     * 请求下载
     *
     * @param dlBean 需要请求下载的Bean
     */
    private void requestDownload(DlBean dlBean) {
        // Reports the request before the network and consent checks, so it is counted even if
        // startDownload stops early.
        reportEvent("请求下载", dlBean.getAppInfoBean().getPackageName());
        startDownload(dlBean);
    }

    /**
     * 开始下载
     *
     * @param dlBean 需要请求下载的Bean
     */
    private void startDownload(final DlBean dlBean) {
        // The checks are repeated here because single-item taps reach this method without going
        // through startAllDownloads.
        if (!NetworkUtils.isConnected()) {
            showNetError();
            return;
        }

        if (!confirmTraffic()) {
            return;
        }

        final BaseDownloadInfo downloadInfo = dlBean.getDownloadInfo();
        // A missing URL is fetched first; fetchDownloadUrl calls back into this method, so the
        // checks run again before the download starts.
        if (downloadInfo.getUrl() == null) {
            fetchDownloadUrl(dlBean);
        } else {
            // Each callback that carries a record stores it in the DlBean and repaints the button,
            // keeping the item in step with the download manager.
            DownloadManagerPao.startDownloadSelfApk(downloadInfo.getUrl(), null, downloadInfo.getPackageName(), true, "10010", new DownloadListener() {
                @Override
                public void onStart(BaseDownloadInfo mDownloadInfo) {
                    dlBean.downloadInfo = mDownloadInfo;
                    updateDlButton(dlBean);
                }

                @Override
                public void onFailed(BaseDownloadInfo mDownloadInfo, int error, String errorMsg) {
                }

                @Override
                public void onDownloading(BaseDownloadInfo mDownloadInfo) {
                    dlBean.downloadInfo = mDownloadInfo;
                    updateDlButton(dlBean);
                }

                @Override
                public void onPause(BaseDownloadInfo mDownloadInfo) {
                    dlBean.downloadInfo = mDownloadInfo;
                    updateDlButton(dlBean);
                }

                @Override
                public void onCompleted(BaseDownloadInfo mDownloadInfo) {
                    // Completion is reported, the jump button is checked, installation is started,
                    // and only then is the item's own record replaced and repainted.
                    reportEvent("下载完成", mDownloadInfo.getPackageName());
                    //刷新下载按钮状态
                    checkAllDownloaded();
                    installApk(mDownloadInfo.getPackageName());
                    dlBean.downloadInfo = mDownloadInfo;
                    updateDlButton(dlBean);
                }
            });
        }
    }

    /**
     * Looks each app up by package name in the download manager and stops at the first one that is
     * missing or not in state 5; an empty list also hides the button.
     */
    private void checkAllDownloaded() {
        for (AppInfoBean appInfoBean : recommendApps) {
            BaseDownloadInfo downloadInfo = DownloadManagerPao.getApkDownloadInfoByPackageName(appInfoBean.getPackageName());
            if (downloadInfo == null || downloadInfo.getDownloadState() != 5) {
                //当前还有程序没有下载完毕
                return;
            }
        }
        jumpView.setVisibility(View.GONE);
    }

    /**
     * 请求下载地址
     */
    private void fetchDownloadUrl(final DlBean dlBean) {
        // Marks the item as waiting (3) so it shows "等待下载" and taps are ignored until the URL
        // request ends.
        dlBean.getDownloadInfo().setDownloadState(3);
        updateDlButton(dlBean);

        PayApi.get().getApkDlUrl(ApiUrls.getApkDlUrl(), "1", dlBean.getDownloadInfo().getPackageName(), "2")
                .enqueue(new BBCallback<BaseNetBean<List<ApkDlUrlBean>>>() {

                    @Override
                    public void onSuccess(Call<BaseNetBean<List<ApkDlUrlBean>>> call, Response<BaseNetBean<List<ApkDlUrlBean>>> response) {
                        if (TextUtils.equals("1", response.body().getStatus())) {
                            // The first returned entry's open URL becomes the download URL, and
                            // startDownload runs again with it.
                            dlBean.getDownloadInfo().setUrl(response.body().getData().get(0).getOpenUrl());
                            startDownload(dlBean);
                        } else {//当前没有数据，需要等待重新下载
                            // A non-success status marks the item failed (4), so it shows "继续" and
                            // the next tap asks for a URL again.
                            dlBean.getDownloadInfo().setDownloadState(4);
                            updateDlButton(dlBean);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dlBean.getDownloadInfo().setDownloadState(4);
                        updateDlButton(dlBean);
                    }
                });
    }

    /**
     * 显示网络异常提示
     */
    private void showNetError() {
        ToastUtil.show("网络异常");
    }

    /**
     * 是否确认了使用流量下载
     *
     * @return 是否可以下载
     */
    private boolean confirmTraffic() {
        // On mobile data without earlier consent, the dialog is shown and false is returned, so
        // the current action is dropped and the user must tap again after choosing yes. On Wi-Fi,
        // or once consent is given, it returns true; consent lasts for the life of this fragment.
        if ((NetworkUtils.isConnected() && !NetworkUtils.isWifi()) && !trafficConfirmed) {
            new AlertDialog.Builder(getContext())
                    .setTitle(ThreadUtils.getString(R.string.pay_trafic_confirm))
                    .setNegativeButton(ThreadUtils.getStringByName("no"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing no keeps consent off, so the next download on mobile data
                            // asks again.
                            trafficConfirmed = false;
                        }
                    })
                    .setPositiveButton(ThreadUtils.getStringByName("yes"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            trafficConfirmed = true;
                        }
                    })
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 安装
     */
    private void installApk(final String packageName) {
        // Installation runs through ApkInstaller, with events reported when it starts and when it
        // completes.
        ApkInfo mInstallInfo = new ApkInfo(packageName);
        mInstallInfo.setListener(new ApkInstallListener() {
            @Override
            public void onInstallStart(ApkInfo installInfo) {
                reportEvent("请求安装", packageName);
            }

            @Override
            public void onInstallComplete(ApkInfo installInfo) {
                reportEvent("安装完成", packageName);
            }
        });
        ApkInstaller.getInstance().installApk(mInstallInfo);
    }

    /**
     * The event id is picked by showingDefault, so installed-update items and default items are
     * counted under separate ids, with the action as key and the package as label.
     */
    private void reportEvent(String key, String label) {
        BBUmengAnalytics.get().sendEventWithMap(showingDefault ? "CA8684377176AF03EC9ECAC957E3F723" :
                "64668AD6E127937DEA9305F103011857", key, label);
    }
}
