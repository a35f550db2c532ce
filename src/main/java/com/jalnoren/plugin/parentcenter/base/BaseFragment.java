package com.jalnoren.plugin.parentcenter.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 家长中心的页签：在 onCreate 中 setContentView 并 initializationData(先建 presenter 再初始化视图)
 */
public abstract class BaseFragment<V, P> extends Fragment {
    protected View holderFrame;
    protected P presenter;

    protected void setContentView(int layoutId) {
        holderFrame = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    protected void initializationData() {
        presenter = initPresenter();
        initViews();
    }

    protected abstract P initPresenter();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return holderFrame;
    }
}
