package com.jalnoren.plugin.timer;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.manager.NightRestManager;
import com.jalnoren.module.view.RestTimerView;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.util.DailyUseTimeRecorder;
import com.jalnoren.util.IntUtils;
import com.jalnoren.util.SpUtils;

import java.util.Calendar;

/**
 * 游戏时长：计时孩子的游戏时间，达到家长设置的时长(分钟，0为不限)或在夜间休息时段时进入休息页
 */
public class PluginTimer extends LifecycleListener implements RestTimerView {
    private static final String USED_KEY = "timer_used_seconds";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int used = SpUtils.getInt(USED_KEY, 0) + 1;
            SpUtils.putInt(USED_KEY, used);
            if (getUseLimit() > 0 && used >= getUseLimit()) {
                intoRest();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable rest = new Runnable() {
        @Override
        public void run() {
            intoRest();
        }
    };

    /**
     * 家长设置的游戏时长(秒)：每天相同，或分工作日与周末
     */
    private int getUseLimit() {
        String key = "PC_Daily_UseTime";
        if ("1".equals(DailyUseTimeRecorder.INSTANCE.getString("PC_TimeSetting", "0"))) {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
            key = weekend ? "PC_PR_Weekend_UseTime" : "PC_PR_Weekday_UseTime";
        }
        return IntUtils.toIntOrZero(DailyUseTimeRecorder.INSTANCE.getString(key, "0")) * 60;
    }

    @Override
    public void startTime() {
        if (NightRestManager.getInstance().isNightRestEnabled()) {
            intoRest();
            return;
        }
        if (!counting) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void stopTime() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void intoRest() {
        stopTime();
        handler.removeCallbacks(rest);
        RestActivity.start("timer");
    }

    @Override
    public void tenSecondsIntoRest() {
        handler.postDelayed(rest, 10000);
    }

    @Override
    public void resetRestUseTime() {
        SpUtils.putInt(USED_KEY, 0);
    }

    /**
     * 距离休息的剩余时间(秒)，不限时为-1
     */
    @Override
    public int getResidualRestTime() {
        if (getUseLimit() <= 0) {
            return -1;
        }
        return Math.max(0, getUseLimit() - SpUtils.getInt(USED_KEY, 0));
    }

    /**
     * 距离休息的剩余分钟数
     */
    @Override
    public String getTimeTip() {
        int residual = getResidualRestTime();
        return residual < 0 ? "-1" : String.valueOf((residual + 59) / 60);
    }
}
