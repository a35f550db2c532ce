package com.jalnoren.plugin.account.common

import android.text.TextUtils
import com.jalnoren.aiolos.Aiolos
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.managers.RestTimeHelper
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.bean.BabyInfoBean
import com.jalnoren.plugin.account.bean.LoginInfoBean
import com.jalnoren.plugin.account.bean.UcenterBean
import com.jalnoren.plugin.account.bean.UserInfoBean
import com.jalnoren.plugin.account.dialog.LoadingDialog
import com.jalnoren.plugin.account.util.EncryptionKeyChainUtil
import com.jalnoren.plugin.account.util.ShareAccountInfoUtils
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.PCKeyChainUtils
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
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

    var userInfo: UserInfoBean? = null
    var babyInfo: BabyInfoBean? = null
    var ucenter: UcenterBean? = null

    init {
        initData()
    }


    /** 初始化数据  */
    fun initData() {
        //UserInfo
        var dataUser: String? = EncryptionKeyChainUtil.getKeyChain("aif", "0001")
        if (TextUtils.isEmpty(dataUser)) {
            dataUser = PCKeyChainUtils.getValues("PC_User")
        }
        userInfo = if (!TextUtils.isEmpty(dataUser)) {
            GsonUtil.fromJson(dataUser, object : TypeToken<UserInfoBean>() {}.type) as UserInfoBean?
        } else {
            null
        }

        if (userInfo == null) {
            //BabyInfo
            var dataBaby: String? = EncryptionKeyChainUtil.getKeyChain("aif", "0002")
            if (TextUtils.isEmpty(dataBaby)) {
                dataBaby = PCKeyChainUtils.getValues("PC_BabyInfo")
            }
            babyInfo = if (!TextUtils.isEmpty(dataBaby)) {
                GsonUtil.fromJson(dataBaby, object : TypeToken<BabyInfoBean>() {}.type) as BabyInfoBean?
            } else {
                null
            }
        } else if (userInfo?.user_baby != null && !userInfo?.user_baby?.isEmpty()!!) {
            babyInfo = userInfo?.user_baby!![0]
        }

        //Ucenter
        var dataUcenter: String? = EncryptionKeyChainUtil.getKeyChain("aif", "0003")
        if (TextUtils.isEmpty(dataUcenter)) {
            dataUcenter = PCKeyChainUtils.getValues("PC_Ucenter")
        }
        ucenter = if (!TextUtils.isEmpty(dataUcenter)) {
            GsonUtil.fromJson(dataUcenter, object : TypeToken<UcenterBean>() {
            }.type) as UcenterBean?
        } else {
            null
        }
    }


    /** 是否登入 */
    fun isLogin(): Boolean {
        return userInfo != null
    }

    /** 获取用户手机号 */
    fun getUserPhone(): String {
        return if (userInfo == null) "" else "${userInfo!!.phone}"
    }

    /** 更新用户数据 */
    fun updateUser() {
        if ("1" == PCKeyChainUtils.getValues("PC_Updateinfo")) {
            //更新了数据,直接调updateuserinfo接口
            LogUtil.e("updateUserInfo")
            updateUserInfo()
        } else {
            LogUtil.e("checkUser")
            checkUser()
        }
    }

    /** 检测用户 */
    fun checkUser() {
        checkUser(0)
    }

    /** 检测用户 */
    internal fun checkUser(checkUserCount: Int) {
        LogUtil.e("checkUser $checkUserCount")
        if (userInfo != null && NetUtil.isNetActive() && checkUserCount < MAX_CHECKUSER_COUNT) {
            val phone = userInfo!!.phone
            val deviceId = DeviceUtil.getDeviceId(App.get())
            LogUtil.e("phone")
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
        if (TextUtils.isEmpty(PCKeyChainUtils.getValues("PC_User", "")) &&
            loginInfo.userinfo != null && !loginInfo.userinfo.isEmpty()
        ) {
            TimerPao.resetRestUseTime()
        }
        //2.保存uCenter数据
        if (loginInfo.ucenter != null && !loginInfo.ucenter.isEmpty()) {
            ucenter = loginInfo.ucenter[0]
            saveUcenter(ucenter!!)
        }
        //3.保存userinfo和babyinfo
        if (loginInfo.userinfo != null && !loginInfo.userinfo.isEmpty()) {
            userInfo = loginInfo.userinfo[0]
        }

        if (userInfo != null && !TextUtils.isEmpty(userInfo!!.phone)) {
            PCKeyChainUtils.setKeyData("LOGIN_HAS_EXPIRED", "0")
            //用户的设置数据
            RestTimeHelper.setTimeSetting(userInfo!!.setting_type!!, true)
            RestTimeHelper.setDailyUseTime(userInfo!!.time_setting!!.everyday!!.use_time, true)
            RestTimeHelper.setDailyRestTime(userInfo!!.time_setting!!.everyday!!.rest_time, true)
            RestTimeHelper.setWeekdayUseTime(userInfo!!.time_setting!!.workday!!.use_time, true)
            RestTimeHelper.setWeekdayRestTime(userInfo!!.time_setting!!.workday!!.rest_time, true)
            RestTimeHelper.setWeekendUseTime(userInfo!!.time_setting!!.weekend!!.use_time, true)
            RestTimeHelper.setWeekendRestTime(userInfo!!.time_setting!!.weekend!!.rest_time, true)
            PCKeyChainUtils.setKeyData(
                "PC_NightRest",
                userInfo!!.rest_reminder!!.night!!.status!!
            )
            PCKeyChainUtils.setKeyData(
                "PC_WakeTime",
                userInfo!!.rest_reminder!!.night!!.getup_time!!
            )
            PCKeyChainUtils.setKeyData(
                "PC_SleepTime",
                userInfo!!.rest_reminder!!.night!!.sleep_time!!
            )
            PCKeyChainUtils.setKeyData(
                "PC_BabyAlarm",
                userInfo!!.rest_reminder!!.alarm!!.status!!
            )
            PCKeyChainUtils.setKeyData(
                "PC_BrushTip",
                userInfo!!.rest_reminder!!.alarm!!.brush_time!!
            )
            PCKeyChainUtils.setKeyData("PC_EatTip", userInfo!!.rest_reminder!!.alarm!!.eat_time!!)
            PCKeyChainUtils.setKeyData(
                "PC_NoonTip",
                userInfo!!.rest_reminder!!.alarm!!.lunch_time!!
            )
            PCKeyChainUtils.setKeyData(
                "PC_SittingTip",
                userInfo!!.rest_reminder!!.sitting!!.status!!
            )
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
                    PCKeyChainUtils.setKeyData("PC_Updateinfo", "1")
                }
            }

            //存储宝宝生日
            if (babyInfo != null && babyInfo!!.birthday != null && babyInfo!!.birthday != 0L) {
                val sf = SimpleDateFormat("yyyyMMdd")
                val birthday = sf.format(Date((babyInfo!!.birthday!! * 1000)))
                PCKeyChainUtils.setKeyData("PCData_Birthday", birthday)
            }

            PCKeyChainUtils.setKeyData("PC_User", GsonUtil.toJson(userInfo!!))
            EncryptionKeyChainUtil.setKeyChain("aif", "0001", GsonUtil.toJson(userInfo!!))
            if (babyInfo != null) {
                PCKeyChainUtils.setKeyData("PC_BabyInfo", GsonUtil.toJson(babyInfo!!))
                EncryptionKeyChainUtil.setKeyChain("aif", "0002", GsonUtil.toJson(babyInfo!!))
            }
            ShareAccountInfoUtils.get().setAccount(
                userInfo!!.account_id,
                userInfo!!.account_sign_type,
                userInfo!!.account_sign
            )
            RxBus.get().post("LOGIN", true)
            //检测有了付费状态要去掉广告
            ToastUtil.debugToast("${userInfo!!.is_pay}==")
            LogUtil.e("this.userInfo!!.is_pay ${userInfo!!.is_pay}")
            if ("1" == userInfo!!.is_pay) {
                AdManagerPao.removeAllBanner()
            }
            //登录手机号数据收集
            Aiolos.getInstance().setCS("uco", userInfo!!.phone)
            if (TextUtils.equals("1", userInfo!!.is_pay)) {
                Aiolos.getInstance().setCS("pow", "1")
            } else {
                Aiolos.getInstance().setCS("pow", "0")
            }
        } else {
            //退出账号清空信息
            Aiolos.getInstance().setCS("uco", "")
            Aiolos.getInstance().setCS("pow", "")
        }
    }

    /** 存储ucenter */
    fun saveUcenter(ucenter: UcenterBean) {
        this.ucenter = ucenter
        PCKeyChainUtils.setKeyData("PC_Ucenter", GsonUtil.toJson(ucenter))
        EncryptionKeyChainUtil.setKeyChain("aif", "0003", GsonUtil.toJson(ucenter))
    }

    /** 更新userinfo信息 */
    fun updateUserInfo() {
        updateUserInfo(UpdateUserInfoObserver())
    }

    /** 更新userinfo信息 */
    fun updateUserInfo(ob: Observer<BaseRespBean<List<LoginInfoBean>>>) {
        val userInfo = this.userInfo
        if (userInfo != null) {
            userInfo.setting_type = RestTimeHelper.getTimeSetting(true)
            userInfo.time_setting!!.everyday!!.use_time = RestTimeHelper.getDailyUseTime(true)
            userInfo.time_setting!!.everyday!!.rest_time = RestTimeHelper.getDailyRestTime(true)
            userInfo.time_setting!!.workday!!.use_time = RestTimeHelper.getWeekdayUseTime(true)
            userInfo.time_setting!!.workday!!.rest_time = RestTimeHelper.getWeekdayRestTime(true)
            userInfo.time_setting!!.weekend!!.use_time = RestTimeHelper.getWeekendUseTime(true)
            userInfo.time_setting!!.weekend!!.rest_time = RestTimeHelper.getWeekendRestTime(true)
            userInfo.rest_reminder!!.night!!.status = PCKeyChainUtils.getValues("PC_NightRest")
            userInfo.rest_reminder!!.night!!.getup_time = PCKeyChainUtils.getValues("PC_WakeTime")
            userInfo.rest_reminder!!.night!!.sleep_time =
                PCKeyChainUtils.getValues("PC_SleepTime")
            userInfo.rest_reminder!!.alarm!!.status = PCKeyChainUtils.getValues("PC_BabyAlarm")
            userInfo.rest_reminder!!.alarm!!.brush_time =
                PCKeyChainUtils.getValues("PC_BrushTip")
            userInfo.rest_reminder!!.alarm!!.eat_time = PCKeyChainUtils.getValues("PC_EatTip")
            userInfo.rest_reminder!!.alarm!!.lunch_time = PCKeyChainUtils.getValues("PC_NoonTip")
            userInfo.rest_reminder!!.sitting!!.status = PCKeyChainUtils.getValues("PC_SittingTip")
            if ("0" == userInfo.setting_type) {
                userInfo.time_setting!!.workday!!.use_time =
                    userInfo.time_setting!!.everyday!!.use_time
                userInfo.time_setting!!.workday!!.rest_time =
                    userInfo.time_setting!!.everyday!!.rest_time
            }
            val sb = GsonUtil.toJson(arrayOf(userInfo))
            AccountManage.get().updateUser(sb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ob)
        }
    }

    /** 更新BabyInfo */
    fun updateBabyInfo(babyInfoBean: BabyInfoBean) {
        this.babyInfo = babyInfoBean
        if (userInfo != null) {
            if (userInfo!!.user_baby == null) {
                userInfo!!.user_baby = ArrayList()
            }
            if (userInfo!!.user_baby!!.isEmpty()) {
                userInfo!!.user_baby!!.add(babyInfo!!)
            } else {
                userInfo!!.user_baby!![0] = babyInfo!!
            }

            PCKeyChainUtils.setKeyData("PC_User", GsonUtil.toJson(userInfo!!))
            EncryptionKeyChainUtil.setKeyChain("aif", "0001", GsonUtil.toJson(userInfo!!))
        }

        //存储宝宝生日
        if (babyInfo != null) {
            if (babyInfo!!.birthday > 0) {
                //统计出生日期
                val sfOne = SimpleDateFormat("yyyy-MM-dd")
                AiolosAnalytics.get().setCS("bym", sfOne.format(Date(babyInfo!!.birthday * 1000)))
                val sf = SimpleDateFormat("yyyyMMdd")
                val birthday = sf.format(Date((babyInfo!!.birthday * 1000)))
                PCKeyChainUtils.setKeyData("PCData_Birthday", birthday)
            }

            //统计宝宝昵称
            if (!TextUtils.isEmpty(babyInfo!!.name)) {
                AiolosAnalytics.get().setCS("bna", babyInfo!!.name)
            }

            //统计宝宝性别
            if (!babyInfo!!.isNotSetSex) {
                val sexValue = if ("1" == babyInfo!!.sex) {
                    1
                } else {
                    2
                }
                AiolosAnalytics.get().setCS("bsx", sexValue.toString())
            }
            PCKeyChainUtils.setKeyData("PC_BabyInfo", GsonUtil.toJson(babyInfo!!))
            EncryptionKeyChainUtil.setKeyChain("aif", "0002", GsonUtil.toJson(babyInfo!!))
        }
        PCKeyChainUtils.setKeyData("PC_Updateinfo", "1")
        updateUserInfo()
    }

    /**
     * 退出登录，清理数据
     */
    fun loginOutAndRemoveData() {
        val phone = userInfo?.phone
        if (!TextUtils.isEmpty(phone)) {
            AccountManage.get()
                .postLogout(phone, DeviceUtil.getDeviceId(App.get()))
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
                val dialog = LoadingDialog(App.get().curActivity)
                loadingDialog.set(dialog)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            AccountManage.get()
                .postLogout(phone, DeviceUtil.getDeviceId(App.get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutObserver(loadingDialog))
        }
    }

    /**
     * 注销后移除用户数据
     */
    fun removeUserData() {
        ShareAccountInfoUtils.get().deleteBBFile()
        userInfo = null
        ucenter = null
        PCKeyChainUtils.setKeyData("PC_User", "")
        PCKeyChainUtils.setKeyData("PC_Ucenter", "")
        PCKeyChainUtils.setKeyData("PC_BabyAlarm", "0")
        PCKeyChainUtils.setKeyData("PC_SittingTip", "0")
        PCKeyChainUtils.setKeyData("PC_Updateinfo", "0")
        RestTimeHelper.setTimeSetting(RestTimeHelper.TS_EVERY_DAY_THE_SAME, true)
        EncryptionKeyChainUtil.setKeyChain("aif", "0001", "")
        EncryptionKeyChainUtil.setKeyChain("aif", "0002", "")
        EncryptionKeyChainUtil.setKeyChain("aif", "0003", "")
        //数读数据置空
        ParentCenterPao.logout()
        //隐藏wr简要提示
        RxBus.get().post("SHOWHIDEWRTIP", false)

        RxBus.get().post("LOGIN", false)
        AiolosAnalytics.get().setCS("uco", "")
        Aiolos.getInstance().setCS("pow", "")
        AiolosAnalytics.get().setCS("uct", "")
        AiolosAnalytics.get().setCS("pho", "")
    }


    val CHECKUSER_DELAYED: Long = 1000L
    /** 检验用户的最大次数 */
    val MAX_CHECKUSER_COUNT = 3
}
