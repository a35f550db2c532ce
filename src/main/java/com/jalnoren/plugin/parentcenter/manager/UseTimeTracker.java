package com.jalnoren.plugin.parentcenter.manager;

import android.os.SystemClock;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.cache.CourseFile;

/**
 * 本应用的使用时长：从回到前台到离开前台的秒数，累计到定制课程(CourseFile)
 */
public class UseTimeTracker {
    private static final UseTimeTracker INSTANCE = new UseTimeTracker();
    private long resumedAt;

    public static UseTimeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void resume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void pause() {
        if (resumedAt > 0) {
            CourseFile.INSTANCE.accumulateTime(App.get().getPackageName(), (SystemClock.elapsedRealtime() - resumedAt) / 1000);
            resumedAt = 0;
        }
    }
}
