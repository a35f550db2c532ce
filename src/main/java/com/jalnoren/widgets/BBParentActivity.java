/*
 * Portrait-only base screen with a title bar, back icon and shadow view taken from act_bb_parent.
 * init inflates the subclass layout from getContentLayoutId into fl_content and sets the title
 * from getTitleId, and every exit through finish plays a fade transition.
 */
package com.jalnoren.widgets;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.pluginbase.R;

public abstract class BBParentActivity extends BBActivity {

    private ImageView mIvBack;
    protected TextView mTvTitle;
    protected FrameLayout mFlContent;
    protected View mContentView;
    protected FrameLayout mFlTitleRight;
    private View mVShadow;

    @Override
    protected void setScreenRotation() {
        // 该类约定只竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void init() {
        // Base initialization runs first, before the title bar views are looked up.
        super.init();
        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mFlTitleRight = findView(R.id.fl_title_right);
        mFlContent = findView(R.id.fl_content);
        // Inflated without a root, so layout_ attributes on the subclass layout's root are ignored
        // and FrameLayout defaults apply when it is added.
        mContentView = View.inflate(this, getContentLayoutId(), null);
        mFlContent.addView(mContentView);
        mVShadow = findView(R.id.v_shadow);

        // getTitleId must return a string resource id, since it goes to setText(int).
        mTvTitle.setText(getTitleId());
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doback();
            }
        });
    }

    protected abstract int getContentLayoutId();

    protected abstract int getTitleId();

    public void showShadow() {
        mVShadow.setVisibility(View.VISIBLE);
    }

    public void hideShadow() {
        mVShadow.setVisibility(View.GONE);
    }

    /**
     * Back icon handler; subclasses can override it to add steps before finishing.
     */
    public void doback() {
        finish();
    }

    @Override
    protected View initContentView() {
        // The ids looked up in init, such as iv_back, tv_title and fl_content, come from this
        // shared layout.
        return View.inflate(this, R.layout.act_bb_parent, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
