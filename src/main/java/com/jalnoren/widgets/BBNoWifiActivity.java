/*
 * Blank activity that shows a no-Wi-Fi toast and plays the nowifi_zh sound on create. It releases
 * the sound, cancels the toast and finishes when playback completes or fails, or as soon as it is
 * paused.
 */
package com.jalnoren.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.interfaces.IPlaySoundStateChangeListener;
import com.jalnoren.pluginbase.R;
import com.jalnoren.util.Logger;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.utils.SoundUtil;

public class BBNoWifiActivity extends BBActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ShowToast();
		playNoWifiSound();
	}

	private void ShowToast() {
		String lan = ThreadUtils.getLanguageCode();
		String toastStr = "";
		// Only the exact code "zh" gets the first message; every other language code gets the
		// second.
		if ("zh".equals(lan)) {
			toastStr = "wifi未连接，请检查网络设置";
		} else {
			toastStr = "wifi未連接，請檢查網絡設置";
		}

		ToastUtil.showToastLong(toastStr);

	}

	private void playNoWifiSound() {

		SoundUtil.get().playEffect(R.raw.nowifi_zh, new IPlaySoundStateChangeListener() {

			@Override
			public void playStart() {
				Logger.error("playStart");
			}

			// An interruption leaves the activity open, and only onPause then ends it.
			@Override
			public void playInterrupt() {

			}

			@Override
			public void playError() {
				finishAct();
			}

			@Override
			public void playComplete() {
				Logger.error("playComplete");
				finishAct();
			}
		});

	}

	@Override
	protected View initContentView() {
		return new RelativeLayout(this);
	}

	private void finishAct() {
		SoundUtil.get().releaseEffect();
		ToastUtil.cancleToast();
		finish();
	}

	/**
	 * Empty override so the back key does not close the screen before the sound ends.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		finishAct();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
