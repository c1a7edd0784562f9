/*
 * Starts MyService in response to a broadcast, such as an alarm firing, unless
 * GlobalClass.isServiceActive reports that it is already running.
 */
package com.melsavia.notification_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MyService;

public class AlarmReciever extends BroadcastReceiver {

    Context context;
    Intent serviceIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        serviceIntent = new Intent(context.getApplicationContext(),MyService.class);
        Log.e("AlarmReciever","Enter");
        // Checking the flag avoids a second startService call while the service is marked active.
        if (!GlobalClass.isServiceActive)
            context.startService(serviceIntent);
    }
}
