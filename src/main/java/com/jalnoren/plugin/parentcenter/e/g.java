package com.jalnoren.plugin.parentcenter.e;

public class g {
    private static final g INSTANCE = new g();

    public static g getInstance() {
        return INSTANCE;
    }

    public void refresh() {
    }

    public void startCheck() {
    }
}
