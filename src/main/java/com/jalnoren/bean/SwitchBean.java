package com.jalnoren.bean;

/**
 * 开关
 */
public class SwitchBean {
    private String gameSceneYouTube;
    private String mvStatus;

    public String getGameSceneYouTube() {
        return gameSceneYouTube;
    }

    public String getMvStatus() {
        return mvStatus;
    }
}
