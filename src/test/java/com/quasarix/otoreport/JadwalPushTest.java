/*
 * Sends broadcasts whose action is the package name plus ".updsts" to a running JadwalTrxActivity
 * and checks the dialog each one opens. An "act" of "alert" with judul and pesan gives a plain
 * alert. The gbc, lbc, tb1, tb2 and trgbc extras give a dialog read by view ids, whose link button
 * starts WebViewActivity. An idtrx extra adds a negative button that opens StrukTransaksi. The
 * controller from launch is kept so the activity can be paused to show that no dialog appears
 * then.
 */
package com.quasarix.otoreport;

import static com.quasarix.otoreport.JadwalScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The push alerts JadwalTrxActivity shows while in front: plain, with an image and a link
 * button, and with a detail button for a successful transaction.
 */
@RunWith(RobolectricTestRunner.class)
public class JadwalPushTest {

    @Test
    public void pushAlertsWhileInFront() throws Exception {
        // launch rather than start, because the controller is needed later to pause the activity.
        ActivityController<JadwalTrxActivity> controller = launch(new Intent());
        JadwalTrxActivity activity = controller.get();
        push(activity, alert("Info", "Saldo masuk Rp 50.000"));
        assertEquals("Info: Saldo masuk Rp 50.000", alertText());
        press(DialogInterface.BUTTON_POSITIVE);

        push(activity, alert("Promo", "Diskon pulsa").putExtra("gbc", "file:///promo.png").putExtra("lbc", "https://example.com/promo")
                .putExtra("tb1", "Lihat").putExtra("tb2", "Tutup").putExtra("trgbc", "1"));
        // With these extras the message is a dialog with its own views, so its texts are read by
        // id instead of through alertText.
        Dialog image = ShadowDialog.getLatestDialog();
        assertEquals("Promo Diskon pulsa Lihat Tutup", text(image, R.id.title) + " " + text(image, R.id.body) + " "
                + text(image, R.id.link) + " " + text(image, R.id.btnok));
        click(find(image, R.id.link));
        // The link button passes the lbc value to WebViewActivity as the "target" extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName() + " https://example.com/promo", web.getComponent().getClassName() + " " + web.getStringExtra("target"));
        click(find(image, R.id.btnok));
        assertFalse(image.isShowing());

        push(activity, alert("Transaksi", "Transaksi SUKSES").putExtra("idtrx", "123"));
        // On an alert carrying idtrx, the negative button starts StrukTransaksi with that id as
        // "kodedata".
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrukTransaksi.class.getName() + " 123", detail.getComponent().getClassName() + " " + detail.getStringExtra("kodedata"));

        // Behind another screen the alert is not shown.
        controller.pause();
        // Kept so that assertSame can prove the broadcast sent while paused opened no new dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        push(activity, alert("Info", "Saldo masuk"));
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    private static Intent alert(String title, String message) {
        return new Intent().putExtra("act", "alert").putExtra("judul", title).putExtra("pesan", message);
    }

    private static void push(JadwalTrxActivity activity, Intent intent) throws Exception {
        activity.sendBroadcast(intent.setAction(activity.getPackageName() + ".updsts"));
        // settle lets the receiver handle the broadcast before the test looks for a dialog.
        settle();
    }
}
