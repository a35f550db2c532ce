package com.jalnoren.plugin.parentcenter.common;

import com.jalnoren.app.AppConfig;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.util.DailyUseTimeRecorder;

import java.io.File;

/**
 * 宝宝提醒(吃饭、午睡、坐姿、刷牙)：提醒视频解压在 remind 目录，开关为家长设置
 */
public class BabyReminder {
    private static final BabyReminder INSTANCE = new BabyReminder();
    private static final String[] VIDEOS = {"eat", "siesta", "sitting", "brush"};

    public static BabyReminder getInstance() {
        return INSTANCE;
    }

    private String path(String name) {
        File video = new File(AppConfig.Paths.externalDir + "/remind", name + ".mp4");
        return video.isFile() ? video.getPath() : "";
    }

    public String getEatPath() {
        return path("eat");
    }

    public String getSiestaPath() {
        return path("siesta");
    }

    public String getSittingPath() {
        return path("sitting");
    }

    public String getBrushPath() {
        return path("brush");
    }

    public boolean isLoggedIn() {
        return AccountHelper.INSTANCE.isLogin();
    }

    /** 缺少任一提醒视频时需要下载提醒视频包 */
    public boolean needDownloadZip() {
        for (String name : VIDEOS) {
            if (path(name).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSittingTipOpen() {
        return "1".equals(DailyUseTimeRecorder.INSTANCE.getValue("PC_SittingTip"));
    }

    public boolean isBabyAlarmOpen() {
        return "1".equals(DailyUseTimeRecorder.INSTANCE.getValue("PC_BabyAlarm"));
    }
}
