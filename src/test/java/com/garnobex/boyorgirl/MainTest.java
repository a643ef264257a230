/*
 * Drives the Main activity under Robolectric and checks what it shows and what it starts. Each
 * test builds a fresh activity with launch(), then either sets the shadow telephony device id and
 * calls refresh() to force a result, or waits on the main looper for the timed loader to finish.
 * Helpers read views by id, the resource id each drawable was made from, and the next activity the
 * shadow recorded. The assertions therefore cover visibility, text, images and outgoing intents.
 * Locale tests change qualifiers before launching, since resources are resolved when the activity
 * is created.
 */
package com.garnobex.boyorgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    // Odd checksum once the digit tests count: shirt 2, pants 3.
    private static final String BOY_ID = "490154203237518";
    // Even checksum once the digit tests count: dress 6, bowknot 6.
    private static final String GIRL_ID = "990000862471854";
    /**
     * The intent target that both the More button and the Android box are expected to open.
     */
    private static final Uri STORE_SEARCH = Uri.parse("market://search?q=pub:garnobex");

    /**
     * Reset by every launch(); all helpers read main, so each test must call launch() first.
     */
    private ActivityController<Main> controller;
    private Main main;

    private void launch() {
        // setup() runs create, start, resume and visible, so the layout and banner exist before
        // any assertion.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    private void showResultFor(String deviceId) {
        // Only the shadow's id changes. Tests assert right after refresh(), so refresh() must
        // apply the result without waiting on the looper.
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        main.refresh();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int image(int id) {
        // Compares by the resource id the shadow drawable was created from, so expected values are
        // plain R.drawable ids rather than bitmaps.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void touch(int id, int action) {
        // A zero-coordinate event with the given action; dispatching it runs the view's touch
        // handling as a real press or release would.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private void assertShown(int... ids) {
        for (int id : ids)
            assertEquals(View.VISIBLE, view(id).getVisibility());
    }

    /**
     * Expects GONE, not INVISIBLE, so a hidden view that still takes layout space fails here.
     */
    private void assertHidden(int... ids) {
        for (int id : ids)
            assertEquals(View.GONE, view(id).getVisibility());
    }

    private void assertStoreSearchStarted() {
        // getNextStartedActivity consumes the recorded intent, so each start can be checked only
        // once; if nothing started it is null and getAction throws.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE_SEARCH, started.getData());
    }

    private Intent sharedIntent() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        return share;
    }

    @Test
    public void launchShowsNeutralStateWithBanner() {
        launch();
        ViewGroup adsBox = (ViewGroup) view(R.id.AdsBox);
        // Exactly one child is expected: the banner view added during creation.
        assertEquals(1, adsBox.getChildCount());
        assertTrue(adsBox.getChildAt(0) instanceof AdView);
        assertShown(R.id.BoyBox);
        assertHidden(R.id.GirlBox, R.id.Shirt, R.id.Pants);
        assertEquals("", text(R.id.Text));
        assertEquals("Share", text(R.id.ShareText));
        assertEquals("More games", text(R.id.MoreText));
        // Runs the rest of the lifecycle with the banner in place; the test fails if any step
        // throws.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void loaderShowsRingFramesUntilTheResultReplacesIt() throws InterruptedException {
        launch();
        // No refresh() here, so the result must come from the activity's own timer.
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId(BOY_ID);
        // A real sleep lets the timer advance partway; idling the looper then runs the posted
        // frame updates. The loader must still be visible, showing one of the eight ring frames,
        // with no result text yet.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(R.id.Loader);
        assertTrue(Arrays.asList(R.drawable.ring_0, R.drawable.ring_1, R.drawable.ring_2, R.drawable.ring_3,
            R.drawable.ring_4, R.drawable.ring_5, R.drawable.ring_6, R.drawable.ring_7).contains(image(R.id.Loader)));
        assertEquals("", text(R.id.Text));

        // About 2.4 s from launch; the timer may run late on a busy machine.
        for (int i = 0; i < 100 && view(R.id.Loader).getVisibility() == View.VISIBLE; i++) {
            // Up to 100 polls of 100 ms, about ten seconds, before the hidden-loader check fails.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertHidden(R.id.Loader);
        assertEquals("I'm a Boy", text(R.id.Text));
    }

    @Test
    public void resultFollowsTheDeviceId() {
        launch();
        // Two passes show that repeating the same id yields the same result, images included.
        for (int i = 0; i < 2; i++) {
            showResultFor(BOY_ID);
            assertShown(R.id.BoyBox, R.id.Shirt, R.id.Pants);
            assertHidden(R.id.GirlBox);
            assertEquals(R.drawable.shirt2, image(R.id.Shirt));
            assertEquals(R.drawable.pants3, image(R.id.Pants));
            assertEquals("I'm a Boy", text(R.id.Text));
        }

        // Switching ids must also hide the boy box shown just before.
        showResultFor(GIRL_ID);
        assertShown(R.id.GirlBox, R.id.Dress, R.id.Bowknot);
        assertHidden(R.id.BoyBox);
        assertEquals(R.drawable.dress6, image(R.id.Dress));
        assertEquals(R.drawable.bowknot6, image(R.id.Bowknot));
        assertEquals("I'm a Girl", text(R.id.Text));
    }

    @Test
    public void missingOrShortDeviceIdIsPadded() {
        launch();
        // "00000000": boy, shirt 0, pants 1.
        showResultFor(null);
        assertEquals("I'm a Boy", text(R.id.Text));
        assertEquals(R.drawable.shirt0, image(R.id.Shirt));
        assertEquals(R.drawable.pants1, image(R.id.Pants));

        // "1200000000": checksum 484 with the digit tests, so girl, dress 1, bowknot 4.
        showResultFor("12");
        assertEquals("I'm a Girl", text(R.id.Text));
        assertEquals(R.drawable.dress1, image(R.id.Dress));
        assertEquals(R.drawable.bowknot4, image(R.id.Bowknot));
    }

    @Test
    public void russianForRuUkAndBeOnly() {
        for (String lang : new String[] {"ru", "uk", "be"}) {
            // The qualifier applies to the next launch, so each language gets its own activity
            // with strings loaded for it.
            RuntimeEnvironment.setQualifiers(lang);
            launch();
            assertEquals("Поделиться", text(R.id.ShareText));
            assertEquals("Ещё игры", text(R.id.MoreText));
            showResultFor(BOY_ID);
            assertEquals("Я мальчик", text(R.id.Text));
        }
        // Acts on the activity left by the loop's last language, "be".
        showResultFor(GIRL_ID);
        assertEquals("Я девочка", text(R.id.Text));
        // ACTION_UP alone triggers sharing; no ACTION_DOWN is needed first.
        touch(R.id.ShareButton, MotionEvent.ACTION_UP);
        Intent share = sharedIntent();
        assertEquals("Мальчик или Девочка?", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Мой Андроид телефон девочка! Узнай пол своего телефона. "
            + "https://market.android.com/details?id=com.garnobex.boyorgirl", share.getStringExtra(Intent.EXTRA_TEXT));

        // A language outside the three must fall back to the English strings.
        RuntimeEnvironment.setQualifiers("de");
        launch();
        assertEquals("Share", text(R.id.ShareText));
        showResultFor(BOY_ID);
        assertEquals("I'm a Boy", text(R.id.Text));
    }

    @Test
    public void shareButtonHighlightsThenSharesTheResult() {
        launch();
        showResultFor(BOY_ID);
        touch(R.id.ShareButton, MotionEvent.ACTION_DOWN);
        // White marks the pressed state; release restores 0xFFBBBBBB before the share intent is
        // started.
        assertEquals(Color.WHITE, ((TextView) view(R.id.ShareText)).getCurrentTextColor());
        touch(R.id.ShareButton, MotionEvent.ACTION_UP);
        assertEquals(0xFFBBBBBB, ((TextView) view(R.id.ShareText)).getCurrentTextColor());
        Intent share = sharedIntent();
        assertEquals("Boy or Girl?", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My Android phone is a Boy! Check gender of your phone. "
            + "https://market.android.com/details?id=com.garnobex.boyorgirl", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreButtonHighlightsThenOpensTheStoreSearch() {
        launch();
        touch(R.id.MoreButton, MotionEvent.ACTION_DOWN);
        assertEquals(Color.WHITE, ((TextView) view(R.id.MoreText)).getCurrentTextColor());
        touch(R.id.MoreButton, MotionEvent.ACTION_UP);
        assertEquals(0xFFBBBBBB, ((TextView) view(R.id.MoreText)).getCurrentTextColor());
        assertStoreSearchStarted();
    }

    @Test
    public void androidBoxOpensTheStoreSearch() {
        launch();
        // performClick goes through the click listener rather than the touch path the two buttons
        // use.
        view(R.id.AndroidBox).performClick();
        assertStoreSearchStarted();
    }
}
