/*
 * Stand-in for AndroidEventBus (org.simple.eventbus.EventBus): register/unregister objects whose methods carry
 * @Subscriber (private methods too, found by reflection), and post(event, tag) to every registered method with that
 * tag whose parameter accepts the event. Delivery happens on the main thread.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus sDefault = new EventBus();

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        unregister(subscriber);
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, method, annotation.tag()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.target == subscriber) {
                mSubscriptions.remove(s);
            }
        }
    }

    public void post(final Object event, String tag) {
        for (final Subscription s : mSubscriptions) {
            if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isInstance(event)) {
                // Each matching subscriber runs on the main thread, and it runs at once inside
                // post when post is called there. AndroidEventBus lets the @Subscriber thread mode
                // choose the posting thread or an async thread instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    s.invoke(event);
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // it may have been unregistered while waiting for the main thread
                            if (mSubscriptions.contains(s)) s.invoke(event);
                        }
                    });
                }
            }
        }
    }

    private static class Subscription {
        final Object target;
        final Method method;
        final String tag;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
        }

        void invoke(Object event) {
            try {
                method.invoke(target, event);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
