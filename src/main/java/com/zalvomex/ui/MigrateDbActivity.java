/*
 * Holds start-up back until the user is unlocked. When an App.db file exists, it also copies the
 * rows of that file's Room table into a Room database called new_database before calling onReady.
 * onResume either goes ahead at once or registers an ACTION_USER_UNLOCKED receiver. Both paths
 * meet in handleResume, whose flag is cleared in onPause so that it runs once per resume.
 */
package com.zalvomex.ui;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalvomex.R;
import com.zalvomex.core.database.AppRoomDatabase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MigrateDbActivity extends FragmentActivity {
	/**
	 * Set in onCreate when App.db is present. It decides both whether the update layout is shown
	 * and whether handleResume migrates before onReady.
	 */
	private boolean isNeedDbUpdate = false;
	private boolean awaitingUnlock = false;
	private boolean unlockReceiverRegistered = false;
	/**
	 * Stops a second run when onResume and the unlock broadcast both reach handleResume.
	 */
	private boolean handledResumeAfterUnlock = false;
	private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (!Intent.ACTION_USER_UNLOCKED.equals(intent.getAction())) {
				return;
			}
			// Clearing awaitingUnlock and unregistering let a later locked resume wait afresh. The
			// work runs on the UI thread, where the lifecycle callbacks also touch these flags.
			runOnUiThread(() -> {
				awaitingUnlock = false;
				unregisterUnlockReceiverSafely();
				handleResume();
			});
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dbFile = getApplicationContext().getDatabasePath("App.db");
		// The file's existence alone triggers migration. The update layout is set only in that
		// case; otherwise no content view is set here.
		isNeedDbUpdate = dbFile.exists();
		if (isNeedDbUpdate) {
			setContentView(R.layout.migratedb_update);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (isUserUnlocked()) {
			handleResume();
		} else {
			awaitUserUnlock();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handledResumeAfterUnlock = false;
	}

	@Override
	protected void onDestroy() {
		unregisterUnlockReceiverSafely();
		super.onDestroy();
	}

	private void handleResume() {
		if (handledResumeAfterUnlock) {
			return;
		}
		handledResumeAfterUnlock = true;
		if (isNeedDbUpdate) {
			// Migration runs on a new thread. onReady follows on the main thread whether it
			// succeeds or fails, so start-up goes on.
			Observable.fromCallable(() -> {
				migrate();
				return new Object();
			}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
				//Update complete
				onReady();
			}, throwable -> {
				//Update error: start-up goes on without the copy
				onReady();
			});
		} else {
			onReady();
		}
	}

	/**
	 * Hook for subclasses. It is called on the main thread once per handled resume, after
	 * migration when one is needed.
	 */
	protected void onReady() {

	}

	private boolean isUserUnlocked() {
		// Before API 24 there is no locked state, and a missing UserManager also counts as
		// unlocked, so neither case holds start-up back.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return true;
		}
		final UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
		return userManager == null || userManager.isUserUnlocked();
	}

	private void awaitUserUnlock() {
		if (awaitingUnlock) {
			return;
		}
		awaitingUnlock = true;
		if (unlockReceiverRegistered || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return;
		}
		final IntentFilter filter = new IntentFilter(Intent.ACTION_USER_UNLOCKED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(unlockReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(unlockReceiver, filter);
		}
		unlockReceiverRegistered = true;
	}

	/**
	 * Checks the flag first so unregisterReceiver is only called for a registration this class
	 * made. The flag is cleared even if the system threw.
	 */
	private void unregisterUnlockReceiverSafely() {
		if (!unlockReceiverRegistered) {
			return;
		}
		try {
			unregisterReceiver(unlockReceiver);
		} catch (IllegalArgumentException ignored) {
			// Receiver may already be unregistered by the system or another lifecycle callback.
		}
		unlockReceiverRegistered = false;
	}

	/**
	 * Builds new_database with a creation callback and then opens it, which makes the callback
	 * run. Any exception inside the callback is swallowed, so a failed copy leaves App.db in place
	 * and the database still opens.
	 */
	private void migrate() {
		RoomDatabase.Builder<AppRoomDatabase> builder = Room.databaseBuilder(getApplicationContext(), AppRoomDatabase.class, "new_database");
		File file = null;
		try {
			file = getApplicationContext().getDatabasePath("App.db");
		} catch (Exception ignored) {

		}
		if (file != null) {
			AppRoomDatabase db = builder.addCallback(new RoomDatabase.Callback() {
				@Override
				public void onCreate(@NonNull SupportSQLiteDatabase dbREC) {
					super.onCreate(dbREC);
					try {
						SQLiteDatabase migrationDb = SQLiteDatabase.openDatabase(getApplicationContext().getDatabasePath("App.db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
						if (migrationDb != null) {
							String query = "SELECT * FROM " + "Room";
							Cursor cursor = null;
							try {
							cursor = migrationDb.rawQuery(query, null);
							if (cursor.moveToFirst()) {
								do {
									ContentValues values = new ContentValues();
									// Columns are read by position, so the old table's column
									// order must match these sixteen fields. Columns 5 to 10 and
									// 12 become booleans, where any value above 0 is true.
									values.put("id", cursor.getInt(0));
									values.put("name", cursor.getString(1));
									values.put("exchangeName", cursor.getString(2));
									values.put("exchangeEmail", cursor.getString(3));
									values.put("size", cursor.getInt(4));
									values.put("screen", cursor.getInt(5) > 0);
									values.put("projector", cursor.getInt(6) > 0);
									values.put("videoconf", cursor.getInt(7) > 0);
									values.put("whiteboard", cursor.getInt(8) > 0);
									values.put("phone", cursor.getInt(9) > 0);
									values.put("clearing", cursor.getInt(10) > 0);
									values.put("clearingEmail", cursor.getString(11));
									values.put("clearingState", cursor.getInt(12) > 0);
									values.put("lastSync", cursor.getLong(13));
									values.put("roomList", cursor.getString(14));
									values.put("roomListID", cursor.getString(15));
									// Each row gets its own transaction. Conflict algorithm 5 is
									// SQLiteDatabase.CONFLICT_REPLACE, so a duplicate id
									// overwrites the earlier row.
									dbREC.beginTransaction();
									try {
										dbREC.insert("room", 5, values);
										dbREC.setTransactionSuccessful();
									} finally {
										dbREC.endTransaction();
									}
								} while (cursor.moveToNext());
							}
							} finally {
								if (cursor != null) {
									cursor.close();
								}
								migrationDb.close();
							}
							// Reached only after every row is copied without throwing, so the old
							// file survives a failed copy.
							getApplicationContext().deleteDatabase("App.db");
						}
					} catch (Exception ignored) {

					}
				}
			}).build();
			// The database is not created until it's opened, so we open it here.

			try {
			// The counts are only logged. db.close in finally still runs if a query throws, and
			// the exception then reaches the error branch in handleResume.
			Long rooms = db.roomDaoSync().getCount().blockingGet();
			Log.d("TEST333", "rooms count " + rooms.longValue());
			Long meetings = db.meetingDaoSync().getCount().blockingGet();
			Log.d("TEST333", "meetings count " + meetings.longValue());
			} finally {
				db.close();
			}
		}
	}
}
