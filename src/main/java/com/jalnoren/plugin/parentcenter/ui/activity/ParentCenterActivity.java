package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.ui.fragment.DownloadManagerFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.InformationFragment;
import com.jalnoren.plugin.parentcenter.util.TabHelper;

/**
 * 家长中心：信息与下载管理两个页签
 */
public class ParentCenterActivity extends BaseActivity {
    private static final String[] TITLES = {"信息", "下载管理"};
    private final Fragment[] tabs = {new InformationFragment(), DownloadManagerFragment.Companion.newInstance()};

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_parent_center, null);
    }

    @Override
    protected void initView() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(TabHelper.createTabView(this, TITLES[i], i == 0)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabHelper.updateTabTextColor(tab, true);
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabHelper.updateTabTextColor(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        show(0);
    }

    private void show(int position) {
        getFragmentManager().beginTransaction().replace(R.id.fl_content, tabs[position]).commitNow();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
