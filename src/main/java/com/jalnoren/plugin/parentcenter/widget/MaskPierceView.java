/*
 * Draws a rounded white frame with a rounded hole cut through it, sized to fill its parent. On
 * each draw, onDraw builds two masks with createRoundMask: an outer one covering the whole view
 * and an inner one inset by padding on every side. It then composites them in an offscreen layer
 * so that only the band between them stays visible. The sizes are fixed at construction as
 * multiples of the AutoLayout unit size. combineBitmaps stacks one bitmap over another at a
 * half-padding offset into a new bitmap.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taldavex.magina.autolayout.AutoLayout;

public class MaskPierceView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MaskPierceView";

    private Bitmap innerBitmap; //内部镂空layer Bitmap。
    private Bitmap frameBitmap; //框架layer Bitmap
    private int padding;
    private int innerRadius;
    private int outerRadius;
    private int margin;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // All four sizes scale with the layout unit. For example, with a unit size of 2, padding
        // and margin become 30 px, innerRadius becomes 60 and outerRadius becomes 92.
        padding = (int) (AutoLayout.getUnitSize() * 15);
        innerRadius = (int) (AutoLayout.getUnitSize() * 30);
        outerRadius = (int) (AutoLayout.getUnitSize() * 46);
        margin = (int) (AutoLayout.getUnitSize() * 15);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDraw(Canvas canvas) {
        // This is a Robust hook: when a patch takes over this method, isSupported is true and the
        // body is skipped. The same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        frameBitmap = createRoundMask(getWidth(), getHeight(), Color.WHITE, outerRadius);
        // The inner mask is the view size minus padding on each side. For example, 600×400 with
        // padding 30 gives 540×340, which is drawn at (30,30) and so sits centred.
        innerBitmap = createRoundMask(getWidth() - padding * 2, getHeight() - padding * 2, 0xff424242, innerRadius);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // The layer keeps the blend below confined to the inner mask, so SRC_OUT does not act on
        // whatever lies under the view.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(this.innerBitmap, padding, padding, paint);
        // SRC_OUT keeps the frame's pixels only where the inner mask is transparent. The inner
        // mask's grey colour therefore never shows; only its alpha cuts the hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(frameBitmap, 0, 0, paint);
        // Always clear any Xfermode set for paint
        paint.setXfermode(null);
        //第二次 save layer
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    }


    private Bitmap combineBitmaps(Bitmap foreBitmap, Bitmap backBitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{foreBitmap, backBitmap}, this, changeQuickRedirect, false, "do(Bitmap,Bitmap)", new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A missing foreground returns null. Otherwise backBitmap is drawn over it at half the
        // padding, e.g. 15 px for padding 30, and anything past the foreground's size is cut off.
        if (null == foreBitmap) {
            return null;
        }

        Bitmap newBitmap = Bitmap.createBitmap(foreBitmap.getWidth(), foreBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // new canvas
        Canvas canvas = new Canvas(newBitmap);

        // draw bitmap at 0, 0
        canvas.drawBitmap(foreBitmap, 0, 0, null);
        //draw backBitmap
        canvas.drawBitmap(backBitmap, padding / 2, padding / 2, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        // Restore canvas
        canvas.restore();
        return newBitmap;
    }

    /**
     * @brief 生成内存的圆角图片
     * @param w       要生成的图片宽度
     * @param h       要生成的图片高度
     * @param color   背景色
     * @param radious 圆角大小
     * @return 圆角图片
     */
    public Bitmap createRoundMask(int w, int h, int color, float radious) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(color), new Float(radious)}, this, changeQuickRedirect, false, "do(int,int,int,float)", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The bitmap spans the whole view, not w×h. Only the w×h rect from the top-left is painted
        // and the rest stays transparent. A view width or height of zero makes createBitmap throw,
        // so this needs a laid-out view.
        Bitmap mBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        mCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        mCanvas.drawRoundRect(rectF, radious, radious, paint); //圆角
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(mBitmap, rect, rect, paint);
        return mBitmap;
    }
}
