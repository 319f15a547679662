/*
 * A started service that checks one app's foreground time for today every 10 seconds and alerts
 * once it reaches a stored minute limit. onCreate schedules UsageCheckTask on a Timer, and each
 * run posts checkUsageLimit to the handler's thread. That method queries usage since midnight,
 * finds com.whatsapp, compares its minutes with useLimit and posts a notification. onStartCommand
 * loads useLimit from PrefrenceMaster, where 0 means no limit. After the second alert the service
 * resets the stored limit and stops itself, and onDestroy cancels the timer and clears the limit
 * again.
 */
package com.syriFen.Activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.syriFen.R;
import com.syriFen.Utility.AppUsageInfo;
import com.syriFen.Utility.PrefrenceMaster;
import com.syriFen.Utility.UsageStatsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

    public static UsageStatsManager usageStatsManager;
    /**
     * Minute limit, where 0 disables alerts; it is static, and if loading throws it keeps its
     * previous value.
     */
    public static int useLimit;
    /**
     * Alerts sent since the last reset; the service stops when this reaches 2.
     */
    public int alertCount = 0;
    /**
     * Built on the thread that creates the service, which is the main thread, so posted checks run
     * there rather than on the Timer's thread.
     */
    private Handler handler = new Handler();
    private Timer timer = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        if (timer != null) {
            timer.cancel();
        } else {
            timer = new Timer();
        }

        // The first check runs at once, then every 10000 ms at a fixed rate.
        timer.scheduleAtFixedRate(new UsageCheckTask(), 0, 10000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Read on each start request, so starting the service again picks up a newly saved
            // limit without restarting the timer.
            useLimit = PrefrenceMaster.loadInt("use_limit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY has the system recreate the service after it is killed, and onStartCommand
        // then runs again to reload the limit.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks; the stored limit is then set to 0, so the next start has no limit
        // until one is saved again.
        timer.cancel();
        Toast.makeText(this, "Service is Destroyed", Toast.LENGTH_SHORT).show();
        PrefrenceMaster.saveInt("use_limit", 0);
    }

    public void checkUsageLimit() {
        Calendar cal = Calendar.getInstance();

        // Rolling by 0 leaves the date as is. The window starts at 00:00:00.000 today.
        cal.roll(Calendar.DAY_OF_MONTH, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);

        Map<String, UsageStats> stats;

        // Returns one aggregated UsageStats per package for the span from midnight to now.
        stats = usageStatsManager.queryAndAggregateUsageStats(cal.getTimeInMillis(), System.currentTimeMillis());

        List<UsageStats> deviceStats = new ArrayList<>();
        for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
            deviceStats.add(entry.getValue());
        }
        for (int k = 0; k < deviceStats.size(); k++) {
            // The loop breaks at the first match, so only this package's time is checked.
            if (deviceStats.get(k).getPackageName().equals("com.whatsapp")) {
                AppUsageInfo appUsageInfo = new AppUsageInfo();
                appUsageInfo.usageStats = deviceStats.get(k);

                // Only durationParts[0], the text before the first "m", is used in the check, and it is
                // parsed as whole minutes.
                String[] durationParts = UsageStatsHelper.formatDuration(appUsageInfo.usageStats.getTotalTimeInForeground()).split("m");

                // Minutes used today against the stored limit; 0 means no limit set
                if (Long.parseLong(durationParts[0]) >= useLimit && useLimit != 0) {
                    // Each tick at or past the limit sends one notification and counts it; with a
                    // limit of 30, text beginning "45m" gives 45 and triggers.
                    showNotification(UsageStatsHelper.formatDuration(appUsageInfo.usageStats.getTotalTimeInForeground()));
                    alertCount++;
                }
                break;
            }
        }
        // Two alerts, on two ticks about 10 seconds apart, end the service: the counter and the
        // stored limit return to 0, and stopService leads to onDestroy.
        if (alertCount == 2) {
            alertCount = 0;
            PrefrenceMaster.saveInt("use_limit", 0);
            stopService(new Intent(this, MyService.class));
        }

    }

    /**
     * Both branches build the same custom layout and intent. From Android O a channel is required,
     * so that branch registers a high-importance channel and tags the notification with it.
     */
    public void showNotification(String totaltimeUsed) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_view);

            String title = getString(R.string.customnotificationtitle);
            String text = getString(R.string.customnotificationtext);

            Intent intent = new Intent(this, UsageLimit_Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("text", text);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(false)
                    .setAutoCancel(false)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setContent(contentView);

            // The RemoteViews already passed to setContent is filled here, before build() is
            // called.
            contentView.setImageViewResource(R.id.notismallcon, R.mipmap.ic_launcher);
            contentView.setTextViewText(R.id.noticlean, "Clean");
            contentView.setTextViewText(R.id.jnkcount, totaltimeUsed);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Uses id 0 every time, so a new alert replaces the one already shown.
            notificationManager.notify(0, builder.build());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_view);

            String title = getString(R.string.customnotificationtitle);
            String text = getString(R.string.customnotificationtext);

            Intent intent = new Intent(this, UsageLimit_Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("text", text);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            // Registering a channel whose id already exists does not add a duplicate, so this can
            // repeat on every alert.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "name", NotificationManager.IMPORTANCE_HIGH);

            Notification.Builder builder = new Notification.Builder(this)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(false)
                    .setAutoCancel(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setContent(contentView);

            contentView.setImageViewResource(R.id.notismallcon, R.mipmap.ic_launcher);
            contentView.setTextViewText(R.id.noticlean, "Clean");
            contentView.setTextViewText(R.id.jnkcount, totaltimeUsed);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Runs on the Timer's background thread and only hands the check to handler, so the query and
     * the notification happen on the handler's thread.
     */
    class UsageCheckTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    checkUsageLimit();
                }
            });
        }
    }
}
