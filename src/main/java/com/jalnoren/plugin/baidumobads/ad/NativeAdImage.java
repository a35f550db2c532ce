package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;

/**
 * 信息流广告的图片：展示时上报曝光，点击交给广告
 */
class NativeAdImage extends ImageView {
    NativeAdImage(Context context, final NativeResponse response) {
        super(context);
        Glide.with(context).load(response.getImageUrl()).into(this);
        response.recordImpression(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                response.handleClick(v);
            }
        });
    }
}
