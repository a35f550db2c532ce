package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.api.callback.PlatformCallback;
import com.jalnoren.api.callback.PlatformCallbackExt;
import com.jalnoren.bridge.BaiduWalletBridge;
import com.jalnoren.bridge.PayBridge;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.bridge.WeChatPayBridge;
import com.jalnoren.plugin.huaweipay.PluginHuaweiPay;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Payments through their bridges as Lua calls them: the billing services never take a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        SpUtils.putString("PC_NightRest", "0"); // any time of day
        Robolectric.buildActivity(PluginActivity.class).setup();
    }

    @SuppressWarnings("unchecked")
    private <T> T callback(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            told.add(method.getName());
            return null;
        });
    }

    @Test
    public void paymentsReachTheBillingServicesAndTheGameIsToldTheyFailed() {
        assertFalse(PayHelper.isPaid());
        assertEquals("", PayHelper.getPayTime());

        WeChatPayBridge.initPresenter(callback(PlatformCallbackExt.class));
        WeChatPayBridge.purchase("order-1", "http://pay.kidsapp.example/notify", "token");
        assertEquals("[onError]", told.toString());

        told.clear();
        BaiduWalletBridge.initPresenter(callback(PlatformCallback.class));
        BaiduWalletBridge.purchase("order-2", "body", "http://pay.kidsapp.example/notify");
        assertEquals("[onCancel]", told.toString());

        PayBridge.startPay("vip_month", "会员", "一个月", "18.00", "CNY", 0);
        assertTrue(PluginHuaweiPay.REQUESTS.contains("vip_month|18.00|CNY"));
        assertFalse(PayHelper.isPaid());
    }
}
