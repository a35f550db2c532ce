/*
 * Collects a child's birthday and sex in a full-window activity, derives a daily play-time limit
 * from the child's age, and saves both through the account and usage helpers. initView sizes every
 * view and sets the partly bolded title, then initListener wires the close, birthday, sex and save
 * controls, which all write into the shared baby bean. Picking a birthday immediately previews the
 * limit through changeRestTime. Saving validates the bean, then saveBabyInfo records statistics,
 * stores the limit and updates the account before the screen closes. Each close path that goes
 * through the overridden finish notifies the native side.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Intent
import android.text.SpannableStringBuilder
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
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.common.AppConstants
import com.jalnoren.plugin.account.common.AccountHelper
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.bridge.ParentCenterHelper
import com.jalnoren.util.DailyUseTimeRecorder
import com.jalnoren.util.NativeBridge
import com.jalnoren.util.TimeUtil
import com.jalnoren.util.ViewLayoutHelper
import java.text.SimpleDateFormat

class HomeUpdateBabyInfoVerticalDialog : BaseActivity(), BaseView {
    var babyInfoLayY: Float = 0f
    /**
     * Form state shared by all listeners. Birthday is held in seconds, with 0 meaning not yet
     * picked. Sex is "1" for male and "2" for female, and is treated as unset when null or empty.
     */
    var baby: BabyInfoBean = BabyInfoBean()
    var duration: Long = 300L
    private var sf = SimpleDateFormat("yyyy-MM-dd")

    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.dialog_home_update_baby_vertical_info, null)
    }

    override fun initView() {
        // Makes the window fill the screen in both directions, so the layout's own sizes and
        // margins, applied below, decide the visible panel.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Each ViewLayoutHelper call gets fixed sizes, margins or text sizes for one view of the
        // inflated layout. These calls therefore depend on the layout supplied by initContentView
        // already being in place.
        ViewLayoutHelper.setLayoutMargins(findViewById<View>(R.id.shadow_view), 976.0f, 0.0f, 0.0f, 0.0f, 0.0f, -15.0f)
        ViewLayoutHelper.setWidthAndHeight(findViewById<RelativeLayout>(R.id.lay_baby_info), 976.0f, 0.0f)
        ViewLayoutHelper.setPadding(findViewById<RelativeLayout>(R.id.lay_baby_info), 52.0f, 68.0f, 52.0f, 24.0f)
        ViewLayoutHelper.setTextStyle(findViewById<TextView>(R.id.tv_baby_title), 46, 26)
        ViewLayoutHelper.setPadding(findViewById<TextView>(R.id.tv_baby_title), 10.0f, 0.0f, 10.0f, 0.0f)
        ViewLayoutHelper.setLayoutMargins(findViewById<LinearLayout>(R.id.lin_right), 0.0f, 405.0f, 0.0f, 54.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setSize(findViewById<LinearLayout>(R.id.lin_right1), 0.0f, 134.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_birthday), 44)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.tv_baby_birthday), 42.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.et_baby_birthday), 38)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.et_baby_birthday), 142.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setSize(findViewById<LinearLayout>(R.id.lin_right2), 0.0f, 134.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_age), 44)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.tv_baby_age), 42.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setImageLayout(findViewById<ImageView>(R.id.img_baby_male), 78.0f, 78.0f, 142.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_male), 38)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.tv_baby_male), 26.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setImageLayout(findViewById<ImageView>(R.id.img_baby_female), 78.0f, 78.0f, 64.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_female), 38)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.tv_baby_female), 26.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setSize(findViewById<LinearLayout>(R.id.lin_right3), 0.0f, 134.0f)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.tv_baby_game_time_tip1), 42.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_game_time_tip1), 44)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.tv_baby_game_time_tip2), 52.0f, 0.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_game_time_tip2), 38)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_game_time), 38)
        ViewLayoutHelper.setTextMargins(findViewById<TextView>(R.id.tv_baby_game_time), 56.0f, 0.0f, 34.0f, 0.0f)
        ViewLayoutHelper.setSize(findViewById<ImageView>(R.id.img_baby_game_time), 36.0f, 36.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_tip), 32)
        ViewLayoutHelper.setTextPaddingDp(findViewById<TextView>(R.id.tv_baby_tip), 42.0f, 10.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setLayoutMargins(findViewById<TextView>(R.id.tv_baby_save), 432.0f, 152.0f, 0.0f, 70.0f, 0.0f, 0.0f)
        ViewLayoutHelper.setTextSizeSp(findViewById<TextView>(R.id.tv_baby_save), 50)
        ViewLayoutHelper.setLayoutMargins(findViewById<ImageView>(R.id.img_baby_close), 99.0f, 101.0f, 0.0f, -24.0f, -32.0f, 0.0f)
        // Bolds two characters of the title, at indices 12 and 13. StyleSpan(1) is Typeface.BOLD,
        // and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not take
        // on the style.
        val spannableStringBuilder = SpannableStringBuilder("填写宝宝信息，将根据年龄智能设置宝宝游戏时间")
        spannableStringBuilder.setSpan(StyleSpan(1), 12, 14, 33)
        findViewById<TextView>(R.id.tv_baby_title).text = spannableStringBuilder
        // Records a statistics event with a label each time the screen is set up. The same event
        // id is reused below with other labels for closing and saving.
        StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "曝光")
    }

    override fun onBackPressed() {
        // The back key logs the same close event as the close button before leaving.
        StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "关闭")
        super.onBackPressed()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.img_baby_close).setOnClickListener {
            StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "关闭")
            // Goes through the overridden finish, so the native close callback still fires.
            finish()
        }
        findViewById<TextView>(R.id.et_baby_birthday).setOnClickListener {
            // The picker is seeded with the currently stored birthday, which is 0 before the first
            // pick.
            val pickerDialog = BirthdayPickerDialog(this, baby.birthday)
            pickerDialog.setOnBirthdaySelectedListener(object : BirthdayPickerDialog.OnBirthdaySelectedListener {
                override fun onBirthdaySelected(timeMillis: Long, birthday: String, year: String, month: String, day: String) {
                    // The picker reports milliseconds but the bean keeps seconds. For example,
                    // 1500000000123 ms becomes 1500000000, and integer division drops the
                    // remainder.
                    baby.birthday = timeMillis / 1000
                    findViewById<TextView>(R.id.et_baby_birthday).text = birthday
                    findViewById<TextView>(R.id.et_baby_birthday).setTextColor(resources.getColor(R.color.baby_dialog_birthday))
                    // Updates the play-time preview from the new age, then clears a birthday
                    // warning that the pick has now satisfied.
                    changeRestTime(baby.birthday)
                    hideTip()
                }
            })
            pickerDialog.show()
        }
        findViewById<LinearLayout>(R.id.lin_baby_male).setOnClickListener {
            // Marks male as chosen and swaps both icons and both label colours. The female handler
            // below does the same with "2" and the opposite images and colours.
            baby.sex = "1"
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_unclick)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(resources.getColor(R.color.baby_dialog_male_color))
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_unclick)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
            hideTip()
        }
        findViewById<LinearLayout>(R.id.lin_baby_female).setOnClickListener {
            baby.sex = "2"
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_click)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_click)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(resources.getColor(R.color.baby_dialog_female_color))
            hideTip()
        }
        findViewById<LinearLayout>(R.id.lin_baby_game_time).setOnClickListener { }
        findViewById<TextView>(R.id.tv_baby_save).setOnClickListener {
            StatisticsManager.getInstance().recordEventWithLabel("3D35EE4FD134898C9D53902C6746F126", "保存")
            // Validation checks birthday first and sex second, so only one warning shows at a
            // time. With both fields missing, the user first sees the birthday warning. Picking a
            // birthday hides it through hideTip, and the sex warning appears only on the next
            // save.
            if (baby.birthday == 0L) {
                findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝生日"
                // Visibility 0 is View.VISIBLE. The 8 used elsewhere is View.GONE.
                findViewById<TextView>(R.id.tv_baby_tip).visibility = 0
            } else if (TextUtils.isEmpty(baby.sex)) {
                findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝性别"
                findViewById<TextView>(R.id.tv_baby_tip).visibility = 0
            } else {
                // The bean is saved before finish, so the account update happens before the close
                // callback is sent.
                saveBabyInfo()
                finish()
            }
        }
    }

    /**
     * Hides the warning only when its text matches a field that is now filled. The birthday
     * message goes away once birthday is non-zero, and the sex message once sex is non-empty. A
     * warning for a field that is still missing stays visible.
     */
    fun hideTip() {
        if (findViewById<TextView>(R.id.tv_baby_tip).visibility == 0) {
            if ("请填写宝宝生日" == findViewById<TextView>(R.id.tv_baby_tip).text && baby.birthday != 0L) {
                findViewById<TextView>(R.id.tv_baby_tip).visibility = 8
            }
            if ("请填写宝宝性别" != findViewById<TextView>(R.id.tv_baby_tip).text || TextUtils.isEmpty(baby.sex)) {
                return
            }
            findViewById<TextView>(R.id.tv_baby_tip).visibility = 8
        }
    }

    /**
     * Whether it comes from the close button, saving or a returning result, each call to finish
     * sends the close callback to the native bridge after the activity itself has finished.
     */
    override fun finish() {
        super.finish()
        NativeBridge.sendCallback("CLOSE_UPDATEBABYINFODIALOG_CALLBACK")
    }

    /**
     * Called only after save validation, so both fields are set here, yet each block still checks
     * its own field.
     */
    private fun saveBabyInfo() {
        if (baby.birthday != 0L) {
            StatisticsManager.getInstance().recordEventWithValue("BCDB49A84BEDFFE1C70CF4742A22C117", "生日", TimeUtil.formatDate(baby.birthday * 1000))
            // TimeUtil.getAge takes milliseconds, so the stored seconds are multiplied by 1000. An
            // age of 2 picks TIMELIST[1] and an age of 3 picks TIMELIST[2], the same split that
            // changeRestTime uses for the preview.
            if (TimeUtil.getAge(baby.birthday * 1000) < 3) {
                DailyUseTimeRecorder.setValue("PC_Daily_UseTime", AppConstants.TIMELIST[1])
                StatisticsManager.getInstance().recordEventWithValue("BCDB49A84BEDFFE1C70CF4742A22C117", "游戏时间", AppConstants.TIMELIST[1])
            } else {
                DailyUseTimeRecorder.setValue("PC_Daily_UseTime", AppConstants.TIMELIST[2])
                StatisticsManager.getInstance().recordEventWithValue("BCDB49A84BEDFFE1C70CF4742A22C117", "游戏时间", AppConstants.TIMELIST[2])
            }
        }
        if (!TextUtils.isEmpty(baby.sex)) {
            val sex = baby.sex
            // Sex values other than "1" or "2" record no sex event, but they are still saved
            // below.
            when (sex) {
                "1" -> StatisticsManager.getInstance().recordEventWithValue("BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "男")
                "2" -> StatisticsManager.getInstance().recordEventWithValue("BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "女")
            }
        }
        // The whole bean goes to the account helper last, after the statistics and the stored
        // limit.
        AccountHelper.updateBabyInfo(baby)
    }

    /**
     * Uses the same age threshold of 3 as saveBabyInfo, so the minutes shown match what will be
     * stored. It also reveals the game-time row and hides the second tip text.
     */
    private fun changeRestTime(birthday: Long) {
        if (TimeUtil.getAge(birthday * 1000) < 3) {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[1] + " 分钟"
        } else {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[2] + " 分钟"
        }
        findViewById<LinearLayout>(R.id.lin_baby_game_time).visibility = 0
        findViewById<TextView>(R.id.tv_baby_game_time_tip2).visibility = 8
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 9006 with result code 1 closes this screen and opens the parent center
        // with argument "5". Any other result leaves the screen open.
        if (9006 == requestCode && resultCode == 1) {
            finish()
            ParentCenterHelper.showParentCenter("5")
        }
    }
}
