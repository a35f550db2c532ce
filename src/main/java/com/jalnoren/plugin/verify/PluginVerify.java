package com.jalnoren.plugin.verify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.VerifyView;
import com.jalnoren.util.NativeBridge;

import java.util.Random;

/**
 * 家长验证：出一道加法题(两个数在最小值与最大值之间)，答对告诉游戏通过("1")，答错或取消为不通过("0")
 */
public class PluginVerify extends LifecycleListener implements VerifyView {
    private final Random random = new Random();

    @Override
    public void showVerify(int minValue, int maxValue, String sceneKey) {
        ask(minValue + random.nextInt(maxValue - minValue + 1), minValue + random.nextInt(maxValue - minValue + 1), true, sceneKey);
    }

    /**
     * 固定题目：两个数即最小值与最大值；showFlag 为是否可取消
     */
    @Override
    public void showVerify4Fixed(int minValue, int maxValue, boolean showFlag, String sceneKey) {
        ask(minValue, maxValue, showFlag, sceneKey);
    }

    private void ask(final int a, final int b, boolean cancelable, final String sceneKey) {
        final EditText input = new EditText(App.get().getCurrentActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(App.get().getCurrentActivity())
                .setTitle(R.string.verify_title)
                .setMessage(a + " + " + b + " = ?")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean pass = String.valueOf(a + b).equals(input.getText().toString().trim());
                        NativeBridge.sendMessage("VERIFY_CALLBACK", sceneKey, pass ? "1" : "0");
                    }
                });
        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NativeBridge.sendMessage("VERIFY_CALLBACK", sceneKey, "0");
                }
            });
        }
        builder.show();
    }
}
