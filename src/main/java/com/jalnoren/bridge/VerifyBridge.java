/*
 * Forwards verify requests to the VerifyView under "Verify". showFixedVerify maps to
 * showVerify4Fixed, which takes a boolean third argument and a String fourth.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.VerifyView;

public class VerifyBridge extends ServiceBridge {

    public static void showVerify(int answer1, int answer2, String answer3) {
        VerifyView verify = getService("Verify");
        if (verify == null) {
            return;
        }
        verify.showVerify(answer1, answer2, answer3);
    }

    public static void showFixedVerify(int answer1, int answer2, boolean answer3, String answer4) {
        VerifyView verify = getService("Verify");
        if (verify == null) {
            return;
        }
        verify.showVerify4Fixed(answer1, answer2, answer3, answer4);
    }
}
