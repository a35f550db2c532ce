/*
 * Declares the callbacks an m target receives for resource type R: a stored value set by do__7 and
 * read by c_(), drawable hooks, and do__6, which takes the resource with a callback typed on a
 * supertype of R.
 */
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

public interface m<R> extends com.bumptech.glide.manager.h {
    public static final int for_ = Integer.MIN_VALUE;

    com.bumptech.glide.g.c c_();

    void do__2(k callback);

    void if_(Drawable drawable);

    void do__3(Exception e, Drawable drawable);

    void do__4(Drawable drawable);

    void do__6(R resource, com.bumptech.glide.g.a.c<? super R> callback);

    void do__7(com.bumptech.glide.g.c value);
}
