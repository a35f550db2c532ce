/*
 * Keeps the signed-in parent's account state (user, baby, device list and ucenter) in a
 * process-wide object, mirrored as JSON strings in DailyUseTimeRecorder under "PC_" keys. initData
 * runs from the object's init and reloads those strings, so the fields start from whatever the
 * last login or logout stored. saveOrUpdateLoginInfo writes a server login response into memory
 * and into one key per setting, loginOut clears them and resets related caches, and updateUserInfo
 * copies the keys back into the user bean before uploading it. Login and logout are announced by
 * posting a BooleanHolder on the default EventBus, and ParentCenterApi calls run through RxJava
 * with results delivered on the Android main thread.
 */
package com.jalnoren.plugin.parentcenter.common

import android.content.Context
import android.text.TextUtils
import com.jalnoren.analytics.AnalyticsAgent
import com.jalnoren.app.App
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.UcenterBean
import com.jalnoren.bean.UserInfoBean
import com.jalnoren.bridge.PayHelper
import com.jalnoren.bridge.TimerHelper
import com.jalnoren.manager.BannerManager
import com.jalnoren.plugin.parentcenter.api.ParentCenterApi
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.cache.BannerRepository
import com.jalnoren.plugin.parentcenter.cache.CourseFile
import com.jalnoren.plugin.parentcenter.cache.GameTimeCache
import com.jalnoren.plugin.parentcenter.dialog.LoginTipDialog
import com.jalnoren.plugin.parentcenter.dialog.PayToLoginDialog
import com.jalnoren.plugin.parentcenter.holder.BooleanHolder
import com.jalnoren.plugin.parentcenter.util.JsonHelper
import com.jalnoren.util.ToastUtil
import com.jalnoren.util.DailyUseTimeRecorder
import com.jalnoren.util.Logger
import com.jalnoren.util.PrefUtil
import com.jalnoren.util.device.DeviceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.greenrobot.event.EventBus
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object LoginInfoHelper{
    /**
     * A null userinfo means logged out; every isLogin overload checks only this field.
     */
    private var userinfo :UserInfoBean? = null
    /**
     * Set apart from userinfo, so it can outlive a logout; getBabyInfoBean prefers it over the
     * babies inside userinfo.
     */
    private var babyInfo :BabyInfoBean? = null
    private var devicelist :List<DeviceInfoBean>? = null
    private var ucenter: UcenterBean? = null

    private val sf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Runs on first access to the object, so the first call to any member already sees the
     * persisted state.
     */
    init {
        initData()
    }

    /**
     * For each of the four keys an empty or missing string gives null, otherwise JsonHelper parses
     * it. Calling this again replaces the in-memory beans with the stored copies, dropping any
     * changes that were not persisted.
     */
    fun initData(){
        var s = DailyUseTimeRecorder.getValue("PC_User")
        Logger.d("userinfo"+s)
        if(!TextUtils.isEmpty(s)){
            userinfo = JsonHelper.fromJson(s, object : TypeToken<UserInfoBean>() {
            }.type)
        }else{
            userinfo = null
        }

        s = DailyUseTimeRecorder.getValue("PC_BabyInfo")
        if(!TextUtils.isEmpty(s)){
            babyInfo = JsonHelper.fromJson(s, object : TypeToken<BabyInfoBean>() {
            }.type)
        }else{
            babyInfo = null
        }

        s = DailyUseTimeRecorder.getValue("PC_DeviceList")
        if(!TextUtils.isEmpty(s)){
            // The anonymous TypeToken subclass keeps the List element type at runtime; a plain
            // class literal would lose DeviceInfoBean to erasure.
            devicelist = JsonHelper.fromJson(s, object : TypeToken<List<DeviceInfoBean>>() {
            }.type)
        }else{
            devicelist = null
        }

        s = DailyUseTimeRecorder.getValue("PC_Ucenter")
        if(!TextUtils.isEmpty(s)){
            ucenter= JsonHelper.fromJson(s, object : TypeToken<UcenterBean>() {
            }.type)
        }else{
            ucenter = null
        }
    }

    fun getUserInfoBean(): UserInfoBean? {
        return userinfo
    }

    /**
     * Lookup order: the separately held babyInfo, then the first entry of userinfo.user_baby, else
     * null when there is no user or the list is null or empty.
     */
    fun getBabyInfoBean(): BabyInfoBean? {
        if (babyInfo != null) {
            return babyInfo
        }
        val userBaby = userinfo?.user_baby
        return if (userBaby != null && !userBaby.isEmpty()) {
            userBaby.get(0)
        } else null
    }

    fun getDevicelist(): List<DeviceInfoBean>? {
        return devicelist
    }

    fun getUcenter(): UcenterBean?{
        return ucenter
    }

    fun isLogin(): Boolean{
        return userinfo != null
    }

    /**
     * Lets callers pass a type with showDialog fixed to true, which the defaulted overload below
     * cannot take positionally.
     */
    fun isLogin(context: Context, type: Int): Boolean {
        return isLogin(context, true, type)
    }

    /**
     * JvmOverloads gives Java callers (Context), (Context, Boolean) and (Context, Boolean, Int);
     * the default type -1 is handed to LoginTipDialog. When logged out it shows a toast and the
     * dialog only if showDialog is true, and returns false either way.
     */
    @JvmOverloads
    fun isLogin(context: Context, showDialog: Boolean = true, type: Int = -1): Boolean {
        return if (userinfo != null) {
            true
        } else {
            if (showDialog){
                ToastUtil.show("请先登录")
                LoginTipDialog(context, type).show()
            }
            false
        }
    }

    /**
     * payToLogin and toLogin open the same PayToLoginDialog and differ only in its third argument,
     * false here and true in toLogin.
     */
    fun payToLogin(context: Context, from: String?) {
        PayToLoginDialog(context, from, false).show()
    }

    fun toLogin(context: Context, from: String?) {
        PayToLoginDialog(context, from, true).show()
    }

    /**
     * The server logout is sent only when a phone is stored, and local clearing does not wait for
     * it, so the code below runs whatever the network result.
     */
    fun loginOut() {
        val userPhone = getUserInfoBean()?.phone
        if (!TextUtils.isEmpty(userPhone)) {
            ParentCenterApi.getInstance().logout(userPhone, DeviceUtils.getDeviceId(App.getInstance()))
                    .subscribeOn(Schedulers.new_())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        // The logout response and any error are not used.
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onNext(t: Any) {
                        }
                    })
        }
        // babyInfo is not cleared, so getBabyInfoBean still returns it after logout, and a later
        // login whose user has no baby adopts it.
        userinfo = null
        devicelist = null
        ucenter = null
        // Empty strings make initData load null for these fields on the next start.
        DailyUseTimeRecorder.setValue("PC_User", "")
        DailyUseTimeRecorder.setValue("PC_DeviceList", "")
        DailyUseTimeRecorder.setValue("PC_Ucenter", "")
        // Feature switches are reset to "0" rather than emptied.
        DailyUseTimeRecorder.setValue("PC_TimeSetting", "0")
        DailyUseTimeRecorder.setValue("PC_BabyAlarm", "0")
        DailyUseTimeRecorder.setValue("PC_SittingTip", "0")
        DailyUseTimeRecorder.setValue("PC_Updateinfo", "0")

        BannerRepository.setBanner(null)
        BannerRepository.setBannerList(null)
        GameTimeCache.setGameTime(null)
        CourseFile.savePersonalizedCourse(null)
        BannerRepository.setValue("VARIABLE_SUBSCRIBE_CURRICULUM","0")
        BannerRepository.setValue("VARIABLE_WEEKLY_REPORT_TIP","0")
        PrefUtil.getInstance().putBoolean("SHOWHIDEWRTIP", false)
        PayHelper.removeKeys()
        PrefUtil.getInstance().putBoolean("LOGIN", false)
        // Posted last, so subscribers see the cleared state.
        EventBus.getDefault().post(BooleanHolder(false))
    }

    /**
     * userinfo becomes the first server user or null for an empty list, and devicelist is replaced
     * even when empty. Settings, the user JSON, the LOGIN flag and the event are written only when
     * that first user has a non-empty phone.
     */
    fun saveOrUpdateLoginInfo(loginInfo: LoginInfoBean) {
        TimerHelper.resetRestUseTime()
        userinfo= loginInfo.userinfo.getOrNull(0)
        devicelist= loginInfo.devicelist

        // An empty ucenter list keeps the current ucenter.
        if(!loginInfo.ucenter.isEmpty()){
            saveUcenter(loginInfo.ucenter[0])
        }
        Logger.i("saveOrUpdateLoginInfo "+ Gson().toJson(loginInfo))
        if (!loginInfo.userinfo.isEmpty() && !TextUtils.isEmpty(loginInfo.userinfo[0].phone)) {
            // Every nested setting must be present: a null throws NullPointerException after the
            // in-memory fields were replaced and before the user JSON or LOGIN flag are stored.
            DailyUseTimeRecorder.setValue("PC_TimeSetting", loginInfo.userinfo[0].setting_type!!)
            DailyUseTimeRecorder.setValue("PC_Daily_UseTime", loginInfo.userinfo[0].time_setting!!.everyday!!.use_time)
            DailyUseTimeRecorder.setValue("PC_Daily_RestTime", loginInfo.userinfo[0].time_setting!!.everyday!!.rest_time)
            DailyUseTimeRecorder.setValue("PC_PR_Weekday_UseTime", loginInfo.userinfo[0].time_setting!!.workday!!.use_time)
            DailyUseTimeRecorder.setValue("PC_PR_Weekday_RestTime", loginInfo.userinfo[0].time_setting!!.workday!!.rest_time)
            DailyUseTimeRecorder.setValue("PC_PR_Weekend_UseTime", loginInfo.userinfo[0].time_setting!!.weekend!!.use_time)
            DailyUseTimeRecorder.setValue("PC_PR_Weekend_RestTime", loginInfo.userinfo[0].time_setting!!.weekend!!.rest_time)
            DailyUseTimeRecorder.setValue("PC_NightRest", loginInfo.userinfo[0].rest_reminder!!.night!!.status!!)
            DailyUseTimeRecorder.setValue("PC_WakeTime", loginInfo.userinfo[0].rest_reminder!!.night!!.getup_time!!)
            DailyUseTimeRecorder.setValue("PC_SleepTime", loginInfo.userinfo[0].rest_reminder!!.night!!.sleep_time!!)
            DailyUseTimeRecorder.setValue("PC_BabyAlarm", loginInfo.userinfo[0].rest_reminder!!.alarm!!.status!!)
            DailyUseTimeRecorder.setValue("PC_BrushTip", loginInfo.userinfo[0].rest_reminder!!.alarm!!.brush_time!!)
            DailyUseTimeRecorder.setValue("PC_EatTip", loginInfo.userinfo[0].rest_reminder!!.alarm!!.eat_time!!)
            DailyUseTimeRecorder.setValue("PC_NoonTip", loginInfo.userinfo[0].rest_reminder!!.alarm!!.lunch_time!!)
            DailyUseTimeRecorder.setValue("PC_SittingTip", loginInfo.userinfo[0].rest_reminder!!.sitting!!.status!!)
            val userBaby = userinfo!!.user_baby
            // userinfo is the same object as loginInfo.userinfo[0], so a baby inserted here is
            // included in the PC_User JSON written below.
            if (userBaby == null || userBaby.isEmpty()) {
                // the account has no baby yet: keep the locally stored one
                if (userinfo == null) {
                    userinfo = UserInfoBean()
                }
                if (userinfo!!.user_baby == null) {
                    userinfo!!.user_baby = ArrayList()
                }
                val user_baby = userinfo!!.user_baby!!
                if (user_baby.isEmpty()) {
                    if (babyInfo != null) {
                        user_baby.add(babyInfo!!)
                    }
                } else {
                    if (babyInfo != null) {
                        user_baby[0] = babyInfo!!
                    }
                }
            } else {
                // A server baby replaces the local one. birthday is scaled from seconds to
                // milliseconds (1500 becomes 1500000) and stored as yyyyMMdd.
                babyInfo = userBaby[0]
                val sdf = SimpleDateFormat("yyyyMMdd")
                val dateStr = sdf.format(Date(babyInfo!!.birthday * 1000))
                DailyUseTimeRecorder.setValue("PCData_Birthday", dateStr)

                DailyUseTimeRecorder.setValue("PC_BabyInfo", JsonHelper.toJson(userBaby[0]))
            }

            DailyUseTimeRecorder.setValue("PC_User", JsonHelper.toJson(loginInfo.userinfo.get(0)))

            // An empty list leaves the previously stored PC_DeviceList in place, although the
            // in-memory list above is already empty.
            if (!loginInfo.devicelist.isEmpty()) {
                DailyUseTimeRecorder.setValue("PC_DeviceList", JsonHelper.toJson(loginInfo.devicelist))
            }
            PrefUtil.getInstance().putBoolean("LOGIN", true)

            // A user with is_pay "1" gets the pay keys saved before the login event and the banner
            // removed after it.
            if ("1" == userinfo!!.is_pay) {
                PayHelper.saveKeys()
            }
            EventBus.getDefault().post(BooleanHolder(true))
            if (userinfo!!.is_pay == "1") {
                BannerManager.getInstance().removeBanner()
            }
            // uco and pho both carry the phone; uct is always "4".
            AnalyticsAgent.getInstance().setParam("uco", loginInfo.userinfo[0].phone)
            AnalyticsAgent.getInstance().setParam("uct", "4")
            AnalyticsAgent.getInstance().setParam("pho", loginInfo.userinfo[0].phone)
        }
    }

    /**
     * Updates memory and storage together so initData restores the same value.
     */
    fun saveUcenter( ucenter: UcenterBean){
        this.ucenter = ucenter
        DailyUseTimeRecorder.setValue("PC_Ucenter", JsonHelper.toJson(ucenter))
    }

    /**
     * Puts the bean first in the user's baby list (adding it if the list is empty), persists the
     * user JSON and the baby, sends analytics, then uploads through updateUserInfo.
     */
    fun updateBabyInfo(babyInfoBean: BabyInfoBean) {
        if (userinfo != null) {
            if (userinfo!!.user_baby == null) {
                userinfo!!.user_baby =  ArrayList<BabyInfoBean>()
            }
            var user_baby = userinfo!!.user_baby!!

            if (user_baby.isEmpty()) {
                user_baby.add(babyInfoBean)
            } else {
                user_baby[0] = babyInfoBean
            }
            DailyUseTimeRecorder.setValue("PC_User", JsonHelper.toJson(userinfo!!))
        }
        babyInfo = babyInfoBean
        if (babyInfo != null) {
            // Analytics uses yyyy-MM-dd, unlike the yyyyMMdd string saved as PCData_Birthday
            // during login.
            val dateStr = SimpleDateFormat("yyyy-MM-dd").format(Date(babyInfo!!.birthday * 1000))
            AnalyticsAgent.getInstance().setParam("bym", dateStr)
            if (!TextUtils.isEmpty(babyInfo!!.name)) {
                AnalyticsAgent.getInstance().setParam("bna", babyInfo!!.name)
            }
            if (!TextUtils.isEmpty(babyInfo!!.sex)) {
                // Sex "1" maps to bsx "1" and any other non-empty value to "2"; an empty sex sends
                // nothing.
                if ("1" == babyInfo!!.sex) {
                    AnalyticsAgent.getInstance().setParam("bsx", "1")
                } else {
                    AnalyticsAgent.getInstance().setParam("bsx", "2")
                }
            }
            DailyUseTimeRecorder.setValue("PC_BabyInfo", JsonHelper.toJson(babyInfo!!))
        }
        updateUserInfo()
    }

    /**
     * Requests the stored user's info by phone and device id; the response is not used.
     */
    fun checkUser() {
        if (userinfo != null) {
            val phone = userinfo!!.phone
            val uuid = DeviceUtils.getDeviceId(App.getInstance())
            ParentCenterApi.getInstance().getUserInfo(phone, uuid)
                    .subscribeOn(Schedulers.new_())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onNext(t: Any) {
                        }
                    })
        }
    }

    /**
     * Copies every stored setting into the nested beans of userinfo, which must all be non-null,
     * then uploads the user wrapped in a one-element array so the JSON is a list of one user. The
     * in-memory bean changes, but PC_User is not rewritten here.
     */
    fun updateUserInfo() {
        if (userinfo != null) {
            userinfo?.setting_type = DailyUseTimeRecorder.getValue("PC_TimeSetting")
            userinfo!!.time_setting!!.everyday!!.use_time = DailyUseTimeRecorder.getValue("PC_Daily_UseTime")
            userinfo!!.time_setting!!.everyday!!.rest_time = DailyUseTimeRecorder.getValue("PC_Daily_RestTime")
            userinfo!!.time_setting!!.workday!!.use_time = DailyUseTimeRecorder.getValue("PC_PR_Weekday_UseTime")
            userinfo!!.time_setting!!.workday!!.rest_time = DailyUseTimeRecorder.getValue("PC_PR_Weekday_RestTime")
            userinfo!!.time_setting!!.weekend!!.use_time = DailyUseTimeRecorder.getValue("PC_PR_Weekend_UseTime")
            userinfo!!.time_setting!!.weekend!!.rest_time = DailyUseTimeRecorder.getValue("PC_PR_Weekend_RestTime")
            userinfo!!.rest_reminder!!.night!!.status = DailyUseTimeRecorder.getValue("PC_NightRest")
            userinfo!!.rest_reminder!!.night!!.getup_time = DailyUseTimeRecorder.getValue("PC_WakeTime")
            userinfo!!.rest_reminder!!.night!!.sleep_time = DailyUseTimeRecorder.getValue("PC_SleepTime")
            userinfo!!.rest_reminder!!.alarm!!.status = DailyUseTimeRecorder.getValue("PC_BabyAlarm")
            userinfo!!.rest_reminder!!.alarm!!.brush_time = DailyUseTimeRecorder.getValue("PC_BrushTip")
            userinfo!!.rest_reminder!!.alarm!!.eat_time = DailyUseTimeRecorder.getValue("PC_EatTip")
            userinfo!!.rest_reminder!!.alarm!!.lunch_time = DailyUseTimeRecorder.getValue("PC_NoonTip")
            userinfo!!.rest_reminder!!.sitting!!.status = DailyUseTimeRecorder.getValue("PC_SittingTip")
            // a setting type of "0" means weekdays follow the everyday setting
            if ("0" == userinfo?.setting_type) {
                userinfo!!.time_setting!!.workday!!.use_time = userinfo!!.time_setting!!.everyday!!.use_time
                userinfo!!.time_setting!!.workday!!.rest_time = userinfo!!.time_setting!!.everyday!!.rest_time
            }
            val pinfo = arrayOfNulls<UserInfoBean>(1)
            pinfo[0] = userinfo!!
            val para = JsonHelper.toJson(pinfo)
            ParentCenterApi.getInstance().uploadUserInfo(para)
                    .subscribeOn(Schedulers.new_())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onNext(t: Any) {
                        }
                    })
        }
    }

    /**
     * Same copy and upload without the type "0" weekday mirroring; the caller's observer receives
     * the response on the main thread, and nothing happens when userinfo is null.
     */
    fun updateUserInfo(ob: Observer<BaseRespBean<List<LoginInfoBean>>>){
        if (userinfo != null) {
            userinfo?.setting_type = DailyUseTimeRecorder.getValue("PC_TimeSetting")
            userinfo!!.time_setting!!.everyday!!.use_time = DailyUseTimeRecorder.getValue("PC_Daily_UseTime")
            userinfo!!.time_setting!!.everyday!!.rest_time = DailyUseTimeRecorder.getValue("PC_Daily_RestTime")
            userinfo!!.time_setting!!.workday!!.use_time = DailyUseTimeRecorder.getValue("PC_PR_Weekday_UseTime")
            userinfo!!.time_setting!!.workday!!.rest_time = DailyUseTimeRecorder.getValue("PC_PR_Weekday_RestTime")
            userinfo!!.time_setting!!.weekend!!.use_time = DailyUseTimeRecorder.getValue("PC_PR_Weekend_UseTime")
            userinfo!!.time_setting!!.weekend!!.rest_time = DailyUseTimeRecorder.getValue("PC_PR_Weekend_RestTime")
            userinfo!!.rest_reminder!!.night!!.status = DailyUseTimeRecorder.getValue("PC_NightRest")
            userinfo!!.rest_reminder!!.night!!.getup_time = DailyUseTimeRecorder.getValue("PC_WakeTime")
            userinfo!!.rest_reminder!!.night!!.sleep_time = DailyUseTimeRecorder.getValue("PC_SleepTime")
            userinfo!!.rest_reminder!!.alarm!!.status = DailyUseTimeRecorder.getValue("PC_BabyAlarm")
            userinfo!!.rest_reminder!!.alarm!!.brush_time = DailyUseTimeRecorder.getValue("PC_BrushTip")
            userinfo!!.rest_reminder!!.alarm!!.eat_time = DailyUseTimeRecorder.getValue("PC_EatTip")
            userinfo!!.rest_reminder!!.alarm!!.lunch_time = DailyUseTimeRecorder.getValue("PC_NoonTip")
            userinfo!!.rest_reminder!!.sitting!!.status = DailyUseTimeRecorder.getValue("PC_SittingTip")
            val pinfo = arrayOfNulls<UserInfoBean>(1)
            pinfo[0] = userinfo!!
            val para = JsonHelper.toJson(pinfo)
            ParentCenterApi.getInstance().uploadUserInfo(para)
                    .subscribeOn(Schedulers.new_())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ob)
        }
    }
}
