/*
 * Checks JadwalTrxActivity's schedule list against a StubServer that tests seed with schedules.
 * setUp starts the server and signs in a member before each test, and tearDown stops it. Each test
 * seeds rows, then starts or refreshes the activity, calls settle so replies reach the list, and
 * reads row texts by position.
 */
package com.quasarix.otoreport;

import static com.quasarix.otoreport.JadwalScreen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The schedule list of JadwalTrxActivity through the server stand-in: pages, the show-more row,
 * the empty text, the search by destination and the refresh menu item.
 */
@RunWith(RobolectricTestRunner.class)
public class JadwalListTest {
    /**
     * Tests may replace it mid-run with a fresh server, so tearDown stops whichever instance is
     * current.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = serve();
        signIn(MEMBER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsPagesAndEmptyText() throws Exception {
        JadwalTrxActivity activity = start(new Intent());
        ListView list = activity.findViewById(R.id.listSchedule);
        assertEquals("Belum ada jadwal transaksi.", text(activity, R.id.schedule_page_title));
        // 25 schedules: the first page lists 20 plus a show-more row at index 20, a count of 21;
        // tapping that row adds the other 5, giving 25.
        for (int i = 1; i <= 25; i++) {
            // 1000 + i gives destinations ending 1001 to 1025, so rows can be told apart; the
            // newest, 1025, is listed first.
            seed("S5", "08120000" + (1000 + i), "15 Jan 2030", "8:05");
        }
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        settle();
        assertEquals("Jadwal Transaksi", text(activity, R.id.schedule_page_title));
        assertEquals(21, list.getCount());
        assertEquals("S5 081200001025", text(row(list, 0), R.id.message));
        assertEquals("Tampilkan data berikutnya", text(row(list, 20), R.id.title));
        tap(list, 20);
        assertEquals(25, list.getCount());
        assertEquals("S5 081200001001", text(row(list, 24), R.id.message));
        // A refresh finding no schedules (a new stand-in) empties the list after a later page.
        server.stop();
        // A newly started server has no seeded schedules, so the refresh that follows gets an
        // empty list.
        server = serve();
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        settle();
        assertEquals("Belum ada jadwal transaksi.", text(activity, R.id.schedule_page_title));
        assertEquals(0, list.getCount());
    }

    @Test
    public void showMoreAfterReloadRemovesItsCentredRow() throws Exception {
        // 21 schedules is one more than a page, so the show-more row sits at index 20.
        for (int i = 1; i <= 21; i++) {
            seed("S5", "08120000" + (1000 + i), "15 Jan 2030", "8:05");
        }
        JadwalTrxActivity activity = start(new Intent());
        ListView list = activity.findViewById(R.id.listSchedule);
        View more = row(list, 20);
        View title = find(more, R.id.title);
        // The show-more title must sit centred in its row, within one pixel.
        assertEquals(more.getWidth() / 2.0, (title.getLeft() + title.getRight()) / 2.0, 1);
        tap(list, 20);
        // The refresh goes back to page one after page two was loaded. The second tap must then
        // replace the show-more row with the 21st schedule, giving 21 rows with no show-more left.
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        settle();
        tap(list, 20);
        assertEquals(21, list.getCount());
        assertEquals("S5 081200001001", text(row(list, 20), R.id.message));
    }

    @Test
    public void searchByDestinationThenRefresh() throws Exception {
        // Two of the three schedules share this destination. The search query narrows the list to
        // those two, newest first, and a refresh drops the filter to show all three.
        seed("S5", "0812111", "15 Jan 2030", "8:05");
        seed("S5", "0813222", "15 Jan 2030", "8:05");
        seed("S10", "0812111", "15 Jan 2030", "8:05");
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra("query", "0812111");
        JadwalTrxActivity activity = start(search);
        ListView list = activity.findViewById(R.id.listSchedule);
        assertEquals("Jadwal tujuan 0812111", text(activity, R.id.schedule_page_title));
        assertEquals(2, list.getCount());
        assertEquals("S10 0812111", text(row(list, 0), R.id.message));
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        settle();
        assertEquals("Jadwal Transaksi", text(activity, R.id.schedule_page_title));
        assertEquals(3, list.getCount());
    }
}
