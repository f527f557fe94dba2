/*
 * Robolectric tests that start SendMessages through its launcher intent and check its first
 * screen, paging, swipes, favorites, sharing, and ad and analytics calls. The ad and analytics
 * stubs write each call to the log, so the tests read those lines back by tag through ShadowLog.
 * Each test first zeroes the static message counter by reflection. The press and gesture helpers
 * idle the main looper after acting, so posted work and toasts have settled before the assertions
 * run.
 */
package com.allezo.diwali.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.mylib.I_Lib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendMessagesTest {

    /**
     * The app's own message array; expected texts are compared by index into it rather than
     * written out.
     */
    private String[] messages;

    @Before
    public void setUp() throws Exception {
        // MESSAGE_COUNTER is static and outlives each test's activity.
        java.lang.reflect.Field counter = SendMessages.class.getDeclaredField("MESSAGE_COUNTER");
        // setAccessible lets the field be written whatever its access modifier; the null target
        // works because the field is static.
        counter.setAccessible(true);
        counter.setInt(null, 0);
        messages = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.messages);
    }

    private ActivityController<SendMessages> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.allezo.diwali.sms");
        // Checks that the manifest's launcher entry is SendMessages, so the tests open the screen
        // a user would see.
        assertEquals(SendMessages.class.getName(), launcher.getComponent().getClassName());
        // setup() drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(SendMessages.class, launcher).setup();
    }

    private static void press(SendMessages activity, int id) {
        activity.findViewById(id).performClick();
        // Runs queued main-thread tasks, including ones delayed by up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String counter(SendMessages activity) {
        return ((TextView) activity.findViewById(R.id.messageCount)).getText().toString();
    }

    private static String message(SendMessages activity) {
        return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
    }

    private static int art(SendMessages activity, int id) {
        // getCreatedFromResId gives the resource a background was loaded from, so button art is
        // compared by drawable id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void startShowsMessageCounterFontArtAndAds() {
        SendMessages activity = launch().get();
        TextView text = activity.findViewById(R.id.textView1);
        assertEquals(messages[0], message(activity));
        // The counter is one-based: message index 0 shows "1".
        assertEquals("1", counter(activity));
        assertEquals("fonts/KGRedHands.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(R.drawable.message_facebook_style, art(activity, R.id.WhatsAppShare));
        assertEquals(R.drawable.message_message_style, art(activity, R.id.message));
        assertEquals(R.drawable.next_style, art(activity, R.id.next));
        assertEquals(R.drawable.pre, art(activity, R.id.previous));
        assertEquals(R.drawable.favorites, art(activity, R.id.favorite));
        // configure is expected to be the first AdColony call logged.
        assertTrue(logs("AdColony").get(0).startsWith("configure YOUR_ADCOLONY_APP_ID"));
        assertTrue(logs("MoPubView").contains("loadAd"));
        assertTrue(logs("MoPubInterstitial").contains("load"));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        SendMessages activity = launch().get();
        // Going back from the first message wraps to the last one, and the counter shows the array
        // length.
        press(activity, R.id.previous);
        assertEquals(messages[messages.length - 1], message(activity));
        assertEquals(String.valueOf(messages.length), counter(activity));
        press(activity, R.id.next);
        // Going forward from the last message wraps to the first one.
        assertEquals("1", counter(activity));
        press(activity, R.id.next);
        assertEquals(messages[1], message(activity));
        assertEquals("2", counter(activity));
    }

    private static void gesture(SendMessages activity, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            // Four equal steps, ten milliseconds apart, with ACTION_UP on the last step. For
            // example, 300→20 covers 280 px in 40 ms, about 7000 px/s, which is well above the
            // swipe thresholds.
            float x = fromX + (toX - fromX) * step / 4, y = fromY + (toY - fromY) * step / 4;
            int action = step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipesPageLikeNextAndPreviousButTapsAndVerticalMovesDoNot() {
        SendMessages activity = launch().get();
        // A leftward fling is expected to page forward, like next.
        gesture(activity, 300, 200, 20, 210);
        assertEquals("2", counter(activity));
        gesture(activity, 20, 200, 300, 190);
        assertEquals("1", counter(activity));
        // The next three gestures must all be ignored: a tap that does not move, a move with 400
        // px vertical against 150 px horizontal, and a move of only 50 px sideways, which is under
        // the 100 px minimum.
        gesture(activity, 150, 200, 150, 200);
        gesture(activity, 100, 50, 250, 450);
        gesture(activity, 150, 200, 200, 200);
        assertEquals("1", counter(activity));
    }

    @Test
    public void favoriteTogglesStoredValueToastAndArtAndSurvivesRestart() {
        ActivityController<SendMessages> controller = launch();
        press(controller.get(), R.id.favorite);
        // Favorites live in the "FAV" preferences, keyed by the message index as a string, with 1
        // marking a favorite.
        assertEquals(1, controller.get().getSharedPreferences("FAV", 0).getInt("0", 0));
        assertEquals("Added to favorites ", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable._favorites, art(controller.get(), R.id.favorite));
        // Destroying and relaunching checks that the favorite art comes from the stored
        // preference, not from memory.
        controller.pause().stop().destroy();

        SendMessages activity = launch().get();
        assertEquals(R.drawable._favorites, art(activity, R.id.favorite));
        press(activity, R.id.favorite);
        // A default of 1 makes the test fail if the key were removed instead of set to 0.
        assertEquals(0, activity.getSharedPreferences("FAV", 0).getInt("0", 1));
        assertEquals("Removed from favorites ", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorites, art(activity, R.id.favorite));
    }

    @Test
    public void messageButtonOpensSmsWithTheMessage() {
        SendMessages activity = launch().get();
        press(activity, R.id.message);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The SMS intent carries no number; the text travels in the sms_body extra.
        assertEquals("sms:", sms.getDataString());
        assertEquals(messages[0], sms.getStringExtra("sms_body"));
    }

    @Test
    public void whatsAppSharesTheMessageOrAsksForTheApp() {
        SendMessages activity = launch().get();
        press(activity, R.id.WhatsAppShare);
        // Without com.whatsapp installed, only a toast appears and no activity starts.
        assertEquals("Please install WhatsApp, to use this feature", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager makes the app see WhatsApp as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        press(activity, R.id.WhatsAppShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Only the chooser is started; the send intent is wrapped inside it as EXTRA_INTENT.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("text/plain", share.getType());
        assertEquals(messages[0], share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyFifthMessageChangeOpensInHouseAdAndReloads() {
        SendMessages activity = launch().get();
        // Four changes open nothing; the fifth opens the in-house ad. This count depends on setUp
        // zeroing MESSAGE_COUNTER.
        for (int change = 1; change < 5; change++) {
            press(activity, R.id.next);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(activity, R.id.next);
        Intent inHouse = shadowOf(activity).getNextStartedActivity();
        assertEquals(I_Lib.class.getName(), inHouse.getComponent().getClassName());
        assertEquals("com.allezo.diwali.sms", inHouse.getStringExtra(I_Lib.appPackageName));
        assertTrue(logs("FlurryAgent").contains("logEvent InHouseCalled"));
        // Two loads: the one at start and the reload after the in-house ad.
        assertEquals(2, logs("MoPubInterstitial").stream().filter("load"::equals).count());
    }

    @Test
    public void screenClassesChooseBannerHeightAndAdUnits() {
        String[][] screens = {
                {"sw360dp", "DEVICE_PHONE", "50", "PHONE"},
                {"sw600dp", "DEVICE_7", "90", "TABLET"},
                {"sw720dp", "DEVICE_10", "90", "TABLET"}};
        for (String[] screen : screens) {
            ShadowLog.clear();
            // The qualifier applies to the next launch; for example, sw360dp must give
            // DEVICE_PHONE and a 50 dp banner.
            RuntimeEnvironment.setQualifiers(screen[0]);
            SendMessages activity = launch().get();
            assertEquals(screen[1], com.allezo.utilities.UtilityClass.getInstance().getScreenresolution(activity).name());
            float density = activity.getResources().getDisplayMetrics().density;
            // The expected height is dp times density, truncated to int; for example, 50 dp at
            // density 2.0 gives 100 px.
            assertEquals((int) (Integer.parseInt(screen[2]) * density), activity.findViewById(R.id.linearLayout).getLayoutParams().height);
            assertTrue(logs("MoPubView").contains("setAdUnitId YOUR_MOPUB_" + screen[3] + "_BANNER_AD_UNIT_ID"));
            assertTrue(logs("MoPubInterstitial").contains("adUnitId YOUR_MOPUB_" + screen[3] + "_INTERSTITIAL_AD_UNIT_ID"));
        }
    }

    @Test
    public void analyticsSessionSpansTheScreenAndAdClicksAreLogged() {
        ActivityController<SendMessages> controller = launch();
        // The click callbacks are called directly, because the stubs never fire listener
        // callbacks.
        controller.get().onBannerClicked(null);
        controller.get().onInterstitialClicked(null);
        controller.pause().stop();
        List<String> flurry = logs("FlurryAgent");
        // The session must open first and close only after both click events.
        assertEquals("onStartSession YOUR_FLURRY_API_KEY", flurry.get(0));
        assertEquals("logEvent Banner Clicked", flurry.get(1));
        assertEquals("logEvent Interstial Clicked", flurry.get(2));
        assertEquals("onEndSession", flurry.get(3));
    }

    @Test
    public void adLifecycleFollowsTheScreen() {
        ActivityController<SendMessages> controller = launch();
        controller.pause().resume();
        controller.get().finish();
        // finish() before the final pause makes this teardown the path where the ads are
        // destroyed.
        controller.pause().stop().destroy();
        List<String> adColony = logs("AdColony");
        // Index 0 is configure; after it come resume from setup, then pause, resume, and the final
        // pause.
        assertEquals(List.of("resume", "pause", "resume", "pause"), adColony.subList(1, 5));
        assertTrue(logs("AdColonyVideoAd").contains("zone YOUR_ADCOLONY_ZONE_ID"));
        assertTrue(logs("MoPubView").contains("destroy"));
        assertTrue(logs("MoPubInterstitial").contains("destroy"));
    }
}
