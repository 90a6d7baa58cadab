/*
 * Listens for screen-off broadcasts only between onCreate and onDestroy. Each broadcast starts
 * LockScreenActivity. Binding is refused, so the service is only started and stopped.
 */
package lockapp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * The lock: while this service runs, every time the screen goes off the lock screen is started.
 */
public class MyService extends Service {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(MyService.this, LockScreenActivity.class);
            // A service has no task of its own, so the activity can be started from it only in a
            // new task.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Without this the receiver would keep firing after the service is gone, and the lock
        // would still appear.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
