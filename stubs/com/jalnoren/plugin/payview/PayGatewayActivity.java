/*
 * Stand-in for the payment gateway's pay page (a billing service): nothing is ever paid. Each order is kept in
 * REQUESTS and the page closes at once with result 0 (not paid) to request 8888.
 */
package com.jalnoren.plugin.payview;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PayGatewayActivity extends Activity {
    public static final List<String> REQUESTS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        REQUESTS.add(getIntent().getStringExtra("id") + "|" + getIntent().getStringExtra("price"));
        setResult(0);
        finish();
    }
}
