/*
 * Stand-in for androidx.hilt:hilt-work (not served here): the members this app's generated Hilt code
 * calls. Builds one kind of worker from its parameters.
 */
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters workerParameters);
}
