/*
 * Loads one ad placement's ad list, picks which ads to show, downloads their media and serves a
 * chosen ad or default image as JSON. load() runs a chain: buildPaths, then handleJsonInfo or
 * checkLocalFiles, then an optional zip download and unzip, then parseLocalJson. parseLocalJson
 * calls the abstract hooks parseAdData and preloadResources, then assembleAds and showFirstAd. A
 * missing file, a failed download or unzip, and a finished parse all call endRequest, which clears
 * requestStarted so the next load can run. init must run first, because every storage key comes
 * from the placement (and partly the age) and selects SpUtils, or KeyChain and AdCacheManager plus
 * external storage when App.useKeyChain is set. dataList, pendingList, selfAdList, bannerList and
 * defaultList are read by the process methods but are not assigned in this class.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdShowNumBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RegionListBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheManager;
import com.jalnoren.plugin.babybusad.promote.PromoteManager;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.AssetChecker;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.IntUtils;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NameUtils;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.StreamUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.TimeUtil;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.util.download.ApkInstaller;
import com.jalnoren.util.download.DownloadManager2;
import com.jalnoren.util.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 广告列表加载基类
 */
public abstract class AdListLoader {


    /** 日志标签 */
    public String tag;
    /** 相对路径 */
    private String relativePath;
    /** 路径前缀 */
    protected String pathPrefix;
    /** json文件所在文件夹路径 */
    private String folderPath;
    /** json信息 */
    private JsonInfoBean jsonInfo;
    /** 结果集 */
    List<ADDetailBean> resultList;
    /** 广告数据集 */
    List<ADDetailBean> dataList;
    /** 待定数据集 */
    List<ADDetailBean> pendingList;
    /** 自有广告数据集 */
    List<ADDetailBean> selfAdList;
    /** 默认图数据集 */
    List<DefaultDataBean> defaultList;
    /**
     * Banner self ads. processBannerAds filters this list, and handleBlackList and saveBlackList
     * scan it when deciding whether to keep the self blacklist.
     */
    List<ADDetailBean> bannerList;
    /** 待展示数据集 */
    private List<ADDetailBean> displayQueue;
    /** 当前展示 */
    ADDetailBean currentAd;
    /** 当前序列号 */
    private int currentIndex;
    /** 广告数据key */
    String adKey;
    /** 自有广告缓存key */
    String selfAdKey;
    /**
     * Self-ad cache key for the age current at init. For example, placement "2" and age 3 give
     * "selfad_2_3". processSelfMediaAds writes it, and getSelfAdData reads it second.
     */
    String selfAdKeyAge;
    /**
     * Cache key for the video bucket, for example "selfad_independent_2". Unlike selfAdKey, it is
     * always read and written through SpUtils.
     */
    String independentKey;
    /** 广告标签 */
    private String adTag;
    /** 黑名单 */
    private String selfBlackKey;
    /**
     * Key of the default-image blacklist, stored as a JSON list of plain ident strings rather than
     * BlackAppBean objects.
     */
    private String defaultBlackKey;
    /**
     * Show-count snapshot loaded by hasShowQuota and reused by recordShow. If it is still null
     * when recordShow runs, the stored list is replaced by a single new record.
     */
    List<AdShowNumBean> showNumList;
    /** json更新时间缓存key */
    private String jsonSaveKey;
    /**
     * Key of the show-count list kept as JSON in SpUtils, for example "ad_show_num_list_2".
     */
    private String showNumKey;
    /**
     * Set by markRequested at the start of load and cleared by endRequest or resetState. While it
     * is set, canRequest rejects further loads.
     */
    boolean requestStarted = false;
    /** 各广告位的请求状态 */
    boolean handled;
    boolean loaded;
    /**
     * Set by isLongAdValid to the result of its last check.
     */
    boolean hasLongAd;
    /**
     * Cap on picks that are in their time window, set by setLimits: 5 for placement "4", otherwise
     * 2.
     */
    int adLimit;
    /**
     * Cap on picks whose start time is still ahead. It is fixed at 1 and also returned by
     * getSpecageCount.
     */
    int selfAdLimit;
    /**
     * Counts in-time picks in resultList for this load. resetLists sets it back to zero.
     */
    int adCount;
    /**
     * Counts not-yet-started picks for this load. resetLists sets it back to zero.
     */
    int selfAdCount;
    String selfAge;
    /**
     * Plain ad-type items from resultList, rebuilt by assembleAds and saveAdList.
     */
    List<ADDetailBean> adList;
    /**
     * Video-media items split out of resultList by assembleAds and cached under independentKey.
     */
    List<ADDetailBean> videoList;
    List<ADDetailBean> selfList;
    /**
     * Placement id given to init. It is part of every per-ad save key and blacklist key, and it is
     * sent with download statistics.
     */
    private String placement;
    /**
     * Image-media items from resultList, cached under selfAdKey.
     */
    List<ADDetailBean> imageList;

    /**
     * 初始化
     */
    protected void init(String placement) {
        // Must run before load. jsonSaveKey and selfAdKeyAge embed the age at this call, so a
        // later age change is not reflected until init runs again; the paths are rebuilt on every
        // load.
        this.placement = placement;
        //本地默认key值
        this.adKey = "ad_" + placement;
        //自有广告的key值
        this.selfAdKey = "selfad_" + placement + "_" + 0;
        // Unlike selfAdKey, whose trailing slot is a fixed 0, this key follows PromoteManager's
        // age. Both are looked up in order by getSelfAdData.
        this.selfAdKeyAge = "selfad_" + placement + "_" + PromoteManager.getInstance().age;
        //独立开屏广告key值
        this.independentKey = "selfad_" + "independent_" + placement;


        //黑名单key
        this.selfBlackKey = "bl_self_" + placement;
        this.defaultBlackKey = "bl_def_" + placement;
        //展示次数
        this.showNumKey = "ad_show_num_list_" + placement;
        //ad_tag获取
        this.adTag = PromoteManager.getInstance().buildAdTag(placement);
        //json更新时间的缓存key
        this.jsonSaveKey = "json_save_" + adTag + "_" + PromoteManager.getInstance().age;
        // The caps are set here so that isLimitReached and the add methods can use them.
        setLimits(placement);
    }

    /**
     * Only placement "4" gets the larger cap. There, isLimitReached trips at 5 + 1 = 6 results;
     * elsewhere it trips at 2 + 1 = 3.
     */
    private void setLimits(String placement) {
        this.selfAdLimit = 1;

        if (TextUtils.equals("4", placement)) {
            this.adLimit = 5;
        } else {
            this.adLimit = 2;
        }
    }

    /**
     * 加载
     */
    public void load(JsonInfoBean jsonInfoBean) {
        // A call made while an earlier chain is still running returns here without logging an end.
        // The flag is set before any work, so a re-entrant call during the chain is also rejected.
        Logger.log(tag, "canRequestAdList =" + canRequest());
        if (!canRequest()) {
            return;
        }
        markRequested();

        //根据配置的年龄段获取文件的相对路径
        buildPaths();

        // resultList and both counters restart, so the selectAds caps count only this load's
        // picks.
        resetLists();

        // With server info, the stored update time decides between reusing local files and
        // downloading. Without it, only local files that are already present are parsed.
        if (jsonInfoBean != null) {
            handleJsonInfo(jsonInfoBean);
        } else {
            checkLocalFiles();
        }
    }

    private void resetLists() {
        resultList = new ArrayList<>();
        adCount = 0;
        selfAdCount = 0;
    }

    /**
     * 获取相对路径
     */
    public void buildPaths() {
        Logger.log(tag, "setJsonPathInfo = " + App.useKeyChain);
        // Key-chain mode keeps the JSON in the external dir under the public folder name;
        // otherwise it uses the internal dir's /bb_data/. Both paths end in pathPrefix + age +
        // "/", for example prefix "p" and age 3 give ".../p3/".
        if (App.useKeyChain) {
            relativePath = PluginJalnorenAd.JSON_FOLDER_PUB + pathPrefix + PromoteManager.getInstance().age + "/";
            folderPath = AppConfig.Paths.externalDir + relativePath;
        } else {
            relativePath = "/bb_data/" + pathPrefix + PromoteManager.getInstance().age + "/";
            folderPath = AppConfig.Paths.internalDir + relativePath;
        }
        Logger.log(tag, "relativePath = " + relativePath);
        Logger.log(tag, "folderPath = " + folderPath);
    }

    /**
     * 检查本地资源是否存在
     */
    private void checkLocalFiles() {
        boolean exits = false;
        try {
            // Existence is checked on the relative path, while parseLocalJson later reads from
            // folderPath. An IOException leaves exits false, which ends the request.
            if (App.useKeyChain) {
                exits = FileUtils.existsSd(relativePath);
            } else {
                exits = FileUtils.existsAsset(relativePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.log(tag, "exits =" + exits);

        if (exits) {
            //如果存在则直接解析Json内容
            parseLocalJson();
        } else {
            endRequest();
        }
    }

    /**
     * 处理 Json 信息：
     * 1. 保存信息
     * 2. 根据是否需要更新进行操作
     */
    private void handleJsonInfo(JsonInfoBean jsonInfo) {
        if (jsonInfo != null) {
            this.jsonInfo = jsonInfo;
            // The bean passed in is changed in place: adBaseUrl is prefixed to its file field, so
            // handling the same bean twice would prefix it twice.
            this.jsonInfo.setFile(PromoteManager.getInstance().adBaseUrl + this.jsonInfo.getFile());
            this.jsonInfo.setRelativePath(relativePath);
            this.jsonInfo.setFolderPath(folderPath);
            Logger.log(tag, "downloadUrl = " + this.jsonInfo.getFile());
            // Local files are reused only when the stored update time matches and <adTag>.json
            // exists. needsUpdate runs first and may already have deleted the folder on a
            // mismatch.
            if (!needsUpdate() && hasJsonFile()) {
                Logger.log(tag, "更新时间相同");
                checkLocalFiles();
            } else {
                Logger.log(tag, "要更新");
                downloadJsonZip();
            }
        } else {
            endRequest();
        }
    }

    /**
     * 检查是否需要更新资源
     */
    private boolean needsUpdate() {
        // Each true result also deletes the JSON folder. An empty stored time deletes it inside
        // getLocalUpdateTime, and a differing time deletes it here, so the download that follows
        // starts from an empty folder.
        String localTime = getLocalUpdateTime();
        if (TextUtils.isEmpty(localTime)) {
            return true;
        } else {
            String updatetime = jsonInfo.getUpdatetime();
            Logger.log(tag, "文件更新时间 = " + updatetime);
            Logger.log(tag, "本地文件更新时间 = " + localTime);
            if (!TextUtils.equals(updatetime, localTime)) {
                removeLocalResources(folderPath);
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean hasJsonFile() {
        // Checks the same <adTag>.json path that readJsonFile opens.
        return FileUtils.exists(folderPath + adTag + ".json");
    }

    /**
     * 获取本地更新时间
     */
    private String getLocalUpdateTime() {
        String localTime = "";
        // In key-chain mode the time comes from KeyChain, otherwise from SpUtils. The key is
        // jsonSaveKey in both cases.
        if (App.useKeyChain) {
            localTime = KeyChain.getInstance().get(jsonSaveKey);
        } else {
            localTime = SpUtils.getString(jsonSaveKey, "");
        }
        // With no stored time, local files cannot be trusted, so the folder is removed.
        if (TextUtils.isEmpty(localTime)) {
            removeLocalResources(folderPath);
            localTime = "";
        }
        return localTime;
    }

    /**
     * 下载压缩包
     */
    private void downloadJsonZip() {
        // The archive is saved into folderPath. unzipJsonFile later appends ".zip" to the task's
        // savePath to find it.
        final String downloadUrl = jsonInfo.getFile();
        final String jsonName = NameUtils.getFileName(jsonInfo.getFile());
        // If no file name can be taken from the URL, the request ends before any download starts.
        if (TextUtils.isEmpty(jsonName)) {
            endRequest();
            return;
        }
        jsonInfo.setFileName(jsonName);
        final String savePath = jsonInfo.getFolderPath();
        DownloadTask downloadTask = DownloadManager2.getInstance().createTask(downloadUrl, null, null, savePath);
        DownloadManager2.getInstance().start(downloadTask, new DownloadManager2.Listener() {
            @Override
            public void onUpdate(final DownloadTask originTask) {
                // State 5 moves on to unzipping, state 4 ends the request, and state 7 only logs.
                // Any other state does nothing, so requestStarted stays set until a later callback
                // arrives.
                if (originTask.state == 5) {
                    Logger.log(tag, "json zip下载成功");
                    unzipJson(originTask);
                } else if (originTask.state == 4) {
                    Logger.log(tag, "json zip下载失败");
                    endRequest();
                } else if (originTask.state == 7) {
                    Logger.log(tag, "json zip开始下载");
                }
            }
        });
    }

    /**
     * 解压
     */
    private void unzipJson(final DownloadTask task) {
        // Unzipping runs on a new thread. saveUpdateTime, parseLocalJson and showFirstAd therefore
        // also run on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                unzipJsonFile(task.savePath, new UnzipCallback() {
                    @Override
                    public void onSuccess
                            () {
                        Logger.log(tag, "json 解压成功");

                        //存储更新时间
                        saveUpdateTime();
                        //使用本地Json文件数据
                        parseLocalJson();
                    }

                    @Override
                    public void onFail
                            () {
                        Logger.log(tag, "json 解压失败");
                        endRequest();
                    }
                });
            }
        }).start();
    }

    /**
     * 解压完之后，缓存更新时间
     */
    private void saveUpdateTime() {
        // Runs asynchronously, so parseLocalJson can start before the time is written. jsonInfo is
        // read when the task runs, not when it is queued.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String updateTime = jsonInfo.getUpdatetime();
                if (App.useKeyChain) {
                    KeyChain.getInstance().put(jsonSaveKey, updateTime);
                } else {
                    SpUtils.putString(jsonSaveKey, updateTime);
                }
            }
        });
    }

    /**
     * 解析本地json文件
     */
    private void parseLocalJson() {
        try {
            // An empty or missing file ends the request without touching resultList.
            String fileData = readJsonFile();
            if (TextUtils.isEmpty(fileData)) {
                endRequest();
                return;
            }

            Logger.log(tag, "fileData = " + fileData);
            //使用gson解析json字符串到ADJsonBean对象
            ADJsonBean re = new Gson().fromJson(fileData, ADJsonBean.class);
            parseAdData(re);
            preloadResources();
            if (!isNotEmpty(resultList)) {
                Logger.log(tag, "mAssembleDataList无数据");
            }
            assembleAds();
            showFirstAd();
            endRequest();

        } catch (Exception e) {
            // Any exception, malformed JSON included, deletes the JSON folder. On the next load
            // with server info, hasJsonFile is then false and the zip is fetched again.
            removeLocalResources(folderPath);
            endRequest();
            e.printStackTrace();
        }
    }

    /**
     * 组装所有数据
     */
    protected void assembleAds() {
        // Each result goes to the first bucket it matches, checked in this order: ad type, then
        // video, image and self media types. Items that match none are dropped. The buckets are
        // then processed in the same order, so displayQueue lists plain ads first, then video,
        // image and self items.
        resetAdList();
        resetVideoList();
        resetImageList();
        resetSelfList();

        for (ADDetailBean adDetailBean : resultList) {
            if (AdUtils.isAdType(adDetailBean.getAdType())) {
                adList.add(adDetailBean);
            } else if (AdUtils.isVideoMedia(adDetailBean.getMediaType())) {
                videoList.add(adDetailBean);
            } else if (AdUtils.isImageMedia(adDetailBean.getMediaType())) {
                imageList.add(adDetailBean);
            } else if (AdUtils.isSelfMedia(adDetailBean.getMediaType())) {
                selfList.add(adDetailBean);
            }
        }
        displayQueue = new ArrayList<>();
        processDefaultAds();
        processVideoAds();
        processImageAds();
        processSelfMediaAds();
    }

    /**
     * Keeps only ad-type results under adKey. An empty selection removes the key through
     * persistPlain.
     */
    void saveAdList() {
        resetAdList();
        for (ADDetailBean adDetailBean : resultList) {
            if (AdUtils.isAdType(adDetailBean.getAdType())) {
                adList.add(adDetailBean);
            }
        }
        persistPlain(adKey, adList);
    }

    /**
     * 显示第一个图片
     */
    private void showFirstAd() {
        // Starts only the first queued download. nextDisplay advances currentIndex to start later
        // items one at a time.
        if (displayQueue == null || displayQueue.size() == 0) {
            return;
        }
        currentIndex = 0;
        ADDetailBean showAd = displayQueue.get(currentIndex);
        if (showAd != null) {
            // The folder must exist before the subclass download writes into it.
            ensureDirectory(showAd);

            downloadAdResources(showAd);
        }
    }

    /**
     * 获取本地文件的数据
     */
    private String readJsonFile() {
        // Lines are joined without separators, which JSON tolerates. On a read error, the text
        // read so far is returned, and Gson may then reject it in parseLocalJson.
        String path = folderPath + adTag + ".json";
        Logger.log(tag, "getDataFromFile path = " + path);
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String content = "";
        try {
            if (FileUtils.exists(path)) {
                in = new FileInputStream(path);
                isr = new InputStreamReader(in, "UTF-8");
                br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
                content = stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //读取出错时返回已读到的内容
            content = stringBuilder.toString();
        } finally {
            // Closed outermost first. Each close is quiet, so one failure does not skip the
            // others.
            StreamUtils.closeQuietly(br);
            StreamUtils.closeQuietly(isr);
            StreamUtils.closeQuietly(in);
        }
        return content;
    }

    /**
     * 重置广告集合
     */
    void resetAdList() {
        adList = new ArrayList<ADDetailBean>();
    }

    void resetVideoList() {
        videoList = new ArrayList<ADDetailBean>();
    }

    void resetImageList() {
        imageList = new ArrayList<ADDetailBean>();
    }

    void resetSelfList() {
        selfList = new ArrayList<ADDetailBean>();
    }

    /**
     * Show-count filtering and installed-app removal come before selection. This keeps exhausted
     * or installed ads from taking adLimit slots. Selected items are tagged "ad".
     */
    protected void processDataList() {
        if (isNotEmpty(dataList)) {

            //展示次数处理
            applyShowNumLimits();

            //已安装应用处理
            removeInstalled(dataList);
            //使用dataList参与筛选
            selectAds(dataList, "ad");
        }
    }

    void applyShowNumLimits() {
        // For each stored record whose ident matches an ad, there are two cases. If the update
        // time changed, the record is dropped and the count restarts. If the time is equal and the
        // count has reached a limited showNum, the ad is dropped. For example, showNum "3",
        // curShowNum "3" and the same time give 3 >= 3, so the ad is removed.
        String jsonStr = SpUtils.getString(showNumKey, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<AdShowNumBean> mCurrentShowNumBeanList = new Gson().fromJson(jsonStr, new TypeToken<List<AdShowNumBean>>() {
            }.getType());
            if (mCurrentShowNumBeanList != null && !mCurrentShowNumBeanList.isEmpty()) {
                List<String> needRemove = new ArrayList<>();
                List<String> needRemoveAD = new ArrayList<>();
                for (AdShowNumBean adShowNumBean : mCurrentShowNumBeanList) {
                    for (ADDetailBean adDetailBean : dataList) {
                        if (TextUtils.equals(adShowNumBean.getIdent(), adDetailBean.getIdent())) {
                            //根据更新时间判断是否需要去掉数据
                            if (!TextUtils.equals(adShowNumBean.getUpdateTime(), adDetailBean.getUpdateTime())) {
                                Logger.log(tag, "更新时间不同 adShowNumBean =" + adShowNumBean.getUpdateTime());
                                Logger.log(tag, "更新时间不同 adDetailBean =" + adDetailBean.getUpdateTime());
                                needRemove.add(adShowNumBean.getIdent());
                            } else if (!isShowNumUnlimited(adDetailBean.getShowNum()) && IntUtils.toIntOrZero(adShowNumBean.getCurShowNum()) >= IntUtils.toIntOrZero(adDetailBean.getShowNum())) {
                                Logger.log(tag, "展示次数满足条件 adShowNumBean =" + adShowNumBean.getCurShowNum());
                                Logger.log(tag, "展示次数满足条件 adDetailBean =" + adDetailBean.getShowNum());
                                needRemoveAD.add(adDetailBean.getIdent());
                            }
                        }
                    }

                }
                if (needRemove.size() > 0) {
                    // Pruned records are written back, or the key is removed when none remain.
                    removeShowNumByIdent(mCurrentShowNumBeanList, needRemove);
                }

                if (needRemoveAD.size() > 0) {
                    //过滤不符合展示广告
                    removeByIdent(dataList, needRemoveAD);
                }
            }
        }
    }

    /**
     * Removes every ad whose ident matches any listed ident, duplicates included. An iterator is
     * used so items can be removed during the scan.
     */
    private void removeByIdent(List<ADDetailBean> dataList
            , List<String> idents) {
        for (String ident : idents) {
            //防止空指针
            if (dataList != null && dataList.size() > 0) {
                for (Iterator<ADDetailBean> it = dataList.iterator(); it.hasNext(); ) {
                    ADDetailBean adDetailBean = it.next();

                    if (TextUtils.equals(adDetailBean.getIdent(), ident)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Same pattern as removeByIdent, but it persists the outcome afterwards.
     */
    private void removeShowNumByIdent(List<AdShowNumBean> adShowNumBeanList, List<String> idents) {
        for (String ident : idents) {
            //防止空指针
            if (adShowNumBeanList != null && adShowNumBeanList.size() > 0) {
                for (Iterator<AdShowNumBean> it = adShowNumBeanList.iterator(); it.hasNext(); ) {
                    AdShowNumBean adDetailBean = it.next();

                    if (TextUtils.equals(adDetailBean.getIdent(), ident)) {
                        it.remove();
                    }
                }
            }
        }
        //重新存储
        if (adShowNumBeanList != null && adShowNumBeanList.size() > 0) {
            saveShowNum(adShowNumBeanList);
        } else {
            SpUtils.remove(showNumKey);
        }
    }

    /**
     * 处理待定广告
     */
    void processSelfAds() {
        // Does nothing once the caps are already full. selectAds tags the kept items "selfad",
        // which also makes getFolder choose the self folder for them.
        if (isNotEmpty(pendingList)) {
            if (isLimitReached()) {
                return;
            }
            //排除已安装应用
            removeInstalled(pendingList);

            selectAds(pendingList, "selfad");
        }
    }

    /**
     * 处理自有广告
     */
    protected void processPendingSelfAds() {
        //黑名单处理
        handleBlackList();
        // handleBlackList has just kept, pruned or cleared the stored blacklist, so
        // removeBlackApps below reads the updated list.
        if (isNotEmpty(selfAdList)) {
            if (isLimitReached()) {
                return;
            }

            //排除黑名单应用
            removeBlackApps(selfAdList);
            //排除已安装应用
            removeInstalled(selfAdList);
            //清算
            selectAds(selfAdList, "selfad");
        }
    }

    /**
     * 处理横幅自有广告
     */
    void processBannerAds() {
        // Same steps as processPendingSelfAds, but the blacklist is not refreshed here. Both steps
        // only remove items, so their order does not change the result.
        if (isNotEmpty(bannerList)) {
            if (isLimitReached()) {
                return;
            }

            //排除已安装应用
            removeInstalled(bannerList);
            //排除黑名单应用
            removeBlackApps(bannerList);
            //清算
            selectAds(bannerList, "selfad");
        }

    }

    /**
     * 处理各数据集，将需要下载的广告放入待展示数据集，并缓存数据
     */
    private void processDefaultAds() {
        // handleList queues only items whose media file still has to be fetched. adKey is then
        // rewritten with the full list, so the next load compares against this load's items.
        if (isNotEmpty(adList)) {
            handleList("1", adList, displayQueue);
        }
        persistPlain(adKey, adList);
    }

    void processVideoAds() {
        if (isNotEmpty(videoList)) {
            handleList("3", videoList, displayQueue);
        }
        // The video list is always cached through SpUtils under independentKey.
        persistPlain(independentKey, videoList);
    }

    private void processImageAds() {
        if (isNotEmpty(imageList)) {
            handleList("4", imageList, displayQueue);
        }
        // The image and self-media lists go through persistCached, which uses AdCacheManager's
        // self store in key-chain mode.
        persistCached(selfAdKey, imageList);
    }

    private void processSelfMediaAds() {
        if (isNotEmpty(selfList)) {
            handleList("5", selfList, displayQueue);
        }
        persistCached(selfAdKeyAge, selfList);
    }

    /**
     * Compares the new items with the list cached for this media type by the previous load. Items
     * that are not vouched for by the cache and whose file is missing are appended to the queue
     * passed as adList.
     */
    private void handleList(final String mediaType, List<ADDetailBean> dataList, List<ADDetailBean> adList) {
        //获取json，将其转换为ADDetailBean集合
        String json = loadRawByType(mediaType);
        // With no cache for this type, every item whose file is missing is queued.
        if (TextUtils.isEmpty(json)) {
            //判断一下本地是否存在，不存在则下载
            addIfNeedDownload(dataList, adList);
            return;
        }

        List<ADDetailBean> cacheList = new Gson().fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        //防止空指针
        if (cacheList == null || cacheList.size() == 0) {
            addIfNeedDownload(dataList, adList);
            return;
        }

        // index counts cache entries that do not vouch for this ad: a different ident, a changed
        // update time, or a matching entry whose file is missing. Example: a cache of 3 with one
        // entry of the same ident and time whose file exists gives index 2, so nothing is queued.
        // If no entry matches, index is 3, and the ad is queued if its file is missing.
        for (ADDetailBean adDetailBean : dataList) {
            int index = 0;
            for (ADDetailBean cacheDetailBean : cacheList) {
                //根据ident判断不同，直接下载
                if (!TextUtils.equals(cacheDetailBean.getIdent(), adDetailBean.getIdent())) {
                    index++;
                } else {
                    //根据更新时间不同 ，直接下载
                    if (!TextUtils.equals(cacheDetailBean.getUpdateTime(), adDetailBean.getUpdateTime())) {
                        index++;
                        // When the update time changed, the old media file is deleted if its path
                        // differs from the new one.
                        removeOldResources(cacheDetailBean, adDetailBean);

                    } else if (needsDownload(cacheDetailBean)) {
                        index++;
                    }
                }
            }
            if (index == cacheList.size() && needsDownload(adDetailBean)) {
                Logger.log(tag, "handleListData 要下载 id = " + adDetailBean.getId());
                adList.add(adDetailBean);
            } else {
                Logger.log(tag, "handleListData 不要下载 id = " + adDetailBean.getId());
            }
        }


    }

    /**
     * 判断是否要下载文件
     *
     * @param adDetailBean
     * @return true:文件不存在，需要下载；false:文件存在，不用下载
     */
    protected boolean needsDownload(ADDetailBean adDetailBean) {
        // Looks up the path built by getLocalPath, so it depends on the item's adType and media
        // type as well as its image URL.
        String localPath = getLocalPath(adDetailBean);

        return !FileUtils.exists(localPath);
    }

    /**
     * 当文件不存在的时候添加到队列中，准备下载
     *
     * @param dataList
     * @param adList
     */
    private void addIfNeedDownload(List<ADDetailBean> dataList, List<ADDetailBean> adList) {
        for (ADDetailBean detailBean : dataList) {
            if (needsDownload(detailBean)) {
                adList.add(detailBean);
            }
        }
    }

    /**
     * 如果更新时间不同，则删除旧文件
     *
     * @param cacheDetailBean
     * @param adDetailBean
     */
    private void removeOldResources(ADDetailBean cacheDetailBean, ADDetailBean adDetailBean) {
        // If both paths are the same, the new download overwrites the file, so only a differently
        // named old file is deleted. Errors are logged and ignored.
        try {
            String oldPath = getLocalPath(cacheDetailBean);
            String localPath = getLocalPath(adDetailBean);

            if (!TextUtils.equals(oldPath, localPath)) {
                if (FileUtils.exists(oldPath)) {
                    Logger.log(tag, "removeResources = id" + cacheDetailBean.getId());
                    Logger.log(tag, "removeResources = path" + oldPath);
                    FileUtils.deleteFile(oldPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    String getLocalPath(ADDetailBean adDetailBean) {
        // Builds the path as folder + "/" + the name from the image URL. Subclasses can change
        // which URL is used by overriding getImageUrl.
        return getFolder(adDetailBean) + "/" + NameUtils.getNameFromUrl(getImageUrl(adDetailBean));
    }

    protected String getImageUrl(ADDetailBean adDetailBean) {
        return adDetailBean.getImage();
    }

    /**
     * 根据广告类型与媒体类型获取相应项目的路径
     *
     * @param adDetailBean
     * @return
     */
    protected String getFolder(ADDetailBean adDetailBean) {
        // Plain "ad" items use getAdFolder, others getSelfFolder. The root is externalDir only in
        // key-chain mode and for media types other than "1". Example: key-chain off, adType "ad",
        // ident "x" gives internalDir + "/bb_gg/" + pathPrefix + "x".
        String spaceName = isPlainAd(adDetailBean) ? getAdFolder() : getSelfFolder(adDetailBean);
        if (isSdAd(adDetailBean)) {
            return AppConfig.Paths.externalDir + spaceName + pathPrefix + adDetailBean.getIdent();
        }
        return AppConfig.Paths.internalDir + spaceName + pathPrefix + adDetailBean.getIdent();

    }

    /**
     * 判断内容是否可用：1.时间符合2.图片存在
     *
     * @param adDetailBean
     * @return
     */
    boolean isValid(ADDetailBean adDetailBean) {
        //根据更新时间
        return isInTime(adDetailBean) && isImageCached(adDetailBean);
    }

    /**
     * 根据广告开屏时间判断是否可以展示
     */
    boolean isInTime(ADDetailBean content) {
        return AdUtils.isInTimeRange(content.getStartTime(), content.getEndTime());
    }

    boolean isVisibleAd(ADDetailBean adDetailBean) {
        // All three must hold: ad type, a usable network for this item, and remaining show quota.
        return AdUtils.isAdType(adDetailBean.getAdType()) && isNetworkOk(adDetailBean)
                && hasShowQuota(adDetailBean);
    }

    boolean canShow(ADDetailBean adDetailBean) {

        /**
         * 1.非下载类型不用判断
         * 2. 是下载类型，判断是否安装，安装了则不显示
         */
        return !AdUtils.isDownloadType(adDetailBean.getOpenType()) || !ApkUtil.isAppInstalled(getAppKey(adDetailBean));
    }

    /**
     * 第一步：判断是否是无限展示
     * 第二步：判断当前展示次数与获取展示次数是否一致
     * 历史展示次数
     */
    boolean hasShowQuota(ADDetailBean adDetailBean) {
        // Returns true for unlimited ("-1"), for no stored records, or for no record with this
        // ident. Otherwise it is true only while curShowNum is below showNum, so 2 of 3 passes and
        // 3 of 3 fails.
        boolean flag = true;
        if (isShowNumUnlimited(adDetailBean.getShowNum())) {
            return true;
        }

        String jsonStr = SpUtils.getString(showNumKey, "");

        // Gson returns null for an empty string, so a missing key falls into the true branch
        // below. The parsed list also replaces showNumList for recordShow.
        showNumList = new Gson().fromJson(jsonStr, new TypeToken<List<AdShowNumBean>>() {
        }.getType());
        if (showNumList == null || showNumList.isEmpty()) {
            return true;
        }

        for (AdShowNumBean adShowNumBean : showNumList) {
            if (TextUtils.equals(adDetailBean.getIdent(), adShowNumBean.getIdent())) {
                flag = IntUtils.toIntOrZero(adShowNumBean.getCurShowNum())
                        >= IntUtils.toIntOrZero(adDetailBean.getShowNum()) ? false : true;
                return flag;
            }
        }

        return flag;
    }

    /**
     * 判断是否无限展示
     *
     * @param showNum 展示次数
     * @return
     */
    boolean isShowNumUnlimited(String showNum) {
        return TextUtils.equals("-1", showNum);
    }// 无限展示次数

    void recordShow(ADDetailBean adDetailBean) {
        // Unlimited ads keep no record at all.
        if (isShowNumUnlimited(adDetailBean.getShowNum())) {
            return;
        }
        /**
         * 1.列表不为空，跑流程
         * 2.列表为空，直接保存
         */
        if (showNumList != null && !showNumList.isEmpty()) {
            incrementShowNum(showNumList, adDetailBean);
        } else {
            saveFirstShowNum(adDetailBean);
        }
    }

    /**
     * 展示次数加一，列表中没有则新增
     */
    private void incrementShowNum(List<AdShowNumBean> showNumBeanList, ADDetailBean adDetailBean) {
        // Increments the first record with the same ident and saves, for example "2" becomes "3".
        // If none matches, index reaches the list size and a new record starting at "1" is
        // appended.
        int index = 0;
        for (AdShowNumBean adShowNumBean : showNumBeanList) {
            if (TextUtils.equals(adShowNumBean.getIdent(), adDetailBean.getIdent())) {
                adShowNumBean.setCurShowNum("" + (IntUtils.toIntOrZero(adShowNumBean.getCurShowNum()) + 1));
                saveShowNum(showNumBeanList);
                return;
            }
            index++;
        }
        if (index == showNumBeanList.size()) {
            showNumBeanList.add(createShowNum(adDetailBean));
            saveShowNum(showNumBeanList);
        }
    }

    private AdShowNumBean createShowNum(ADDetailBean adDetailBean) {
        AdShowNumBean adShowNumBean = new AdShowNumBean();
        adShowNumBean.setIdent(adDetailBean.getIdent());
        adShowNumBean.setShowNum(adDetailBean.getShowNum());
        adShowNumBean.setCurShowNum("1");
        // The update time is copied so that applyShowNumLimits can reset the count when the ad's
        // update time changes.
        adShowNumBean.setUpdateTime(adDetailBean.getUpdateTime());
        return adShowNumBean;
    }

    private void saveFirstShowNum(ADDetailBean adDetailBean) {
        List<AdShowNumBean> showNumBeanList = new ArrayList<>();
        showNumBeanList.add(createShowNum(adDetailBean));
        saveShowNum(showNumBeanList);
    }

    void saveShowNum(List<AdShowNumBean> showNumBeanList) {
        // An empty or null list removes the key instead of storing "[]".
        if (showNumBeanList != null && !showNumBeanList.isEmpty()) {
            String jsonStr = new Gson().toJson(showNumBeanList);
            SpUtils.putString(showNumKey, jsonStr);
        } else {
            SpUtils.remove(showNumKey);
        }
    }

    /**
     * 判断条件，决定是否展示
     */
    boolean isDisplayable(ADDetailBean adDetailBean) {
        // Not displayable when either the app is installed or the ident is on the self blacklist.
        boolean inst = ApkUtil.isAppInstalled(getAppKey(adDetailBean));
        boolean black = isInBlackList(adDetailBean);
        return !inst && !black;
    }


    boolean isDefaultValid(DefaultDataBean def, String defaultImagePath) {
        // The image must exist as an asset under the app context. All three conditions must hold.
        boolean res = AssetChecker.exists(App.get(), defaultImagePath);
        boolean inst = ApkUtil.isAppInstalled(AdUtils.getAppKey(def));
        boolean black = isDefaultBlocked(def);
        return res && !inst && !black;
    }

    /**
     * 获取ad项目名
     *
     * @return
     */
    String getAdFolder() {
        // Key-chain mode uses the public folder name, otherwise "/bb_gg/".
        return App.useKeyChain ? PluginJalnorenAd.AD_FOLDER_PUB : "/bb_gg/";
    }

    private String getSelfFolder(ADDetailBean adDetailBean) {
        // Self items use the public folder only when isSdAd holds, otherwise "/bb_zmt/".
        String selfPath = isSdAd(adDetailBean) ? PluginJalnorenAd.SELFAD_FOLDER_PUB : "/bb_zmt/";
        return selfPath;
    }

    /**
     * 获取本地存储
     *
     * @param mediaType
     * @return
     */
    private String loadRawByType(String mediaType) {
        // Maps handleList's type codes to the keys the process methods write: "1" to adKey, "3" to
        // independentKey, "4" to selfAdKey and "5" to selfAdKeyAge. Any other code yields "",
        // which queues every missing file.
        String raw = "";
        if ("1".equals(mediaType)) {
            raw = SpUtils.getString(adKey, "");
        } else if ("3".equals(mediaType)) {
            raw = SpUtils.getString(independentKey, "");
        } else if ("4".equals(mediaType)) {
            raw = readValue(selfAdKey);

        } else if ("5".equals(mediaType)) {
            raw = readValue(selfAdKeyAge);

        }
        return raw;
    }

    /**
     * 如果更新，则缓存数据
     *
     * @param cacheKey      存储数据的key
     * @param dataList      从集合中取出的数据
     */
    void persistCached(String cacheKey, List<ADDetailBean> dataList) {
        // Writes only when the new JSON differs from what is stored. An empty or null list removes
        // the key, so a later loadRawByType returns "".
        if (isNotEmpty(dataList)) {
            String cachedStr = readValue(cacheKey);
            String currentStr = new Gson().toJson(dataList);
            if (TextUtils.isEmpty(cachedStr) || !TextUtils.equals(cachedStr, currentStr)) {
                writeValue(cacheKey, currentStr);
            }
        } else {
            removeValue(cacheKey);
        }

    }

    /**
     * Same as persistCached, but always uses SpUtils whatever the storage mode.
     */
    void persistPlain(String cacheKey, List<ADDetailBean> dataList) {
        if (isNotEmpty(dataList)) {
            String cachedStr = SpUtils.getString(cacheKey, "");
            String currentStr = new Gson().toJson(dataList);
            if (TextUtils.isEmpty(cachedStr) || !TextUtils.equals(cachedStr, currentStr)) {
                SpUtils.putString(cacheKey, currentStr);
            }
        } else {
            SpUtils.remove(cacheKey);
        }

    }

    /**
     * 处理黑名单
     */
    private void handleBlackList() {
        // The blacklist is kept if at least one self or banner ad is still allowed by isAdAllowed;
        // otherwise it is cleared. A kept list is pruned of entries whose ad update time changed.
        LogHelper.logMessage(tag + "黑名单处理");
        //获取已有黑名单
        List<BlackAppBean> mBlackAppBeanList = getBlackList();
        List<String> mIdentList = new ArrayList<>();
        if (mBlackAppBeanList == null || mBlackAppBeanList.size() == 0) {
            return;
        }
        for (BlackAppBean blackAppBean : mBlackAppBeanList) {
            if (!TextUtils.isEmpty(blackAppBean.getIdent())) {
                mIdentList.add(blackAppBean.getIdent());
            }
        }
        // Removes duplicate idents and keeps the first occurrences in order. Frequency below 1
        // means the ident is not in uniquelist yet.
        List<String> uniquelist = new ArrayList<>();
        for (String temp : mIdentList) {
            if (Collections.frequency(uniquelist, temp) < 1)
                uniquelist.add(temp);
        }

        /** 只要有一个广告满足条件，就保留黑名单，否则清除黑名单 */
        boolean delet = true;
        // The self list is checked first. The banner list is scanned only if no self ad qualified.
        for (ADDetailBean adDetailBean : selfAdList) {
            if (isAdAllowed(uniquelist, adDetailBean)) {
                delet = false;
                break;
            }
        }
        if (delet) {
            for (ADDetailBean adDetailBean : bannerList) {
                if (isAdAllowed(uniquelist, adDetailBean)) {
                    delet = false;
                    break;
                }
            }
        }
        if (delet) {
            clearBlack();
        } else {
            saveBlackList(mBlackAppBeanList);
        }

    }

    /**
     * An ad is allowed when its ident is not blacklisted, its app key is not in the installer's
     * package list, it is not this app itself, and it is in its time window.
     */
    private boolean isAdAllowed(List<String> uniquelist, ADDetailBean adDetailBean) {
        return !(uniquelist.contains(adDetailBean.getIdent()))
                && isNotPendingInstall(getAppKey(adDetailBean))
                && !TextUtils.equals(App.get().packageName, getAppKey(adDetailBean))
                && isInTime(adDetailBean)
                ;
    }

    private boolean isNotPendingInstall(String appkey) {
        // True when the installer list is null or empty, or does not contain the key.
        List<String> installList = ApkInstaller.getInstance().getInstalledPackages();
        return installList == null || installList.size() <= 0 || !installList.contains(appkey);
    }

    /**
     * Entries whose ad now has a different update time are dropped, so the updated ad can show
     * again. The rest are stored through PromoteManager.storeValue, or the key is removed when
     * none remain.
     */
    private void saveBlackList(List<BlackAppBean> blackAppBeanList) {
        if (blackAppBeanList.size() == 0) {
            return;
        }

        if (isNotEmpty(selfAdList)) {
            blackAppBeanList = removeChangedBlack(blackAppBeanList, selfAdList);
        }
        if (isNotEmpty(bannerList)) {
            blackAppBeanList = removeChangedBlack(blackAppBeanList, bannerList);
        }
        saveBlackApps(blackAppBeanList);
    }

    /**
     * 更新时间不同，则删除
     *
     * @param blackAppBeanList
     * @param adList
     * @return
     */
    private List<BlackAppBean> removeChangedBlack(List<BlackAppBean> blackAppBeanList, List<ADDetailBean> adList) {
        // An entry is removed only when an ad with the same ident exists and has a different
        // update time. Entries without a matching ad stay.
        for (ADDetailBean adDetailBean : adList) {
            if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
                for (Iterator<BlackAppBean> it = blackAppBeanList.iterator(); it.hasNext(); ) {
                    BlackAppBean blackAppBean = it.next();
                    if (TextUtils.equals(blackAppBean.getIdent(), adDetailBean.getIdent())) {
                        if (!TextUtils.equals(blackAppBean.getUpdateTime(), adDetailBean.getUpdateTime())) {
                            it.remove();
                        }
                    }

                }
            }
        }
        return blackAppBeanList;
    }

    /**
     * 清算：将符合条件的广告放入结果集
     *
     * @param adList
     * @param adType ad、selfad
     */
    protected void selectAds(List<ADDetailBean> adList, String adType) {
        // Each item is retagged with adType, replacing its previous tag. In-time items take
        // adLimit slots, not-yet-started items take selfAdLimit slots, and expired items are
        // skipped. The loop stops once resultList reaches the total, for example 2 in-time plus 1
        // upcoming for a default placement.
        for (ADDetailBean adDetailBean : adList) {
            if (isLimitReached()) {
                return;
            }
            adDetailBean.setAdType(adType);

            if (isInTime(adDetailBean)) {
                addAdIfRoom(adDetailBean);
            } else if (AdUtils.isBeforeStart(adDetailBean.getStartTime())) {
                addSelfAdIfRoom(adDetailBean);
            }
        }
    }

    boolean isLimitReached() {
        // True only when the size equals adLimit + selfAdLimit, for example 3 for a default
        // placement. A null resultList counts as not reached.
        int total = adLimit + selfAdLimit;
        return resultList != null && resultList.size() == total;
    }

    /**
     * 过滤掉已安装的app对象
     *
     * @param sourceList
     */
    private void removeInstalled(List<ADDetailBean> sourceList) {
        // Only download-type ads with a non-empty app key are removed, and only when that key is
        // in ApkInstaller's package list.
        List<String> appKeyList = ApkInstaller.getInstance().getInstalledPackages();
        for (String key : appKeyList) {
            if (sourceList != null && sourceList.size() > 0) {
                for (Iterator<ADDetailBean> it = sourceList.iterator(); it.hasNext(); ) {
                    ADDetailBean adDetailBean = it.next();
                    if (AdUtils.isDownloadType(adDetailBean.getOpenType())) {
                        if (!TextUtils.isEmpty(getAppKey(adDetailBean))) {
                            if (TextUtils.equals(getAppKey(adDetailBean), key)) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 过滤掉黑名单中的app
     *
     * @param sourceList
     */
    private void removeBlackApps(List<ADDetailBean> sourceList) {
        // Matches by ident only. The stored update time does not matter here.
        List<BlackAppBean> blackAppBeanList = getBlackList();
        if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
            for (BlackAppBean blackAppBean : blackAppBeanList) {
                if (sourceList != null && sourceList.size() > 0) {
                    for (Iterator<ADDetailBean> it = sourceList.iterator(); it.hasNext(); ) {
                        ADDetailBean adDetailBean = it.next();
                        if (TextUtils.equals(adDetailBean.getIdent(), blackAppBean.getIdent())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 广告放入结果集
     */
    private void addAdIfRoom(ADDetailBean adDetailBean) {
        // Once adCount reaches adLimit, further in-time items are skipped, but upcoming ones can
        // still fill the self slot.
        if (adCount < adLimit) {
            adCount += 1;
            resultList.add(adDetailBean);
        }
    }

    /**
     * 待展示广告放入结果集
     */
    private void addSelfAdIfRoom(ADDetailBean adDetailBean) {
        if (selfAdCount < selfAdLimit) {
            selfAdCount += 1;
            resultList.add(adDetailBean);
        }
    }

    /**
     * Keeps items that list this app, match the region rules and have an image. The result is a
     * new list, empty for null input.
     */
    List<ADDetailBean> filterByRegion(List<ADDetailBean> sourceList) {
        List<ADDetailBean> adList = new ArrayList<>();
        if (sourceList != null && sourceList.size() > 0) {
            adList = new ArrayList<ADDetailBean>();
            for (ADDetailBean detailBean : sourceList) {

                if (matchArea(detailBean.getShowApps())
                        && matchRegionCountry(detailBean)
                        && hasImage(detailBean)
                        ) {
                    adList.add(detailBean);

                }
            }
        }
        return adList;
    }

    /**
     * Like filterByRegion, but the channel must match instead of the region.
     */
    List<ADDetailBean> filterByChannel(List<ADDetailBean> sourceList) {
        List<ADDetailBean> adList = new ArrayList<>();
        if (sourceList != null && sourceList.size() > 0) {
            adList = new ArrayList<ADDetailBean>();
            for (ADDetailBean detailBean : sourceList) {

                if (matchArea(detailBean.getShowApps())
                        && matchChannel(detailBean.getChannel())
                        && hasImage(detailBean)
                        ) {

                    Logger.log(tag, "inde ident = " + detailBean.getIdent());

                    adList.add(detailBean);
                }
            }
        }
        return adList;
    }

    /**
     * Keeps only items with a non-empty image field.
     */
    List<ADDetailBean> filterValid(List<ADDetailBean> sourceList) {
        List<ADDetailBean> adList = new ArrayList<>();
        if (sourceList != null && sourceList.size() > 0) {
            adList = new ArrayList<ADDetailBean>();
            for (ADDetailBean detailBean : sourceList) {
                if (hasImage(detailBean)
                        ) {
                    adList.add(detailBean);

                }
            }
        }
        return adList;
    }

    /**
     * 渠道匹配
     *
     * @param channel
     * @return
     */
    private boolean matchChannel(String channel) {
        // Fails when either the item's channel list or the app's channel is empty.
        return !TextUtils.isEmpty(channel)
                && !TextUtils.isEmpty(App.get().channel)
                && containsValue(channel, App.get().channel);
    }

    /**
     * 展示应用匹配
     *
     * @param showApps
     * @return
     */
    private boolean matchArea(String showApps) {
        // Fails when either the item's showApps list or the app's package name is empty.
        return !TextUtils.isEmpty(showApps)
                && !TextUtils.isEmpty(App.get().packageName)
                && containsValue(showApps, App.get().packageName);
    }

    /**
     * 投放区域匹配
     *
     * @param detailBean
     * @return
     */
    private boolean matchRegionCountry(ADDetailBean detailBean) {
        // An item whose region country equals that literal passes directly. Otherwise one entry of
        // its region list must match.
        return "中国".equals(detailBean.getRegionCountry()) || matchRegionList(detailBean);
    }

    private boolean matchRegionList(ADDetailBean detailBean) {
        List<RegionListBean> regionListBeen = detailBean.getRegionList();
        if (regionListBeen != null && regionListBeen.size() > 0) {
            for (RegionListBean bean : regionListBeen) {
                if (matchRegionCity(bean)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchRegionCity(RegionListBean bean) {
        // Cities are compared only when both are set and the current city does not contain the
        // marker text. Otherwise the check falls back to equal provinces; for example, an empty
        // current city with equal provinces gives true.
        return !TextUtils.isEmpty(bean.getCity()) && !TextUtils.isEmpty(PromoteManager.getInstance().city) && !PromoteManager.getInstance().city.contains("未设置") ? TextUtils.equals(PromoteManager.getInstance().city, bean.getCity()) : matchProvince(bean);
    }

    private boolean matchProvince(RegionListBean bean) {
        return !TextUtils.isEmpty(PromoteManager.getInstance().province) && !TextUtils.isEmpty(bean.getProvinces()) && TextUtils.equals(PromoteManager.getInstance().province, bean.getProvinces());
    }

    /**
     * 判断某个字符串是否包含在参照字符串里面
     *
     * @param origin
     * @param reference
     * @return
     */
    private boolean containsValue(String origin, String reference) {
        // Exact match against comma-separated entries, with no trimming. "com.a,com.b" matches
        // "com.b", but "com.a, com.b" does not.
        String[] originList = origin.split(",");
        if (originList.length > 0) {
            boolean equals = false;
            for (String originStr : originList) {
                if (TextUtils.equals(originStr, reference)) {
                    equals = true;
                    break;
                }
            }
            return equals;
        }
        return false;
    }

    /**
     * 判断是否有网络，wifi下直接下载，其他环境，看是否显示
     */
    boolean isNetworkOk(ADDetailBean content) {
        // A connection is required. On Wi-Fi every item passes; on other networks only items whose
        // dlNetType is "2" pass.
        return NetworkUtils.isConnected() && (NetworkUtils.isWifi() || (!TextUtils.isEmpty(content.getDlNetType()) && "2".equals(content.getDlNetType())));
    }

    /**
     * 判断是否有图片
     */
    boolean hasImage(ADDetailBean content) {
        return !TextUtils.isEmpty(content.getImage());
    }

    /**
     * 开始下一组展示
     */
    void nextDisplay() {
        // The index advances even past the end or onto a null entry. A null entry starts nothing
        // and does not move on to the next one.
        currentIndex += 1;
        if (currentIndex < displayQueue.size() && displayQueue.get(currentIndex) != null) {
            downloadAdResources(displayQueue.get(currentIndex));
        }
    }

    /**
     * 确保文件夹存在
     */
    private void ensureDirectory(ADDetailBean rotationDataBean) {
        try {
            // Both storage modes create the folder getFolder returns, with a trailing slash.
            if (isSdAd(rotationDataBean)) {
                FileUtils.createDir(getFolder(rotationDataBean) + "/");
            } else {
                FileUtils.createDir(getFolder(rotationDataBean) + "/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSdAd(ADDetailBean rotationDataBean) {
        // External storage is used only in key-chain mode, and never for media type "1".
        return App.useKeyChain && !isMediaTypeOne(rotationDataBean);
    }

    /**
     * 判断图片是否存在
     */
    boolean isImageCached(ADDetailBean adDetailBean) {
        return FileUtils.exists(getLocalPath(adDetailBean));
    }

    /**
     * 判断广告资源是否有更新（图片，更新时间）
     */
    boolean isFileUpToDate(ADDetailBean adDetailBean, String picPath) {
        // The stored value has the form "modified|update". For example, "123|v2" matches a file
        // whose lastModified is 123456 ms when the ad's update time is "v2"; the seconds are then
        // copied to the bean. A mismatch, an empty value or a malformed value deletes picPath and
        // returns false.
        String t = getLocalValue(adDetailBean);
        if (TextUtils.isEmpty(t)) {
            removeLocalResources(picPath);
            return false;
        }

        String[] list = t.split("\\|");
        String lastModifiedTime = "";
        String updateTime = "";
        if (list.length == 2) {
            lastModifiedTime = list[0];
            updateTime = list[1];
        }
        // lastModified is in milliseconds. Dividing by 1000 gives the seconds that saveLocalTime
        // stored.
        String localTime = "" + new File(picPath).lastModified() / 1000;

        if (TextUtils.equals(localTime, lastModifiedTime)
                && TextUtils.equals(adDetailBean.getUpdateTime(), updateTime)
                ) {
            adDetailBean.setModifiedTime(lastModifiedTime);
            return true;
        } else {
            removeLocalResources(picPath);
            return false;
        }
    }

    /**
     * The stored value is compared with the update time exactly, so only values written by
     * saveLocalValue can match. On a miss, the whole ad folder is deleted.
     */
    boolean isUpdateNeeded(ADDetailBean detailBean) {
        String localUpdateTime = getLocalValue(detailBean);
        if (TextUtils.isEmpty(localUpdateTime) || !TextUtils.equals(detailBean.getUpdateTime(), localUpdateTime)) {
            removeLocalResources(getFolder(detailBean));
            return true;
        }
        return false;
    }

    protected String getImagePath(ADDetailBean adDetailBean) {
        return PromoteManager.getInstance().picBaseUrl + adDetailBean.getImage();
    }

    /**
     * 下载图片
     */
    void downloadImage(final ADDetailBean adDetailBean, final AdListener listener) {

        // URL resolution and the download start run on a new thread. Listener calls come from
        // DownloadManager2's callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String resourceUrl = getImagePath(adDetailBean);
                startDownload(adDetailBean, resourceUrl, listener);
            }
        }).start();
    }

    /**
     * 下载压缩包
     */
    void downloadZip(final ADDetailBean detailBean, final String zipPath, final AdListener listener) {
        // The zip name is stored on the bean first, so deleteZipAt can find the file by name
        // later.
        detailBean.setZipName(NameUtils.getNameFromUrl(zipPath));

        new Thread(new Runnable() {
            @Override
            public void run() {
                final String downloadUrl = PromoteManager.getInstance().picBaseUrl + zipPath;
                startDownload(detailBean, downloadUrl, listener);

            }
        }).start();
    }

    private void startDownload(final ADDetailBean adDetailBean, final String url, final AdListener listener) {
        // A network check that fails ends the whole load request, not just this item. onStart and
        // the start statistic fire only after the check passes.
        if (!isNetworkOk(adDetailBean)) {
            endRequest();
            return;
        }

        listener.onStart(adDetailBean);

        /** 上传广告下载次数*/
        AdUtils.onDownloadStart(this.placement);

        DownloadTask task = DownloadManager2.getInstance().createTask(url, null, null, getFolder(adDetailBean));
        DownloadManager2.getInstance().start(task, new DownloadManager2.Listener() {
            @Override
            public void onUpdate(final DownloadTask originTask) {
                // State 5 reports success to the listener and statistics, and state 4 reports
                // failure with the task's errorCode. Other states are ignored.
                if (originTask.state == 5) {

                    /** 上传广告下载成功数*/
                    AdUtils.onDownloadSuccess(placement);

                    Logger.log(tag, "handleListData 下载成功 ident = " + adDetailBean.getIdent());

                    listener.onSuccess(adDetailBean, originTask);
                } else if (originTask.state == 4) {
                    Logger.log(tag, "handleListData 下载失败 ident = " + adDetailBean.getIdent());
                    Logger.log(tag, "handleListData 下载失败 url = " + url);

                    listener.onFail(adDetailBean, originTask);

                    /** 上传广告下载失败数*/
                    AdUtils.onDownloadFail(placement, originTask.errorCode + "");
                }
            }
        });
    }

    /**
     * Expects the archive at zipPath + ".zip" and extracts it into the bean's folder. The callback
     * runs only on success; on an exception only a stack trace is printed.
     */
    void upZip(String zipPath, ADDetailBean detailBean, final ItemCallback callback) {
        final String unzipPath = zipPath + ".zip";
        Logger.log(tag, "upZip 解压 path = " + unzipPath);

        final ADDetailBean bean = detailBean;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    /**解压缩*/
                    ZipUtils.unzip(unzipPath, getFolder(bean));
                    //删除zip
                    if (App.useKeyChain) {
                        FileUtils.deleteFile(unzipPath);
                    } else {
                        FileUtils.deleteFile(unzipPath);
                    }
                    //开始展示;
                    callback.onItemDone(bean);
                    Logger.info("zip 删除");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private boolean isMediaTypeOne(ADDetailBean rotationDataBean) {
        return "1".equals(rotationDataBean.getMediaType());
    }

    private boolean isPlainAd(ADDetailBean adDetailBean) {
        return "ad".equals(adDetailBean.getAdType());
    }

    /**
     * In key-chain mode, the value comes from AdCacheManager's ad or self store chosen by adType,
     * and other adTypes give "". Otherwise it comes from SpUtils under getSaveKey.
     */
    String getLocalValue(ADDetailBean adDetailBean) {
        String t = "";

        String jsonSaveKey = getSaveKey(adDetailBean);
        Logger.log(tag, "getLocalTime key = " + jsonSaveKey);
        if (App.useKeyChain) {
            if ("ad".equals(adDetailBean.getAdType())) {
                t = AdCacheManager.getInstance().getAdInfo(jsonSaveKey);
            } else if ("selfad".equals(adDetailBean.getAdType())) {
                t = AdCacheManager.getInstance().getSelfAdInfo(jsonSaveKey);
            }
        } else {
            t = SpUtils.getString(jsonSaveKey, "");
        }
        return t;
    }

    /**
     * Stores the bare update time, the form that isUpdateNeeded and isExpired compare against.
     */
    void saveLocalValue(ADDetailBean detailBean) {
        String updateTime = detailBean.getUpdateTime();
        String value = updateTime;

        String jsonSaveKey = getSaveKey(detailBean);
        if (App.useKeyChain) {
            if ("selfad".equals(detailBean.getAdType())) {
                AdCacheManager.getInstance().putSelfAdInfo(jsonSaveKey, value);
            } else if ("ad".equals(detailBean.getAdType())) {
                AdCacheManager.getInstance().putAdInfo(jsonSaveKey, value);
            }
        } else {
            SpUtils.putString(jsonSaveKey, value);
        }
    }

    /**
     * Runs asynchronously and stores "modifiedSeconds|updateTime", the form that isFileUpToDate
     * splits. In key-chain mode it always writes to the ad store.
     */
    void saveLocalTime(final ADDetailBean detailBean, final String picPath) {

        final ADDetailBean detailBean1 = detailBean;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String localTime = "" + new File(picPath).lastModified() / 1000;
                detailBean1.setModifiedTime(localTime);
                String value = detailBean1.getModifiedTime() + "|" + detailBean1.getUpdateTime();

                String jsonSaveKey = getSaveKey(detailBean);
                if (App.useKeyChain) {
                    AdCacheManager.getInstance().putAdInfo(jsonSaveKey, value);
                } else {
                    SpUtils.putString(jsonSaveKey, value);
                }
            }
        });
    }

    String getSaveKey(ADDetailBean adDetailBean) {
        // For example, adType "selfad", placement "2" and ident "abc" give "selfad_save_2_abc".
        // Retagging an item therefore changes its key.
        return adDetailBean.getAdType() + "_save_" + this.placement + "_" + adDetailBean.getIdent();
    }

    /**
     * A null bean yields "" instead of JSON.
     */
    protected String toMediaJson(ADDetailBean bean) {
        ADMediaBean mediaBean = toMediaBean(bean);
        if (mediaBean == null) {
            return "";
        }

        String json = new Gson().toJson(mediaBean);
        Logger.log(tag, "str = " + json);
        return json;
    }

    /**
     * The local image path is computed from the current adType and storage mode at call time.
     */
    ADMediaBean toMediaBean(ADDetailBean bean) {
        if (bean == null) {
            return null;
        }
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(bean.getAdType());
        adMediaBean.setMediaAge(bean.getMediaAge());
        adMediaBean.setVertiserId(bean.getVertiserId());
        adMediaBean.setAppKey(getAppKey(bean));
        adMediaBean.setAppName(bean.getAppName());
        adMediaBean.setAppLink(bean.getOpenUrl());
        adMediaBean.setOpenType(bean.getOpenType());
        adMediaBean.setAdID(bean.getId());
        adMediaBean.setMediaType(bean.getMediaType());
        adMediaBean.setUpdateTime(bean.getUpdateTime());
        adMediaBean.setExposureUrl(bean.getExposureUrl());
        adMediaBean.setAppSize(bean.getAppSize());
        adMediaBean.setPm(bean.getPm());
        adMediaBean.setCm(bean.getCm());
        adMediaBean.setClickUrl(bean.getClickUrl());
        adMediaBean.setIdent(bean.getIdent());
        adMediaBean.setShowNum(bean.getShowNum());
        adMediaBean.setLocalImagePath(getLocalPath(bean));
        return adMediaBean;
    }

    /**
     * In key-chain mode, every key reads AdCacheManager's self store.
     */
    String readValue(final String key) {
        if (App.useKeyChain) {
            return AdCacheManager.getInstance().getSelfAdInfo(key);
        } else {
            return SpUtils.getString(key, "");
        }
    }

    private void writeValue(String key, String value) {
        if (App.useKeyChain) {
            AdCacheManager.getInstance().putSelfAdInfo(key, value);
        } else {
            SpUtils.putString(key, value);
        }
    }

    private void removeValue(String key) {
        if (App.useKeyChain) {
            AdCacheManager.getInstance().removeSelfAdInfo(key);
        } else {
            SpUtils.remove(key);
        }
    }


    /**
     * When nothing is stored yet, a new one-item list is saved. Otherwise the entry is appended
     * unless an equal BlackAppBean is already present. If stored text parses to nothing, the list
     * becomes null and saveBlackApps removes the key. The per-ident show key is removed in both
     * cases.
     */
    private void addBlackApp(String ident, String updateTime) {
        final String blackListKey = "selfad_" + placement + "_" + ident;

        Logger.log(tag, "写入黑名单 ident =" + ident);
        List<BlackAppBean> blackAppBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(readString(selfBlackKey))) {
            /**
             * 处理首次记录黑名单情况
             */
            blackAppBeanList.add(new BlackAppBean(ident, updateTime));
            Logger.log(tag, "blackList create");
        } else {
            blackAppBeanList = getBlackList();
            /** 如果key存在，则不处理，否则插入*/
            if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
                BlackAppBean newBean = new BlackAppBean(ident, updateTime);
                if (!blackAppBeanList.contains(newBean)) {
                    blackAppBeanList.add(newBean);
                }
            }
        }
        removeKey(blackListKey);
        saveBlackApps(blackAppBeanList);

    }

    /**
     * 写入默认图黑名单
     *
     * @param ident
     */
    private void addDefaultBlack(String ident) {
        // Same flow as addBlackApp, but it stores plain ident strings under defaultBlackKey.
        final String blackListKey = "selfad_" + placement + "_" + ident;

        Logger.log(tag, "写入默认图黑名单 ident =" + ident);
        List<String> defaultBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(readString(defaultBlackKey))) {
            /**
             * 处理首次记录黑名单情况
             */
            defaultBeanList.add(ident);
            Logger.log(tag, "DefaultBlackList create");
        } else {
            defaultBeanList = getDefaultBlackList();
            /** 如果key存在，则不处理，否则插入*/
            if (defaultBeanList != null && defaultBeanList.size() > 0) {
                if (!defaultBeanList.contains(ident)) {
                    defaultBeanList.add(ident);
                }
            }
        }
        removeKey(blackListKey);
        saveDefaultBlack(defaultBeanList);

    }

    private void removeKey(String blackListKey) {
        // Key-chain mode uses AdCacheManager's blacklist store, otherwise SpUtils.
        if (App.useKeyChain) {
            AdCacheManager.getInstance().removeBlistInfo(blackListKey);
        } else {
            SpUtils.remove(blackListKey);
        }
    }

    /**
     * An empty or null list removes the key instead of storing "[]".
     */
    private void saveBlackApps(List<BlackAppBean> blackAppBeanList) {
        if (blackAppBeanList == null || blackAppBeanList.size() == 0) {
            removeKey(selfBlackKey);
            return;
        }
        String jsonStr = new Gson().toJson(blackAppBeanList);
        PromoteManager.getInstance().storeValue(selfBlackKey, jsonStr);
    }

    private void clearBlack() {
        removeKey(selfBlackKey);
    }

    public String getAdData() {
        return getSelfAdData();
    }


    /**
     * Tries the age-0 list first, then the current-age list. If neither yields a displayable ad,
     * it returns emptyResult, which subclasses may override.
     */
    String getSelfAdData() {
        String adJsonList = readValue(selfAdKey);
        if (!TextUtils.isEmpty(adJsonList)) {
            String json = selectAdFromJson(adJsonList);
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        }

        return getSecondaryAdData();
    }

    private String getSecondaryAdData() {
        String adJsonList = readValue(selfAdKeyAge);
        if (TextUtils.isEmpty(adJsonList)) {
            return emptyResult();
        }

        String json = selectAdFromJson(adJsonList);
        if (TextUtils.isEmpty(json)) {
            return emptyResult();
        }
        return json;
    }

    String getAge() {
        // Falls back to the APP_AGE meta-data integer when TimeUtil gives no age.
        String age = TimeUtil.getAge();
        if (TextUtils.isEmpty(age)) {
            age = App.get().metaData.getInt("APP_AGE") + "";
        }
        return age;
    }

    /**
     * Returns the first cached ad that is in time, has its image file, is not installed and is not
     * blacklisted, as ADMediaBean JSON. If none qualifies, it returns "".
     */
    protected String selectAdFromJson(String json) {

        List<ADDetailBean> cacheList = new Gson().fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean detailBean : cacheList) {
            if (!isValid(detailBean)) {
                continue;
            }
            boolean inbalckList = isInBlackList(detailBean);
            /** 如果未安装，并且不在黑名单，则展示*/
            if (!ApkUtil.isAppInstalled(this.getAppKey(detailBean)) && !inbalckList
                    ) {
                return toMediaJson(detailBean);
            }
        }
        return "";
    }

    String getVideoUrl(ADDetailBean detailBean) {
        String path = "";
        // Only openType "3" gets a URL; every other value returns "".
        if ("3".equals(detailBean.getOpenType())) {
            path = PromoteManager.getInstance().picBaseUrl + detailBean.getVideo();
        }
        return path;
    }

    /**
     * 获取真实的图片地址
     */
    String getFullImagePath(ADDetailBean detailBean) {
        String path = PromoteManager.getInstance().picBaseUrl + detailBean.getImage();
        return path;
    }

    /**
     * 判断云端广告（针对黑名单）是否在黑名单中
     */
    private boolean isInBlackList(ADDetailBean detailBean) {

        /** 获取广告标识 */
        String ident = detailBean.getIdent();
        //获取已有黑名单
        List<BlackAppBean> blackAppBeanList = getBlackList();
        // Matches by ident only, even when the ad's update time has changed since it was listed.
        if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
            for (BlackAppBean blackAppBean : blackAppBeanList) {
                if (TextUtils.equals(ident, blackAppBean.getIdent())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the JSON holds no entries.
     * Callers check for null.
     */
    private List<BlackAppBean> getBlackList() {
        String jsonStr = readString(selfBlackKey);
        if (!TextUtils.isEmpty(jsonStr)) {
            List<BlackAppBean> blackAppBeanList =
                    new Gson().fromJson(jsonStr, new TypeToken<List<BlackAppBean>>() {
                    }.getType());
            if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
                return blackAppBeanList;
            }
        }
        return null;
    }

    /**
     * 解压缩
     *
     * @param zipToUnzipPath zip文件路径
     */
    private void unzipJsonFile(final String zipToUnzipPath, final UnzipCallback callback) {
        // The archive is expected at the given path + ".zip" and is extracted into the JSON
        // folder. Exactly one callback runs: onFail for any exception, including one thrown by the
        // delete.
        String unzipPath = zipToUnzipPath;

        Logger.log(tag, "upZip4Json zip 解压 path = " + unzipPath);
        try {
            // 解压zip到json文件夹
            ZipUtils.unzip(unzipPath + ".zip", jsonInfo.getFolderPath());
            //删除zip
            if (App.useKeyChain) {
                FileUtils.deleteFile(zipToUnzipPath + ".zip");
            } else {
                FileUtils.deleteFile(zipToUnzipPath + ".zip");
            }
            callback.onSuccess();
            Logger.log(tag, "json zip 删除");
        } catch (Exception e) {
            callback.onFail();
            e.printStackTrace();
        }
    }

    /**
     * 删除指定路径的本地资源
     *
     * @param path path 可以是文件绝对路径，也可以是文件夹
     */
    public void removeLocalResources(String path) {
        Logger.log(tag, "removeLocalResources = " + path);
        // Both modes delete the path the same way.
        if (App.useKeyChain) {
            FileUtils.deleteDir(path);
        } else {
            FileUtils.deleteDir(path);
        }
    }

    /**
     * 数据上报类型
     *
     * @param adDetailBean
     * @return
     */
    private String getMediaLabel(ADDetailBean adDetailBean) {
        // Media type "3" gets an age label from AdUtils. Types other than "1", "2" and "3" give an
        // empty label.
        String type = "";
        switch (adDetailBean.getMediaType()) {
            case "1":
                type = "独立开屏";
                break;
            case "2":
                type = "通龄";
                break;
            case "3":
                type = AdUtils.getAgeLabel(adDetailBean.getMediaAge());
                break;
        }
        return type;
    }

    boolean isNotEmpty(List<ADDetailBean> adList) {
        return adList != null && !adList.isEmpty();
    }

    String parseAdFromKey(String key) {
        // Always reads SpUtils, whatever the storage mode, and returns "" for a missing key.
        String rawJson = SpUtils.getString(key, "");
        if (!TextUtils.isEmpty(rawJson)) {
            return selectAdFromJson(rawJson);
        }
        return "";
    }

    /**
     * 数据上报
     */
    void reportStatistics(final String state, final ADDetailBean adDetailBean) {
        //数据上报
        String type = getMediaLabel(adDetailBean);
        // Reports the event with the media label and the ad id as value.
        StatisticsManager.getInstance().recordEventWithValue(state, type, adDetailBean.getId());
    }

    /**
     * Callbacks from startDownload. onSuccess and onFail are called from the DownloadManager2
     * listener.
     */
    abstract class AdListener {
        public abstract void onStart(ADDetailBean task);

        public abstract void onSuccess(ADDetailBean task, DownloadTask downloadTask);

        public abstract void onFail(ADDetailBean task, DownloadTask downloadTask);
    }


    /**
     * Receives the outcome of unzipJsonFile on the unzip thread.
     */
    abstract class UnzipCallback {
        public abstract void onSuccess();

        public abstract void onFail();
    }

    /**
     * Called by upZip after a successful extraction.
     */
    abstract class ItemCallback {
        public abstract void onItemDone(ADDetailBean detailBean);
    }

    public void updateShowCount(String appShowNum, String openType, String showCountKey) {
        String cs = PromoteManager.getInstance().loadCache(appShowNum);
        // Index 2 needs at least three underscore-separated parts, for example "a_b_id7" yields
        // "id7". Fewer parts throw.
        String ads = appShowNum.split("_")[2];
        int currentShowCount = IntUtils.toIntOrZero(cs);
        int showCount = IntUtils.toIntOrZero(showCountKey);

        // Reaching the limit blacklists instead of storing the count. With current 2 and limit 3,
        // 3 >= 3 blacklists; with current 1, it stores "2". A limit of 0 or a non-number
        // blacklists on the first call. openType "-1" goes to the default blacklist, and any other
        // openType is stored as the entry's update time.
        if (currentShowCount + 1 >= showCount) {
            if ("-1".equals(openType)) {
                //写入黑名单,默认图
                addDefaultBlack(ads);
            } else {
                //写入黑名单,自有图
                addBlackApp(ads, openType);
            }
        } else {

            PromoteManager.getInstance().storeValue(appShowNum, currentShowCount + 1 + "");
        }
    }

    protected void endRequest() {
        Logger.log(tag, "endRequestAdList");
        // Only clears the request flag. Lists and caches stay as they are.
        resetState();
    }

    /**
     * 请求结束，可再次请求
     */
    protected void resetState() {
        requestStarted = false;
    }

    /**
     * 长广告(视频等)不需要图片，在投放时间内且未超展示次数即可
     */
    /**
     * 素材的更新时间与本地保存的不同，需要重新下载
     */
    boolean isExpired(ADDetailBean bean) {
        // Compares the raw stored value. A "modified|update" value written by saveLocalTime never
        // equals the update time, so it counts as expired.
        return !TextUtils.equals(getLocalValue(bean), bean.getUpdateTime());
    }

    /**
     * 按位置排序后缓存
     */
    void sortAds() {
        // Sorts ascending by position, with non-numbers treated as 0. For example, positions "2",
        // "1", "x" give x, 1, 2. The sorted list is then cached under adKey.
        Collections.sort(resultList, new Comparator<ADDetailBean>() {
            @Override
            public int compare(ADDetailBean a, ADDetailBean b) {
                return IntUtils.toIntOrZero(a.getPosition()) - IntUtils.toIntOrZero(b.getPosition());
            }
        });
        persistPlain(adKey, resultList);
    }

    /**
     * 广告是否带zip素材包
     */
    protected boolean hasZip(ADDetailBean bean) {
        return !TextUtils.isEmpty(bean.getAdZip());
    }

    /**
     * 删除目录中已解压的zip包
     */
    void deleteZipAt(ADDetailBean bean, String dir) {
        // Deletes the file named by the bean's zipName, which downloadZip set.
        FileUtils.deleteFile(dir + "/" + bean.getZipName());
    }

    public void deleteZip(ADDetailBean bean) {
        deleteZipAt(bean, getFolder(bean));
    }

    /**
     * 网络条件允许时才下载素材
     */
    boolean shouldDownload(ADDetailBean bean) {
        // Wraps isNetworkOk, so the same Wi-Fi and dlNetType rule applies.
        return isNetworkOk(bean);
    }

    /**
     * 重新筛选前清空已选的广告
     */
    void resetDownloadState() {
        // Clears only resultList. Unlike resetLists, adCount and selfAdCount keep their values.
        resultList = new ArrayList<>();
    }

    /**
     * 分年龄广告的数量上限
     */
    int getSpecageCount() {
        return selfAdLimit;
    }

    boolean isLongAdValid(ADDetailBean bean) {
        // hasShowQuota also refreshes showNumList as a side effect.
        hasLongAd = isInTime(bean) && hasShowQuota(bean);
        return hasLongAd;
    }

    /**
     * The empty result from getSecondaryAdData. Subclasses can override it to return something
     * else.
     */
    protected String emptyResult() {
        return "";
    }

    /**
     * Called by parseLocalJson after parseAdData and before assembleAds.
     */
    protected abstract void preloadResources();

    /**
     * Called for displayQueue items by showFirstAd and nextDisplay. Only showFirstAd creates the
     * folder beforehand.
     */
    protected abstract void downloadAdResources(ADDetailBean showAd);

    /**
     * Receives the parsed JSON. After a fresh download it runs on the unzip thread.
     */
    protected abstract void parseAdData(ADJsonBean adJsonBean);

    private boolean isDefaultBlocked(DefaultDataBean defaultBean) {
        /** 获取广告标识 */
        String ident = defaultBean.getIdent();
        //获取已有黑名单
        List<String> blackDefAppBeanList = getDefaultBlackList();
        // A default item is blocked only when its ident appears in the stored list.
        if (blackDefAppBeanList != null && blackDefAppBeanList.size() > 0) {
            return blackDefAppBeanList.contains(ident);
        }

        return false;
    }

    /**
     * 获取可展示的默认图数据
     */
    public String getDefaultAdData() {
        // refreshDefaultList may clear the default blacklist first. The loop then returns the
        // first item whose asset exists, whose app is not installed and which is not blacklisted.
        // Paths without the asset prefix get it prepended, and the bean's local path is set only
        // if it is empty.
        if (defaultList != null && defaultList.size() > 0) {
            refreshDefaultList();
            for (int i = 0; i < defaultList.size(); i++) {
                DefaultDataBean defaultBean = defaultList.get(i);
                String imagePath = getDefaultImage(defaultBean);
                if (!imagePath.startsWith("res/img/xx/g/recommend/")) {
                    imagePath = "res/img/xx/g/recommend/" + imagePath;
                }
                if (isDefaultValid(defaultBean, imagePath)) {
                    if (TextUtils.isEmpty(defaultBean.getLocalImagePath())) {
                        defaultBean.setLocalImagePath(imagePath);
                    }
                    return toDefaultJson(defaultBean);
                }
            }
        }
        return "";
    }

    private String toDefaultJson(DefaultDataBean defaultBean) {
        if (defaultBean == null) {
            return "";
        }
        // Conversion goes through toDefaultMediaBean, so adType is "default" in the JSON.
        ADMediaBean mediaBean = toDefaultMediaBean(defaultBean);
        if (mediaBean == null) {
            return "";
        }
        String json = new Gson().toJson(mediaBean);
        Logger.log(tag, "str = " + json);
        return json;
    }

    ADMediaBean toDefaultMediaBean(DefaultDataBean defaultBean) {
        if (defaultBean == null) {
            return null;
        }
        ADMediaBean adMediaBean = new ADMediaBean();
        // The app key doubles as the ad id, because default items carry no separate id here.
        String defaultKey = AdUtils.getAppKey(defaultBean);
        adMediaBean.setAdID(defaultKey);
        adMediaBean.setAppKey(defaultKey);
        adMediaBean.setAppName(defaultBean.getAppName());
        adMediaBean.setAppLink(defaultBean.getOpenUrl());
        adMediaBean.setUpdateTime(defaultBean.getUpdateTime());
        adMediaBean.setIdent(defaultBean.getIdent());
        adMediaBean.setShowNum(defaultBean.getShowNum());
        adMediaBean.setLocalImagePath(defaultBean.getLocalImagePath());
        adMediaBean.setAdType("default");
        return adMediaBean;
    }

    protected String getDefaultImage(DefaultDataBean defaultBean) {
        return defaultBean.getImage();
    }

    /**
     * 默认图黑名单处理：若没有任何默认图满足条件，则清除默认图黑名单
     */
    void refreshDefaultList() {
        // Clears the default blacklist when no item qualifies: not blacklisted, not in the
        // installer list, and not this app. Unlike handleBlackList, there is no time check and the
        // list is never pruned.
        List<String> mIdentList = getDefaultBlackList();
        List<String> finalIdentList = new ArrayList<>();
        if (mIdentList == null || mIdentList.size() == 0) {
            return;
        }
        for (String ident : mIdentList) {
            if (!TextUtils.isEmpty(ident)) {
                finalIdentList.add(ident);
            }
        }
        List<String> uniquelist = new ArrayList<>();
        for (String temp : finalIdentList) {
            if (Collections.frequency(uniquelist, temp) < 1)
                uniquelist.add(temp);
        }
        boolean delet = true;
        // The loop has no break, but any one qualifying item keeps the list.
        for (DefaultDataBean defaultDataBean : defaultList) {
            final String defaultKey = AdUtils.getAppKey(defaultDataBean);
            if (!uniquelist.contains(defaultDataBean.getIdent())
                    && isNotPendingInstall(defaultKey)
                    && !TextUtils.equals(App.get().packageName, defaultKey)) {
                delet = false;
            }
        }
        if (delet) {
            removeKey(defaultBlackKey);
        }

    }


    private void saveDefaultBlack(List<String> defaultBeanList) {
        if (defaultBeanList == null || defaultBeanList.size() == 0) {
            removeKey(defaultBlackKey);
            return;
        }

        // Written through PromoteManager.storeValue but read back through readString.
        String jsonStr = new Gson().toJson(defaultBeanList);
        PromoteManager.getInstance().storeValue(defaultBlackKey, jsonStr);
    }

    private List<String> getDefaultBlackList() {
        String jsonStr = readString(defaultBlackKey);
        if (!TextUtils.isEmpty(jsonStr)) {
            List<String> defList =
                    new Gson().fromJson(jsonStr, new TypeToken<List<String>>() {
                    }.getType());
            if (defList != null && defList.size() > 0) {
                return defList;
            }
        }
        return null;
    }

    /**
     * In key-chain mode, blacklists are read from AdCacheManager's blacklist store, otherwise from
     * SpUtils.
     */
    private String readString(String key) {
        if (App.useKeyChain) {
            return AdCacheManager.getInstance().getBlistInfo(key);
        } else {
            return SpUtils.getString(key, "");
        }
    }

    private boolean canRequest() {
        return !requestStarted;
    }

    private void markRequested() {
        requestStarted = true;
    }

    String getAppKey(ADDetailBean detailBean) {
        // For channel "A016", the bean's alternate app key is used when it is non-empty; otherwise
        // the regular app key is used.
        return TextUtils.equals(App.get().channel, "A016") && !TextUtils.isEmpty(detailBean.getOppoAppKey()) ? detailBean.getOppoAppKey() : detailBean.getAppKey();
    }


}
