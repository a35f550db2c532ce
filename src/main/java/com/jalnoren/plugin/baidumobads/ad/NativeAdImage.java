package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobad.feeds.NativeResponse;

/**
 * 信息流广告的图片：展示时上报曝光，点击交给广告
 */
class NativeAdImage extends ImageView {
    NativeAdImage(Context context, final NativeResponse response) {
        super(context);
        setImageBitmap(BitmapFactory.decodeFile(response.getImageUrl()));
        response.recordImpression(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                response.handleClick(v);
            }
        });
    }
}
