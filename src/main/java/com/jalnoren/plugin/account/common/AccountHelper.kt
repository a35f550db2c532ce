/*
 * Keeps the signed-in user, baby and ucenter records in memory as a singleton. At first use it
 * loads each one from the encrypted key chain, falling back to the DailyUseTimeRecorder store.
 * saveOrUpdateLoginInfo takes a login response, copies the server's rest-time and reminder
 * settings into local storage, and writes the records back to both stores. updateUserInfo goes the
 * other way: it reads the local settings into userInfo and uploads it, and updateUser picks
 * between that upload and checkUser based on a pending-change flag. The logout methods send a
 * server request, while removeUserData clears memory, both stores and analytics values.
 */
package com.jalnoren.plugin.account.common

import android.content.Context
import android.text.TextUtils
import com.jalnoren.analytics.AnalyticsAgent
import com.jalnoren.app.App
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.UcenterBean
import com.jalnoren.bean.UserInfoBean
import com.jalnoren.bridge.TimerHelper
import com.jalnoren.manager.BannerManager
import com.jalnoren.managers.RestTimeHelper
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.util.EncryptionKeyChainUtil
import com.jalnoren.plugin.account.util.ShareAccountInfoUtils
import com.jalnoren.plugin.parentcenter.dialog.PayToLoginDialog
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.util.DailyUseTimeRecorder
import com.jalnoren.util.Logger
import com.jalnoren.util.NetworkUtils
import com.jalnoren.util.ThreadUtils
import com.jalnoren.utils.RxBus
import com.jalnoren.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 描述　:帐号帮助类
 */
object AccountHelper {

    /**
     * A non-null value is the only login test used by isLogin; every method that saves it writes
     * the same JSON under PC_User and key chain "0001".
     */
    var userInfo: UserInfoBean? = null
    /**
     * Can be set while userInfo is null, for a guest's local baby; saveOrUpdateLoginInfo then
     * attaches it to a newly logged-in user whose server list is empty.
     */
    var babyInfo: BabyInfoBean? = null
    var ucenter: UcenterBean? = null

    /**
     * Runs once, when the object is first accessed, so all three fields already reflect storage
     * before any other method runs.
     */
    init {
        initData()
    }


    /** 初始化数据  */
    fun initData() {
        //UserInfo
        var dataUser: String? = EncryptionKeyChainUtil.getKeyChain("aif", "0001")
        // The key chain value wins; only a null or empty one falls back to the recorder store.
        if (TextUtils.isEmpty(dataUser)) {
            dataUser = DailyUseTimeRecorder.getValue("PC_User")
        }
        userInfo = if (!TextUtils.isEmpty(dataUser)) {
            // Gson throws on malformed JSON, and the exception escapes initData and the object's
            // initializer.
            Gson().fromJson(dataUser, object : TypeToken<UserInfoBean>() {}.type) as UserInfoBean?
        } else {
            null
        }

        // Stored baby data is read only when no user is stored; with a user, the first user_baby
        // entry is used, and an empty list leaves babyInfo unchanged.
        if (userInfo == null) {
            //BabyInfo
            var dataBaby: String? = EncryptionKeyChainUtil.getKeyChain("aif", "0002")
            if (TextUtils.isEmpty(dataBaby)) {
                dataBaby = DailyUseTimeRecorder.getValue("PC_BabyInfo")
            }
            babyInfo = if (!TextUtils.isEmpty(dataBaby)) {
                Gson().fromJson(dataBaby, object : TypeToken<BabyInfoBean>() {}.type) as BabyInfoBean?
            } else {
                null
            }
        } else if (userInfo?.user_baby != null && !userInfo?.user_baby?.isEmpty()!!) {
            babyInfo = userInfo?.user_baby!![0]
        }

        //Ucenter
        var dataUcenter: String? = EncryptionKeyChainUtil.getKeyChain("aif", "0003")
        if (TextUtils.isEmpty(dataUcenter)) {
            dataUcenter = DailyUseTimeRecorder.getValue("PC_Ucenter")
        }
        ucenter = if (!TextUtils.isEmpty(dataUcenter)) {
            Gson().fromJson(dataUcenter, object : TypeToken<UcenterBean>() {
            }.type) as UcenterBean?
        } else {
            null
        }
    }


    /** 是否登入 */
    fun isLogin(): Boolean {
        return userInfo != null
    }

    /** 登录 */
    fun toLogin(context: Context, from: String?) {
        // The true/false third argument is the only difference between toLogin and payToLogin.
        PayToLoginDialog(context, from, true).show()
    }

    /** 购买会员前登录 */
    fun payToLogin(context: Context, from: String?) {
        PayToLoginDialog(context, from, false).show()
    }

    /** 获取用户手机号 */
    fun getUserPhone(): String {
        // Returns an empty string both when there is no user and when the user has no phone.
        return if (userInfo == null) "" else userInfo!!.phone ?: ""
    }

    /** 更新用户数据 */
    fun updateUser() {
        // "1" marks local changes that are waiting for upload; updateBabyInfo and
        // saveOrUpdateLoginInfo set it, and removeUserData resets it to "0".
        if ("1" == DailyUseTimeRecorder.getValue("PC_Updateinfo")) {
            //更新了数据,直接调updateuserinfo接口
            Logger.debug("updateUserInfo")
            updateUserInfo()
        } else {
            Logger.debug("checkUser")
            checkUser()
        }
    }

    /** 检测用户 */
    fun checkUser() {
        // Every public check starts the attempt count at zero.
        checkUser(0)
    }

    /** 检测用户 */
    internal fun checkUser(checkUserCount: Int) {
        Logger.debug("checkUser $checkUserCount")
        // Does nothing without a user, without a network, or once the count reaches
        // MAX_CHECKUSER_COUNT, so counts 0, 1 and 2 make requests; the count is passed to
        // CheckUserObserver, and nothing here increments it.
        if (userInfo != null && NetworkUtils.isConnected() && checkUserCount < MAX_CHECKUSER_COUNT) {
            val phone = userInfo!!.phone
            val deviceId = ThreadUtils.getDeviceId()
            Logger.debug("phone")
            AccountManage.get()
                .checkUser(phone, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckUserObserver(checkUserCount))
        }
    }

    /** 存储或者更新用户信息 */
    fun saveOrUpdateLoginInfo(loginInfo: LoginInfoBean) {
        //1.游客转正式用户需要置0
        if (TextUtils.isEmpty(DailyUseTimeRecorder.getString("PC_User", "")) &&
            loginInfo.userinfo != null && !loginInfo.userinfo.isEmpty()
        ) {
            // Runs only when no user was stored before and the response carries one, which is the
            // guest-to-registered case.
            TimerHelper.resetRestUseTime()
        }
        //2.保存uCenter数据
        if (loginInfo.ucenter != null && !loginInfo.ucenter.isEmpty()) {
            // Only the first ucenter entry is kept.
            ucenter = loginInfo.ucenter[0]
            saveUcenter(ucenter!!)
        }
        //3.保存userinfo和babyinfo
        if (loginInfo.userinfo != null && !loginInfo.userinfo.isEmpty()) {
            // If the response has no userinfo, the previous userInfo stays and is saved again
            // below.
            userInfo = loginInfo.userinfo[0]
        }

        // Needs a non-empty phone; otherwise only the analytics values are cleared, and the
        // userInfo field is left as it is.
        if (userInfo != null && !TextUtils.isEmpty(userInfo!!.phone)) {
            DailyUseTimeRecorder.setValue("LOGIN_HAS_EXPIRED", "0")
            //用户的设置数据
            RestTimeHelper.setTimeSetting(userInfo!!.setting_type!!, true)
            RestTimeHelper.setDailyUseTime(userInfo!!.time_setting!!.everyday!!.use_time, true)
            RestTimeHelper.setDailyRestTime(userInfo!!.time_setting!!.everyday!!.rest_time, true)
            RestTimeHelper.setWeekdayUseTime(userInfo!!.time_setting!!.workday!!.use_time, true)
            RestTimeHelper.setWeekdayRestTime(userInfo!!.time_setting!!.workday!!.rest_time, true)
            RestTimeHelper.setWeekendUseTime(userInfo!!.time_setting!!.weekend!!.use_time, true)
            RestTimeHelper.setWeekendRestTime(userInfo!!.time_setting!!.weekend!!.rest_time, true)
            DailyUseTimeRecorder.setValue(
                "PC_NightRest",
                userInfo!!.rest_reminder!!.night!!.status!!
            )
            DailyUseTimeRecorder.setValue(
                "PC_WakeTime",
                userInfo!!.rest_reminder!!.night!!.getup_time!!
            )
            DailyUseTimeRecorder.setValue(
                "PC_SleepTime",
                userInfo!!.rest_reminder!!.night!!.sleep_time!!
            )
            DailyUseTimeRecorder.setValue(
                "PC_BabyAlarm",
                userInfo!!.rest_reminder!!.alarm!!.status!!
            )
            DailyUseTimeRecorder.setValue(
                "PC_BrushTip",
                userInfo!!.rest_reminder!!.alarm!!.brush_time!!
            )
            DailyUseTimeRecorder.setValue("PC_EatTip", userInfo!!.rest_reminder!!.alarm!!.eat_time!!)
            DailyUseTimeRecorder.setValue(
                "PC_NoonTip",
                userInfo!!.rest_reminder!!.alarm!!.lunch_time!!
            )
            DailyUseTimeRecorder.setValue(
                "PC_SittingTip",
                userInfo!!.rest_reminder!!.sitting!!.status!!
            )
            // The server's baby list wins over any locally held babyInfo.
            if (userInfo!!.user_baby != null && !userInfo!!.user_baby!!.isEmpty()) {
                //取用户的数据
                babyInfo = userInfo!!.user_baby!![0]
            } else {
                if (userInfo!!.user_baby == null) {
                    userInfo!!.user_baby = ArrayList()
                }
                //存本地的数据
                if (babyInfo != null) {
                    userInfo!!.user_baby!!.add(babyInfo!!)
                    DailyUseTimeRecorder.setValue("PC_Updateinfo", "1")
                }
            }

            //存储宝宝生日
            if (babyInfo != null && babyInfo!!.birthday != null && babyInfo!!.birthday != 0L) {
                val sf = SimpleDateFormat("yyyyMMdd")
                val birthday = sf.format(Date((babyInfo!!.birthday!! * 1000)))
                DailyUseTimeRecorder.setValue("PCData_Birthday", birthday)
            }

            // Saved only after the baby merge, so the stored JSON contains the updated user_baby
            // list.
            DailyUseTimeRecorder.setValue("PC_User", Gson().toJson(userInfo!!))
            EncryptionKeyChainUtil.setKeyChain("aif", "0001", Gson().toJson(userInfo!!))
            if (babyInfo != null) {
                DailyUseTimeRecorder.setValue("PC_BabyInfo", Gson().toJson(babyInfo!!))
                EncryptionKeyChainUtil.setKeyChain("aif", "0002", Gson().toJson(babyInfo!!))
            }
            ShareAccountInfoUtils.get().setAccount(
                userInfo!!.account_id,
                userInfo!!.account_sign_type,
                userInfo!!.account_sign
            )
            // Posted after storage is written, so subscribers that read AccountHelper see the new
            // state.
            RxBus.get().post("LOGIN", true)
            //检测有了付费状态要去掉广告
            Logger.debug("${userInfo!!.is_pay}==")
            Logger.debug("this.userInfo!!.is_pay ${userInfo!!.is_pay}")
            // Only the exact string "1" counts as paid, both here and for the "pow" value below.
            if ("1" == userInfo!!.is_pay) {
                BannerManager.getInstance().removeBanner()
            }
            //登录手机号数据收集
            AnalyticsAgent.getInstance().setCS("uco", userInfo!!.phone)
            if (TextUtils.equals("1", userInfo!!.is_pay)) {
                AnalyticsAgent.getInstance().setCS("pow", "1")
            } else {
                AnalyticsAgent.getInstance().setCS("pow", "0")
            }
        } else {
            //退出账号清空信息
            AnalyticsAgent.getInstance().setCS("uco", "")
            AnalyticsAgent.getInstance().setCS("pow", "")
        }
    }

    /** 存储ucenter */
    fun saveUcenter(ucenter: UcenterBean) {
        // Also replaces the field, because saveOrUpdateLoginInfo and other callers rely on memory
        // and storage matching.
        this.ucenter = ucenter
        DailyUseTimeRecorder.setValue("PC_Ucenter", Gson().toJson(ucenter))
        EncryptionKeyChainUtil.setKeyChain("aif", "0003", Gson().toJson(ucenter))
    }

    /** 更新userinfo信息 */
    fun updateUserInfo() {
        updateUserInfo(UpdateUserInfoObserver())
    }

    /** 更新userinfo信息 */
    fun updateUserInfo(ob: Observer<BaseRespBean<List<LoginInfoBean>>>) {
        // The local val is the same object, so the assignments below change the shared userInfo in
        // place.
        val userInfo = this.userInfo
        if (userInfo != null) {
            userInfo.setting_type = RestTimeHelper.getTimeSetting(true)
            userInfo.time_setting!!.everyday!!.use_time = RestTimeHelper.getDailyUseTime(true)
            userInfo.time_setting!!.everyday!!.rest_time = RestTimeHelper.getDailyRestTime(true)
            userInfo.time_setting!!.workday!!.use_time = RestTimeHelper.getWeekdayUseTime(true)
            userInfo.time_setting!!.workday!!.rest_time = RestTimeHelper.getWeekdayRestTime(true)
            userInfo.time_setting!!.weekend!!.use_time = RestTimeHelper.getWeekendUseTime(true)
            userInfo.time_setting!!.weekend!!.rest_time = RestTimeHelper.getWeekendRestTime(true)
            userInfo.rest_reminder!!.night!!.status = DailyUseTimeRecorder.getValue("PC_NightRest")
            userInfo.rest_reminder!!.night!!.getup_time = DailyUseTimeRecorder.getValue("PC_WakeTime")
            userInfo.rest_reminder!!.night!!.sleep_time =
                DailyUseTimeRecorder.getValue("PC_SleepTime")
            userInfo.rest_reminder!!.alarm!!.status = DailyUseTimeRecorder.getValue("PC_BabyAlarm")
            userInfo.rest_reminder!!.alarm!!.brush_time =
                DailyUseTimeRecorder.getValue("PC_BrushTip")
            userInfo.rest_reminder!!.alarm!!.eat_time = DailyUseTimeRecorder.getValue("PC_EatTip")
            userInfo.rest_reminder!!.alarm!!.lunch_time = DailyUseTimeRecorder.getValue("PC_NoonTip")
            userInfo.rest_reminder!!.sitting!!.status = DailyUseTimeRecorder.getValue("PC_SittingTip")
            // With setting_type "0", the workday values are overwritten by the everyday ones
            // before upload.
            if ("0" == userInfo.setting_type) {
                userInfo.time_setting!!.workday!!.use_time =
                    userInfo.time_setting!!.everyday!!.use_time
                userInfo.time_setting!!.workday!!.rest_time =
                    userInfo.time_setting!!.everyday!!.rest_time
            }
            // The server receives a JSON array holding the single user.
            val sb = Gson().toJson(arrayOf(userInfo))
            AccountManage.get().updateUser(sb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ob)
        }
    }

    /** 更新BabyInfo */
    fun updateBabyInfo(babyInfoBean: BabyInfoBean) {
        // Assigned even without a user, so a guest's baby is still stored below.
        this.babyInfo = babyInfoBean
        if (userInfo != null) {
            if (userInfo!!.user_baby == null) {
                userInfo!!.user_baby = ArrayList()
            }
            // Only the first baby is replaced; any later entries are left untouched.
            if (userInfo!!.user_baby!!.isEmpty()) {
                userInfo!!.user_baby!!.add(babyInfo!!)
            } else {
                userInfo!!.user_baby!![0] = babyInfo!!
            }

            DailyUseTimeRecorder.setValue("PC_User", Gson().toJson(userInfo!!))
            EncryptionKeyChainUtil.setKeyChain("aif", "0001", Gson().toJson(userInfo!!))
        }

        //存储宝宝生日
        if (babyInfo != null) {
            // A birthday of 0 or less is skipped, so no birthday is recorded for it.
            if (babyInfo!!.birthday > 0) {
                //统计出生日期
                val sfOne = SimpleDateFormat("yyyy-MM-dd")
                AnalyticsAgent.getInstance().setCS("bym", sfOne.format(Date(babyInfo!!.birthday * 1000)))
                val sf = SimpleDateFormat("yyyyMMdd")
                val birthday = sf.format(Date((babyInfo!!.birthday * 1000)))
                DailyUseTimeRecorder.setValue("PCData_Birthday", birthday)
            }

            //统计宝宝昵称
            if (!TextUtils.isEmpty(babyInfo!!.name)) {
                AnalyticsAgent.getInstance().setCS("bna", babyInfo!!.name)
            }

            //统计宝宝性别
            if (!babyInfo!!.isNotSetSex) {
                // "1" maps to 1, and any other sex value maps to 2.
                val sexValue = if ("1" == babyInfo!!.sex) {
                    1
                } else {
                    2
                }
                AnalyticsAgent.getInstance().setCS("bsx", sexValue.toString())
            }
            DailyUseTimeRecorder.setValue("PC_BabyInfo", Gson().toJson(babyInfo!!))
            EncryptionKeyChainUtil.setKeyChain("aif", "0002", Gson().toJson(babyInfo!!))
        }
        // The flag and upload call run even with no user; updateUserInfo then does nothing, and
        // the flag stays "1" for a later updateUser.
        DailyUseTimeRecorder.setValue("PC_Updateinfo", "1")
        updateUserInfo()
    }

    /**
     * 退出登录，清理数据
     */
    fun loginOutAndRemoveData() {
        // Without a phone, no request is made and no local data is touched here.
        val phone = userInfo?.phone
        if (!TextUtils.isEmpty(phone)) {
            AccountManage.get()
                .logout(phone, ThreadUtils.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PostLogoutObserver())
        }
    }

    /**
     * 退出登录，清理数据
     */
    fun loginOut() {
        val phone = userInfo?.phone
        if (!TextUtils.isEmpty(phone)) {
            //弹出加载框
            val loadingDialog = AtomicReference<LoadingDialog?>(null)
            try {
                val dialog = LoadingDialog.Builder(App.get().currentActivity).create()
                loadingDialog.set(dialog)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            AccountManage.get()
                .logout(phone, ThreadUtils.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutObserver(loadingDialog))
        }
    }

    /**
     * 注销后移除用户数据
     */
    fun removeUserData() {
        // babyInfo and PC_BabyInfo are left intact, so a later initData can still read the baby
        // from PC_BabyInfo once key chain "0002" is emptied.
        ShareAccountInfoUtils.get().deleteBBFile()
        userInfo = null
        ucenter = null
        DailyUseTimeRecorder.setValue("PC_User", "")
        DailyUseTimeRecorder.setValue("PC_Ucenter", "")
        DailyUseTimeRecorder.setValue("PC_BabyAlarm", "0")
        DailyUseTimeRecorder.setValue("PC_SittingTip", "0")
        DailyUseTimeRecorder.setValue("PC_Updateinfo", "0")
        // Resets the time setting mode along with the cleared user records.
        RestTimeHelper.setTimeSetting(RestTimeHelper.TS_EVERY_DAY_THE_SAME, true)
        EncryptionKeyChainUtil.setKeyChain("aif", "0001", "")
        EncryptionKeyChainUtil.setKeyChain("aif", "0002", "")
        EncryptionKeyChainUtil.setKeyChain("aif", "0003", "")
        //数读数据置空
        ParentCenterPao.logout()
        //隐藏wr简要提示
        RxBus.get().post("SHOWHIDEWRTIP", false)

        // Posted after the stores are cleared, so LOGIN listeners see no user.
        RxBus.get().post("LOGIN", false)
        AnalyticsAgent.getInstance().setCS("uco", "")
        AnalyticsAgent.getInstance().setCS("pow", "")
        AnalyticsAgent.getInstance().setCS("uct", "")
        AnalyticsAgent.getInstance().setCS("pho", "")
    }


    val CHECKUSER_DELAYED: Long = 1000L
    /** 检验用户的最大次数 */
    val MAX_CHECKUSER_COUNT = 3
}
