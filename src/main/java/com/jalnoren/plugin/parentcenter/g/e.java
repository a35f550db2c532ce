package com.jalnoren.plugin.parentcenter.g;

public class e {
    private static final e INSTANCE = new e();

    public static e getInstance() {
        return INSTANCE;
    }

    public void pause() {
    }

    public void resume() {
    }
}
