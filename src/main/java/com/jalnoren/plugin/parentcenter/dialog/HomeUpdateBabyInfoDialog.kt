/*
 * Shows a full-screen form where a parent enters a baby's birthday and sex, previews the daily
 * game time that the age implies, and saves both to the account. The handlers set up in
 * initListener write into the shared baby object, and each birthday pick or sex tap calls hideTip
 * to clear a warning whose field is now filled. Saving checks the birthday first, then the sex.
 * saveBabyInfo then applies the age-based daily time, records statistics and passes the object to
 * AccountHelper. The close icon, save and the verification result all end in the overridden
 * finish, which also notifies the native side.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.stats.StatisticsManager
import com.jalnoren.base.BaseActivity
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.bridge.ParentCenterHelper
import com.jalnoren.bridge.TimerHelper
import com.jalnoren.bridge.VerifyBridge
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.common.AppConstants
import com.jalnoren.plugin.account.common.AccountHelper
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.DailyUseTimeRecorder
import com.jalnoren.util.NativeBridge
import com.jalnoren.util.TimeUtil
import com.jalnoren.util.ViewLayoutHelper
import java.text.SimpleDateFormat

/**
 * Every view is looked up by id with findViewById each time it is used, not cached in a field, so
 * each handler reads the layout's current state.
 */
class HomeUpdateBabyInfoDialog : BaseActivity(), BaseView {
    var babyInfoLayY: Float = 0f
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Holds the form's state between handlers. The birthday is kept in seconds, not milliseconds.
     * The code treats a birthday of 0 as not yet chosen and an empty sex as not yet chosen.
     */
    var baby: BabyInfoBean = BabyInfoBean()
    var duration: Long = 300

    override fun initContentView(): View {
        return View.inflate(
            this@HomeUpdateBabyInfoDialog,
            R.layout.dialog_home_update_baby_info,
            null
        )
    }

    override fun initView() {
        // Stretches the window to match its parent in both directions; without this the window
        // keeps the size its theme gives it.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Each ViewLayoutHelper call below is given a single view, so one view's size, padding,
        // offset or text size can be changed without touching the others.
        ViewLayoutHelper.layoutMargins(findViewById(R.id.shadow_view), 1202f, 0f, 0f, 0f, 0f, -15f)
        ViewLayoutHelper.layoutSize(findViewById<RelativeLayout>(R.id.lay_baby_info), 1202f, 0f)
        ViewLayoutHelper.layoutPadding(
            findViewById<RelativeLayout>(R.id.lay_baby_info),
            70f, 92f, 70f, 24f
        )
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_title), 46)
        ViewLayoutHelper.layoutSize(findViewById<ImageView>(R.id.img_baby_head), 286f, 286f)
        ViewLayoutHelper.layoutOffset(findViewById<ImageView>(R.id.img_baby_head), 0f, 133f, 0f, 0f)
        ViewLayoutHelper.layoutMargins(
            findViewById(R.id.lin_right),
            0f, 405f, 52f, 76f, 0f, 0f
        )
        ViewLayoutHelper.layoutFixedSize(findViewById(R.id.lin_right1), 0f, 134f)
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_birthday), 44)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.tv_baby_birthday),
            42f, 0f, 0f, 0f
        )
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.et_baby_birthday), 38)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.et_baby_birthday),
            56f, 0f, 0f, 0f
        )
        ViewLayoutHelper.layoutFixedSize(findViewById(R.id.lin_right2), 0f, 134f)
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_age), 44)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.tv_baby_age),
            42f, 0f, 0f, 0f
        )
        ViewLayoutHelper.layoutImage(
            findViewById(R.id.img_baby_male),
            78f, 78f, 56f, 0f, 0f, 0f
        )
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_male), 38)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.tv_baby_male),
            26f, 0f, 0f, 0f
        )
        ViewLayoutHelper.layoutImage(
            findViewById(R.id.img_baby_female),
            78f, 78f, 64f, 0f, 0f, 0f
        )
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_female), 38)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.tv_baby_female),
            26f, 0f, 0f, 0f
        )
        ViewLayoutHelper.layoutFixedSize(findViewById(R.id.lin_right3), 0f, 134f)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.tv_baby_game_time_tip1),
            42f,
            0f,
            0f,
            0f
        )
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_game_time_tip1), 44)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.tv_baby_game_time_tip2),
            52f,
            0f,
            0f,
            0f
        )
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_game_time_tip2), 38)
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_game_time), 38)
        ViewLayoutHelper.layoutTextMargins(
            findViewById(R.id.tv_baby_game_time),
            56f, 0f, 34f, 0f
        )
        ViewLayoutHelper.layoutFixedSize(findViewById(R.id.img_baby_game_time), 36f, 36f)
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_tip), 32)
        ViewLayoutHelper.layoutOffset(findViewById<TextView>(R.id.tv_baby_tip), 42f, 10f, 0f, 0f)
        ViewLayoutHelper.layoutMargins(
            findViewById(R.id.tv_baby_save),
            432f, 152f, 0f, 70f, 0f, 0f
        )
        ViewLayoutHelper.setTextSize(findViewById<TextView>(R.id.tv_baby_save), 50)
        ViewLayoutHelper.layoutMargins(
            findViewById(R.id.img_baby_close),
            99f, 101f, 0f, -18f, -18f, 0f
        )
        // Bolds the two characters at offsets 12 and 13 of the title. The end index 14 is
        // exclusive, so changing the title text means moving both offsets.
        val spanStr = SpannableStringBuilder("填写宝宝信息，将根据年龄智能设置宝宝游戏时间")
        spanStr.setSpan(StyleSpan(Typeface.BOLD), 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_baby_title).text = spanStr
        // Logs the exposure label each time initView runs. The same event id is reused below with
        // the close, change and save labels.
        StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "曝光")
    }


    override fun onBackPressed() {
        // Logs the close label before super.onBackPressed, so the back key is counted the same way
        // as the close icon.
        StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "关闭")
        super.onBackPressed()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.img_baby_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "关闭")
                // This finish goes through the override below, so the native close callback is
                // sent on this path too.
                finish()
            }
        })
        findViewById<TextView>(R.id.et_baby_birthday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the picker at the current birthday in seconds, which is 0 until one has
                // been chosen.
                val selectedDialog: BirthdayPickerDialog =
                    BirthdayPickerDialog(this@HomeUpdateBabyInfoDialog, baby.birthday)
                selectedDialog.setOnBirthdaySelectedListener(object : BirthdayPickerDialog.OnBirthdaySelectedListener {
                    override fun onBirthdaySelected(
                        timeMills: Long, birthday: String, year: String, month: String, day: String,
                    ) {
                        // Converts the picker's milliseconds to seconds, e.g. 1,500,000,000,000 ms
                        // becomes 1,500,000,000. saveBabyInfo and changeRestTime multiply by 1000
                        // again before calling TimeUtil.
                        baby.birthday = timeMills / 1000
                        findViewById<TextView>(R.id.et_baby_birthday).text = birthday
                        findViewById<TextView>(R.id.et_baby_birthday)
                            .setTextColor(resources.getColor(R.color.baby_dialog_birthday))
                        changeRestTime(baby.birthday)
                        // The birthday is assigned above before hideTip runs, so a birthday
                        // warning that is showing is cleared by this pick.
                        hideTip()
                    }
                })
                selectedDialog.show()
            }
        })
        findViewById<LinearLayout>(R.id.lin_baby_male)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Stores sex as the code "1" here and "2" in the female handler; saveBabyInfo
                    // maps these same codes to its statistic labels. The images and text colors
                    // then swap so only the male choice is highlighted.
                    baby.sex = "1"
                    findViewById<ImageView>(R.id.img_baby_head)
                        .setImageResource(R.mipmap.boy_head)
                    findViewById<ImageView>(R.id.img_baby_male)
                        .setImageResource(R.mipmap.boy_unclick)
                    findViewById<TextView>(R.id.tv_baby_male)
                        .setTextColor(resources.getColor(R.color.baby_dialog_male_color))
                    findViewById<ImageView>(R.id.img_baby_female)
                        .setImageResource(R.mipmap.girl_unclick)
                    findViewById<TextView>(R.id.tv_baby_female)
                        .setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
                    hideTip()
                }
            })
        findViewById<LinearLayout>(R.id.lin_baby_female)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Mirrors the male handler: it stores "2" and swaps the head image, both icons
                    // and both text colors the other way.
                    baby.sex = "2"
                    findViewById<ImageView>(R.id.img_baby_head)
                        .setImageResource(R.mipmap.girl_head)
                    findViewById<ImageView>(R.id.img_baby_male)
                        .setImageResource(R.mipmap.boy_click)
                    findViewById<TextView>(R.id.tv_baby_male)
                        .setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
                    findViewById<ImageView>(R.id.img_baby_female)
                        .setImageResource(R.mipmap.girl_click)
                    findViewById<TextView>(R.id.tv_baby_female)
                        .setTextColor(resources.getColor(R.color.baby_dialog_female_color))
                    hideTip()
                }
            })
        // Changing the game time requires parental verification first
        findViewById<LinearLayout>(R.id.lin_baby_game_time)
            .setOnClickListener {
                StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "修改")
                // Only logs and starts verification. The 9006 passed here is the same value
                // onActivityResult compares requestCode against before opening the parent center.
                VerifyBridge.showVerify(2, 9006, "家长中心")
            }
        findViewById<TextView>(R.id.tv_baby_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "保存")
                // The birthday is checked before the sex, so when both are missing only the
                // birthday warning is shown. The warning texts set here are the exact strings
                // hideTip compares against.
                if (baby.birthday == 0L) {
                    findViewById<TextView>(R.id.tv_baby_tip)
                        .text = "请填写宝宝生日"
                    findViewById<TextView>(R.id.tv_baby_tip)
                        .visibility = View.VISIBLE
                    return
                }
                if (TextUtils.isEmpty(baby.sex)) {
                    findViewById<TextView>(R.id.tv_baby_tip)
                        .text = "请填写宝宝性别"
                    findViewById<TextView>(R.id.tv_baby_tip)
                        .visibility = View.VISIBLE
                    return
                }
                // Saves before finishing; finish then sends the native close callback.
                saveBabyInfo()
                finish()
            }
        })
    }

    /**
     * Hides the warning only when its text names a field that is now filled. With the birthday
     * warning showing, choosing a sex leaves it in place, while picking a birthday removes it. It
     * never swaps one warning for the other, so a missing sex is reported again only on the next
     * save tap.
     */
    fun hideTip() {
        if (findViewById<TextView>(R.id.tv_baby_tip).visibility == View.VISIBLE) {
            // The comparison relies on the literal strings set in the save handler. Changing one
            // without the other leaves the warning stuck on screen.
            if ("请填写宝宝生日" == findViewById<TextView>(R.id.tv_baby_tip).text && baby.birthday != 0L) {
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
                return
            }
            if ("请填写宝宝性别" == findViewById<TextView>(R.id.tv_baby_tip).text && !TextUtils.isEmpty(
                    baby.sex
                )
            ) {
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
            }
        }
    }

    override fun finish() {
        super.finish()
        // Sends the callback after super.finish on every finish call, including save, the close
        // icon and the verification result.
        NativeBridge.sendCallback("CLOSE_UPDATEBABYINFODIALOG_CALLBACK")
    }

    /**
     * Only when a birthday is set does it reset the rest-use timer, record the birthday and apply
     * the age-based daily time. It then records the sex and passes the whole object to
     * AccountHelper.updateBabyInfo.
     */
    private fun saveBabyInfo() {
        if (baby.birthday != 0L) {
            TimerHelper.resetRestUseTime()
            // Reports the birthday as a formatted date, converting seconds back to milliseconds
            // first.
            StatisticsManager.getInstance().recordEventWithValue(
                "BCDB49A84BEDFFE1C70CF4742A22C117",
                "生日",
                TimeUtil.formatDate(baby.birthday * 1000)
            )
            // Daily game time is chosen by age: under three gets the shorter one
            if (TimeUtil.getAge(baby.birthday * 1000) < 3) {
                DailyUseTimeRecorder.setValue(
                    "PC_Daily_UseTime",
                    AppConstants.TIMELIST[1]
                )
                StatisticsManager.getInstance().recordEventWithValue(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间",
                    AppConstants.TIMELIST[1]
                )
            } else {
                DailyUseTimeRecorder.setValue(
                    "PC_Daily_UseTime",
                    AppConstants.TIMELIST[2]
                )
                StatisticsManager.getInstance().recordEventWithValue(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间",
                    AppConstants.TIMELIST[2]
                )
            }
        }
        // A sex other than "1" or "2" matches no branch and records nothing, but the object is
        // still passed to updateBabyInfo below.
        if (!TextUtils.isEmpty(baby.sex)) {
            when (baby.sex) {
                "1" -> StatisticsManager.getInstance().recordEventWithValue(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "性别",
                    "男"
                )

                "2" -> StatisticsManager.getInstance().recordEventWithValue(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "性别",
                    "女"
                )
            }
        }
        AccountHelper.updateBabyInfo(baby)
    }

    /**
     * Uses the same under-three rule as saveBabyInfo. An age of 2 shows TIMELIST[1] followed by
     * the minutes suffix, and an age of 3 or more shows TIMELIST[2]. Keep the two in step so the
     * preview matches what is saved.
     */
    private fun changeRestTime(birthday: Long) {
        if (TimeUtil.getAge(birthday * 1000) < 3) {
            findViewById<TextView>(R.id.tv_baby_game_time)
                .text = AppConstants.TIMELIST[1] + " " + "分钟"
        } else {
            findViewById<TextView>(R.id.tv_baby_game_time)
                .text = AppConstants.TIMELIST[2] + " " + "分钟"
        }
        // Reveals the game time row and hides the second hint once a birthday gives a value to
        // show.
        findViewById<LinearLayout>(R.id.lin_baby_game_time).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.tv_baby_game_time_tip2).visibility = View.GONE
    }

    override fun showLoding() {}
    override fun showResultFail(msg: String) {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 9006 with result code 1; any other result leaves the dialog
        // open.
        if (9006 == requestCode && resultCode == 1) {
            // Closes this dialog, which sends the native close callback, before opening the parent
            // center with the argument "5".
            finish()
            ParentCenterHelper.showParentCenter(
                "5"
            )
        }
    }
}
