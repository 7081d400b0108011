// Stand-in for the base module's RxBus (com.dqh.basemoudle): coded events over an RxJava PublishSubject.
package com.dqh.basemoudle.rxbus;

import com.dqh.basemoudle.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static RxBus current;
    private static BaseApplication owner;
    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();

    // One bus per application, as one per process on a device (Robolectric makes a new application per test).
    public static synchronized RxBus getDefault() {
        if (current == null || owner != BaseApplication.getInstance()) {
            current = new RxBus();
            owner = BaseApplication.getInstance();
        }
        return current;
    }

    public void post(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    public <T> Observable<T> toObservable(int code, Class<T> type) {
        return bus.filter(m -> m.code == code && type.isInstance(m.event)).map(m -> type.cast(m.event));
    }

    private static class Message {
        final int code;
        final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
