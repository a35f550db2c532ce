package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.util.Logger;

/**
 * 页面基类：依次设置方向、适配、内容视图，再初始化数据、视图、监听并加载
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        setAutoLayout();
        setContentView(initContentView());
        try {
            initData();
            initView();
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

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void load() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
