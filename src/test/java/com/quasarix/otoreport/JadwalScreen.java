/*
 * Helpers shared by the JadwalTrxActivity tests. serve or answering points the static
 * setting.serverUrl at a local HTTP server, and must run before seed or launch, which both post
 * there. signIn writes the stored member row. launch then creates the screen and waits in settle
 * until no progress dialog shows. The view and dialog helpers (find, text, row, tap, choose,
 * press, pickTime) act on what the screen shows, and each ends with settle so the replies it
 * triggers are handled before the caller asserts. seed sends a save request the way the app does,
 * ciphering each field with the key StubServer deciphers it with.
 */
package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.RequestSender;
import com.quasarix.otoreport.library.StringDecryptor;
import com.quasarix.otoreport.library.setting;
import com.sun.net.httpserver.HttpServer;

import home.SessionStore;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubserver.StubServer;

/**
 * Shared setup of the JadwalTrxActivity tests: the server stand-in, the stored member row as the
 * app's sign-in writes it, the screen started from an intent, and a bounded wait for replies.
 */
final class JadwalScreen {
    static final String PHONE = "081200000001";
    static final String PIN = "4821";
    /**
     * Column assignments for updateTable. PHONE and PIN are spliced in so the stored row holds the
     * same phone and pin token that seed ciphers with.
     */
    static final String MEMBER = "idmember='R0001', nohp='" + PHONE + "', sessionid='sesi-r0001', pintoken='" + PIN + "', nama='Toko Maju'";

    private JadwalScreen() {
    }

    /** Starts the stand-in and points the app at it. */
    static StubServer serve() throws Exception {
        // Port 0 takes any free port. setting.serverUrl is static, so it keeps pointing here after
        // stop until another serve or answering replaces it.
        StubServer server = new StubServer(0);
        setting.serverUrl = server.getUrl();
        return server;
    }

    /** Points the app at a server that answers every request with reply. */
    static HttpServer answering(JSONObject reply) throws Exception {
        // Bound to the loopback address on any free port. The "/" context matches every path, so
        // every request gets the same reply, with status 200 and the exact body length. The caller
        // owns the returned server and must stop it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        setting.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** Writes the stored member row, as the sign-in does. */
    static void signIn(String columns) {
        new SessionStore(RuntimeEnvironment.getApplication()).updateTable("user", columns, "1");
    }

    /**
     * The activity's view models come from AndroidViewModelFactory, which keeps the first
     * Application in a static field; every test has its own Application, so it is dropped first.
     */
    static ActivityController<JadwalTrxActivity> launch(Intent intent) throws Exception {
        // Throws NoSuchFieldException if the lifecycle library names this field differently.
        // Setting it to null lets the next use build a factory for the current Application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // setup runs the activity through create, start, resume and visible. settle then waits out
        // the requests begun while creating.
        ActivityController<JadwalTrxActivity> controller = Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup();
        settle();
        return controller;
    }

    static JadwalTrxActivity start(Intent intent) throws Exception {
        return launch(intent).get();
    }

    static Intent product(String code, String destination) {
        // The product name is derived from the code, e.g. product("S10", ...) gives "Pulsa S10".
        return new Intent(RuntimeEnvironment.getApplication(), JadwalTrxActivity.class).putExtra("id", code)
                .putExtra("tujuan", destination).putExtra("namaproduk", "Pulsa " + code).putExtra("namaprovider", "Telkomsel");
    }

    /** Runs the main looper until no progress dialog shows, five seconds at most. */
    static void settle() throws InterruptedException {
        idle();
        // At most 100 rounds of a real 50 ms sleep, which lets server and background threads
        // finish, followed by a 20 ms idle. If a progress dialog still shows after that, settle
        // returns quietly, and the caller's next assertion is what fails.
        for (int i = 0; i < 100 && busy(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        // Advances the paused main looper's clock by 20 ms, running every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static boolean busy() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list keeps dismissed dialogs, so only dialogs still showing that
            // contain a ProgressBar anywhere in their view tree count as busy.
            if (dialog.isShowing() && has(dialog.getWindow().getDecorView(), ProgressBar.class)) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        // A depth-first search; for a view that is not a ViewGroup the loop never runs and only
        // the instance check decides.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    /** The schedule form last shown. */
    static AlertDialog form() {
        AlertDialog form = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The last match is kept, so the latest form wins when several are listed. The result
            // is null when none is, and the cast assumes the dialog holding order_group is an
            // AlertDialog.
            if (find(dialog, R.id.order_group) != null) {
                form = (AlertDialog) dialog;
            }
        }
        return form;
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The latest alert's title and message, as "title: message". */
    static String alertText() {
        // A missing title gives "null" before the colon, through string concatenation.
        return shadowOf(alert()).getTitle() + ": " + shadowOf(alert()).getMessage();
    }

    /** Clicks a button of the latest alert and waits for what it starts. */
    static void press(int which) throws InterruptedException {
        // getButton gives null when the alert has no such button, so pressing a missing button
        // throws NullPointerException here.
        alert().getButton(which).performClick();
        settle();
    }

    static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** View id in an activity, a dialog or a view. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Object in, int id) {
        // Anything other than an Activity or a Dialog must be a View, or the cast throws. The
        // unchecked cast to T only fails where the caller uses the result.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
                : in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in;
        return (T) root.findViewById(id);
    }

    static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    /** The laid-out view of list row position. */
    static View row(ListView list, int position) {
        // setSelection scrolls the row into the laid-out range and idle lets layout run. The child
        // index is relative to the first visible row, e.g. position 25 with 20 first visible gives
        // child 5.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps list row position. */
    static void tap(ListView list, int position) throws InterruptedException {
        // The row's position is passed as both the position and the id.
        list.performItemClick(row(list, position), position, position);
        settle();
    }

    /** Chooses item id of the popup menu last shown. */
    static void choose(int id) throws InterruptedException {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener directly rather than through the popup's views. findItem gives null
        // for an id the menu lacks, and that null is what the listener receives.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        settle();
    }

    /** Sets a time field of the form through its time picker. */
    static void pickTime(Dialog form, int field, int hour, int minute) throws InterruptedException {
        click(find(form, field));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Adds a schedule to the stand-in, sent as the app's save sends it. */
    static void seed(String product, String destination, String date, String time) throws Exception {
        // StubServer reads D0001 "1001j" as a save and j101 "B" as adding a row. It finds the
        // member by the phone under 1001, compares 1110's session id with the member's, and
        // deciphers the other fields with the member's pin token, which is why PIN is the key. A
        // V1002 below the data file's minversion gets the update reply instead.
        HashMap<String, String> form = new HashMap<>();
        form.put("D0001", "1001j");
        form.put("j101", "B");
        form.put("3010", "1");
        form.put("1001", encrypt(PHONE, ""));
        form.put("1110", encrypt("sesi-r0001", PIN));
        form.put("1101", encrypt(product, PIN));
        form.put("0101", encrypt(destination, PIN));
        form.put("3110", encrypt(date, PIN));
        form.put("3011", encrypt(time, PIN));
        form.put("V1002", "107");
        new RequestSender().post(setting.serverUrl, form);
    }

    static String encrypt(String text, String key) throws Exception {
        // The result must decipher in StubServer.field with the same key, or that field reads as
        // "". An unreadable phone, for instance, finds no member and gets the session-ended reply.
        return StringDecryptor.encode(new StringDecryptor().encrypt(text, key));
    }
}
