package com.jalnoren.plugin.parentcenter.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * 使用时长的定时保存：前台时每分钟把已用时长累计一次，离开前台时停止；退出后不再开始
 */
public class UseTimeTimer {
    private static final UseTimeTimer INSTANCE = new UseTimeTimer();
    private static final long PERIOD = 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean exit;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, PERIOD);
        }
    };

    public static UseTimeTimer getInstance() {
        return INSTANCE;
    }

    public void init() {
        exit = false;
    }

    /** 累计到现在为止的时长 */
    public void refresh() {
        UseTimeTracker.getInstance().pause();
        if (!exit) {
            UseTimeTracker.getInstance().resume();
        }
    }

    public void resume() {
        if (!exit) {
            UseTimeTracker.getInstance().resume();
            startTimer();
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        UseTimeTracker.getInstance().pause();
    }

    public void stop() {
        pause();
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        if (!exit) {
            handler.postDelayed(tick, PERIOD);
        }
    }

    public void setExitFlag(boolean exit) {
        this.exit = exit;
    }
}
