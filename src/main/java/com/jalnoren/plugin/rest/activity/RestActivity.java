package com.jalnoren.plugin.rest.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.bridge.TimerHelper;
import com.jalnoren.manager.NightRestManager;
import com.jalnoren.util.DailyUseTimeRecorder;
import com.jalnoren.util.IntUtils;
import com.jalnoren.util.NativeBridge;

/**
 * 休息页：休息时长(分钟)倒计时结束或夜间休息时段结束后关闭，并开始新的游戏时段；返回键无效
 */
public class RestActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tip;
    private String source;
    private int restSeconds;
    private boolean night;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (night ? !NightRestManager.getInstance().isNightRestEnabled() : --restSeconds <= 0) {
                finishRest();
                return;
            }
            showTip();
            handler.postDelayed(this, 1000);
        }
    };

    public static void start(String source) {
        Intent intent = new Intent(App.get(), RestActivity.class);
        intent.putExtra("source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getStringExtra("source");
        night = NightRestManager.getInstance().isNightRestEnabled();
        restSeconds = IntUtils.toIntOrDefault(DailyUseTimeRecorder.INSTANCE.getString("PC_Daily_RestTime", "5"), 5) * 60;
        tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        setContentView(tip);
        showTip();
        NativeBridge.sendMessage("REST_CALLBACK", "INTO_REST", source);
        handler.postDelayed(tick, 1000);
    }

    private void showTip() {
        tip.setText(night ? getString(R.string.rest_night) : getString(R.string.rest_tip, restSeconds / 60, restSeconds % 60));
    }

    private void finishRest() {
        TimerHelper.resetRestUseTime();
        NativeBridge.sendMessage("REST_CALLBACK", "OUT_REST", source);
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
