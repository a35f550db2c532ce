/*
 * Tracks a child's app and game sessions and turns them into unit milestones, per-subject score
 * uploads and weekly reports. Finished sessions held in GameTimeCache flow through
 * uploadQuantitativeTableData. Each session is timed once and credited to the usage trackers and
 * unit milestones, then either merged into one of five subject totals for upload or dropped from
 * the cache. addAppMilestonesEvent creates unit milestones, and updateAppMilestonesEvent marks one
 * complete once every linked app passes the time threshold. reportWeekData, called at the end of
 * each logged-in upload, sends the milestones not yet submitted. openGame, closeGame, inGame and
 * isOpenGame are lifecycle hooks, with isCloseGame shared by closeGame and outGame so the reopen
 * notice is shown once.
 */
package com.jalnoren.plugin.parentcenter.manager

import android.os.Build
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.api.ParentCenterApi
import com.jalnoren.plugin.parentcenter.bean.AppBean
import com.jalnoren.plugin.parentcenter.bean.MilestoneBean
import com.jalnoren.plugin.parentcenter.bean.ReportWeekBean
import com.jalnoren.plugin.parentcenter.bean.UploadCounrseInfoData
import com.jalnoren.plugin.parentcenter.cache.AppUsageTracker
import com.jalnoren.plugin.parentcenter.cache.BannerRepository
import com.jalnoren.plugin.parentcenter.interfaces.CloseEntrance
import com.jalnoren.plugin.parentcenter.cache.GameTimeCache
import com.jalnoren.plugin.parentcenter.cache.GameUsageTracker
import com.jalnoren.plugin.parentcenter.cache.MilestoneCache
import com.jalnoren.plugin.parentcenter.common.BabyInfoRepository
import com.jalnoren.plugin.parentcenter.util.ScoreCalculator
import com.jalnoren.util.ApkUtil
import com.jalnoren.util.Logger
import com.jalnoren.util.TimeUtil
import com.jalnoren.util.device.DeviceUtils
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

/**
 * 量化表管理器
 */
object QuantitativeTableManager {

    // 提交记录的延时
    val DELAY = (60000 / 2).toLong()

    // 应用里程碑id前缀
    val APP_MILESTONES_EVENT = "ae_"

    // 能力里程碑id前缀
    val ABILITY_MILESTONES_EVENT = "abe_"

    // 事件发生的最小时间
    val APP_MILESTONES_EVENT_TIME = 5 * 60

    //---------------------------------------------------------------------

    /**
     * 是否已结束游戏
     */
    private var isCloseGame = false

    /**
     * 计时定时器
     */
    private var mTimerTask: TimerTask? = null
    /**
     * Kept with mTimerTask so stopTimer can cancel both; startTimer schedules one run of
     * ReportTimerTask DELAY ms (60000 / 2 = 30000 ms) after the call, not a repeating run.
     */
    private var mTimer: Timer? = null
    //---------------------------------------------------------------------

    /**
     * 添加单元里程碑，已存在或没有应用时返回null
     */
    fun addAppMilestonesEvent(unitId: String, courseName: String?, unitName: String?, apps: List<AppBean>?): MilestoneBean? {

        var isAdded: MilestoneBean? = null

        // Null or empty app lists create nothing and leave the cache untouched.
        if (apps == null || apps.isEmpty()) {
            return null
        }

        // Starts from an empty ordered map when no cache exists, so the first milestone still gets
        // saved.
        val map = MilestoneCache.map ?: LinkedHashMap<String, MilestoneBean>()

        // 单元里程碑id已经存在
        if (null != map[APP_MILESTONES_EVENT + unitId]) {
            // Keys are APP_MILESTONES_EVENT plus unitId, e.g. unit 12 lives under "ae_12"; a
            // repeat call returns null without resetting the existing entry's accumulated app
            // times.
            return null
        }

        MilestoneBean().apply {
            this.unitId = unitId
            // Stored in seconds; updateAppMilestonesEvent overwrites it with the completion time
            // when it first marks the unit done.
            updateTime = System.currentTimeMillis() / 1000
            takeEffect = false
            message = "宝宝已完成[$courseName][$unitName]的学习，可以给宝宝更多的表扬和奖励噢。"
            // message is the completion notice shown by updateAppMilestonesEvent; advancedMsg is
            // what reportWeekData sends as msg.
            advancedMsg = " 完成 [$courseName] [$unitName] 课程的学习"

            // 加入新的里程碑
            isAdded = this
            apps.forEach {
                // Each app key is registered with a starting time of 0L; updateAppMilestonesEvent
                // later adds played seconds to the entry whose packName matches.
                addUnitApp(it.app_key, 0L)
            }

            map[APP_MILESTONES_EVENT + unitId] = this
        }
        MilestoneCache.saveMap(map)
        return isAdded
    }

    /**
     * 更新该应用关联的单元所有应用，如果全部时间达标，则本单位完成
     */
    private fun updateAppMilestonesEvent(unitId: String?, packName: String?, time: Long) {

        // 从本地缓存事件里程碑
        val map = MilestoneCache.map ?: LinkedHashMap<String, MilestoneBean>()

        // Only units created by addAppMilestonesEvent are updated; an unknown unitId, or null,
        // which forms the key "ae_null", changes nothing and skips the save.
        map[APP_MILESTONES_EVENT + unitId]?.run {

            // 统计达标数量
            var reachStandard = 0

            // 遍历所有应用
            this.apps.forEach {

                // 更新游戏时间：匹配包名
                if (it.packName == packName) {
                    // Session seconds go only to the matching app; the other apps are still
                    // counted below with their stored times.
                    it.time += time
                }

                // 判断时间是否达到里程碑要求
                if (APP_MILESTONES_EVENT_TIME < it.time) {
                    // Strictly greater than 300 s (5 * 60): an app at 290 s gaining 20 s reaches
                    // 310 and counts, while exactly 300 does not.
                    reachStandard++
                }
            }

            // 如果里程碑全部达成，则标记为完成
            if (reachStandard == this.apps.size) {
                // The takeEffect guard makes the notice and the updateTime stamp happen only on
                // the first call that finds every app over the threshold.
                if (!takeEffect) {
                    updateTime = System.currentTimeMillis() / 1000
                    CloseEntrance.showMessage(CloseEntrance.getAbilityId(), message)
                }

                // 标记为完成
                takeEffect = true
            }
            MilestoneCache.saveMap(map)
        }
    }

    /**
     * 启动计时
     */
    fun startTimer() {

        // 创建Timer对象
        mTimer = Timer()
        // 定义要执行的任务
        mTimerTask = ReportTimerTask()
        // 启动计时任务
        mTimer!!.schedule(mTimerTask, DELAY)
    }

    /**
     * 停止计时
     */
    fun stopTimer() {

        // Dropping both references after cancelling lets a later startTimer create fresh ones;
        // when nothing is running this does nothing.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // 通知服务
    /////////////////////////////////////////////////////////////////////////

    /**
     * 提交能力值数据
     */
    fun uploadQuantitativeTableData() {
        Logger.d("pc", "提交能力值数据")

        // Without a login no record is processed, no cache entry is removed and reportWeekData is
        // not reached.
        if (!BabyInfoRepository.isLogin()) {
            Logger.d("pc", "未登录，不提交能力值数据")
            return
        }

        val baby = BabyInfoRepository.getBabyInfo()
        // 宝宝生日的毫秒时间戳
        val birthdayTime: Long
        // 宝宝年龄
        var babyAge = 0
        if (baby != null && baby.birthday > 0) {
            // birthday is kept in seconds and converted to milliseconds for TimeUtil.getAge;
            // babyAge stays 0 without a baby or a positive birthday.
            birthdayTime = baby.birthday * 1000
            babyAge = TimeUtil.getAge(birthdayTime)
        }

        // 获取本地存储的单元次数
        val list = BannerRepository.getBannerList()
        // 不用相关性使用次数
        var unrelatedSubjectCount01 = 0
        var unrelatedSubjectCount02 = 0
        var unrelatedSubjectCount03 = 0
        var unrelatedSubjectCount04 = 0
        var unrelatedSubjectCount05 = 0
        // 数据不完整时不取缓存
        if (null != list) {
            // Cached counts are used only when the list has exactly five entries, indexes 0 to 4
            // feeding types "1" to "5"; any other size leaves all counters at 0.
            if (list.size == 5) {
                unrelatedSubjectCount01 = list[0].count
                unrelatedSubjectCount02 = list[1].count
                unrelatedSubjectCount03 = list[2].count
                unrelatedSubjectCount04 = list[3].count
                unrelatedSubjectCount05 = list[4].count
            }
        }

        val data = UploadCounrseInfoData()
        // Collects start times of the merged course records; the same reference is handed to
        // QuantitativeUploadObserver with the upload.
        val startTimeList = AtomicReference<MutableList<Long>?>(ArrayList())
        val gameTimes = GameTimeCache.gameTimes
        if (null != gameTimes) {

            // 保存处理过的数据
            val removeKey = ArrayList<Long>()

            // 当前正在玩的游戏不纳入计算
            var currentGameStartTime = 0L
            // The running session is skipped because its time is still growing; closeGame clears
            // currentGame before uploading so the finished session is included.
            if (null != GameTimeCache.currentGame) {
                currentGameStartTime = GameTimeCache.currentGame!!.startTime
            }

            // 提交数据
            for ((key, value) in gameTimes) {

                // 当前正在玩的游戏不纳入计算
                if (key != currentGameStartTime) {

                    // 没有计算过，重新计算
                    if (value.totalTime == 0L) {

                        // A totalTime of 0 marks a record not yet measured; once calculateGameTime
                        // sets it, usage and milestone time are credited, so a record kept with a
                        // nonzero time is not credited again later.
                        value.calculateGameTime()

                        // 累积APP总时间
                        AppUsageTracker.accumulateTime(value.appKey, value.totalTime)
                        // 更新里程碑时间
                        updateAppMilestonesEvent(value.unitId, value.appKey, value.totalTime)
                    }

                    // 只统计大于30秒的课程
                    if (value.totalTime <= 30) {
                        // 放入待删除
                        removeKey.add(value.startTime)

                        // 课程
                    } else if ("1" == value.is_belongcourse) {

                        // 数据异常时跳过该条记录
                        try {
                            // Types other than "1" to "5" set this false, so such records are
                            // neither merged nor listed, and they stay cached because they are not
                            // added to removeKey.
                            var isCountCourse = true
                            when (value.type) {
                                "1" -> {
                                    //相关性使用自增方法1
                                    ++unrelatedSubjectCount01
                                    // The counter is incremented before scoring, so the n-th
                                    // record of a type in this call uses the cached count plus n:
                                    // with a cached count of 3, two type "1" records are scored
                                    // with 4, then 5.
                                    value.score = ScoreCalculator().calculate(
                                        value.age.toInt(), babyAge, value.totalTime, unrelatedSubjectCount01
                                    )
                                    // 课程合并
                                    if (null == data.subject_1) {
                                        data.subject_1 = UploadCounrseInfoData.Subject(
                                            value.score.toString(), "1", value.totalTime.toString()
                                        )
                                    } else {
                                        // Subject fields are strings, so they are parsed, added
                                        // and written back: score "40", num "1", time "120" plus a
                                        // record scoring 25 over 90 s becomes "65", "2", "210".
                                        data.subject_1!!.score = (data.subject_1!!.score.toInt() + value.score).toString()
                                        data.subject_1!!.num = (data.subject_1!!.num.toInt() + 1).toString()
                                        data.subject_1!!.time = (data.subject_1!!.time.toInt() + value.totalTime).toString()
                                    }
                                }

                                "2" -> {
                                    // Types "2" to "5" repeat the type "1" steps with their own
                                    // counter and subject field.
                                    ++unrelatedSubjectCount02
                                    value.score = ScoreCalculator().calculate(
                                        value.age.toInt(), babyAge, value.totalTime, unrelatedSubjectCount02
                                    )
                                    if (null == data.subject_2) {
                                        data.subject_2 = UploadCounrseInfoData.Subject(
                                            value.score.toString(), "1", value.totalTime.toString()
                                        )
                                    } else {
                                        data.subject_2!!.score = (data.subject_2!!.score.toInt() + value.score).toString()
                                        data.subject_2!!.num = (data.subject_2!!.num.toInt() + 1).toString()
                                        data.subject_2!!.time = (data.subject_2!!.time.toInt() + value.totalTime).toString()
                                    }
                                }

                                "3" -> {
                                    ++unrelatedSubjectCount03
                                    value.score = ScoreCalculator().calculate(
                                        value.age.toInt(), babyAge, value.totalTime, unrelatedSubjectCount03
                                    )
                                    if (null == data.subject_3) {
                                        data.subject_3 = UploadCounrseInfoData.Subject(
                                            value.score.toString(), "1", value.totalTime.toString()
                                        )
                                    } else {
                                        data.subject_3!!.score = (data.subject_3!!.score.toInt() + value.score).toString()
                                        data.subject_3!!.num = (data.subject_3!!.num.toInt() + 1).toString()
                                        data.subject_3!!.time = (data.subject_3!!.time.toInt() + value.totalTime).toString()
                                    }
                                }

                                "4" -> {
                                    ++unrelatedSubjectCount04
                                    value.score = ScoreCalculator().calculate(
                                        value.age.toInt(), babyAge, value.totalTime, unrelatedSubjectCount04
                                    )
                                    if (null == data.subject_4) {
                                        data.subject_4 = UploadCounrseInfoData.Subject(
                                            value.score.toString(), "1", value.totalTime.toString()
                                        )
                                    } else {
                                        data.subject_4!!.score = (data.subject_4!!.score.toInt() + value.score).toString()
                                        data.subject_4!!.num = (data.subject_4!!.num.toInt() + 1).toString()
                                        data.subject_4!!.time = (data.subject_4!!.time.toInt() + value.totalTime).toString()
                                    }
                                }

                                "5" -> {
                                    ++unrelatedSubjectCount05
                                    value.score = ScoreCalculator().calculate(
                                        value.age.toInt(), babyAge, value.totalTime, unrelatedSubjectCount05
                                    )
                                    if (null == data.subject_5) {
                                        data.subject_5 = UploadCounrseInfoData.Subject(
                                            value.score.toString(), "1", value.totalTime.toString()
                                        )
                                    } else {
                                        data.subject_5!!.score = (data.subject_5!!.score.toInt() + value.score).toString()
                                        data.subject_5!!.num = (data.subject_5!!.num.toInt() + 1).toString()
                                        data.subject_5!!.time = (data.subject_5!!.time.toInt() + value.totalTime).toString()
                                    }
                                }

                                else -> isCountCourse = false
                            }

                            if (isCountCourse) {
                                // Reached only after scoring and merging succeed; an exception in
                                // the try leaves the start time out of the list while the record
                                // stays cached.
                                startTimeList.get()!!.add(value.startTime)
                            }
                        } catch (e: Exception) {
                        }
                    } else { // 游戏
                        // Game records, like records of 30 s or less, go to removeKey and are
                        // deleted after the loop; merged course records are not deleted here.
                        GameUsageTracker.accumulateTime(value.appName, value.totalTime)

                        // 放入待删除
                        removeKey.add(value.startTime)
                    }
                }
            }

            // 删除已处理的数据
            GameTimeCache.removeGameTimes(removeKey)
        }

        // 检测提交数据
        if (startTimeList.get()!!.isNotEmpty()) {
            // Identity fields are filled and the upload is sent only when at least one course
            // record was merged; reportWeekData below runs either way.
            data.tel = BabyInfoRepository.getUserInfo()!!.phone
            data.app_key = App.getInstance().appKey
            data.device_name = Build.MODEL

            // 初始化分数上限
            data.initScorelimit()

            // 提交数据
            val json = Gson().toJson(data)

            Logger.d("pc", "开始提交量化表数据$json\n${Gson().toJson(startTimeList.get())}")

            // 发送服务端请求
            ParentCenterApi.getApi().uploadCourse(json)
                .subscribeOn(Schedulers.new_())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuantitativeUploadObserver(startTimeList))
        }

        // 以周为单位提交数据
        reportWeekData()
    }

    /**
     * Sends every cached milestone whose isSubmit is false, complete or not, as one JSON list
     * together with the phone and device id.
     */
    private fun reportWeekData() {

        if (!BabyInfoRepository.isLogin()) {
            return
        }
        /***当前用户的手机号码*/
        val phone: String? = BabyInfoRepository.getUserInfo()?.phone
        val deviceId = DeviceUtils.getUniqueId(App.get().appContext)

        val dataList = mutableListOf<ReportWeekBean>()
        // The cache map read here is passed to ReportWeekObserver, so the observer gets the map
        // the request was built from.
        val milestonesCaches = AtomicReference<Map<String, MilestoneBean>?>()
        val map = MilestoneCache.map
        if (map != null) {
            milestonesCaches.set(map)
            for ((_, value) in map) {
                if (!value.isSubmit) {
                    ReportWeekBean().apply {
                        id = value.unitId
                        time = value.updateTime
                        msg = value.advancedMsg
                        dataList.add(this)
                    }
                }
            }
        }

        // No request is made when nothing is pending.
        if (dataList.isEmpty()) {
            return
        }

        val data = Gson().toJson(dataList)
        Logger.i("reportWeekData data $data")

        // 提交周报数据
        ParentCenterApi.getApi().reportWeek(phone, deviceId, data)
            .subscribeOn(Schedulers.new_())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportWeekObserver(milestonesCaches))
    }

    /////////////////////////////////////////////////////////////////////////
    // 游戏状态
    /////////////////////////////////////////////////////////////////////////

    /**
     * 开始游戏
     */
    fun openGame() {
        // Clearing the flag means a following outGame shows no reopen notice.
        isCloseGame = false

        //上报APP课程
        val appKey = App.get().packageName
        getAppCourseInfo(appKey)

        // 系统通知
        CloseEntrance.showMessage(CloseEntrance.getOpenGameId(), ApkUtil.getAppName())

        // 提交量化表数据
        uploadQuantitativeTableData()
    }

    /**
     * 结束游戏
     */
    fun closeGame() {
        // Set so the next outGame shows the open notice once.
        isCloseGame = true

        // 系统通知
        CloseEntrance.showMessage(CloseEntrance.getOutGameId(), ApkUtil.getAppName())

        // 删除当前归属的游戏
        GameTimeCache.currentGame = null

        // 提交量化表数据
        uploadQuantitativeTableData()
    }

    // 上报课程
    private fun getAppCourseInfo(appKey: String) {
        // As with the other requests here, the call runs on a new thread and CourseUploadObserver
        // is called back on the main thread.
        ParentCenterApi.getApi()
            .getAppCourseInfo(ApkUtil.getAppKey(appKey))
            .subscribeOn(Schedulers.new_())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CourseUploadObserver(appKey))
    }

    /**
     * 游戏已回到前台
     */
    fun outGame() {
        // Only the first call after closeGame shows the notice; resetting the flag keeps repeated
        // calls silent.
        if (isCloseGame) {
            isCloseGame = false

            // 系统通知
            CloseEntrance.showMessage(CloseEntrance.getOpenGameId(), ApkUtil.getAppName())
        }
    }

    /**
     * 游戏进行中
     */
    fun inGame() {
        // Runs before the login check, so returning after closeGame shows the open notice even
        // when logged out.
        outGame()

        // 未登录时不记录
        if (!BabyInfoRepository.isLogin()) {
            return
        }

        // 记录正在游戏中数据
        GameTimeCache.updateGameStatus(GameTimeCache.getInGameKey())
    }

    /**
     * 更新游戏状态
     */
    fun isOpenGame() {

        // 未登录时不记录
        if (!BabyInfoRepository.isLogin()) {
            return
        }
        // Records the out-of-game key, the counterpart of inGame's in-game key, likewise only when
        // logged in.
        GameTimeCache.updateGameStatus(GameTimeCache.getOutGameKey())
    }

    ///////////////////////////////////////////////////////////////////
    // 能力里程碑消息
    ///////////////////////////////////////////////////////////////////

    /**
     * 能力里程碑消息
     * @param type 0:科学认知，1:数学思维，2:语言发展，3:艺术培养，4:生活能力
     */
    fun addAbilityMilestonesEvent(type: Int) {
        val message = when (type) {

            0 -> "铛铛铛，您的宝宝[科学认知]能力升级啦！"

            1 -> "铛铛铛，您的宝宝[数学思维]能力升级啦！"

            2 -> "铛铛铛，您的宝宝[语言发展]能力升级啦！"

            3 -> "铛铛铛，您的宝宝[艺术培养]能力升级啦！"

            4 -> "铛铛铛，您的宝宝[生活能力]升级啦！"

            else -> ""
        }
        CloseEntrance.showMessage(CloseEntrance.getAbilityId(), message)
    }

    /**
     * 生成模拟报告
     */
    fun addjjbg(time: Long) {

        MilestoneBean().apply {

            updateTime = time
            advancedMsg = "完成 [课程名称] [课程单元] 课程的学习"
            takeEffect = true

            // Keys join a fixed prefix with the current milliseconds, so each call adds a new
            // completed entry rather than replacing one.
            val map: MutableMap<String, MilestoneBean> = MilestoneCache.map ?: LinkedHashMap()

            // 放入map
            map["模拟数据" + System.currentTimeMillis()] = this

            // 保存缓存
            MilestoneCache.saveMap(map)
        }
    }

    ////////////////////////////////////////////////////////////////////
    // 成长报告-能力升级
    ////////////////////////////////////////////////////////////////////
    fun isAbilityUpgrade(
        oldScore: Int,
        newScore: Int
    ): Boolean {

        // 原分数为0时不提示能力升级
        if (oldScore == 0) {
            // A zero old score counts as no earlier result, so no upgrade is reported.
            return false
        }
        // 新分数跨过60或80分时提示已经升级
        if (oldScore < 60) {
            // Crossing 60 from below counts: 55 to 62 is an upgrade, and so is 45 to 85.
            if (newScore >= 60) {
                return true
            }
        } else if (oldScore < 80) {
            // Between 60 and 79 only reaching 80 counts: 65 to 79 is false, 70 to 85 is true; an
            // old score of 80 or more never reports an upgrade.
            if (newScore >= 80) {
                return true
            }
        }

        // 没有升级MSG, 不提示
        return false
    }
}
