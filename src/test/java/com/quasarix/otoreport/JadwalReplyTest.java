/*
 * Covers how JadwalTrxActivity handles server replies to listing, saving and changing a schedule's
 * status. setUp starts a StubServer with one seeded schedule, so a list row exists to tap. Tests
 * then sign in with different member rows, replace the server, or use an HttpServer that returns
 * one fixed JSON object, and repeat the same three requests. The private helpers finish each
 * expected path by pressing the alert and checking which activity is started next.
 */
package com.quasarix.otoreport;

import static com.quasarix.otoreport.JadwalScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * How JadwalTrxActivity takes the server's replies to its three requests (list, save, status):
 * "04" logs out, "01" shows the error text, an out-of-date app is sent to the store, and no reply
 * at all shows the session alert or the error alert.
 */
@RunWith(RobolectricTestRunner.class)
public class JadwalReplyTest {
    /**
     * Some tests stop it and start another, so tearDown stops whichever one is current.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = serve();
        seed("S10", "081299887766", "15 Jan 2030", "12:05");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sessionEndedLogsOut() throws Exception {
        // Only the session id differs from MEMBER. The list still loads at start, but the save and
        // status requests are refused with the session-ended alert.
        signIn(MEMBER.replace("sesi-r0001", "sesi-lama"));
        JadwalTrxActivity activity = start(product("S10", "081299887766"));
        ListView list = activity.findViewById(R.id.listSchedule);
        saveForm();
        assertEquals("Sesi Berakhir: Sesi Anda telah berakhir. Silakan masuk kembali.", alertText());
        assertLogout(activity);
        tap(list, 0);
        choose(R.id.activate);
        assertEquals("Sesi Berakhir: Sesi Anda telah berakhir. Silakan masuk kembali.", alertText());
        assertLogout(activity);
        // The list is refused to a phone the server does not know.
        signIn("nohp='081200000009'");
        activity = start(new Intent());
        assertEquals("Sesi Berakhir: Sesi Anda telah berakhir. Silakan masuk kembali.", alertText());
        assertLogout(activity);
    }

    @Test
    public void lostScheduleShowsError() throws Exception {
        signIn(MEMBER);
        JadwalTrxActivity activity = start(new Intent());
        ListView list = activity.findViewById(R.id.listSchedule);
        server.stop();
        // The new server lacks the schedule already shown in the list, so status and save for that
        // row both report it missing.
        server = serve();
        tap(list, 0);
        choose(R.id.activate);
        assertEquals("Terjadi Kesalahan: Jadwal tidak ditemukan.", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        tap(list, 0);
        choose(R.id.edit);
        saveForm();
        assertEquals("Terjadi Kesalahan: Jadwal tidak ditemukan.", alertText());
    }

    @Test
    public void outdatedAppGoesToStore() throws Exception {
        signIn(MEMBER);
        JadwalTrxActivity activity = start(product("S10", "081299887766"));
        ListView list = activity.findViewById(R.id.listSchedule);
        // Set after the list has loaded, so only the later status, save and refresh requests meet
        // it, and each must lead to the update alert.
        server.minimumVersion = 108;
        tap(list, 0);
        choose(R.id.activate);
        assertStore(activity);
        saveForm();
        assertStore(activity);
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        settle();
        assertStore(activity);
    }

    @Test
    public void serverDownShowsAlerts() throws Exception {
        signIn(MEMBER);
        JadwalTrxActivity activity = start(product("S10", "081299887766"));
        ListView list = activity.findViewById(R.id.listSchedule);
        // With nothing answering, status and save show the error alert. The list refresh instead
        // shows the session alert, whose Beranda button returns to MainActivity.
        server.stop();
        tap(list, 0);
        choose(R.id.activate);
        assertEquals("Terjadi Kesalahan: Sesi Anda telah berakhir, silakan masuk kembali.", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        saveForm();
        assertEquals("Terjadi Kesalahan: Sesi Anda telah berakhir, silakan masuk kembali.", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        settle();
        assertEquals("Sesi Berakhir: Sesi Anda telah berakhir, silakan masuk kembali.", alertText());
        assertEquals("Beranda", alert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cleared first so the check after the press proves that the press set refreshSignal to
        // true.
        MainActivity.refreshSignal.setValue(false);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Boolean.TRUE, MainActivity.refreshSignal.getValue());
    }

    @Test
    public void repliesWithoutAnAlertOfTheirOwnStillFreeTheScreen() throws Exception {
        signIn(MEMBER);
        JadwalTrxActivity activity = start(product("S10", "081299887766"));
        ListView list = activity.findViewById(R.id.listSchedule);
        // A refusal with a code other than "04" and no store button: its "0101" is the error.
        HttpServer other = answering(new JSONObject().put("0001", "05").put("0101", encrypt("Produk sedang gangguan.", ""))
                .put("0102", encrypt("Coba lagi nanti.", "")));
        try {
            saveForm();
            assertEquals("Terjadi Kesalahan: Produk sedang gangguan.", alertText());
            press(DialogInterface.BUTTON_POSITIVE);
            tap(list, 0);
            choose(R.id.activate);
            assertEquals("Terjadi Kesalahan: Produk sedang gangguan.", alertText());
            press(DialogInterface.BUTTON_POSITIVE);
        } finally {
            // stop(0) closes at once; the finally makes sure the port is released even when an
            // assertion fails.
            other.stop(0);
        }
        // A success with a code that has no text only closes the progress dialog.
        JSONObject success = new JSONObject().put("level", "Reseller").put("saldo", "1.000").put("komisi", "0")
                .put("poin", "0").put("nama", "Toko Maju").put("flashnews", "");
        // Copied through toString so that putting "0001" here leaves success without it for the
        // last block.
        other = answering(new JSONObject(success.toString()).put("0001", "02"));
        try {
            saveForm();
            // busy reports whether the progress dialog is still up; false shows the reply closed
            // it even though no alert followed.
            assertFalse(busy());
            tap(list, 0);
            choose(R.id.activate);
            assertFalse(busy());
        } finally {
            other.stop(0);
        }
        // A list reply short of a user column shows the session alert.
        success.remove("level");
        other = answering(success.put("0001", "00"));
        try {
            shadowOf(activity).clickMenuItem(R.id.item_refresh);
            settle();
            assertEquals("Sesi Berakhir: Sesi Anda telah berakhir, silakan masuk kembali.", alertText());
            assertFalse(busy());
        } finally {
            other.stop(0);
        }
    }

    /** Sends the open form and confirms. */
    private static void saveForm() throws Exception {
        click(find(form(), R.id.ok));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the activity
     * started by this press.
     */
    private static void assertLogout(Activity activity) throws Exception {
        press(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    /**
     * Checks the update alert and its Perbarui button, then that pressing it opens the app's store
     * page with ACTION_VIEW.
     */
    private static void assertStore(Activity activity) throws Exception {
        assertEquals("Versi Baru: Versi aplikasi ini tidak didukung lagi. Silakan perbarui.", alertText());
        assertEquals("Perbarui", alert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.quasarix.otoreport", next.getAction() + " " + next.getData());
    }
}
