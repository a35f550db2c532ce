/*
 * Lets the user redeem a membership exchange code and lists their past exchanges. initView wires
 * the views, sizes the notch spacer and builds an empty list adapter, which load then fills by
 * fetching the exchange log. Tapping exchange runs exchangeCode, which ignores rapid repeat taps,
 * checks the input and the network, posts the code as JSON, and on a successful reply clears the
 * input, shows the result dialog, reloads the log and updates the user info. Both requests run on
 * the io scheduler and deliver results on the main thread, so their handlers touch views directly.
 */
package com.jalnoren.plugin.account.activity;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.adapter.ExchangeLogAdapter;
import com.jalnoren.plugin.account.api.AccountManage;
import com.jalnoren.plugin.account.analytics.EventTracker;
import com.jalnoren.plugin.account.bean.ExchangeLogBean;
import com.jalnoren.plugin.account.bean.ExchangeVipBean;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.account.dialog.ExchangeResultDialog;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.widget.LoadingDialog;
import com.jalnoren.utils.NotchScreenUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MembersExchangeCodeActivity extends BaseActivity {
    private EditText codeInput;
    private TextView exchangeButton;
    private View notchView;

    private RecyclerView recordList;
    private ExchangeLogAdapter adapter;
    /**
     * Points at whichever list was last handed to the adapter; showExchangeLogs swaps it for each
     * fetched list.
     */
    private List<ExchangeLogBean> exchangeLogs;
    /**
     * Created anew for each exchange request and dismissed by that request's handlers.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_members_exchange_code, null);
    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void initView() {
        codeInput = (EditText) findViewById(R.id.et_code);
        exchangeButton = (TextView) findViewById(R.id.btn_exchange);
        recordList = (RecyclerView) findViewById(R.id.rv_exchange_record);
        notchView = findViewById(R.id.view_notch_screen);

        int height = LayoutUtil.float2Int(NotchScreenUtil.getNotchSize(this) / AutoLayout.getUnitSize());
        LayoutUtil.adapterView4RL(notchView, 0.0F, height);

        setupRecyclerView();

        // Records one exposure event each time initView runs.
        EventTracker.track("exposure");
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeCode(codeInput.getText().toString());
            }
        });
    }

    @Override
    public void load() {
        loadExchangeLogs();
    }

    private void setupRecyclerView() {
        recordList.setLayoutManager(new LinearLayoutManager(this));
        exchangeLogs = new ArrayList<>();
        adapter = new ExchangeLogAdapter(this, exchangeLogs);
        recordList.setAdapter(adapter);
    }

    public void exchangeCode(String cdKey) {
        // 500 毫秒内的重复点击忽略
        if (Once.beenDone(500L, MembersExchangeCodeActivity.class.toString())) {
            return;
        }

        // Marked before validation, so even a tap with empty input or no network starts a new 500
        // ms window.
        Once.markDone(MembersExchangeCodeActivity.class.toString());

        // 点击 次数
        EventTracker.track("click");

        // The click event above is tracked first, so taps rejected here are still counted.
        if (TextUtils.isEmpty(cdKey)) {
            ToastUtil.show("请输入兑换码。");
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("网络异常，请检查网络。");
            return;
        }

        loadingDialog = new LoadingDialog.Builder(this).create();
        loadingDialog.show();

        // The body is {"cdkey": <input>}, with the text sent exactly as typed, without trimming.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cdkey", cdKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        AccountManage.get()
                .sendExchangeVip(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络异常，请检查网络。");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleExchangeResult((BaseRespBean<List<ExchangeVipBean>>) o);
                    }

                    public void handleExchangeResult(BaseRespBean<List<ExchangeVipBean>> result) {
                        // A failed reply shows the server's info text; a null reply shows nothing
                        // and only closes the loading dialog.
                        if (result == null || !result.isSuccess()) {
                            if (result != null) {
                                ToastUtil.showToastLong(result.getInfo());
                            }
                        } else {
                            // A success with a null or empty data list changes nothing except
                            // dismissing the dialog; when several entries come back, only the
                            // first one's info is shown.
                            if (result.getData() != null && result.getData().size() != 0) {
                                codeInput.setText("");
                                ExchangeVipBean vipBean = result.getData().get(0);
                                ExchangeResultDialog resultDialog = new ExchangeResultDialog(MembersExchangeCodeActivity.this, vipBean.getInfo());
                                resultDialog.show();
                                // Fetches the history again from the server instead of adding the
                                // new entry locally, then asks AccountHelper to update the user
                                // info.
                                loadExchangeLogs();

                                AccountHelper.INSTANCE.updateUserInfo();
                            }
                        }

                        loadingDialog.dismiss();
                    }
                });
    }

    private void loadExchangeLogs() {
        AccountManage.get()
                .getExchangeLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed history fetch is only logged, leaving the list on screen
                        // unchanged.
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleExchangeLogs((BaseRespBean<List<ExchangeLogBean>>) o);
                    }

                    public void handleExchangeLogs(BaseRespBean<List<ExchangeLogBean>> result) {
                        // Null or unsuccessful replies are ignored in the same way as errors.
                        if (result != null && result.isSuccess()) {
                            showExchangeLogs(result.getData());
                        }
                    }
                });
    }

    /**
     * 显示兑换记录
     */
    private void showExchangeLogs(List<ExchangeLogBean> data) {
        // A null list is replaced with an empty one, so the adapter is never handed null.
        exchangeLogs = data;
        if (exchangeLogs == null) {
            exchangeLogs = new ArrayList<>();
        }
        adapter.setData(exchangeLogs);
    }

    @Override
    public void setAutoLayout() {
        // Registers the design size with AutoLayout in portrait, in line with setScreenRotation
        // locking the screen to portrait.
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }
}
