// Stand-in for the base module's RxBus (com.dqh.basemoudle): coded events over an RxJava PublishSubject.
package com.dqh.basemoudle.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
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
