/*
 * Checks the start screen's two paths, chosen by whether this app holds usage-stats access.
 * startWithUsageAccess sets the app-op mode on the AppOpsManager shadow, launches FirstActivity,
 * and clicks ly_start. When access is allowed, the menu screen opens with no dialog. Otherwise a
 * dialog appears, and its OK button sends the user to the usage-access settings.
 */
package com.syriFen.Activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.syriFen.R;
import com.syriFen.Utility.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private FirstActivity startWithUsageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // The mode is set for this app's uid and package before launch, so the click sees it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
        // Clearing the static field first means the assertNotNull below can only pass if this
        // launch filled it.
        AdManager.interstitialAd = null;
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNotNull(AdManager.interstitialAd);
        assertFalse(activity.getSupportActionBar().isShowing());
        activity.findViewById(R.id.ly_start).performClick();
        return activity;
    }

    @Test
    public void startOpensTheMenuWhenUsageAccessIsAllowed() {
        FirstActivity activity = startWithUsageAccess(AppOpsManager.MODE_ALLOWED);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startAsksForUsageAccessOtherwiseAndOkOpensItsSettings() {
        FirstActivity activity = startWithUsageAccess(AppOpsManager.MODE_DEFAULT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is started while the dialog is up; only OK starts something.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.card_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // OK also dismisses the dialog after opening the settings.
        assertFalse(dialog.isShowing());
    }
}
