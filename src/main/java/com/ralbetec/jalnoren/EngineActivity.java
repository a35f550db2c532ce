/*
 * Hosts the Cocos2d-x game surface inside a LinearLayout and forwards key presses to Lua. init()
 * builds the view tree, with optional image frames loaded from assets around the game view, all
 * sized from App.getLayoutInfo(). setRootView() later installs that tree as the content view, so
 * init must run first. Key down and up events are posted to the GL thread, where a Lua global
 * handler receives them as strings. onStart and onStop post native notifications, and onResume
 * requests focus for the GL view.
 */
package com.ralbetec.jalnoren;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.util.Logger;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class EngineActivity extends BBCocos2dxActivity {
    private static final String BOTTOM_FRAME_PATH = "frame/frame_bottom.png";
    /**
     * Most recent key code from onKeyDown or onKeyUp, after Enter is remapped; each handler copies
     * it to a final local before posting.
     */
    private int lastKeyCode;
    private static final String LEFT_FRAME_PATH = "frame/frame_left.png";
    private static final String RIGHT_FRAME_PATH = "frame/frame_right.png";
    private static final String TOP_FRAME_PATH = "frame/frame_top.png";
    private LinearLayout rootView;

    public EngineActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e("Test", "onCreate");
        // Records on the shared App object whether the launching intent carried
        // IS_FROM_WONDERLAND; a missing extra gives false.
        App.get().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
        // Publishes the app channel to native user defaults under the key BB_CHANNEL_ID.
        CallNative.setUserDefault("BB_CHANNEL_ID", App.get().channel);
    }

    @Override
    protected void onStop() {
        // The stop notification goes out before super.onStop, while the start notification in
        // onStart goes out only after super.onStart.
        CallNative.postNotification("APP_ON_STOP");
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CallNative.postNotification("APP_ON_START");
    }

    /**
     * Attaches the rootView that init() already built; the method does not create the tree itself.
     */
    public void setRootView() {
        Logger.info("setRootView");
        Logger.info("setRootView:" + System.currentTimeMillis());
        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFocus();
    }

    /**
     * Adds children in display order: the leading frame, the game surface, then the closing frame,
     * because LinearLayout places children in the order they are added. Frame width is checked
     * first, so it wins when both sizes are set. Example: frame width 60 gives a horizontal row of
     * left frame (60 × game height), surface, right frame. Width 0 and height 40 give a vertical
     * column of top frame, surface, bottom frame. With both at 0, only the surface is added.
     */
    @Override
    public void init() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = new LinearLayout(this);
        rootView.setLayoutParams(layoutParams);
        // frames go left/right when a side width is set, otherwise top/bottom
        if (App.getLayoutInfo().getFrameWidth() > 0) {
            rootView.setOrientation(LinearLayout.HORIZONTAL);
            addLeftFrame(rootView);
        } else if (App.getLayoutInfo().getFrameHeight() > 0) {
            rootView.setOrientation(LinearLayout.VERTICAL);
            addTopFrame(rootView);
        }
        // The surface always sits between the two frame calls, so the second if/else must test the
        // same conditions as the first to keep the frames paired.
        addGameSurface(rootView);
        if (App.getLayoutInfo().getFrameWidth() > 0) {
            addRightFrame(rootView);
        } else if (App.getLayoutInfo().getFrameHeight() > 0) {
            addBottomFrame(rootView);
        }
    }

    private void addTopFrame(LinearLayout linearLayout) {
        linearLayout.addView(createFrameView(TOP_FRAME_PATH, new LinearLayout.LayoutParams(App.getLayoutInfo().getGameWidth(), App.getLayoutInfo().getFrameHeight())));
    }

    private void addBottomFrame(LinearLayout linearLayout) {
        linearLayout.addView(createFrameView(BOTTOM_FRAME_PATH, new LinearLayout.LayoutParams(App.getLayoutInfo().getGameWidth(), App.getLayoutInfo().getFrameHeight())));
    }

    private void addLeftFrame(LinearLayout linearLayout) {
        linearLayout.addView(createFrameView(LEFT_FRAME_PATH, new LinearLayout.LayoutParams(App.getLayoutInfo().getFrameWidth(), App.getLayoutInfo().getGameHeight())));
    }

    private void addRightFrame(LinearLayout linearLayout) {
        linearLayout.addView(createFrameView(RIGHT_FRAME_PATH, new LinearLayout.LayoutParams(App.getLayoutInfo().getFrameWidth(), App.getLayoutInfo().getGameHeight())));
    }

    /**
     * Returns an ImageView sized by the given params. An empty path gives a blank view, and an
     * IOException while opening the asset is logged, with the view returned without a bitmap.
     * FIT_XY stretches the image to the frame size whatever its aspect ratio.
     */
    private ImageView createFrameView(String path, LinearLayout.LayoutParams layoutParams) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(path)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                java.io.InputStream in = getAssets().open(path);
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        return imageView;
    }

    /**
     * Reports the key to Lua asynchronously but still returns the parent's result, so default key
     * handling is unchanged. Example: Enter (66) becomes 23 and posts GLOBAL_EVENT_KEY_UP_23.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        lastKeyCode = keyCode;
        // Enter is reported to Lua as the D-pad center key
        if (lastKeyCode == KeyEvent.KEYCODE_ENTER) {
            lastKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        // Captured in a final local because the Runnable runs later on the GL thread, by which
        // time lastKeyCode may hold a newer key.
        final int code = lastKeyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler", "GLOBAL_EVENT_KEY_UP_" + code);
            }
        });
        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * Same flow as onKeyUp but with the KEY_DOWN_ prefix; a held key that repeats calls this again
     * and posts one event per repeat.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        lastKeyCode = keyCode;
        // Enter is reported to Lua as the D-pad center key
        if (lastKeyCode == KeyEvent.KEYCODE_ENTER) {
            lastKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        final int code = lastKeyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler", "GLOBAL_EVENT_KEY_DOWN_" + code);
            }
        });
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        // Adds nothing to the parent's long-press handling.
        return super.onKeyLongPress(keyCode, keyEvent);
    }

    /**
     * Wraps the GL view in a FrameLayout sized to the game width and height, then appends it to
     * the given layout after any leading frame.
     */
    private void addGameSurface(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.getLayoutInfo().getGameWidth(), App.getLayoutInfo().getGameHeight());
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(layoutParams);
        mGLSurfaceView = onCreateView();
        // On an emulator, the config asks for 8 bits each of red, green, blue and alpha, a 16-bit
        // depth buffer and no stencil; elsewhere the view's default choice stands.
        if (isAndroidEmulator()) {
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        frameLayout.addView(mGLSurfaceView);
        linearLayout.addView(frameLayout);
    }

    /**
     * Does nothing when the GL view is not yet created or is already focused.
     */
    public void setFocus() {
        if (mGLSurfaceView == null || mGLSurfaceView.hasFocus()) {
            return;
        }
        mGLSurfaceView.requestFocus();
    }
}
