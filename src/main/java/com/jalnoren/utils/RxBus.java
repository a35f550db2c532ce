package com.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 应用内事件：按标签发送，订阅者按标签接收
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<String, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    private List<Subject> getSubjects(String tag) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void post(String tag, Object value) {
        for (Subject subject : getSubjects(tag)) {
            subject.onNext(value);
        }
    }

    public <T> Observable<T> register(String tag, Class<T> type) {
        Subject<T, T> subject = PublishSubject.create();
        getSubjects(tag).add(subject);
        return subject;
    }

    public void unregister(String tag, Observable<?> observable) {
        if (getSubjects(tag).remove(observable)) {
            ((Subject) observable).onCompleted();
        }
    }
}
