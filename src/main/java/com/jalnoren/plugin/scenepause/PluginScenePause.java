package com.jalnoren.plugin.scenepause;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.RefreshView;
import com.jalnoren.util.NativeBridge;

/**
 * 暂停场景：游戏画面上盖一层暂停页并告诉游戏暂停，点击后移除并告诉游戏继续
 */
public class PluginScenePause extends LifecycleListener implements RefreshView {
    private View pauseView;

    @Override
    public void refresh() {
        Activity activity = App.get().mainActivity;
        if (activity == null || pauseView != null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(R.string.scene_paused);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0x99000000);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
                pauseView = null;
                NativeBridge.sendMessage("SCENE_PAUSE_CALLBACK", "SCENE", "RESUME");
            }
        });
        pauseView = view;
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NativeBridge.sendMessage("SCENE_PAUSE_CALLBACK", "SCENE", "PAUSE");
    }
}
