/*
 * Builds each list adapter over hand-written row maps and renders rows with getView in a plain
 * Activity, then checks texts, text colours, backgrounds and centering against the resources they
 * should use. rows turns "key=value;..." strings into the map list that the adapters take; texts,
 * assertStatus and assertCentered read a rendered row back. ItemAdapter's filter runs
 * asynchronously, so filter waits for its completion callback through HomeTestSupport.waitFor. A
 * local HTTP server records the address from which an item icon is fetched.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list adapters' rows rendered from row maps through the layouts, colours, drawables and
 * strings they name; ItemAdapter's filter.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity as the context
     * for inflating and for resources.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void inboxRowsShowStatusDatesAndAShowMoreRow() {
        // A tanggal of "time|date" is split, with the date in txtTanggal and the time in the small
        // field; status 20 and 21 both read Sukses, and 40 reads Gagal.
        InboxAdapter adapter = new InboxAdapter(activity, rows(
                "idinbox=12;pesan=Isi pulsa sukses;tanggal=10:15|01-05-2024;status=20",
                "idinbox=13;pesan=Isi ulang;tanggal=01-05-2024;status=21",
                "idinbox=14;pesan=Gagal kirim;tanggal=02-05-2024;status=40",
                "idinbox=showmore;pesan=;tanggal=;status=Tampilkan data berikutnya"));
        View row = adapter.getView(0, null, null);
        assertEquals("12 Isi pulsa sukses 01-05-2024 10:15", texts(row, R.id.txtIdinbox, R.id.txtpesan, R.id.txtTanggal, R.id.txtTanggalkecil));
        // Successful rows alternate white and whitesmoke by position (0 white, 1 whitesmoke); a
        // failed row takes its own background.
        assertStatus(row, R.id.txtStatusinbox, "Sukses", R.color.greenbright, R.drawable.item_white_default);
        row = adapter.getView(1, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.txtTanggalkecil).getVisibility());
        assertStatus(row, R.id.txtStatusinbox, "Sukses", R.color.greenbright, R.drawable.item_whitesmoke_default);
        assertStatus(adapter.getView(2, null, null), R.id.txtStatusinbox, "Gagal", R.color.redbright, R.drawable.item_failed_default);

        // idinbox showmore turns the row into a centred teal prompt that carries the status text.
        row = adapter.getView(3, null, null);
        assertStatus(row, R.id.txtStatusinbox, "Tampilkan data berikutnya", R.color.teal_700, R.drawable.item_showmore_default);
        assertCentered(row, R.id.txtStatusinbox, true);
        // A recycled show-more row drops its centering and plain type.
        row = adapter.getView(2, row, null);
        assertCentered(row, R.id.txtStatusinbox, false);
        // The recycled row is bold again.
        assertEquals(Typeface.BOLD, ((TextView) row.findViewById(R.id.txtStatusinbox)).getTypeface().getStyle());
    }

    @Test
    public void transactionRowsShowStatusColoursDebtAndAShowMoreRow() {
        // Status 1 reads Diproses in orange with the pending background; a piutang key adds
        // "(Piutang)"; success rows alternate by position as in the inbox.
        TransactionAdapter adapter = new TransactionAdapter(activity, rows(
                "idtrx=T1;notujuan=081211112222;notujuancp=PULSA 10K;keterangan=Diproses;waktu=10:15;saldo=90.000;status=1",
                "idtrx=T2;notujuan=081233334444;notujuancp=PULSA 5K;keterangan=Sukses;waktu=10:16;saldo=85.000;status=20;piutang=1",
                "idtrx=T3;notujuan=081255556666;notujuancp=PULSA 5K;keterangan=Sukses;waktu=10:17;saldo=80.000;status=20",
                "idtrx=T4;notujuan=081277778888;notujuancp=PLN 20K;keterangan=Gagal;waktu=10:18;saldo=80.000;status=40",
                "idtrx=showmore;notujuan=Tampilkan data berikutnya;notujuancp=;keterangan=;waktu=;saldo="));
        View row = adapter.getView(0, null, null);
        assertEquals("081211112222 PULSA 10K Diproses 10:15 90.000 T1",
                texts(row, R.id.title, R.id.text, R.id.keterangan, R.id.date, R.id.txtSaldo, R.id.txtId));
        assertStatus(row, R.id.keterangan, "Diproses", R.color.orangebright, R.drawable.item_pending_default);
        // A normal row shows the destination number in colorPrimary.
        assertEquals(color(R.color.colorPrimary), ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());
        row = adapter.getView(1, null, null);
        assertStatus(row, R.id.keterangan, "Sukses", R.color.greenbright, R.drawable.item_whitesmoke_default);
        assertEquals("(Piutang)", texts(row, R.id.txtpiutang));
        row = adapter.getView(2, null, null);
        assertStatus(row, R.id.keterangan, "Sukses", R.color.greenbright, R.drawable.item_white_default);
        // Without piutang the field reads empty.
        assertEquals("", texts(row, R.id.txtpiutang));
        assertStatus(adapter.getView(3, null, null), R.id.keterangan, "Gagal", R.color.redbright, R.drawable.item_failed_default);

        // A showmore row puts its prompt in title, the field that holds the number in the other
        // rows.
        row = adapter.getView(4, null, null);
        assertStatus(row, R.id.title, "Tampilkan data berikutnya", R.color.teal_700, R.drawable.item_showmore_default);
        assertCentered(row, R.id.title, true);
        row = adapter.getView(1, row, null);
        assertCentered(row, R.id.title, false);
        assertEquals(Typeface.BOLD, ((TextView) row.findViewById(R.id.title)).getTypeface().getStyle());
    }

    @Test
    public void itemRowsAlternateAndTheFilterMatchesNameOrNote() throws Exception {
        ItemAdapter adapter = new ItemAdapter(activity, rows(
                "itemId=1;nama=Pulsa Reguler;keterangan=Semua operator;gambar=ic_menu_91493;baru=1",
                "itemId=2;nama=Token PLN;keterangan=Listrik prabayar;gambar=;baru=0",
                "itemId=3;nama=Paket Data;keterangan=Kuota internet;gambar=ic_menu_91494;baru=0"));
        View row = adapter.getView(0, null, null);
        assertEquals("1 Pulsa Reguler Semua operator", texts(row, R.id.itemId, R.id.name, R.id.note));
        assertEquals(View.VISIBLE, row.findViewById(R.id.newstat).getVisibility());
        assertEquals(background(R.drawable.item_white_default), background(row.findViewById(R.id.layout)));
        // The icon height is 70 dp converted to pixels with the display density and truncated to
        // an int.
        assertEquals((int) (70 * activity.getResources().getDisplayMetrics().density), row.findViewById(R.id.icon).getLayoutParams().height);
        row = adapter.getView(1, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.newstat).getVisibility());
        assertEquals(background(R.drawable.item_whitesmoke_default), background(row.findViewById(R.id.layout)));

        // The filter ignores case and matches nama (TOKEN finds Token PLN) or keterangan (internet
        // finds Kuota internet); an empty keyword restores all three rows.
        filter(adapter, "TOKEN");
        assertEquals("2", texts(adapter.getView(0, null, null), R.id.itemId));
        filter(adapter, "internet");
        assertEquals("3", texts(adapter.getView(0, null, null), R.id.itemId));
        filter(adapter, "");
        assertEquals(3, adapter.getCount());

        // An icon address is asked for as written.
        List<String> asked = new CopyOnWriteArrayList<>();
        // A loopback server on a system-chosen port, where backlog 0 means the system default. It
        // answers 404, so it only records the request and never serves an image.
        HttpServer icons = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        icons.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        icons.start();
        try {
            // The mixed-case path and the query show that the address is neither lowercased nor
            // stripped.
            String address = "http://127.0.0.1:" + icons.getAddress().getPort() + "/Ikon/Pulsa.PNG?v=Ab";
            new ItemAdapter(activity, rows("itemId=4;nama=Pulsa;keterangan=;gambar=" + address + ";baru=0")).getView(0, null, null);
            // The icon is fetched off the main thread, so wait until the server has seen a
            // request.
            HomeTestSupport.waitFor(() -> !asked.isEmpty());
            assertEquals("/Ikon/Pulsa.PNG?v=Ab", asked.get(0));
        } finally {
            icons.stop(0);
        }
    }

    private static void filter(ItemAdapter adapter, String keyword) {
        // A one-element array lets the lambda set the flag; the listener is run through the main
        // looper, which waitFor idles.
        boolean[] done = {false};
        adapter.getFilter().filter(keyword, count -> done[0] = true);
        HomeTestSupport.waitFor(() -> done[0]);
    }

    /** Rows as the screens build them: "key=value;key=value". */
    private static ArrayList<HashMap<String, String>> rows(String... rows) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String row : rows) {
            HashMap<String, String> map = new HashMap<>();
            for (String pair : row.split(";")) {
                // Each pair is split at its first '=', so values may contain '=' (as in the icon
                // address's query) but never ';'.
                map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            list.add(map);
        }
        return list;
    }

    private void assertStatus(View row, int statusId, String text, int colorId, int backgroundId) {
        TextView status = row.findViewById(statusId);
        assertEquals(text, status.getText().toString());
        assertEquals(color(colorId), status.getCurrentTextColor());
        // The background is always read from list_main, whichever field holds the status.
        assertEquals(background(backgroundId), background(row.findViewById(R.id.list_main)));
    }

    private static void assertCentered(View row, int id, boolean centered) {
        // getRules is indexed by verb, and a nonzero entry means that rule is set.
        int[] rules = ((RelativeLayout.LayoutParams) row.findViewById(id).getLayoutParams()).getRules();
        assertEquals(centered, rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
        assertEquals(centered, rules[RelativeLayout.CENTER_VERTICAL] != 0);
        // Laid out in a 720 px row, a centred view's middle is the row's.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 720, row.getMeasuredHeight());
        View view = row.findViewById(id);
        // left + right is twice the middle; a view spanning 300 to 420 gives 720, so a sum within
        // 2 px of 720 counts as centred, allowing for rounding.
        assertEquals(centered, Math.abs(view.getLeft() + view.getRight() - 720) <= 2);
    }

    private static String texts(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // The separator is added only once the builder holds text, so an empty first field
            // makes the next one join without a leading space.
            text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return text.toString();
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    private int background(int drawableId) {
        // Backgrounds are compared by colour, which works only while these drawables are
        // ColorDrawables; otherwise the cast throws.
        return ((ColorDrawable) ContextCompat.getDrawable(activity, drawableId)).getColor();
    }

    private static int background(View view) {
        // Checking the type first turns a background that is not a plain colour into a failed
        // assert instead of a ClassCastException.
        assertTrue(view.getBackground() instanceof ColorDrawable);
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
