/*
 * Drives JadwalTrxActivity's schedule form through the JadwalScreen helpers, which start the
 * activity, find the form dialog and press dialog buttons. Tests that save start a StubServer and
 * sign a member in first. The saving tests follow one order: fill the form, press ok, confirm,
 * acknowledge the success alert, then read the reloaded list rows. The incomplete case stops at a
 * toast and leaves the form open.
 */
package com.quasarix.otoreport;

import static com.quasarix.otoreport.JadwalScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import home.SessionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The schedule form of JadwalTrxActivity: opened from a product's extras or an "output" extra,
 * one-off and repeating, saved through the server stand-in, and refused when incomplete.
 */
@RunWith(RobolectricTestRunner.class)
public class JadwalFormTest {
    /**
     * Only tests that need replies set this; productExtrasOpenForm leaves it null, hence the null
     * check in tearDown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * No server is started here, so the four fields checked must come from the Intent that product
     * builds.
     */
    @Test
    public void productExtrasOpenForm() throws Exception {
        start(product("S10", "081299887766"));
        AlertDialog form = form();
        assertTrue(form.isShowing());
        assertEquals("Telkomsel", text(form, R.id.provider));
        assertEquals("Pulsa S10", text(form, R.id.desc));
        assertEquals("S10", text(form, R.id.provider_jadwal));
        assertEquals("081299887766", text(form, R.id.tvdestination));
    }

    @Test
    public void oneOffSavedAndListReloaded() throws Exception {
        server = serve();
        signIn(MEMBER);
        JadwalTrxActivity activity = start(product("S10", "081299887766"));
        AlertDialog form = form();
        // One-off is the checked default, so only a date and a time need entering.
        assertTrue(((RadioButton) find(form, R.id.order_type_1)).isChecked());
        click(find(form, R.id.single_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 0 shows as Jan in single_date.
        date.updateDate(2030, 0, 15);
        press(DialogInterface.BUTTON_POSITIVE);
        // The one-off order takes its time from repeat_startend_time; 8 and 5 appear in the row
        // zero-padded as 08:05.
        pickTime(form, R.id.repeat_startend_time, 8, 5);
        assertEquals("15 Jan 2030", text(form, R.id.single_date));
        click(find(form, R.id.ok));
        assertEquals("Konfirmasi: Apakah Anda yakin ingin melanjutkan?", alertText());
        // This positive press confirms and sends; the next one dismisses the success alert, after
        // which the form must be closed.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sukses: Jadwal disimpan.", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(form.isShowing());
        ListView list = activity.findViewById(R.id.listSchedule);
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        // Four row fields are joined into one string so a single assertion checks title, message,
        // time and status together.
        assertEquals("Sekali S10 081299887766 15 Jan 2030 08:05 Belum dikonfirmasi", text(row, R.id.title) + " "
                + text(row, R.id.message) + " " + text(row, R.id.time) + " " + text(row, R.id.status));
        // The reply's member values are stored in the user row.
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        // settle runs before the read so the user-row write caused by the save reply has finished.
        settle();
        assertEquals("1.250.000", store.getMember().getValue().getBalance());
    }

    @Test
    public void repeatingFromOutputExtra() throws Exception {
        server = serve();
        signIn(MEMBER);
        // The "id" extra picks the entry whose kode matches, here the second one, so the form
        // shows its bnama and nama, not the first entry's.
        String output = "{\"0101\":[{\"kode\":\"S5\",\"bnama\":\"Indosat\",\"nama\":\"Pulsa 5\"},"
                + "{\"kode\":\"S10\",\"bnama\":\"Telkomsel\",\"nama\":\"Pulsa 10\"}]}";
        JadwalTrxActivity activity = start(new Intent().putExtra("output", output).putExtra("id", "S10").putExtra("tujuan", "0812555"));
        AlertDialog form = form();
        assertEquals("Telkomsel Pulsa 10", text(form, R.id.provider) + " " + text(form, R.id.desc));
        click(find(form, R.id.order_type_2));
        assertEquals(View.VISIBLE, find(form, R.id.repeat).getVisibility());
        RecyclerView tabs = find(form, R.id.tabs);
        click(tabs.getChildAt(0));
        assertEquals(View.VISIBLE, find(form, R.id.daily_order).getVisibility());
        ((Spinner) find(form, R.id.monthday)).setSelection(14);
        // Tab 2 swaps daily_order for weekly_order, so only the highlighted tab's panel is
        // visible.
        click(tabs.getChildAt(2));
        assertEquals(View.VISIBLE, find(form, R.id.weekly_order).getVisibility());
        assertEquals(View.GONE, find(form, R.id.daily_order).getVisibility());
        ((Spinner) find(form, R.id.weekday)).setSelection(4);
        // monthly_time is the time field read for repeating orders, weekly included.
        pickTime(form, R.id.monthly_time, 19, 30);
        click(find(form, R.id.ok));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sukses: Jadwal disimpan.", alertText());
        press(DialogInterface.BUTTON_POSITIVE);
        ListView list = activity.findViewById(R.id.listSchedule);
        // A repeating row shows only the time of day, with no date.
        assertEquals("Berulang, pukul 19:30", text(row(list, 0), R.id.time));
        // The edit form shows what was saved: weekly tab, Friday, day 15, 19:30.
        tap(list, 0);
        choose(R.id.edit);
        AlertDialog edit = form();
        assertTrue(((RadioButton) find(edit, R.id.order_type_2)).isChecked());
        assertEquals(View.VISIBLE, find(edit, R.id.weekly_order).getVisibility());
        assertEquals(4, ((Spinner) find(edit, R.id.weekday)).getSelectedItemPosition());
        assertEquals(14, ((Spinner) find(edit, R.id.monthday)).getSelectedItemPosition());
        assertEquals("19:30", text(edit, R.id.monthly_time));
    }

    @Test
    public void repeatTypeSavesTheHighlightedTab() throws Exception {
        server = serve();
        signIn(MEMBER);
        JadwalTrxActivity activity = start(product("S10", "081299887766"));
        AlertDialog form = form();
        click(find(form, R.id.order_type_2));
        click(((RecyclerView) find(form, R.id.tabs)).getChildAt(0));
        // Switching to one-off and back is the step under test; the tab state it leaves is what
        // the save sends.
        click(find(form, R.id.order_type_1));
        click(find(form, R.id.order_type_2));
        assertEquals(View.VISIBLE, find(form, R.id.repeat).getVisibility());
        click(find(form, R.id.ok));
        press(DialogInterface.BUTTON_POSITIVE);
        // Two positive presses: confirm, then dismiss the success alert.
        press(DialogInterface.BUTTON_POSITIVE);
        tap(activity.findViewById(R.id.listSchedule), 0);
        choose(R.id.edit);
        assertEquals(View.VISIBLE, find(form(), R.id.repeat).getVisibility());
        assertEquals(View.GONE, find(form(), R.id.daily_order).getVisibility());
    }

    @Test
    public void incompleteFormSendsNothing() throws Exception {
        server = serve();
        signIn(MEMBER);
        // An entry with empty kode, bnama and nama leaves the form with nothing to send, so
        // confirming yields a toast instead of a request.
        JadwalTrxActivity activity = start(new Intent().putExtra("output", "{\"0101\":[{\"kode\":\"\",\"bnama\":\"\",\"nama\":\"\"}]}"));
        AlertDialog form = form();
        click(find(form, R.id.ok));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Form belum lengkap, silakan lengkapi dulu.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        // The empty-list title after a refresh shows that the refused form created no schedule.
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        settle();
        assertEquals("Belum ada jadwal transaksi.", text(activity, R.id.schedule_page_title));
    }
}
