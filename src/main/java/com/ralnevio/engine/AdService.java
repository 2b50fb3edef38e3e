/*
 * Android service that bound clients reach through a Messenger whose messages land on
 * IncomingHandler. onCreate starts the SDK, config store, ad manager, reporter, stats tracker and
 * task manager singletons, then registers a command broadcast receiver. It then reads stored
 * config to decide whether a periodic IntervalTask is scheduled. onDestroy releases the same
 * pieces and removes that task only under keep-alive. START_STICKY asks the system to recreate the
 * service after it is killed.
 */
package com.ralnevio.engine;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralnevio.report.Reporter;
import com.ralnevio.util.ContextHelper;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.config.ConfigStore;
import com.ralnevio.v4.prefs.ConfigKey;
import com.ralnevio.v4.prefs.ConfigPrefs;
import com.ralnevio.v4.sdk.SdkManager;
import com.ralnevio.v4.stats.StatsTracker;
import com.ralnevio.v4.task.IntervalTask;
import com.ralnevio.v4.task.Task;
import com.ralnevio.v4.task.TaskManager;

import java.util.ArrayList;

public class AdService extends Service {
	public static final int MSG_SHOW_POP_DIALOG = -3;
	public static final int MSG_UPDATE_PROGRESS = -2;
	public static final int MSG_DETACH_SERVICE = -1;
	public static final int MSG_ATTACH_SERVICE = 0;
	PackageManager packageManager;
	Handler workHandler;
	HandlerThread handlerThread;
	Handler messageHandler = new IncomingHandler(this);
	/**
	 * onBind returns this messenger's binder, so every bound client's messages are delivered to
	 * messageHandler.
	 */
	private final Messenger messenger = new Messenger(messageHandler);
	private boolean keepAlive = false;
	private BroadcastReceiver broadcastReceiver = new ServiceReceiver(this);
	ArrayList<Messenger> clients = new ArrayList<Messenger>();
	AdManager adManager;
	private SdkManager sdkManager;
	Reporter reporter;
	private StatsTracker statsTracker;
	private ConfigStore configStore;
	private TaskManager adStore;
	private Task adTask;

	@Override
	public IBinder onBind(Intent intent) {
		PBLog.d("CoCoAdSDK-AdService", "onBind");
		return messenger.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		PBLog.d("CoCoAdSDK-AdService", "onUnbind");
		// Returning true makes the system call onRebind when clients bind again after all have
		// unbound.
		return true;
	}

	@Override
	public void onCreate() {
		PBLog.d("CoCoAdSDK-AdService",
				"onCreate, service package name:" + getPackageName());
		super.onCreate();
		sdkManager = SdkManager.getInstance();
		sdkManager.init(this);
		configStore = ConfigStore.getInstance(this);
		// The store is opened before the ad manager receives it, and it is closed in onDestroy.
		configStore.open();
		adManager = AdManager.getInstance(this, messageHandler);
		adManager.start();
		adManager.setConfigStore(configStore);
		reporter = Reporter.getInstance(this);
		ContextHelper.init(this, null);
		statsTracker = StatsTracker.getInstance(this);
		statsTracker.start();
		adStore = TaskManager.getInstance(this);
		// A task exists from the start, so refreshTask can always call removeTask with it even
		// when keep-alive is off.
		adTask = new IntervalTask(this);
		packageManager = getPackageManager();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EngineConstants.ACTION_SERVICE_COMMAND);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(broadcastReceiver, intentFilter);
		// Must run after adStore and adTask are set, because refreshTask uses both.
		initConfig();
	}

	private void initConfig() {
		PBLog.i("initConfigSDK");
		// ConfigPrefs must be initialized before any put or get below; it is closed last in
		// onDestroy.
		ConfigPrefs.init(this, "YOUR_CONFIG_KEY");
		ConfigPrefs.put(EngineConstants.CONFIG_NAME, ConfigKey.appIdentifier, "com.ralnevio.AdService");
		ConfigPrefs.put(EngineConstants.CONFIG_NAME, ConfigKey.appVersion,
				String.valueOf("5.3.4"));
		// The interval is kept as a millisecond string, 60000 meaning one minute, and is handed to
		// setInterval unparsed.
		String strUpdateIntervalMils = ConfigPrefs.getString(EngineConstants.CONFIG_NAME,
				EngineConstants.KEY_UPDATE_INTERVAL, "60000");
		keepAlive = ConfigPrefs.getBoolean(EngineConstants.CONFIG_NAME,
				EngineConstants.KEY_KEEP_ALIVE, false);
		refreshTask(strUpdateIntervalMils, keepAlive);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PBLog.d("CoCoAdSDK-AdService",
				"onStartCommand, service package name:" + getPackageName());
		// After a sticky restart the system may deliver a null intent, hence the null check.
		if ((intent != null)
				&& (intent.getBooleanExtra("restart_by_me", false))) {
			sendBroadcast(new Intent(EngineConstants.ACTION_SERVICE_RESTARTED));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		PBLog.d("CoCoAdSDK-AdService", "onDestroy");
		super.onDestroy();

		reporter.release();
		adManager.stop();
		configStore.close();
		sdkManager.release();
		statsTracker.stop();

		// This mirrors refreshTask, which adds the task only when keep-alive is on.
		if (keepAlive) {
			adStore.removeTask(adTask);
		}
		unregisterReceiver(broadcastReceiver);
		releaseHandlers();
		ConfigPrefs.close();
	}

	private void sendReplyAndStop(Message msg) {
		// The reply (what = 1000) goes to msg.replyTo before the stop broadcast, so msg must carry
		// a non-null replyTo.
		replyWith(msg, 1000);
		sendBroadcast(new Intent(EngineConstants.ACTION_SERVICE_STOPPED));
		stopSelf();
	}

	private void replyWith(Message msg, int whatValue) {
		Message obtain = Message.obtain(null, whatValue);
		try {
			// A RemoteException here means the client's process is gone; it is printed and the
			// caller carries on.
			msg.replyTo.send(obtain);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	// Reschedules the periodic task only when keep-alive is enabled
	private void refreshTask(String interval, boolean strictTrigger) {
		// Both branches remove the current task first, so the interval task is never registered
		// twice; under keep-alive a fresh task with the new interval replaces it.
		if (!strictTrigger) {
			adStore.removeTask(adTask);
		} else {
			adStore.removeTask(adTask);
			adTask = new IntervalTask(this);
			adTask.setInterval(interval);
			adStore.addTask(adTask);
		}
	}

	private boolean isPackageInstalled(String packageName) {
		try {
			this.packageManager.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	final void releaseHandlers() {
		if (null != workHandler) {
			// A null token clears every pending callback and message; nulling the fields makes a
			// second call do nothing.
			workHandler.removeCallbacksAndMessages(null);
			workHandler = null;
		}
		if (null != handlerThread) {
			handlerThread.quit();
			handlerThread = null;
		}
	}
}
