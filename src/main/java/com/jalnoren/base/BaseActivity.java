package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.util.Logger;

/**
 * 页面基类：依次设置方向、内容视图、适配，再初始化视图、数据、监听并加载
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        setContentView(initContentView());
        setAutoLayout();
        try {
            initView();
            initData();
            initListener();
            load();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    protected abstract View initContentView();

    protected void setScreenRotation() {
    }

    protected void setAutoLayout() {
    }

    protected void initView() {
    }

    protected void initData() throws Exception {
    }

    protected void initListener() {
    }

    protected void load() {
    }
}
