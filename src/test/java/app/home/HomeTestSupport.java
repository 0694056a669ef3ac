/*
 * Static helpers shared by the home tests, keeping the current stub server and activity controller
 * in static fields between a test's setup and finish. storeMember starts a server, points
 * setting.serverUrl at it and writes the member row; start then builds MainActivity and polls with
 * waitFor until the first server reply is handled. finish tears down whatever was started and
 * clears both fields, so calling it when nothing was started does nothing.
 */
package app.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import home.SessionStore;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * Shared setup of the home-screen tests: the server stand-in, the stored member (row 1 of "user",
 * which the app's sign-in writes on a phone), MainActivity started, and bounded waits for the
 * stand-in's replies. finish() ends both, so no observer of the static refreshSignal outlives a test.
 */
public final class HomeTestSupport {
    private static StubServer server;
    private static ActivityController<MainActivity> controller;

    /** Starts the stand-in and writes the member R0001 of members.json under idMember. */
    public static StubServer storeMember(String idMember, String menuFilter) throws Exception {
        server = new StubServer(0);
        setting.serverUrl = server.getUrl();
        // Values are quoted inline because updateTable splices the clause into SQL, so idMember
        // and menuFilter must not contain a single quote.
        store().updateTable("user", "idmember='" + idMember + "', nohp='081200000001', sessionid='sesi-r0001', "
                + "pintoken='4821', nama='Toko Maju', saldo='1.250.000', komisi='15.000', poin='120', "
                + "flashnews='Halo [nama] ([idmember]): saldo [saldo], komisi [komisi], poin [poin]', "
                + "filtermenu='" + menuFilter + "'", "1");
        return server;
    }

    /**
     * A second store over the same table, as another screen holds it, made by the factory that
     * MainActivity's ViewModelProvider uses: it keeps the first Application it is given, so in a
     * run of tests this is the table MainActivity reads.
     */
    public static SessionStore store() {
        // create builds a new store on each call, not the instance held in the activity's own
        // ViewModelStore, which is why writes need a refresh to reach the screen.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication()).create(SessionStore.class);
    }

    /** Starts MainActivity and waits until the banner reply has been handled (banners or a dialog). */
    public static MainActivity start() {
        // setup takes the activity through create, start, resume and visible, so the fragments
        // exist before the wait begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> {
            ViewPager pager = activity.findViewById(R.id.bannerPager);
            // && binds tighter than ||, so this is ready when the pager has an adapter or when any
            // dialog has been shown, as with an unknown member or an app that is too old.
            return pager != null && pager.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        return activity;
    }

    /** Idles the main looper until condition holds, for at most about five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms bound the wait at about five seconds; sleeping between idles gives
        // the server's thread time to answer.
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the loop stops early and the wait fails below.
                break;
            }
        }
        fail("no reply from the server stand-in");
    }

    /** The view of id name, e.g. "menu_91493". */
    public static View view(Activity activity, String idName) {
        // The id is resolved by name at run time, so tests can name ids built from menu codes
        // without R fields.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    public static void finish() {
        if (controller != null) {
            // The activity is destroyed before the server stops, so the activity's observers end
            // first.
            controller.pause().stop().destroy();
            controller = null;
        }
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
