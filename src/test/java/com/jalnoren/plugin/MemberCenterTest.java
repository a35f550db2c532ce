package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.pay.PluginPay;
import com.jalnoren.plugin.payview.PayGatewayActivity;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.activity.MemberCenterActivity;
import com.jalnoren.plugin.payview.activity.RenewalActivity;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Backend;

/**
 * The member center as PayHelper (Lua) opens it, against the backend replacement and the billing stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {
    private PluginActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        SpUtils.putString("PC_NightRest", "0"); // any time of day
        activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        AccountHelper.INSTANCE.removeUserData();
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        PayHelper.removeKeys();
        App.useKeyChain = false;
    }

    /** a finger's tap, which a disabled view does not take */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** the plans come from the server; pay takes the ticked agreement and a signed-in user, and the gateway ends unpaid */
    private static void payEndsUnpaid(ShadowActivity screen, View agree, View pay) throws Exception {
        while (screen.getNextStartedActivityForResult() != null) {
            // the screens opened so far
        }
        agree.performClick();
        assertFalse(pay.isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(pay);
        assertSame(before, ShadowDialog.getLatestDialog());
        agree.performClick();
        tap(pay);
        confirm();
        assertEquals("PayToLoginDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertNull(screen.getNextStartedActivityForResult());

        AccountHelper.INSTANCE.saveOrUpdateLoginInfo(new Gson().fromJson(ParentCenterTest.USER, LoginInfoBean.class));
        Thread.sleep(850); // the pay button takes one tap in 800 ms
        tap(pay);
        confirm();
        ShadowActivity.IntentForResult order = screen.getNextStartedActivityForResult();
        assertEquals(8888, order.requestCode);
        Robolectric.buildActivity(PayGatewayActivity.class, order.intent).setup();
        assertTrue(PayGatewayActivity.REQUESTS.contains("1|15.00"));
        screen.receiveResult(order.intent, 0, null);
        assertNull(screen.getNextStartedActivityForResult());
    }

    @Test
    public void anUnpaidUserSeesThePlansAndPayingEndsUnpaid() throws Exception {
        PayHelper.showPayActivity("首页");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("首页", opened.getStringExtra("FROM"));
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class, opened).setup().get();
        TextView money = center.findViewById(R.id.tv_pay_moeny);
        Wait.until(() -> money.getText().length() > 0);
        assertEquals("¥15.00", money.getText().toString());
        assertEquals("已优惠10.00元", ((TextView) center.findViewById(R.id.tv_sale)).getText().toString());
        assertEquals(View.GONE, center.findViewById(R.id.lin_has_been_pay).getVisibility());
        assertNull(center.findViewById(R.id.tv_tip_one)); // the reminder is for paid users
        payEndsUnpaid(shadowOf(center), center.findViewById(R.id.iv_agree), center.findViewById(R.id.tv_pay));
        assertFalse(PayHelper.isPaid());

        // leaving unpaid asks once more
        Dialog before = ShadowDialog.getLatestDialog();
        center.onBackPressed();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertFalse(center.isFinishing());
    }

    @Test
    public void aPaidUserSeesTheRenewalAndTheReminderAndRenewingEndsUnpaid() throws Exception {
        PluginPay.grantForTest("2026-12-01");
        assertTrue(PayHelper.isPaid());
        assertEquals("2026-12-01", PayHelper.getPayTime());
        PayHelper.showRemoveBanner();
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.lin_has_been_pay).getVisibility());
        TextView renewText = center.findViewById(R.id.tv_pay_des);
        Wait.until(() -> "续费立享优惠".equals(renewText.getText().toString()));
        assertTrue(center.findViewById(R.id.tv_tip_one).isShown());

        center.findViewById(R.id.tv_pay_again).performClick();
        Intent renew = shadowOf(center).getNextStartedActivity();
        assertEquals(RenewalActivity.class.getName(), renew.getComponent().getClassName());
        RenewalActivity renewal = Robolectric.buildActivity(RenewalActivity.class, renew).setup().get();
        TextView money = renewal.findViewById(R.id.tv_pay_moeny);
        Wait.until(() -> money.getText().length() > 0);
        Thread.sleep(850);
        payEndsUnpaid(shadowOf(renewal), renewal.findViewById(R.id.iv_agree), renewal.findViewById(R.id.tv_pay));

        PayHelper.removeKeys();
        assertFalse(PayHelper.isPaid());
    }
}
