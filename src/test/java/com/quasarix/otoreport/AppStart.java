/*
 * Starts a StubServer, points setting.serverUrl at it and writes a signed-in user row through
 * SessionStore. It then builds MainActivity under Robolectric and prints every visible, non-empty
 * text in its window. The loop between setup and printing gives work that finishes off the main
 * thread time to post back before the view tree is read.
 */
package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarix.otoreport.library.setting;

import home.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start, not part of the test run (`mvn -q test -Dtest=AppStart`): the server
 * stand-in on 127.0.0.1, the stored member row as the sign-in writes it, then MainActivity under
 * Robolectric, printing the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The URL is read back from the server rather than built here, so the app uses whatever
        // port the server got.
        StubServer server = new StubServer(0);
        // Set before the activity is built, so anything the activity sends during setup goes to
        // this server.
        setting.serverUrl = server.getUrl();
        // flashnews holds bracketed placeholders, so the printout shows what the screen makes of
        // them from this same row.
        new SessionStore(RuntimeEnvironment.getApplication()).updateTable("user",
                "idmember='R0001', nohp='081200000001', sessionid='sesi-r0001', pintoken='4821', nama='Toko Maju', "
                        + "saldo='1.250.000', komisi='15.000', poin='120', level='Reseller', "
                        + "flashnews='Halo [nama], saldo Anda Rp [saldo], poin [poin].', filtermenu='369454|91499'", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty rounds of idling the main looper and sleeping 100 ms allow about three seconds
        // for replies from other threads to reach the UI before printing.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("Server stand-in: " + server.getUrl());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped along with its whole subtree, so
     * text inside hidden groups never prints; buttons are TextViews and print too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
