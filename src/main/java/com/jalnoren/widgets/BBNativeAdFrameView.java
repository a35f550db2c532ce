/*
 * Full-screen native ad frame that inflates bb_bbad_native_view into itself and sizes its frame,
 * close button, side image, content area, bottom image and ad logo once, at construction, from
 * App's screen width, height and appMLR. A landscape or a portrait formula is used, chosen by
 * App's orientation flag. Callers fill the content through the getters and the setter overloads,
 * register an INativeAd listener, and toggle the view with show and hide, which only switch
 * visibility. Tapping the close button notifies the listener and then hides the view.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.INativeAd;
import com.jalnoren.pluginbase.R;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

import java.io.IOException;

public class BBNativeAdFrameView extends RelativeLayout {
    private Context mContext;
    private View rootView;
    private ImageView frameAd;
    private ImageView bottomAd;
    private ImageView contentImage;
    private Button contentBtn;
    private Button closeBtn;
    private ImageView adLogo;
    private RelativeLayout content;
    private RelativeLayout frame;
    /**
     * Receives onCloseAd when the close button is tapped; it is called without a null check, so
     * set it with setOnAdListener before the view can be clicked.
     */
    private INativeAd listener;
    public static final int ADTPE_ALL = 0;
    public static final int ADTPE_IMAGE = 1;
    public static final int ADTPE_VIDEO = 2;
    private int adtype;

    public static float SCALE_AD = 0.85f;
    public static int BASE_WIDTH = 960;
    public static int BASE_HEIGHT = 640;
    public static int AD_WIDTH = 0;
    public static int AD_HEIGHT = 0;
    public static float AD_WIDTH_UNIT = 0;
    public static float AD_HEIGHT_UNIT = 0;
    public static float AD_UNIT = 0;

    public BBNativeAdFrameView(Context context) {
        super(context);
        init(context, null, -1);
    }

    public BBNativeAdFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public BBNativeAdFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, Object attrs, int defStyle) {
        mContext = context;
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children; the view is then made clickable so taps on its empty areas are consumed here.
        LayoutInflater.from(context).inflate(R.layout.bb_bbad_native_view, this);
        // Orientation is read only here, so a view built in one orientation keeps those sizes
        // after a rotation.
        if (App.get().isScreenVertical) {
            initVerticalLayout();
        } else {
            initLandScapeLayout();
        }
        // 阻止点击穿透
        this.setClickable(true);
    }

    /**
     * Sizes every child from the screen so all parts scale together; on 1920x1080 the frame
     * becomes 1458x972 with 54px top and bottom margins, centered horizontally.
     */
    private void initLandScapeLayout() {
        final int gameWidth = App.get().screenWidth;
        final int gameHight = App.get().screenHight;
        //最外框
        frame = (RelativeLayout) findViewById(R.id.bb_bbad_native_frame);
        frame.setBackgroundResource(R.mipmap.native_ad_frame);
        int frameH = gameHight * 9 / 10;
        // A 3:2 frame ratio derived from the height; multiplying before dividing keeps integer
        // rounding to a single step.
        int frameW = frameH * 3 / 2;
        int frameMB = gameHight / 20;
        RelativeLayout.LayoutParams paramsframe = new RelativeLayout.LayoutParams(frameW, frameH);//创建布局填充属性
        paramsframe.addRule(RelativeLayout.CENTER_HORIZONTAL);//设置为相对居中
        paramsframe.setMargins(0, frameMB, 0, frameMB);
        frame.setLayoutParams(paramsframe);//用新的参数对布局进行设置

        closeBtn = (Button) findViewById(R.id.bb_bbad_native_close_btn);
        // On 1920x1080 the button is 138px square, 120px from the top and (1920-1458)/2 = 231px
        // from the right, which lines it up with the right edge of the centered frame.
        int closeBtnR = (frameH) / 7;
        int closeBtnMt = gameHight / 9;
        int closeBtnMR = (gameWidth - frameW) / 2;
        RelativeLayout.LayoutParams paramsCloseBtn = new RelativeLayout.LayoutParams(closeBtnR, closeBtnR);//创建布局填充属性
        paramsCloseBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右对齐
        paramsCloseBtn.setMargins(0, closeBtnMt, closeBtnMR, 0);
        closeBtn.setLayoutParams(paramsCloseBtn);//用新的参数对布局进行设置
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The listener is told before the view hides itself.
                listener.onCloseAd();
                hide();
            }
        });

        frameAd = (ImageView) findViewById(R.id.bb_bbad_native_frame_ad);
        int frameAdH = frameH / 3;
        // Keeps a 134:231 width-to-height ratio; a height of 972/3 = 324 gives a width of
        // 324*134/231 = 187.
        int frameAdW = frameAdH * 134 / 231;
        int frameAdMT = frameAdH / 10;
        int frameAdML = frameAdH / 15;
        RelativeLayout.LayoutParams paramsFrameAd = new RelativeLayout.LayoutParams(frameAdW, frameAdH);//创建布局填充属性
        paramsFrameAd.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//靠左对齐
        paramsFrameAd.setMargins(frameAdML, frameAdMT, 0, 0);
        frameAd.setLayoutParams(paramsFrameAd);//用新的参数对布局进行设置

        content = (RelativeLayout) findViewById(R.id.bb_bbad_native_content);
        int contentH = frameH * 158 / 208;
        int contentW = contentH * 94 / 55;
        int contentMT = gameHight * 90 / 400;
        // Centers the content horizontally on screen, then shifts it left by 1/110 of its width;
        // on 1920x1080, contentH 738 and contentW 1261 give 329 - 11 = 318.
        int contentML = ((gameWidth - contentW) / 2) - (contentW / 110);
        RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(contentW, contentH);
        paramsContent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//靠左对齐
        paramsContent.setMargins(contentML, contentMT, 0, 0);
        content.setLayoutParams(paramsContent);//用新的参数对布局进行设置

        bottomAd = (ImageView) findViewById(R.id.bb_bbad_native_bottomad);
        // The default image depends on ApkUtil.isInternationalApp; the package-name check below
        // runs afterwards and overrides it, so keep that order.
        if (ApkUtil.isInternationalApp()) {
            bottomAd.setBackgroundResource(R.mipmap.nativead_babybusworld);
        } else {
            bottomAd.setBackgroundResource(R.mipmap.nativead_worldland);
        }
        //衍生包换了广告的logo
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAd.setBackgroundResource(R.mipmap.native_amusement);
        }
        contentImage = (ImageView) findViewById(R.id.bb_bbad_native_content_image);
        contentBtn = (Button) findViewById(R.id.bb_bbad_native_content_button);

        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
        int logoH = frameH / 18;//widget的高
        // The logo keeps a 106:36 ratio, so frameH 972 gives 54 high and 159 wide; its right
        // margin adds App's appMLR to a 6dp gap.
        int logoW = (logoH) * 106 / 36;//根据原始比例，计算widget的宽
        int logoRM = UIUtil.dip2Px(6) + App.get().appMLR;
        RelativeLayout.LayoutParams paramsAdLogo = new RelativeLayout.LayoutParams(logoW, logoH);//创建布局填充属性
        paramsAdLogo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右下对齐
        paramsAdLogo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsAdLogo.setMargins(0, 0, logoRM, 0);
        adLogo.setLayoutParams(paramsAdLogo);//用新的参数对布局进行设置
    }

    /**
     * Portrait variant: the frame is 2:3 instead of 3:2 and most offsets are fractions of frameH
     * rather than of the screen; on 1080x1920 the frame is 1152x1728.
     */
    private void initVerticalLayout() {
        final int screenWidth = App.get().screenWidth;
        final int gameHight = App.get().screenHight;
        //最外框
        frame = (RelativeLayout) findViewById(R.id.bb_bbad_native_frame);
        int frameH = gameHight * 9 / 10;
        int frameW = frameH * 2 / 3;
        int frameMB = gameHight / 20;
        RelativeLayout.LayoutParams paramsframe = new RelativeLayout.LayoutParams(frameW, frameH);//创建布局填充属性
        paramsframe.addRule(RelativeLayout.CENTER_HORIZONTAL);//设置为相对居中
        paramsframe.setMargins(0, frameMB, 0, frameMB);
        frame.setLayoutParams(paramsframe);//用新的参数对布局进行设置
        frame.setBackgroundResource(R.mipmap.native_ad_frame_vertical);

        closeBtn = (Button) findViewById(R.id.bb_bbad_native_close_btn);
        // On a 1728px frame the button is 192px square, 172px from the top and 21px plus appMLR
        // from the right.
        int closeBtnR = (frameH) / 9;
        int closeBtnMt = frameH / 10;
        int closeBtnMR = (frameH) / 80 + App.get().appMLR;
        RelativeLayout.LayoutParams paramsCloseBtn = new RelativeLayout.LayoutParams(closeBtnR, closeBtnR);//创建布局填充属性
        paramsCloseBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右对齐
        paramsCloseBtn.setMargins(0, closeBtnMt, closeBtnMR, 0);
        closeBtn.setLayoutParams(paramsCloseBtn);//用新的参数对布局进行设置
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.onCloseAd();
                hide();
            }
        });

        frameAd = (ImageView) findViewById(R.id.bb_bbad_native_frame_ad);
        int frameAdH = frameH / 4;
        int frameAdW = frameH / 7;
        int frameAdMT = frameH / 50;
        int frameAdML = frameH / 80;
        RelativeLayout.LayoutParams paramsFrameAd = new RelativeLayout.LayoutParams(frameAdW, frameAdH);//创建布局填充属性
        paramsFrameAd.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//靠左对齐
        paramsFrameAd.setMargins(frameAdML, frameAdMT, 0, 0);
        frameAd.setLayoutParams(paramsFrameAd);//用新的参数对布局进行设置

        content = (RelativeLayout) findViewById(R.id.bb_bbad_native_content);
        // Content keeps a 42:70 ratio; 1728*5/6 = 1440 high gives 864 wide, placed 288px from the
        // top and 75px plus appMLR from the left.
        int contentH = (frameH) * 5 / 6;
        int contentW = contentH * 42 / 70;
        int appMLR = App.get().appMLR;
        int contentMT = frameH / 6;
        int contentML = frameH / 23 + App.get().appMLR;
        RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(contentW, contentH);//创建布局填充属性
        paramsContent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//靠左对齐
        paramsContent.setMargins(contentML, contentMT, 0, 0);
        content.setLayoutParams(paramsContent);//用新的参数对布局进行设置

        bottomAd = (ImageView) findViewById(R.id.bb_bbad_native_bottomad);
        // Same selection and override order as the landscape branch, using the _v images.
        if (ApkUtil.isInternationalApp()) {
            bottomAd.setBackgroundResource(R.mipmap.nativead_babybusworld_v);
        } else {
            bottomAd.setBackgroundResource(R.mipmap.nativead_worldland_v);
        }
        //衍生包换了广告的logo
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAd.setBackgroundResource(R.mipmap.native_amusement_v);
        }
        contentImage = (ImageView) findViewById(R.id.bb_bbad_native_content_image);
        contentBtn = (Button) findViewById(R.id.bb_bbad_native_content_button);

        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
        // Here the logo height follows the frame width, 1152/15 = 76 high and 223 wide, and its
        // margins are fixed dp values with no appMLR.
        int logoH = frameW / 15;//widget的高
        int logoW = (logoH) * 106 / 36;
        int logoRM = UIUtil.dip2Px(10);
        LogUtil.t("logoRM = " + logoRM);
        LogUtil.t("frameW = " + frameW);

        int logoBM = UIUtil.dip2Px(2);
        RelativeLayout.LayoutParams paramsAdLogo = new RelativeLayout.LayoutParams(logoW, logoH);//创建布局填充属性
        paramsAdLogo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右下对齐
        paramsAdLogo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsAdLogo.setMargins(0, 0, logoRM, logoBM);
        adLogo.setLayoutParams(paramsAdLogo);//用新的参数对布局进行设置
    }

    /**
     * The int overloads set a background resource, replacing the one init chose.
     */
    public void setFrameAd(int resid) {
        frameAd.setBackgroundResource(resid);
    }

    public void setFrame(int resid) {
        frame.setBackgroundResource(resid);
    }

    public void setBottomAd(int resid) {
        bottomAd.setBackgroundResource(resid);
    }

    /**
     * Decodes an image from the app's assets and sets it as the image drawable, which is drawn
     * over the background set by init or setBottomAd(int); on IOException the stack trace is
     * printed and the view is left unchanged.
     */
    public void setBottomAd(String imgPath) {
        AssetManager asm = App.get().getAssets();
        try {
            java.io.InputStream in = asm.open(imgPath);
            Drawable drawable = Drawable.createFromStream(in, null);
            in.close();
            bottomAd.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters expose the inner views so callers can fill in the ad content and its click
     * handling.
     */
    public ImageView getBottomAd() {
        return bottomAd;
    }

    public ImageView getContentImage() {
        return contentImage;
    }

    public Button getContentButton() {
        return contentBtn;
    }

    public RelativeLayout getContentContainer() {
        return content;
    }

    /**
     * Visibility is the only show state; show acts only when the view is not VISIBLE, so INVISIBLE
     * also counts as hidden.
     */
    public void show() {
        if (!isShowing()) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the view from layout, not just from drawing.
     */
    public void hide() {
        if (isShowing()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Teardown only hides the view; it does not detach it from its parent or clear the listener.
     */
    public void destory() {
        if (isShowing()) {
            hide();
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /*
     * 设备分辨率适配绝对尺寸
     */
    private float scaleValue(int baseWidth, int baseHeight, int resolutionWidth, int resolutionHeight) {
        float scale;
        float scaleWidth = (float) resolutionWidth / baseWidth;
        float scaleHeight = (float) resolutionHeight / baseHeight;
        scale = scaleHeight;
        if (scaleWidth < scaleHeight)
            scale = scaleWidth;
        return scale;
    }

    public void setOnAdListener(INativeAd l) {
        listener = l;
    }

    public void setAdType(int type) {
        adtype = type;
    }
}
