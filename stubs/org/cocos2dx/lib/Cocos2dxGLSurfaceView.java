/*
 * Stand-in for the Cocos2d-x engine's surface view: it draws nothing and starts no GL thread.
 * Events queued for the GL thread run at once on the caller's thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return renderer;
    }

    @Override
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
