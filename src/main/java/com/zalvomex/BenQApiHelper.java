/*
 * Binds to a service in another app package by its explicit class name and wraps the binder in the
 * generated API interface. It then runs the given operation on that interface and unbinds.
 * withBenQApi returns before the operation runs, because the operation only runs later in
 * onServiceConnected. Exceptions from the operation are printed, not passed to the caller.
 */
package com.zalvomex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brarovex.benqcontrol.IBenQApiInterface;

public class BenQApiHelper
{
    public interface BenQApiOperation {
        void execute(IBenQApiInterface api) throws Exception;
    }

    public static String TOKEN = "YOUR_BENQ_API_TOKEN";

    public static void withBenQApi(Context context, BenQApiOperation operation)
    {
        try {
            var applicationContext = context.getApplicationContext();

            Intent i = new Intent();
            i.setClassName("com.brarovex.benqcontrol", "com.brarovex.benqcontrol.service.BenQApiService");

            // BIND_AUTO_CREATE starts the service if it is not running. The binding is made on the
            // application context, and the same context is used to unbind.
            applicationContext.bindService(i, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName componentName, IBinder binder) {
                            // Stub.asInterface gives a proxy that forwards each call over the
                            // binder.
                            var apiInterface = IBenQApiInterface.Stub.asInterface(binder);

                            try {
                                operation.execute(apiInterface);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            finally {
                                // Unbinding in finally makes each call a one-shot connection,
                                // released whether or not the operation throws.
                                applicationContext.unbindService(this);
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName componentName) {

                        }
                    },
                    Context.BIND_AUTO_CREATE);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
