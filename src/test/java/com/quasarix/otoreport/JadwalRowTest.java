/*
 * Drives one schedule through the row actions of JadwalTrxActivity. The schedule is seeded through
 * the same save request the app sends. For each test, setUp runs serve, signIn, seed and start in
 * that order, because seed and the screen both post to the setting.serverUrl that serve sets.
 * tearDown stops the server, so the next test's serve binds a fresh port. Every action goes
 * through the static JadwalScreen helpers, which wait in settle until no progress dialog shows
 * before the next assertion runs.
 */
package com.quasarix.otoreport;

import static com.quasarix.otoreport.JadwalScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The row options of JadwalTrxActivity through the server stand-in: the popup menu by status,
 * activate, off, delete after confirmation, edit from the row, copy and long-press copy.
 */
@RunWith(RobolectricTestRunner.class)
public class JadwalRowTest {
    /**
     * Created anew in every setUp and stopped in tearDown, so schedules saved in one test never
     * reach another.
     */
    private StubServer server;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = serve();
        signIn(MEMBER);
        // StubServer files this under the member whose phone and session id seed sends, so the
        // list the screen loads holds exactly this one row, at position 0.
        seed("S10", "081299887766", "15 Jan 2030", "12:05");
        // start returns only after settle, so the seeded row is already laid out in the list.
        list = start(new Intent()).findViewById(R.id.listSchedule);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void popupFollowsStatus() throws Exception {
        assertEquals("Belum dikonfirmasi", text(row(list, 0), R.id.status));
        // Status "Belum dikonfirmasi" offers both Aktifkan and Nonaktifkan; once the status
        // changes, each later menu drops the action that would repeat it.
        assertEquals("Ubah Aktifkan Nonaktifkan Hapus Salin", menu());
        choose(R.id.activate);
        assertEquals("Sukses: Jadwal diaktifkan.", alertText());
        // The row is read again only after the success alert is dismissed and settle returns, so
        // the status text below reflects the changed row.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Aktif", text(row(list, 0), R.id.status));
        assertEquals("Ubah Nonaktifkan Hapus Salin", menu());
        choose(R.id.off);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Nonaktif", text(row(list, 0), R.id.status));
        assertEquals("Ubah Aktifkan Hapus Salin", menu());
        // Unlike activate and off, delete first asks for confirmation; the first positive press
        // sends the request and the second dismisses the success alert.
        choose(R.id.delete);
        assertEquals("Konfirmasi: Apakah Anda yakin ingin melanjutkan?", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sukses: Jadwal dihapus.", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Dihapus", text(row(list, 0), R.id.status));
    }

    @Test
    public void editAndCopyFromRow() throws Exception {
        tap(list, 0);
        choose(R.id.edit);
        AlertDialog form = form();
        // The seed sent mode "1" under 3010, so the form opens on the first order type.
        assertTrue(((RadioButton) find(form, R.id.order_type_1)).isChecked());
        assertEquals("S10 081299887766", text(form, R.id.provider_jadwal) + " " + text(form, R.id.tvdestination));
        assertEquals("15 Jan 2030 12:05", text(form, R.id.single_date) + " " + text(form, R.id.repeat_startend_time));
        // StubServer reformats the saved time as HH:mm, so the row shows "13:15" whatever padding
        // the picker's value is sent with.
        pickTime(form, R.id.repeat_startend_time, 13, 15);
        click(find(form, R.id.ok));
        // This press answers the alert that ok opens. Only the next alert carries the save's
        // success text.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sukses: Jadwal diubah.", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(form.isShowing());
        // The count stays 1 because StubServer answers "Jadwal diubah." only when it rewrites an
        // existing row, never when it adds one.
        assertEquals(1, list.getCount());
        assertEquals("15 Jan 2030 13:15", text(row(list, 0), R.id.time));

        ClipboardManager clipboard = (ClipboardManager) list.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        tap(list, 0);
        choose(R.id.copy);
        assertEquals("S10 081299887766", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("S10 081299887766 berhasil disalin", ShadowToast.getTextOfLatestToast());
        // Cleared so the long-press assertion cannot pass on the clip left by the menu copy.
        clipboard.setText("");
        // The listener must return true, meaning it consumed the long press. Its toast text
        // differs from the menu copy's ("disalin" against "berhasil disalin"), which shows which
        // path ran.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0));
        assertEquals("S10 081299887766", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("S10 081299887766 disalin", ShadowToast.getTextOfLatestToast());
    }

    /** Taps row 0 and gives the titles of the popup menu it opens. */
    private String menu() throws Exception {
        tap(list, 0);
        // Menu.size counts hidden items too, so these titles are all the items the popup holds,
        // not only the visible ones.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Joins with single spaces and no leading space, e.g. three items give "Ubah Hapus
            // Salin".
            titles.append(i == 0 ? "" : " ").append(menu.getItem(i).getTitle());
        }
        return titles.toString();
    }
}
