/*
 * Checks MyService's usage-limit alert. setUp seeds 62 m 5 s of today's use for com.whatsapp, and
 * start stores a limit in minutes under "use_limit" and starts the service. The helper then waits
 * for the service to queue its check on the main looper and runs it. The tests read back the
 * posted notifications, the stored limit, the stop request and the toast shown when the service is
 * destroyed.
 */
package com.syriFen.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.syriFen.UsageData;
import com.syriFen.Utility.PrefrenceMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // 62 minutes 5 seconds of WhatsApp today
        UsageData.add("com.whatsapp", 0, 3_725_000);
        // notifications is the shadow of the app's NotificationManager, so later
        // getAllNotifications calls see every alert the service posted.
        notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    /** Starts the service with a stored limit and runs the first check that its timer posts. */
    private ServiceController<MyService> start(int limit) throws InterruptedException {
        PrefrenceMaster.saveInt("use_limit", limit);
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The check is queued from outside the test thread, so the loop polls every 10 ms, for at
        // most about 5 s, until the main looper has work. If nothing arrives, the loop just ends.
        for (int waited = 0; main.isIdle() && waited < 5000; waited += 10) {
            Thread.sleep(10);
        }
        // idle runs the queued check on the main looper, and that check posts the alert.
        main.idle();
        return service;
    }

    @Test
    public void alertsOverTheLimitStopsAfterTheSecondAlertAndClearsTheLimitWhenDestroyed() throws Exception {
        ServiceController<MyService> service = start(1);
        assertEquals(1, notifications.getAllNotifications().size());
        Notification alert = notifications.getAllNotifications().get(0);
        assertEquals("my_channel_01", alert.getChannelId());
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel("my_channel_01"));
        assertEquals(UsageLimit_Activity.class.getName(),
                shadowOf(alert.contentIntent).getSavedIntent().getComponent().getClassName());
        // The first alert leaves the stored limit in place.
        assertEquals(1, PrefrenceMaster.loadInt("use_limit"));

        // A second check, called directly, sets the limit to 0 and asks the service to stop
        // itself.
        service.get().checkUsageLimit();
        assertEquals(0, PrefrenceMaster.loadInt("use_limit"));
        assertEquals(MyService.class.getName(),
                shadowOf(service.get()).getNextStoppedService().getComponent().getClassName());

        // The limit is set to 5 first, so the 0 read after destroy shows that destroy cleared it.
        PrefrenceMaster.saveInt("use_limit", 5);
        service.destroy();
        assertEquals("Service is Destroyed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PrefrenceMaster.loadInt("use_limit"));
    }

    @Test
    public void alertsOnlyAtOrOverALimitOtherThanZero() throws Exception {
        int[] limits = {0, 63, 62};
        // With 62 m 5 s used: a limit of 0 never alerts, 63 is not yet reached, and 62 is crossed.
        // The only alerting case comes last, so the earlier counts of 0 show that those limits
        // posted nothing.
        int[] alerts = {0, 0, 1};
        for (int i = 0; i < limits.length; i++) {
            ServiceController<MyService> service = start(limits[i]);
            assertEquals(alerts[i], notifications.getAllNotifications().size());
            service.destroy();
        }
    }
}
