/*
 * Stand-in for GeckoView's GeckoResult (GeckoView is a browser engine, not served here): a result that
 * is complete when made, or made empty and completed later by complete(value), whose accept listeners
 * waiting for it then run on the completing thread; only the members this app calls.
 */
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.List;

public class GeckoResult<T> {
    public interface OnValueListener<T, U> {
        GeckoResult<U> onValue(T value) throws Throwable;
    }

    public interface OnExceptionListener<V> {
        GeckoResult<V> onException(Throwable exception) throws Throwable;
    }

    public interface Consumer<T> {
        void accept(T t);
    }

    private boolean complete;
    private T value;
    private final Throwable exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public GeckoResult() {
        this.exception = null;
    }

    private GeckoResult(T value, Throwable exception) {
        this.value = value;
        this.exception = exception;
        this.complete = true;
    }

    public static <U> GeckoResult<U> fromValue(U value) {
        return new GeckoResult<>(value, null);
    }

    public static <U> GeckoResult<U> fromException(Throwable exception) {
        return new GeckoResult<>(null, exception);
    }

    public void complete(T value) {
        List<Runnable> listeners;
        synchronized (this) {
            if (complete) throw new IllegalStateException("result is already complete");
            this.value = value;
            complete = true;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) listener.run();
    }

    public <U> GeckoResult<U> then(OnValueListener<T, U> valueListener, OnExceptionListener<U> exceptionListener) {
        try {
            if (exception == null) return valueListener.onValue(value);
            return exceptionListener.onException(exception);
        } catch (Throwable t) {
            return fromException(t);
        }
    }

    public GeckoResult<Void> accept(Consumer<T> valueConsumer, Consumer<Throwable> exceptionConsumer) {
        synchronized (this) {
            if (!complete) {
                GeckoResult<Void> result = new GeckoResult<>();
                waiting.add(() -> {
                    accept(valueConsumer, exceptionConsumer);
                    result.complete(null);
                });
                return result;
            }
        }
        if (exception == null) valueConsumer.accept(value);
        else exceptionConsumer.accept(exception);
        return fromValue(null);
    }
}
