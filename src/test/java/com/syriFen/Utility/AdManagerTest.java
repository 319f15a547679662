/*
 * Tests AdManager's retry of a failed interstitial load by stepping the paused main looper by
 * hand. InterstitialAd posts its no-fill failure instead of answering inside loadAd, so nothing
 * happens until the looper runs. Time is then advanced to the millisecond to pin down when
 * retryCount changes.
 */
package com.syriFen.Utility;

import android.app.Activity;
import android.os.Looper;

import com.syriFen.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void aFailedLoadIsRetriedOnceThreeSecondsLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdConfig.adsEnabled is static and is read when the AdManager is built, so it must be set
        // first.
        AdConfig.adsEnabled = true;
        AdManager ads = new AdManager(activity);
        assertNotNull(AdManager.interstitialAd);
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        // Runs the posted no-fill failure at the current time.
        main.idle();
        main.idleFor(Duration.ofMillis(2999));
        assertEquals(0, ads.retryCount);
        // Reaching 3000 ms runs the delayed reload.
        main.idleFor(Duration.ofMillis(1));
        assertEquals(1, ads.retryCount);

        // The reload fails again. An idle queue with no next task time afterwards shows that no
        // second retry was scheduled.
        main.idle();
        assertTrue(main.isIdle());
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }

    @Test
    public void noAdIsMadeWhenAdsAreDisabled() {
        AdConfig.adsEnabled = false;
        // Clears the static ad left by earlier tests, so the null check proves that this
        // constructor made none.
        AdManager.interstitialAd = null;
        new AdManager(Robolectric.buildActivity(Activity.class).setup().get());
        assertNull(AdManager.interstitialAd);
        // Restores the shared static flag for the other tests.
        AdConfig.adsEnabled = true;
    }
}
