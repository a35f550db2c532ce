package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import com.google.gson.Gson;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.plugin.account.api.AccountManage;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.util.DailyUseTimeRecorder;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 让账号的另一台设备下线：确认后请求服务器
 */
public class DeviceOfflineDialog extends AlertDialog {

    public DeviceOfflineDialog(Activity activity, String cns, int type, final DeviceInfoBean device) {
        super(activity);
        setMessage("让设备“" + device.device_name + "”下线？");
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "下线", (dialog, which) -> AccountManage.get()
                .offDevice(AccountHelper.INSTANCE.getUserPhone(), ThreadUtils.getDeviceId(), "2", Build.MODEL,
                        device.ident, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespBean<List<LoginInfoBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络异常，请检查网络。");
                    }

                    @Override
                    public void onNext(BaseRespBean<List<LoginInfoBean>> resp) {
                        ToastUtil.show(resp.msg);
                        // 服务器返回账号余下的在线设备，同检测用户时一样保存
                        if (resp.isSuccess() && resp.data != null && !resp.data.isEmpty()) {
                            DailyUseTimeRecorder.INSTANCE.setValue("PC_DeviceList", new Gson().toJson(resp.data.get(0).devicelist));
                        }
                    }
                }));
    }
}
