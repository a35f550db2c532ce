package com.jalnoren.plugin.parentcenter.e;

public class a {
    private static final a INSTANCE = new a();

    public static a getInstance() {
        return INSTANCE;
    }

    public void pause() {
    }

    public void resume() {
    }
}
