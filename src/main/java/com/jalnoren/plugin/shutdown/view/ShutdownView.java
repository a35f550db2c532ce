package com.jalnoren.plugin.shutdown.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.shutdown.listener.ShutdownListener;
import com.jalnoren.util.MarketUtils;
import com.jalnoren.util.NativeBridge;

/**
 * 退出页：可带一个推荐应用，"退出"与"继续玩"两个按钮，结果告诉游戏
 */
public class ShutdownView {
    private final Activity activity;
    private final ADMediaBean bean;
    private ShutdownListener listener;

    ShutdownView(Activity activity, ADMediaBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void setShutdownListener(ShutdownListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(bean.getAppKey())) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(BitmapFactory.decodeFile(bean.getLocalImagePath()));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketUtils.openLink(bean.getAppLink(), bean.getAppKey(), bean.getLocalImagePath(), bean.getJumpParams(), 0);
                }
            });
            layout.addView(image);
            TextView name = new TextView(activity);
            name.setText(bean.getAppName());
            layout.addView(name);
        }
        layout.addView(button(R.string.shutdown_exit, true));
        layout.addView(button(R.string.shutdown_stay, false));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private Button button(int text, final boolean exit) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeBridge.sendMessage("SHUTDOWN_CALLBACK", "EXIT_GAME", exit ? "1" : "0");
                if (listener != null) {
                    listener.onFinish();
                }
                if (exit && App.get().mainActivity != null) {
                    App.get().mainActivity.finish();
                }
            }
        });
        return button;
    }
}
