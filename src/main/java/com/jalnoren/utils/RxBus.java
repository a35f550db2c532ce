package com.jalnoren.utils;

import android.util.Pair;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 应用内事件：按标签发送，订阅者按标签接收
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Pair<String, Object>, Pair<String, Object>> bus =
            new SerializedSubject<>(PublishSubject.<Pair<String, Object>>create());

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(String tag, Object value) {
        bus.onNext(new Pair<>(tag, value));
    }
}
