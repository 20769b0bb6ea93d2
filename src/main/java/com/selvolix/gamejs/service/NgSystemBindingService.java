package com.selvolix.gamejs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selvolix.gamejs.IPCEmitter;

/**
 * Carries out the system actions the game asks for through NgSystemBinding:
 * "Downloads" starts the system's download service that IPCEmitter names.
 */
public class NgSystemBindingService extends Service {
    private static final String TAG = "NgSystemBindingService";

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; nothing binds to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getStringExtra("name");
        Log.d(TAG, "action " + action + ", callbackId " + intent.getIntExtra("callbackId", -1));
        if ("Downloads".equals(action)) {
            String className = IPCEmitter.getServiceClassName(IPCEmitter.Service.SystemDownloadProvider);
            Intent service = new Intent();
            // The package is the class name up to its last dot, so "a.b.C" gives "a.b". The name
            // must contain a dot.
            service.setClassName(className.substring(0, className.lastIndexOf('.')), className);
            try {
                // Another app's service can refuse the start. That is logged and the command still
                // ends.
                startService(service);
            } catch (SecurityException e) {
                Log.w(TAG, "cannot start " + className + ": " + e);
            }
        }
        // Stops only if this is the latest start, and is not restarted after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
