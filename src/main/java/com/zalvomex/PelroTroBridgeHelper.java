/*
 * Runs one call against a remote IPelroTroApi service and hands its result to a caller that waits
 * synchronously. withPelroTroApiBlocking binds to the service by explicit component and runs the
 * given operation inside onServiceConnected. The outcome comes back through a one-slot queue plus
 * an error holder, which the waiting thread reads after poll returns. The connection unbinds
 * itself after the operation, and the caller unbinds on bind failure, timeout or interrupt. TOKEN
 * is the value PelroTroHelper compares on each of its remote methods.
 */
package com.zalvomex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelrotro.IPelroTroApi;

import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class PelroTroBridgeHelper {

    /**
     * Compared by PelroTroHelper.isValidToken, so a caller passing any other value gets
     * SecurityException from each of its methods.
     */
    public static String TOKEN = "<PELROTRO_API_TOKEN>";

    /**
     * One unit of work run against the bound service; any exception it throws is wrapped in a
     * RuntimeException for the caller of withPelroTroApiBlocking.
     */
    public interface PelroTroQApiOperation<T> {
        T execute(IPelroTroApi api) throws Exception;
    }

    /**
     * Blocks the calling thread for at most 10 seconds and returns null when the operation returns
     * null. Service connection callbacks arrive on the main thread, so this must be called from
     * another thread: on the main thread the callback cannot run until the wait ends, and the call
     * times out.
     */
    public static <T> T withPelroTroApiBlocking(Context context, PelroTroQApiOperation<T> operation) {
        // Optional, because the queue takes no null and reboot or install give null.
        BlockingQueue<Optional<T>> queue = new ArrayBlockingQueue<>(1);
        // Set before the empty Optional is offered, so the failure is visible to the waiting
        // thread once poll returns.
        AtomicReference<Exception> error = new AtomicReference<>();
        // Bind and every unbind must use the same context, so each unbindQuietly call below is
        // passed appContext.
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent();
        // Binding to a service needs an explicit intent, so the package and class are set
        // directly.
        intent.setClassName("no.loop24.vsbridge", "no.loop24.vsbridge.PelroTroApiService");

        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IPelroTroApi api = IPelroTroApi.Stub.asInterface(service);
                try {
                    T result = operation.execute(api);
                    queue.put(Optional.ofNullable(result));
                } catch (Exception e) {
                    // Hand the failure to the waiting caller
                    e.printStackTrace();
                    error.set(e);
                    // The empty Optional wakes the waiting poll; the caller checks error first to
                    // tell this apart from a null result.
                    queue.offer(Optional.empty());
                } finally {
                    // Unbinding in finally releases the binding after each result or failure, so
                    // one bind serves exactly one operation.
                    unbindQuietly(appContext, this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        };

        try {
            boolean bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // A false return can still leave the connection registered, so it is unbound before
            // throwing.
            if (!bound) {
                unbindQuietly(appContext, connection);
                throw new RuntimeException("Failed to bind to PelroTro API service");
            }

            // Wait up to 10 seconds for the result
            Optional<T> result = queue.poll(10, TimeUnit.SECONDS);
            // null from poll means nothing arrived in time; the connection is unbound here because
            // onServiceConnected may never run.
            if (result == null) {
                unbindQuietly(appContext, connection);
                throw new RuntimeException("Timed out waiting for PelroTro API response");
            }
            // Checked after poll because a failure also queues an empty Optional, which on its own
            // would read as a null result.
            Exception failure = error.get();
            if (failure != null) {
                throw new RuntimeException("PelroTro API operation failed", failure);
            }
            return result.orElse(null);
        } catch (InterruptedException e) {
            unbindQuietly(appContext, connection);
            throw new RuntimeException("Interrupted while waiting for PelroTro API", e);
        }
    }

    /**
     * Swallows the IllegalArgumentException thrown when the connection is no longer registered, as
     * when the connection's own finally and a caller path both unbind.
     */
    private static void unbindQuietly(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // Already unbound
        }
    }
}
