/*
 * Stand-in for the Baidu mobads SDK: a native ad (never delivered here).
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    String getImageUrl();

    void recordImpression(View view);

    void handleClick(View view);
}
