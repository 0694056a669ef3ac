/*
 * Tests the service sheet, the service buttons and the back paths of JadwalTrxActivity, and how
 * the member's filtermenu column hides service buttons. The qualifiers fix a 360 by 800 dp screen,
 * so the layout positions used for the touch and the sheet's expanded and collapsed states come
 * from one known size. Sheet states are read through animated, which idles the main looper for one
 * second so the settling animation has ended. Only the filter test starts a StubServer, and it
 * stops it itself.
 */
package com.quasarix.otoreport;

import static com.quasarix.otoreport.JadwalScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import home.SessionStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The service sheet of JadwalTrxActivity (opened from the menu, closed by an outside touch, the
 * fab and back), its service buttons, and the ways back to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class JadwalSheetTest {

    @Test
    public void sheetOpensAndCloses() throws Exception {
        JadwalTrxActivity activity = start(new Intent());
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        open(activity, sheet);
        View coordinator = activity.findViewById(R.id.coordinator);
        // Two pixels below the top of the page title, which the expanded sheet leaves uncovered,
        // so the touch lands outside the sheet.
        float y = activity.findViewById(R.id.schedule_page_title).getTop() + 2;
        // A down event with down time 0, x 10 and no meta state, sent through the coordinator as a
        // real touch would be.
        coordinator.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, animated(sheet));
        open(activity, sheet);
        activity.findViewById(R.id.fabBook).performClick();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, animated(sheet));
        open(activity, sheet);
        // With the sheet open, back only collapses it; the activity must not finish.
        activity.onBackPressed();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, animated(sheet));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void servicesAndWaysBack() throws Exception {
        JadwalTrxActivity activity = start(new Intent().putExtra("back", "main"));
        // The buttons' parent is taken from one known button, so every child of that parent is
        // counted, and the count of 48 guards against buttons added or lost.
        ViewGroup services = (ViewGroup) activity.findViewById(R.id.btn_service_91494).getParent();
        assertEquals(48, services.getChildCount());
        for (int i = 0; i < services.getChildCount(); i++) {
            services.getChildAt(i).performClick();
            // getNextStartedActivity pops the intent, so each click is checked on its own. A click
            // that starts nothing makes this throw NullPointerException.
            assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("modejadwal"));
        }
        activity.findViewById(R.id.btn_service_91494).performClick();
        assertEquals(IsiPulsaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Reset to false first, so the later TRUE proves that back set it.
        MainActivity.refreshSignal.setValue(false);
        // With the "back" extra set to "main", back starts MainActivity instead of finishing.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Boolean.TRUE, MainActivity.refreshSignal.getValue());
        assertFalse(activity.isFinishing());
        Toolbar toolbar = activity.findViewById(R.id.toolbox);
        // The toolbar's navigation button is an ImageButton child. Clicking every ImageButton
        // reaches it without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JadwalTrxActivity plain = start(new Intent());
        // Without the extra, back finishes the screen.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void memberFilterHidesServices() throws Exception {
        StubServer server = serve();
        signIn(MEMBER + ", filtermenu='369454|91499'");
        JadwalTrxActivity activity = start(new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_service_369454).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_service_91499).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_service_91494).getVisibility());
        // The activity's own SessionStore view model is the one updated, so the change reaches the
        // screen while it runs. The new filter replaces the old one rather than adding to it,
        // which is why 369454 shows again.
        new ViewModelProvider(activity).get(SessionStore.class).updateTable("user", "filtermenu='91494'", "1");
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_service_369454).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_service_91494).getVisibility());
        server.stop();
    }

    private static void open(JadwalTrxActivity activity, BottomSheetBehavior<View> sheet) {
        // The options menu item opens the sheet, which must be expanded once the animation has
        // run.
        shadowOf(activity).clickMenuItem(R.id.item_menu);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, animated(sheet));
    }

    /** The sheet's state once its animation has run. */
    private static int animated(BottomSheetBehavior<View> sheet) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return sheet.getState();
    }
}
