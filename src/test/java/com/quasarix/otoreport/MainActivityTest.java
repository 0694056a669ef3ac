/*
 * Starts MainActivity on a member row written by HomeTestSupport.storeMember and checks three
 * things. The card must show that row again whenever refreshSignal is set. Every tile must start
 * exactly the intent that MenuDispatcher.openMenuAction gives for its code. The exit and logout
 * tiles must restart the app through an intent that makes a new MainActivity finish at once, with
 * logout also emptying the stored session. HomeTestSupport.finish runs after every test.
 */
package com.quasarix.otoreport;

import static android.os.Looper.getMainLooper;
import static app.home.HomeTestSupport.start;
import static app.home.HomeTestSupport.store;
import static app.home.HomeTestSupport.storeMember;
import static app.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.home.HomeTestSupport;
import app.home.MenuDispatcher;

import com.quasarix.otoreport.library.MemberInfo;

import home.SessionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * MainActivity as the start: the stored member on the card, the tiles of its three fragments, and
 * what it makes of "keluar" and "logout".
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Tile view id names: HomeFragment2's "menu_code", HomeFragment's "menu_layout_code"; MenuFragment's items in order. */
    private static final String HOME2 = "314248 91493 91494 258224 91495 313399 313400 313401 91497 129574 310886 129572 369716 "
            + "91499 310888 310889 369717 369718 135599 135600 129573 327055 265489 409667 369637 347048 251038 293713 251041 "
            + "251042 251043 258528 288190";
    /**
     * Space-separated codes; each becomes the view name "menu_layout_" plus the code, paired with
     * that code.
     */
    private static final String HOME = "91507 120290 120289 91508 258028 313443 91505 396408 91515 91520 91510 95257 95258 140258 "
            + "91511 91509 91512 91516 332109 91514 91513 95269 95270 95272";
    /**
     * Order matters: the code at index i pairs with the view named "item" followed by i + 1.
     */
    private static final String MENU = "369431 369432 369433 369434 369436 369437 392363 369438 369439 369446 369451 369452 "
            + "369453 369454";

    @After
    public void tearDown() {
        HomeTestSupport.finish();
    }

    @Test
    public void showsTheStoredMemberAndReadsItAgainOnRefreshSignal() throws Exception {
        storeMember("R0001", "");
        MainActivity activity = start();
        assertEquals("R0001", text(activity, R.id.textMemberId));
        assertEquals("Toko Maju", text(activity, R.id.textMemberName));
        assertEquals("1.250.000", text(activity, R.id.textBalance));
        assertEquals("15.000", text(activity, R.id.textCommission));
        assertEquals("120", text(activity, R.id.textPoints));
        assertEquals("Halo Toko Maju (R0001): saldo 1.250.000, komisi 15.000, poin 120", text(activity, R.id.textRunning));

        // Another screen changes the row; the card follows once refreshSignal is set.
        store().updateTable("user", "saldo='2.000.000', poin='125'", "1");
        // Idling alone must not change the card; a changed row by itself is not enough.
        shadowOf(getMainLooper()).idle();
        assertEquals("1.250.000", text(activity, R.id.textBalance));
        MainActivity.refreshSignal.setValue(true);
        shadowOf(getMainLooper()).idle();
        assertEquals("2.000.000", text(activity, R.id.textBalance));
        assertEquals("Halo Toko Maju (R0001): saldo 2.000.000, komisi 15.000, poin 125", text(activity, R.id.textRunning));
        // The activity sets the signal back to false after reading it, so a later true is seen as
        // a new signal.
        assertEquals(false, MainActivity.refreshSignal.getValue());
    }

    @Test
    public void everyTileStartsWhatMenuDispatcherMapsItsCodeTo() throws Exception {
        storeMember("R0001", "");
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        String[] menu = MENU.split(" ");
        // Turns each code into "view name:code" pairs, e.g. "314248" in HOME2 becomes
        // "menu_314248:314248", and "91507" in HOME becomes "menu_layout_91507:91507".
        String tiles = HOME2.replaceAll("(\\d+)", "menu_$1:$1") + " " + HOME.replaceAll("(\\d+)", "menu_layout_$1:$1");
        for (int i = 0; i < menu.length; i++) {
            tiles += " item" + (i + 1) + ":" + menu[i];
        }
        for (String tile : tiles.split(" ")) {
            String code = tile.split(":")[1];
            // performClick returns true only when the view has a click listener. The tile name is
            // the failure message.
            assertTrue(tile, view(activity, tile.split(":")[0]).performClick());
            // Popped before the dispatcher runs; otherwise the next pop would return the tile's
            // intent as the expected one.
            Intent started = shadow.getNextStartedActivity();
            new MenuDispatcher(activity, new MemberInfo()).openMenuAction(code);
            Intent expected = shadow.getNextStartedActivity();
            assertNotNull(tile, started);
            // toUri(0) spells out the action, data, component and extras, so the two intents must
            // agree on all of them.
            assertEquals(tile, expected.toUri(0), started.toUri(0));
            // An intent with no component must carry a data URI. One with a component must resolve
            // to an activity the package declares.
            assertTrue(tile, started.getComponent() == null ? started.getData() != null
                    : activity.getPackageManager().resolveActivity(started, 0) != null);
        }
        // A code no tile shows opens its page with every parameter of the address.
        new MenuDispatcher(activity, new MemberInfo()).openMenuAction("265488");
        // getQueryParameter decodes each value from the address in the "target" extra.
        Uri page = Uri.parse(shadow.getNextStartedActivity().getStringExtra("target"));
        assertEquals("qr omni-outlet outlet", page.getQueryParameter("utm_medium") + " "
                + page.getQueryParameter("utm_campaign") + " " + page.getQueryParameter("payment"));
    }

    @Test
    public void exitTileClosesTheAppAndLogoutTileAlsoClearsTheStoredSession() throws Exception {
        storeMember("R0001", "");
        MainActivity activity = start();
        view(activity, "menu_layout_95272").performClick();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("keluar", false));
        int restart = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY;
        // Masked, so other flags may be set as well; only all three of these are required.
        assertEquals(restart, exit.getFlags() & restart);
        // A MainActivity created with the exit intent finishes during create.
        assertTrue(Robolectric.buildActivity(MainActivity.class, exit).create().get().isFinishing());
        // Exiting keeps the stored session, unlike logout below.
        assertEquals("sesi-r0001", member().getSessionId());

        view(activity, "menu_layout_95270").performClick();
        Intent logout = shadowOf(activity).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(MainActivity.class, logout).create().get().isFinishing());
        MemberInfo cleared = member();
        assertEquals("", cleared.getMemberId());
        assertEquals("", cleared.getSessionId());
    }

    private static MemberInfo member() {
        SessionStore store = store();
        // Idles first, so pending main-looper work has run before the stored member's value is
        // read.
        shadowOf(getMainLooper()).idle();
        return store.getMember().getValue();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
