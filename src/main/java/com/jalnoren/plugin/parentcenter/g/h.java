package com.jalnoren.plugin.parentcenter.g;

public class h {
    private static final h INSTANCE = new h();

    public static h getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void refresh() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void startTimer() {
    }

    public void setExitFlag(boolean exit) {
    }
}
