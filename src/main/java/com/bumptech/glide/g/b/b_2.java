/*
 * Gives implementations of m a base that keeps the value passed to do__7 and returns it from c_().
 * The other overridden callbacks do nothing, and do__2 and do__6 are left to subclasses.
 */
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

public abstract class b_2<Z> implements m<Z> {
    /**
     * Null until do__7 is first called; c_() returns whatever was last stored.
     */
    private com.bumptech.glide.g.c do__2;

    @Override
    public void do__7(com.bumptech.glide.g.c value) {
        this.do__2 = value;
    }

    @Override
    public com.bumptech.glide.g.c c_() {
        return this.do__2;
    }

    @Override
    public void byte_() {
    }

    @Override
    public void case_() {
    }

    @Override
    public void char_() {
    }

    @Override
    public void do__4(Drawable drawable) {
    }

    @Override
    public void do__3(Exception e, Drawable drawable) {
    }

    @Override
    public void if_(Drawable drawable) {
    }
}
