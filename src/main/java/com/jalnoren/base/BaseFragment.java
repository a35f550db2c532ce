package com.jalnoren.base;

import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页签基类：加载 getLayoutId 的布局，再初始化视图与监听
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initListener();
        return rootView;
    }

    public void initView() {
    }

    public void initListener() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }
}
