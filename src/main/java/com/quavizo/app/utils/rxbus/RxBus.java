package com.quavizo.app.utils.rxbus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tagged event bus over RxJava 2: every screen that registers a tag gets the same stream, and a
 * post on the tag reaches all of them. A tag is dropped on unregister once nobody observes it.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, Subject<Object>> subjects = new HashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag) {
        Subject<Object> subject = subjects.get(tag);
        if (subject == null) {
            // Serialized so posts from several threads reach observers one at a time.
            subject = PublishSubject.create().toSerialized();
            subjects.put(tag, subject);
        }
        // Unchecked: T must match what is posted on the tag, or the observer gets a
        // ClassCastException.
        return (Observable<T>) subject;
    }

    public synchronized void post(Object tag, Object value) {
        Subject<Object> subject = subjects.get(tag);
        if (subject != null) {
            // PublishSubject keeps nothing: a post before anyone registers the tag is lost.
            subject.onNext(value);
        }
    }

    public synchronized void unregister(Object tag) {
        Subject<Object> subject = subjects.get(tag);
        // A tag still observed is kept; a register after removal creates a new stream, and old
        // subscribers no longer receive posts.
        if (subject != null && !subject.hasObservers()) {
            subjects.remove(tag);
        }
    }
}
