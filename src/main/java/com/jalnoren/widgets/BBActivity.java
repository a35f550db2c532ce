package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;

/**
 * 页面基类(旧版)：设置方向与内容视图后初始化
 */
public abstract class BBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        setContentView(initContentView());
        init();
    }

    protected abstract View initContentView();

    protected void setScreenRotation() {
    }

    protected void init() {
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 按设计尺寸设置宽高与左、上边距(设计单位，按屏幕缩放)，宽或高为0时不改
     */
    protected void initNormalView(View v, float w, float h, float... margins) {
        float unit = App.get().scaleFactor;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (w > 0) {
            params.width = (int) (w * unit);
        }
        if (h > 0) {
            params.height = (int) (h * unit);
        }
        params.leftMargin = margins.length > 0 ? (int) (margins[0] * unit) : params.leftMargin;
        params.topMargin = margins.length > 1 ? (int) (margins[1] * unit) : params.topMargin;
        v.setLayoutParams(params);
    }
}
