/*
 * Drives MainActivity under Robolectric against a stub server to check the home screen end to end.
 * Each test first calls storeMember, which starts the server, points the app at it and writes the
 * member row, then calls start, which waits until the banner reply is handled. tearDown destroys
 * the activity and stops the server, so each test begins fresh. Idling the main looper for set
 * durations moves the clock, so slides and pauses are checked at exact seconds. Private helpers
 * open the settings tile's password prompt, answer dialogs and check which activity was started.
 */
package app.home;

import static android.os.Looper.getMainLooper;
import static app.home.HomeTestSupport.start;
import static app.home.HomeTestSupport.store;
import static app.home.HomeTestSupport.storeMember;
import static app.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The jobs of HomeFragment2, HomeFragment and MenuFragment as a user meets them in MainActivity:
 * shortcut buttons, the member's menu filter, banners and the server's dialogs, the app lock.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentsTest {

    @After
    public void tearDown() {
        HomeTestSupport.finish();
    }

    @Test
    public void shortcutButtonsOpenTheirScreens() throws Exception {
        // A member the server knows, with an empty menu filter, so the home screen loads normally.
        storeMember("R0001", "");
        MainActivity activity = start();
        // getNextStartedActivity consumes one started intent per call, so each check reads the
        // start made by the click just before it.
        activity.findViewById(R.id.buttonTukarKomisi).performClick();
        assertStarted(activity, TukarKomisiActivity.class);
        activity.findViewById(R.id.buttonTiketDeposit).performClick();
        assertStarted(activity, TiketDepositActivity.class);
        activity.findViewById(R.id.buttonTukarPoin).performClick();
        assertStarted(activity, TukarPoinActivity.class);
    }

    @Test
    public void tilesInTheMenuFilterAreHiddenInAllThreeFragmentsAndShownAgainWhenItChanges() throws Exception {
        // "3694" is part of MenuFragment's codes but none of them: whole codes only.
        storeMember("R0001", "91493|91507|369431|3694");
        MainActivity activity = start();
        // Tiles whose code is a whole entry of the filter are GONE; tiles for codes absent from
        // it, such as 91494 and 120290, stay VISIBLE.
        assertVisibility(activity, View.GONE, "menu_91493", "menu_layout_91507", "item1");
        assertVisibility(activity, View.VISIBLE, "menu_91494", "menu_layout_120290", "item2", "item14");

        // Writing through a second store changes the row that MainActivity reads but not the
        // activity's LiveData. refreshSignal makes the screen read again, and idling delivers the
        // posted value.
        store().updateTable("user", "filtermenu='91494'", "1");
        MainActivity.refreshSignal.setValue(true);
        shadowOf(getMainLooper()).idle();
        // With the filter now only 91494, the tiles hidden before come back and 91494's tile goes.
        assertVisibility(activity, View.VISIBLE, "menu_91493", "menu_layout_91507", "item1");
        assertVisibility(activity, View.GONE, "menu_91494");
    }

    @Test
    public void bannersSlideEverySixSecondsPauseOnATouchAndOpenTheirMenuCodeOrLink() throws Exception {
        storeMember("R0001", "");
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.bannerPager);
        // The stub server serves two banners, and the pager's height is checked in pixels.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(180, pager.getLayoutParams().height);
        assertEquals(0, pager.getCurrentItem());
        // idleFor advances the paused looper's clock and runs the six-second slide once, moving
        // page 0 to page 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, pager.getCurrentItem());

        // A touch at 10 s pauses for 3 s: the tick at 12 s keeps the page, the one at 18 s wraps to 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The event's arguments are down time, event time, action, x, y and meta state; a child
        // gets it so it reaches the pager as a touch on a page.
        pager.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, pager.getCurrentItem());

        // The first banner names menu 91493, opened once; the second has only a link.
        pager.getChildAt(0).performClick();
        // Idling lets the click's handling run. A banner naming a menu code opens that menu's
        // screen, here IsiPulsaActivity with jenis PREPAID.
        shadowOf(getMainLooper()).idle();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(IsiPulsaActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("PREPAID", menu.getStringExtra("jenis"));
        // Null here shows that the single click started only one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        pager.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/promo", link.getDataString());
    }

    @Test
    public void bannerWorkEndsWithTheViewThatShowsIt() throws Exception {
        // The server is kept so that its monitor can be held below.
        StubServer server = storeMember("R0001", "");
        MainActivity activity = start();
        ViewPager old = activity.findViewById(R.id.bannerPager);
        // The view made again, as when the fragment comes back from the back stack: only the new pager slides.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment home2 = fragments.findFragmentById(R.id.container_home2);
        // Detaching and then attaching destroys and recreates the fragment's view; commitNow
        // applies each transaction at once.
        fragments.beginTransaction().detach(home2).commitNow();
        fragments.beginTransaction().attach(home2).commitNow();
        // The new view fetches banners again, so wait until its pager has an adapter.
        HomeTestSupport.waitFor(() -> ((ViewPager) activity.findViewById(R.id.bannerPager)).getAdapter() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six seconds only the new pager has moved; the old one is still at 0, so its timer
        // ended with its view.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.bannerPager)).getCurrentItem());
        assertEquals(0, old.getCurrentItem());

        // The user leaves before the banners come; their late reply is dropped.
        synchronized (server) {
            // While this thread holds the server's monitor, a second MainActivity is set up and
            // destroyed in one go.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // There is no assertion here: the test passes if handling the late reply throws nothing
        // during about one second of idling (50 × 20 ms).
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aMemberTheServerDoesNotKnowIsOfferedTheLogout() throws Exception {
        // R9999 is not known to the server, so the home screen gets the session-ended dialog
        // instead of banners.
        storeMember("R9999", "");
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sesi Berakhir", shadowOf(dialog).getTitle().toString());
        assertEquals("Sesi Anda telah berakhir. Silakan masuk kembali.", shadowOf(dialog).getMessage().toString());
        // No banners were set, so the pager never got an adapter.
        assertNull(((ViewPager) activity.findViewById(R.id.bannerPager)).getAdapter());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent logout = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        // Accepting restarts MainActivity with logout=true.
        assertTrue(logout.getBooleanExtra("logout", false));
    }

    @Test
    public void anAppOlderThanTheServerServesIsOfferedTheStore() throws Exception {
        // Setting minimumVersion to 108 on the returned server makes it treat this app as too old.
        storeMember("R0001", "").minimumVersion = 108;
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Versi Baru", shadowOf(dialog).getTitle().toString());
        assertEquals("Perbarui", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Perbarui opens this package's store listing through a market: URI.
        assertEquals("market://details?id=com.quasarix.otoreport", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRightAppPasswordOpensSettings() throws Exception {
        // The lock is on with password abc1.
        MainActivity activity = startLocked("abc1");
        AlertDialog prompt = prompt(activity);
        // The prompt's confirming button is the negative one, labelled Masuk; its positive button
        // leaves the app, as the next test shows.
        assertEquals("Masuk", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        answer(prompt, "abc1", AlertDialog.BUTTON_NEGATIVE);
        assertStarted(activity, SettingsActivity.class);
        // A right password closes the prompt as well as opening settings.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void aWrongAppPasswordOffersARetryWithAFreshPromptOrLeaving() throws Exception {
        MainActivity activity = startLocked("abc1");
        AlertDialog prompt = prompt(activity);
        // The check is case sensitive, so ABC1 fails and nothing is started.
        AlertDialog error = answer(prompt, "ABC1", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("Password salah.", shadowOf(error).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Coba Lagi", error.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Coba Lagi, the negative button, shows a new prompt with an empty field rather than
        // reopening the old one.
        AlertDialog retry = answer(error, null, AlertDialog.BUTTON_NEGATIVE);
        assertNotSame(prompt, retry);
        assertEquals("", ((EditText) retry.findViewById(R.id.password_input)).getText().toString());
        // A second wrong password, abc, shows the error again; its positive button leaves the app.
        answer(answer(retry, "abc", AlertDialog.BUTTON_NEGATIVE), null, AlertDialog.BUTTON_POSITIVE);
        assertLeaves(shadowOf(activity).getNextStartedActivity());
        // A fresh prompt's positive button leaves the app as well.
        answer(prompt(activity), null, AlertDialog.BUTTON_POSITIVE);
        assertLeaves(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsOpenWithoutAPromptUnlessTheLockIsOnWithAPassword() throws Exception {
        // The lock is on but the password is empty, so the tile opens settings with no prompt.
        MainActivity activity = startLocked("");
        view(activity, "menu_layout_91513").performClick();
        assertStarted(activity, SettingsActivity.class);
        // A password is set but the lock is off, so again there is no prompt.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("gunakanapplock", false).putString("setpassword", "abc1").commit();
        view(activity, "menu_layout_91513").performClick();
        assertStarted(activity, SettingsActivity.class);
        // No dialog was shown at any point in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static MainActivity startLocked(String password) throws Exception {
        storeMember("R0001", "");
        // The preferences are committed synchronously before start, so MainActivity reads them
        // when it comes up.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", password).commit();
        return start();
    }

    /** The settings tile's password prompt. */
    private static AlertDialog prompt(MainActivity activity) {
        // The tile's click handling runs when idled, and the prompt is then the latest dialog.
        view(activity, "menu_layout_91513").performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types password (if any) into dialog, presses button and returns the dialog shown then. */
    private static AlertDialog answer(AlertDialog dialog, String password, int button) {
        // Null leaves the field alone, for dialogs with no password field, where findViewById
        // would return null.
        if (password != null) {
            ((EditText) dialog.findViewById(R.id.password_input)).setText(password);
        }
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        // If the click shows no new dialog, this returns the previous latest one again, possibly
        // the dialog just closed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** MainActivity restarted alone with "keluar", which closes it. */
    private static void assertLeaves(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("keluar", false));
        // Masking checks that CLEAR_TASK is among the flags, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static void assertStarted(MainActivity activity, Class<?> screen) {
        // When nothing was started this throws a NullPointerException instead of failing the
        // assert.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertVisibility(MainActivity activity, int visibility, String... idNames) {
        for (String idName : idNames) {
            // idName is the assert message, so a failure names the tile.
            assertEquals(idName, visibility, view(activity, idName).getVisibility());
        }
    }
}
