/*
 * Runs as a service that, when it is constructed, installs an activity controller through
 * reflection on ActivityManagerNative to log crashes and hang reports. onStartCommand relaunches
 * the app's launch activity on a null intent or a RESET action and stays sticky on STICKY. For any
 * other action it stops itself. relaunch is static and package-visible.
 */
package com.zalvomex;

import android.app.IActivityController;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class CrashService extends Service {

	public CrashService() {
		// The controller allows every activity start and resume, logs each crash and hang report,
		// and passes its return values back to the activity manager.
		setActivityController(new IActivityController.Stub() {
			@Override
			public boolean activityResuming(String pkg) throws RemoteException {
				return true;
			}

			@Override
			public boolean activityStarting(Intent intent, String pkg) throws RemoteException {
				return true;
			}

			@Override
			public boolean appCrashed(String packageName, int pid, String shortMsg, String longMsg, long timeMillis, String stackTrace) throws RemoteException {
				Log.v("CrashService", "appCrashed " + packageName);
				System.err.println(stackTrace);
				return false;
			}

			@Override
			public int appNotResponding(String processName, int pid, String processInfo) throws RemoteException {
				Log.v("CrashService", "appNotResponding " + processName);
				return -1;
			}

			@Override
			public int appEarlyNotResponding(String processName, int pid, String annotation) throws RemoteException {
				// The early warning is only logged; appNotResponding decides.
				Log.v("CrashService", "appEarlyNotResponding " + processName);
				return 0;
			}

			@Override
			public int systemNotResponding(String message) throws RemoteException {
				Log.v("CrashService", "systemNotResponding " + message);
				return -1;
			}
		});

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent i, int flags, int startId) {
		Log.e("CrashService", i == null ? "null" : i.getAction());

		// A null intent comes from the system restarting this service after START_STICKY, so it is
		// treated like RESET and brings the app back.
		if (i == null || "RESET".equalsIgnoreCase(i.getAction())) {
			relaunch(this);
			stopSelf();
			return START_NOT_STICKY;
		}

		if ("STICKY".equalsIgnoreCase(i.getAction())) {
			return START_STICKY;
		}

		stopSelf();
		return START_NOT_STICKY;
	}

	static void relaunch(final Context context) {
		final Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());

		// A Service context has no activity task, so NEW_TASK is needed to start the activity.
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Log.e("CrashService", "start activity");

		context.startActivity(launch);
	}

	private void setActivityController(IActivityController activityController) {
		try {
			// getDefault and setActivityController are hidden APIs and are looked up by
			// reflection; any failure is logged and the service runs on without the controller.
			final Object activityManagerNative = Class.forName("android.app.ActivityManagerNative").getMethod("getDefault").invoke(null);

			activityManagerNative.getClass().getMethod("setActivityController", IActivityController.class)
					.invoke(activityManagerNative, activityController);

			Log.d("CrashService", "Installed custom IActivityController");
		} catch (Throwable t) {
			Log.e("CrashService", "Failed to install custom IActivityController", t);
		}
	}
}
