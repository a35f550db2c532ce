/*
 * Runs the renewal purchase screen: a plan list hosted in PayComboFragment, a price and discount
 * line, an agreement checkbox and a pay button. initData must run before load, since load uses the
 * fragment that initData looks up. initView must run before any plan is chosen, since the plan
 * listener writes to its text views. The chosen plan is kept in selectedPlan for the pay path: pay
 * button, confirmation dialog, onPayClicked's tap and login checks, startPay, then
 * PluginPayView.toPay. onActivityResult handles request 8888, running the success flow on result 1
 * and refreshing the user on result 2.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.payview.PluginPayView;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.bean.PayPlansBean;
import com.jalnoren.plugin.payview.helper.PayDialogHelper;
import com.jalnoren.plugin.payview.fragment.PayComboFragment;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.util.ToastUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import java.text.DecimalFormat;

import jonathanfinerty.once.Once;

/**
 * 续费的页面
 */
public class RenewalActivity extends BaseActivity {
    /**
     * This is the Robust hook field read by the PatchProxy guards in this class. Each anonymous
     * listener declares its own field so it can be patched apart from the activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View notchView;

    private ImageView backButton;
    private ImageView agreeCheck;
    private TextView protocolText;
    private TextView payButton;
    private TextView priceText;
    private TextView saleText;

    private PayComboFragment comboFragment;
    /**
     * Stays null until the fragment reports a selection. While it is null, onPayClicked reloads
     * the plans instead of paying.
     */
    private PayPlansBean selectedPlan;

    @Override
    public View initContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return View.inflate(this, R.layout.activity_renewal, null);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notchView = findViewById(R.id.view_notch_screen);
        backButton = findViewById(R.id.iv_back);
        agreeCheck = findView(R.id.iv_agree);
        protocolText = findView(R.id.tv_protocol);
        payButton = findView(R.id.tv_pay);
        priceText = findView(R.id.tv_pay_moeny);
        saleText = findView(R.id.tv_sale);
        // The agreement starts checked, so until the user toggles it, the pay button's state
        // depends only on whether payment is open.
        agreeCheck.setSelected(true);
        payButton.setEnabled(PayUtil.INSTANCE.isPayOpen());

        // The notch size in pixels, divided by the unit size and rounded to an int, gives the
        // layout units used to size notchView.
        int notchHeight = LayoutUtil.float2Int(NotchScreenUtil.getNotchSize(this) / AutoLayout.getUnitSize());
        LayoutUtil.adapterView4RL(notchView, 0, notchHeight);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        comboFragment = (PayComboFragment) getFragmentManager().findFragmentById(R.id.fragmet_pay_combo);
        // The fragment is taken from the inflated layout. Its mode and listener are set here,
        // before load asks it for plans.
        comboFragment.setPayMode(PayComboFragment.PayMode.PAY_AGAIN);
        comboFragment.setPlanSelectListener(new PayComboFragment.PlanSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPlanSelected(PayPlansBean plan) {
                if (PatchProxy.proxy(new Object[] {plan}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[] {PayPlansBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Price strings are shown as given. For example, price "19.90" with original
                // "29.90" fills the money string with 19.90 and the sale text with a saving of
                // 10.00.
                priceText.setText(getString(R.string.money, plan.getPrice()));
                saleText.setText(buildSaleText(plan));
                // The line is hidden only when the two strings match exactly, so "19.9" against
                // "19.90" still shows the discount line.
                saleText.setVisibility(TextUtils.equals(plan.getPrice(), plan.getOriginalPrice()) ? View.GONE : View.VISIBLE);
                selectedPlan = plan;
            }
        });
    }

    @Override
    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "load()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This uses comboFragment, so initData has to have run first.
        comboFragment.loadPlans();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initListener()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        protocolText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openProtocol();
            }
        });
        agreeCheck.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles the agreement. The button is enabled only when the user agrees and
                // payment is open, so unchecking the box disables it whatever the pay state.
                boolean isAgree = !agreeCheck.isSelected();
                agreeCheck.setSelected(isAgree);
                boolean enable = isAgree && PayUtil.INSTANCE.isPayOpen();
                payButton.setEnabled(enable);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onPayClicked runs from the listener handed to the confirmation dialog, not from
                // this tap itself.
                PayDialogHelper.showPayConfirm(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onPayClicked();
                    }
                });
            }
        });
    }

    /**
     * 点击支付按钮
     */
    private void onPayClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This debounces taps. If the key was marked within the last 800 ms, the tap is dropped;
        // otherwise it is marked now. So two confirmations 500 ms apart start only one payment.
        if (Once.beenDone(800L, MemberCenterActivity.class.toString())) {
            return;
        }
        Once.markDone(MemberCenterActivity.class.toString());
        // With no plan selected yet, the plans are requested again instead of paying.
        if (null == selectedPlan) {
            comboFragment.loadPlans();
            return;
        }
        // Logged-out users get the login prompt and startPay is not called.
        if (ParentCenterPao.isLogin()) {
            startPay();
        } else {
            ParentCenterPao.payToLogin("提醒注册的弹框");
        }
    }

    /**
     * 开启支付页面
     */
    private void startPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When offline, a network-error toast is shown and the method stops before any analytics
        // event or pay call.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("网络异常");
            return;
        }
        sendRenewalEvent();
        // Hands the selected plan's id and price to the payment plugin, with "App" as the source.
        PluginPayView.toPay(this, selectedPlan.getId(), selectedPlan.getPrice(), "App");
    }

    /**
     * 打开用户协议
     */
    private void openProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startActivity(ProtocolActivity.class);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 8888 is handled. Result 1 runs the success flow, result 2 only refreshes
        // the user, and any other result does nothing.
        if (requestCode == 8888) {
            if (resultCode == 1) {
                doPaySuccess();
            } else if (resultCode == 2) {
                //刷新用户信息
                AccountHelper.INSTANCE.updateUser();
            }
        }
    }

    /**
     * 支付成功
     */
    private void doPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.error("pay = doPaySuccess ====");
        sendPayEvent("订单支付成功");
        ToastUtil.show("支付成功");
        // sendPaySuccessEvent reads selectedPlan, which holds the last plan reported by the
        // fragment.
        sendPaySuccessEvent();
        AccountHelper.INSTANCE.updateUser();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("TAG", 1);
        // The success page receives TAG 1 as an extra and is started under request code 8889.
        startActivityForResult(intent, 8889);
        AdManagerPao.removeAllBanner();
    }

    /**
     * 创建折扣文案
     */
    private String buildSaleText(PayPlansBean plan) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plan}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[]{PayPlansBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Any parse failure, including a null price string, is caught below and gives an empty
            // string, so the sale line goes blank instead of throwing.
            float originalPrice = Float.parseFloat(plan.getOriginalPrice());
            float price = Float.parseFloat(plan.getPrice());
            float saleNum = originalPrice - price;
            // A price above the original would give a negative saving, so it is clamped. For
            // example, original 9.90 and price 12.00 shows 0.00.
            if (saleNum < 0) {
                saleNum = 0;
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            // The pattern always gives two decimals, so a saving of 10 formats as "10.00" and 2.5
            // as "2.50".
            String p = decimalFormat.format(saleNum);//format 返回的是字符串
            return getString(R.string.sale, p);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 发送支付相关的统计
     */
    private void sendPayEvent(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The from text goes out as the value of this fixed event id, e.g. the success label
        // passed by doPaySuccess.
        BBUmengAnalytics.get().sendEvent("EDB897CB383BA943CA5F9F885F87419E", from);
    }

    /**
     * 发送续费相关的统计
     */
    private void sendRenewalEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the same event id, label and plan name to both analytics sinks. selectedPlan
        // must be non-null, which onPayClicked ensures before startPay runs.
        BBUmengAnalytics.get().sendEventWithMap("F89A8AAF238AE588D5231E6F5B3E5182", "续费", selectedPlan.getName());
        StatisticsManager.getInstance().recordEventWithValue("F89A8AAF238AE588D5231E6F5B3E5182", "续费", selectedPlan.getName());
    }

    /**
     * 发送支付成功相关的统计
     */
    private void sendPaySuccessEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Double reporting like sendRenewalEvent, but under the success event id, for the plan
        // held in selectedPlan.
        BBUmengAnalytics.get().sendEventWithMap("AA0041CDAB2EF9E168552C4B028AF308", "续费", selectedPlan.getName());
        StatisticsManager.getInstance().recordEventWithValue("AA0041CDAB2EF9E168552C4B028AF308", "续费", selectedPlan.getName());
    }

    @Override
    public void setAutoLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setAutoLayout()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the 1920×1080 portrait design size that AutoLayout scales this screen against.
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void setScreenRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setScreenRotation()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Locks the activity to portrait, matching the portrait design size set in setAutoLayout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
