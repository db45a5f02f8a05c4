/*
 * Stand-in for GeckoView's GeckoResult (GeckoView is a browser engine, not served here): a result that
 * is complete when made; only the members this app calls.
 */
package org.mozilla.geckoview;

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

    private final T value;
    private final Throwable exception;

    private GeckoResult(T value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }

    public static <U> GeckoResult<U> fromValue(U value) {
        return new GeckoResult<>(value, null);
    }

    public static <U> GeckoResult<U> fromException(Throwable exception) {
        return new GeckoResult<>(null, exception);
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
        if (exception == null) valueConsumer.accept(value);
        else exceptionConsumer.accept(exception);
        return fromValue(null);
    }
}
