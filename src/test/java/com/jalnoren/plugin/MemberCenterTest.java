package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.pay.PluginPay;
import com.jalnoren.plugin.payview.PayGatewayActivity;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.widget.TextProgressBar;
import com.jalnoren.plugin.payview.activity.LoginOutActivity;
import com.jalnoren.plugin.payview.activity.MemberCenterActivity;
import com.jalnoren.plugin.payview.activity.PaySuccessActivity;
import com.jalnoren.plugin.payview.activity.RenewalActivity;
import com.jalnoren.util.DailyUseTimeRecorder;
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

import java.io.File;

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
        PluginPay.grantForTest(null); // unpaid again, for the tests after this one
        App.useKeyChain = false;
    }

    /** a finger's tap, which a disabled view does not take */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** forgets the screens opened so far */
    private static void drain(ShadowActivity screen) {
        while (screen.getNextStartedActivityForResult() != null) {
            screen.getNextStartedActivity();
        }
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** the plans come from the server; pay takes the ticked agreement and a signed-in user, and the gateway ends unpaid */
    private static void payEndsUnpaid(ShadowActivity screen, View agree, View pay, String order) throws Exception {
        drain(screen);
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
        ShadowActivity.IntentForResult gateway = screen.getNextStartedActivityForResult();
        assertEquals(8888, gateway.requestCode);
        Robolectric.buildActivity(PayGatewayActivity.class, gateway.intent).setup();
        assertTrue(PayGatewayActivity.REQUESTS.contains(order));
        screen.receiveResult(gateway.intent, 0, null);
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
        ViewGroup plans = center.findViewById(R.id.ll_plans);
        plans.getChildAt(1).performClick();
        assertEquals("¥148.00", money.getText().toString());
        assertEquals(View.GONE, center.findViewById(R.id.tv_sale).getVisibility()); // no discount on this one
        payEndsUnpaid(shadowOf(center), center.findViewById(R.id.iv_agree), center.findViewById(R.id.tv_pay), "2|148.00");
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
        payEndsUnpaid(shadowOf(renewal), renewal.findViewById(R.id.iv_agree), renewal.findViewById(R.id.tv_pay), "1|15.00");

        PayHelper.removeKeys();
        assertFalse(PayHelper.isPaid());
    }

    @Test
    public void theSalesSwitchAnExpiredLoginAndAPaidResultAreHeeded() throws Exception {
        // the start's requests (the token, then the configuration with the server's switch) are handled first
        for (int i = 0; i < 2; i++) {
            Wait.forRequests();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        SpUtils.putString("pay4ad_state", "0");
        DailyUseTimeRecorder.INSTANCE.setValue("LOGIN_HAS_EXPIRED", "1");
        PayHelper.showPayActivity("首页");
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertFalse(center.findViewById(R.id.tv_pay).isEnabled());
        center.findViewById(R.id.iv_agree).performClick();
        center.findViewById(R.id.iv_agree).performClick();
        assertFalse(center.findViewById(R.id.tv_pay).isEnabled());
        assertEquals(LoginOutActivity.class.getName(), shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("0", DailyUseTimeRecorder.INSTANCE.getValue("LOGIN_HAS_EXPIRED"));
        SpUtils.putString("pay4ad_state", "1");

        // only result 1 to request 8888 is a payment: the VIP state is read again from the server
        AccountHelper.INSTANCE.saveOrUpdateLoginInfo(new Gson().fromJson(ParentCenterTest.USER, LoginInfoBean.class));
        Backend.REQUESTS.remove("/User/checkUser/flag/1");
        drain(shadowOf(center));
        center.onActivityResult(8889, 1, null);
        assertNull(shadowOf(center).getNextStartedActivityForResult());
        center.onActivityResult(8888, 1, null);
        ShadowActivity.IntentForResult success = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(PaySuccessActivity.class.getName(), success.intent.getComponent().getClassName());
        assertEquals(8889, success.requestCode);
        Wait.until(() -> Backend.REQUESTS.containsKey("/User/checkUser/flag/1"));
        // a screen made anew, its plans not loaded yet, takes the result as well
        Backend.CONFIG.put("down", true);
        try {
            MemberCenterActivity remade = Robolectric.buildActivity(MemberCenterActivity.class, center.getIntent()).setup().get();
            remade.onActivityResult(8888, 1, null);
            assertEquals(PaySuccessActivity.class.getName(), shadowOf(remade).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            Backend.CONFIG.remove("down");
        }
    }

    @Test
    public void theReminderOffersAPaidUsersOutdatedAppAndDownloadsIt() throws Exception {
        PluginPay.grantForTest("2026-12-01");
        SpUtils.putString("download_state", "2"); // download here rather than in the channel's market
        for (String[] app : new String[][]{{"com.baidu.appsearch", "1"}, {"com.ralbetec.story", "5"}}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app[0];
            installed.versionCode = Integer.parseInt(app[1]);
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = app[0];
            shadowOf(App.get().getPackageManager()).installPackage(installed);
        }
        PayHelper.showPayActivity("首页");
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView apps = center.findViewById(R.id.rv_recommend);
        Wait.until(() -> apps.getChildCount() == 1);
        // none downloaded yet: the download-all button stays
        assertEquals(android.view.View.VISIBLE, center.findViewById(R.id.tv_jump).getVisibility());
        TextProgressBar button = apps.getChildAt(0).findViewById(R.id.tpb_dl);
        assertEquals("更新", button.getText()); // version 5 is below the server's 100
        apps.getChildAt(0).performClick();
        Wait.until(() -> "安装".equals(button.getText()));
        assertEquals("com.ralbetec.story", Backend.REQUESTS.get("/V2/Apk/getDlUrl").get("app_key"));
        assertTrue(new File(AppConfig.Paths.apkDir, "com.ralbetec.story.apk").isFile());
    }
}
