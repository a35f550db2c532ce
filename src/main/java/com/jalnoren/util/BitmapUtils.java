package com.jalnoren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.InputStream;

/**
 * 图片加载
 */
public class BitmapUtils {
    public static Bitmap decodeRawResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decodeFileSampled(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadAssetBitmap(String fileName) {
        try {
            InputStream is = App.get().getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
