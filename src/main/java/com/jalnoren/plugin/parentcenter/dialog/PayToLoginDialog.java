package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.plugin.account.api.AccountManage;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.util.ThreadUtils;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机号验证码登录(家长中心登录、购买会员前登录)
 */
public class PayToLoginDialog extends Dialog {
    final EditText phone;
    final EditText code;
    final TextView message;

    public PayToLoginDialog(Context context, String from, boolean isLogin) {
        super(context);
        setTitle(isLogin ? "登录" : "登录后开通会员");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        phone = new EditText(context);
        phone.setHint("手机号");
        code = new EditText(context);
        code.setHint("验证码");
        message = new TextView(context);
        Button send = new Button(context);
        send.setText("获取验证码");
        send.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(phone.getText())) {
                AccountManage.get().sendCode(phone.getText().toString()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Reply());
            }
        });
        Button login = new Button(context);
        login.setText("登录");
        login.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phone.getText()) || TextUtils.isEmpty(code.getText())) {
                message.setText("请输入手机号和验证码");
                return;
            }
            AccountManage.get().loginByCode(phone.getText().toString(), ThreadUtils.getDeviceId(), "2", Build.MODEL,
                    code.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Reply() {
                        @Override
                        public void onNext(BaseRespBean resp) {
                            super.onNext(resp);
                            List<LoginInfoBean> data = (List<LoginInfoBean>) resp.data;
                            if (resp.isSuccess() && data != null && !data.isEmpty()) {
                                AccountHelper.INSTANCE.saveOrUpdateLoginInfo(data.get(0));
                                dismiss();
                            }
                        }
                    });
        });
        layout.addView(phone);
        layout.addView(code);
        layout.addView(send);
        layout.addView(login);
        layout.addView(message);
        setContentView(layout);
    }

    /** 显示服务器的提示 */
    class Reply implements Observer<BaseRespBean> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            message.setText("网络异常，请检查网络。");
        }

        @Override
        public void onNext(BaseRespBean resp) {
            message.setText(resp.msg);
        }
    }
}
