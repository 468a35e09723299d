/*
 * Runs as a started, unbound service that does no work of its own.
 */
package com.lornelor.dxyshn.dxyshn.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 保活服务，被系统杀死后重新启动
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system recreates the service after a kill, possibly with a null
        // intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
