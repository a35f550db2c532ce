package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.activity.MembersExchangeCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Redeeming a VIP code on the exchange screen, against the backend replacement (which accepts no code).
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void emptyCodeIsRefusedBeforeSendingAndTheServersRefusalIsShown() throws Exception {
        MembersExchangeCodeActivity screen = Robolectric.buildActivity(MembersExchangeCodeActivity.class).setup().get();
        Backend.REQUESTS.remove("/Vip/exchange");
        screen.findViewById(R.id.btn_exchange).performClick();
        assertEquals("请输入兑换码。", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.REQUESTS.get("/Vip/exchange"));

        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // on mobile data
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ((EditText) screen.findViewById(R.id.et_code)).setText("VIP-2026");
        screen.exchangeCode("VIP-2026"); // a second tap: half a second has not passed since the first
        assertNull(Backend.REQUESTS.get("/Vip/exchange"));
        Thread.sleep(600);
        screen.findViewById(R.id.btn_exchange).performClick();
        Wait.until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((EditText) screen.findViewById(R.id.et_code)).getText().toString().isEmpty());
    }
}
