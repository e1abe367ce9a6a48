/*
 * Drives MainActivity through its consent form, its banner and its video pick, using Robolectric.
 * Results are read from the consent preferences, the showing dialog, the banner's text and the
 * activities started for a result. Each step drains the main looper, so posted work has run before
 * anything is checked. The stored consent_status is 2 while the form is up and 3 after a choice;
 * consent_type is 2 for personalized ads and 1 for non-personalized.
 */
package com.altario.tinkervideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.video.PlayerState;
import c.c.b.a.e.a.aq;
import c.c.b.a.e.d.a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences consent;

    @Before
    public void setUp() {
        // The ads SDK starts once a process; each test is a new process.
        ReflectionHelpers.setStaticField(aq.class, "instance", null);
        // Mode 0 is private. The test reads the stored choice back from this same file.
        consent = RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0);
    }

    private ActivityController<MainActivity> launch() {
        // setup runs create, start and resume and makes the activity visible; idle then runs
        // whatever those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog form() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // After a choice, the latest dialog can still be returned even though it was dismissed, so
        // only a showing dialog counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void choose(int button) {
        form().getButton(button).performClick();
        idle();
    }

    private static String banner(MainActivity activity) {
        // Null while the banner has no child yet; otherwise the first child's text tells which
        // kind of ad was loaded.
        return activity.adView.getChildCount() == 0 ? null
                : ((TextView) activity.adView.getChildAt(0)).getText().toString();
    }

    @Test
    public void firstStartShowsTheConsentForm() {
        MainActivity activity = launch().get();

        AlertDialog dialog = form();
        assertTrue(dialog != null);
        assertEquals("Personalized ads", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Non-personalized ads", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(2, consent.getInt("consent_status", 0));
        // The settings button is already shown while the form is up, but browse stays hidden until
        // a choice is made.
        assertEquals(View.VISIBLE, activity.settingsButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivBrowse).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void personalizedChoiceLoadsAPersonalizedBanner() {
        MainActivity activity = launch().get();

        choose(AlertDialog.BUTTON_POSITIVE);

        assertNull(form());
        assertEquals(3, consent.getInt("consent_status", 0));
        assertEquals(2, consent.getInt("consent_type", 0));
        assertTrue(aq.a().f);
        assertEquals("Ad (personalized)", banner(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivBrowse).getVisibility());
    }

    @Test
    public void nonPersonalizedChoiceLoadsABannerWithNpa() {
        MainActivity activity = launch().get();

        choose(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(3, consent.getInt("consent_status", 0));
        assertEquals(1, consent.getInt("consent_type", 0));
        assertEquals("Ad (non-personalized)", banner(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivBrowse).getVisibility());
    }

    @Test
    public void aStoredChoiceGoesStraightToTheBanner() {
        // commit writes synchronously, so the stored choice exists before the activity reads it.
        consent.edit().putInt("consent_status", 3).putInt("consent_type", 2).commit();

        MainActivity activity = launch().get();

        assertNull(form());
        assertEquals(View.VISIBLE, activity.settingsButton.getVisibility());
        assertEquals("Ad (personalized)", banner(activity));
    }

    @Test
    public void noFormClosesTheActivity() {
        MainActivity activity = launch().get();
        // The consent SDK has no form left when the choice asks for it again.
        a1.a(activity).c().b.set(null);

        choose(AlertDialog.BUTTON_POSITIVE);

        assertTrue(activity.isFinishing());
        assertNull(form());
        // adView stays null, so no banner is set up on this path.
        assertNull(activity.adView);
    }

    @Test
    public void settingsButtonShowsTheFormAgainAndAppliesTheNewChoice() {
        MainActivity activity = launch().get();
        choose(AlertDialog.BUTTON_POSITIVE);

        // The same form comes back, and the new choice replaces the stored type and reloads the
        // banner.
        activity.settingsButton.performClick();
        idle();
        choose(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(1, consent.getInt("consent_type", 0));
        assertEquals("Ad (non-personalized)", banner(activity));
    }

    @Test
    public void browseOpensThePlayerWithThePickedVideo() {
        MainActivity activity = launch().get();
        choose(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.ivBrowse).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // 777 is the request code BrowseClickListener uses for the pick; the same click also hid
        // the start layout.
        assertEquals(777, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        Uri video = Uri.parse("file:///sdcard/Movies/clip.mp4");
        // A successful pick stores the Uri in PlayerState and starts TinkerVideo under request
        // code 778, keeping the start layout hidden.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        ShadowActivity.IntentForResult player = shadow.getNextStartedActivityForResult();
        assertEquals(778, player.requestCode);
        assertEquals(TinkerVideo.class.getName(), player.intent.getComponent().getClassName());
        assertEquals(video, PlayerState.videoFile);
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        // Coming back from the player, here with RESULT_CANCELED and no data, shows the start
        // layout again.
        shadow.receiveResult(player.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void aCancelledPickShowsTheStartLayoutAgain() {
        MainActivity activity = launch().get();
        choose(AlertDialog.BUTTON_POSITIVE);

        activity.findViewById(R.id.ivBrowse).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theBannerFollowsPauseResumeAndDestroy() {
        ActivityController<MainActivity> controller = launch();
        choose(AlertDialog.BUTTON_POSITIVE);
        MainActivity activity = controller.get();

        controller.pause();
        assertEquals("paused", activity.adView.c_4.i.a);
        controller.resume();
        assertEquals("resumed", activity.adView.c_4.i.a);
        // Destroy is reached through pause and stop, the order the activity lifecycle requires.
        controller.pause().stop().destroy();
        assertEquals("destroyed", activity.adView.c_4.i.a);
    }

    /** The app under another package name. */
    public static class Renamed extends MainActivity {
        @Override
        public String getPackageName() {
            return "com.altario.tinkervideo.copy";
        }
    }

    @Test
    public void anotherPackageNameFinishesAtOnce() {
        Renamed activity = Robolectric.buildActivity(Renamed.class).setup().get();
        idle();

        assertTrue(activity.isFinishing());
        assertNull(form());
        // No consent key is written, so the package check happens before any consent work.
        assertFalse(consent.contains("consent_status"));
    }
}
