/*
 * Turns a menu code string into a screen launch. openMenuAction matches the code in one switch and
 * either starts an app activity, opens an external address through a view intent, or restarts
 * MainActivity, using the Activity given to the constructor as context. Most product branches fill
 * the same set of string extras and forward the scheduling mode fixed at construction as
 * "modejadwal". Two settings branches are gated by an app-lock flag and password kept in default
 * SharedPreferences. When that lock is active, control passes to showPasswordDialog and then
 * checkPassword, which either opens SettingsActivity or shows an error dialog whose buttons
 * rebuild the prompt or restart MainActivity as a fresh task.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.RekapPiutangActivity;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.TransferSaldoLintasActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.VerifikasiAkunActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.MemberInfo;

/**
 * An instance keeps only what its constructor stores, so one dispatcher can serve repeated
 * openMenuAction calls from the same screen. A code not listed in the switch returns without
 * effect, so adding a menu entry means adding a matching case here as well.
 */
public class MenuDispatcher {

    /**
     * Used as the Context for the explicit intents, preference lookups, layout inflation and
     * dialogs, and as the caller of startActivity for all launches. The AlertDialogs need an
     * Activity window to attach to, so a plain application Context could not take its place.
     */
    Activity activity;
    MemberInfo session;
    /**
     * Forwarded unchanged as the "modejadwal" string extra by the product branches. The
     * two-argument constructor sets it to "0"; the three-argument one stores whatever it is given,
     * including null, which putExtra then passes on as a null String extra.
     */
    String scheduleMode;

    /**
     * Form for callers without a scheduling context; product screens started from this instance
     * receive "modejadwal" as "0".
     */
    public MenuDispatcher(Activity activity, MemberInfo session){
        this.activity = activity;
        this.session = session;
        this.scheduleMode = "0";
    }

    /**
     * Form for callers that need product screens to receive a specific "modejadwal" value. No
     * method of this class reassigns the field, so the value given here is the one every product
     * branch of this instance sends.
     */
    public MenuDispatcher(Activity activity, MemberInfo session, String scheduleMode){
        this.activity = activity;
        this.session = session;
        this.scheduleMode = scheduleMode;
    }

    /**
     * Dispatches one code per call and returns as soon as the chosen activity or dialog has been
     * started; startActivity is asynchronous, so the target screen appears after this method
     * returns. Codes are matched exactly, case and whitespace included: " 91493" or "91493 "
     * matches no case and does nothing. Two families of codes are accepted, plain numbers and
     * "sidemenu" prefixed ones, and some entries answer to one of each.
     */
    public void openMenuAction(String menuKode){

        // An empty code returns early without touching preferences or starting anything. A null
        // code is not handled here: calling isEmpty on it throws NullPointerException, and a
        // String switch on null would throw the same.
        if(menuKode.isEmpty()){
            return;
        }

        // The String switch compares with equals; there is no default branch, so an unmatched code
        // falls out of the switch and the call ends silently. Where two labels are stacked, such
        // as a numeric code over a "sidemenu" code, both run the same branch, so editing that
        // branch changes both menu entries at once.
        switch (menuKode){
            case "95269":
            case "sidemenu24720":
                // Starts the second settings screen directly, with no extras and no app-lock
                // check, unlike the "sidemenu24719" and "91513" branches, which open
                // SettingsActivity behind the password gate.
                Intent sidemenu24720 = new Intent(activity, Settings2Activity.class);
                activity.startActivity(sidemenu24720);
                break;
            case "sidemenu29113":
                // An implicit ACTION_VIEW intent: the system picks an installed app that handles
                // the URI, usually a browser, instead of a screen of this app. If no app can
                // handle it, startActivity throws ActivityNotFoundException out of openMenuAction.
                Intent sidemenu29113 = new Intent(Intent.ACTION_VIEW);
                sidemenu29113.setData(Uri.parse("https://portal.example/privacy-policy/"));
                activity.startActivity(sidemenu29113);
                break;
            case "sidemenu9032":
                // Same chat address as the "91514"/"95264" branch further down; if that address
                // changes, both branches need the same edit.
                Intent sidemenu9032 = new Intent(Intent.ACTION_VIEW);
                sidemenu9032.setData(Uri.parse("https://wa.me/620000000001"));
                activity.startActivity(sidemenu9032);
                break;
            case "95270":
            case "sidemenu9038":
                // Opens MainActivity with a boolean "logout" extra set to true. Unlike the exit
                // branch below, no flags are added here, so the launch follows MainActivity's
                // declared launch mode on the current task instead of clearing it.
                Intent sidemenu9038 = new Intent(activity, MainActivity.class);
                sidemenu9038.putExtra("logout",true);
                activity.startActivity(sidemenu9038);
                break;
            case "95272":
            case "sidemenu9039":
                Intent sidemenu9039 = new Intent(activity, MainActivity.class);
                // makeRestartActivityTask returns a new Intent for MainActivity's component with
                // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK set, and the first object is
                // discarded. Clearing the task means Back cannot return to screens opened before.
                // Extras must be added after this reassignment, since anything put on the first
                // Intent would be lost with it.
                sidemenu9039 = Intent.makeRestartActivityTask(sidemenu9039.getComponent());
                // NEW_TASK is already set by the restart helper; CLEAR_TOP is added on top. With
                // CLEAR_TASK also present, the task is rebuilt with MainActivity as its root.
                sidemenu9039.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NO_HISTORY keeps this MainActivity instance out of the history stack, so it is
                // finished as soon as another activity comes in front of it.
                sidemenu9039.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The "keluar" extra is the same one restartMainActivity and
                // restartMainActivityOnCancel add, so the three exit paths hand MainActivity the
                // same intent shape.
                sidemenu9039.putExtra("keluar",true);
                activity.startActivity(sidemenu9039);
                break;
            case "sidemenu24719":
                // App-lock state lives in the default SharedPreferences. When the keys are
                // missing, "gunakanapplock" reads as false and "setpassword" as null, so a fresh
                // install opens settings without a prompt.
                SharedPreferences sidemenu24719pref = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean applogin = sidemenu24719pref.getBoolean("gunakanapplock", false);
                String password = sidemenu24719pref.getString("setpassword", null);

                // The prompt appears only when the lock flag is on and a non-empty password is
                // stored. Example: flag true with password "" takes the else branch and opens
                // SettingsActivity directly; checkPassword could not accept an empty stored
                // password in any case, so showing the prompt would only lead to the error dialog.
                if(applogin && password != null && !password.isEmpty()){
                    // The dialog is shown and openMenuAction returns at once; SettingsActivity is
                    // started later from the dialog's button callback, and only after a matching
                    // password.
                    showPasswordDialog();
                }else {
                    Intent sidemenu24719 = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(sidemenu24719);
                }
                break;
            case "sidemenu24715":
                Intent sidemenu24715 = new Intent(activity, DaftarkanAgenActivity.class);
                // DaftarkanAgenActivity receives a "title" and an empty "jenis"; code "91509"
                // opens the same activity with a different title string.
                sidemenu24715.putExtra("title","+ Agen Baru");
                sidemenu24715.putExtra("jenis","");
                activity.startActivity(sidemenu24715);
                break;
            case "sidemenu24716":
                // Same target and extras as the "91512" branch, so both entries open identical
                // screens; keep them in step when editing.
                Intent sidemenu24716 = new Intent(activity, ListDownlineActivity.class);
                sidemenu24716.putExtra("title","List Agen");
                sidemenu24716.putExtra("jenis","");
                activity.startActivity(sidemenu24716);
                break;
            case "91515":
            case "sidemenu24717":
                // Reached from two codes, "91515" and "sidemenu24717"; the list screen gets a
                // fixed title and an empty "jenis".
                Intent sidemenu24717 = new Intent(activity, ListPengirim.class);
                sidemenu24717.putExtra("title","Nomor Terdaftar");
                sidemenu24717.putExtra("jenis","");
                activity.startActivity(sidemenu24717);
                break;
            case "sidemenu24718":
                // TransferSaldoActivity is also started by "91508"; only the "title" extra differs
                // between the two branches.
                Intent sidemenu24718 = new Intent(activity, TransferSaldoActivity.class);
                sidemenu24718.putExtra("title","Transfer Balance");
                sidemenu24718.putExtra("jenis","");
                activity.startActivity(sidemenu24718);
                break;
            case "sidemenu24721":
                // The URI carries a prefilled text query, so the chat opens with a message
                // template. The template is fixed text in this line and is not built from session
                // data or user input.
                Intent sidemenu24721 = new Intent(Intent.ACTION_VIEW);
                sidemenu24721.setData(Uri.parse("https://wa.me/620000000003?text=BTLTF.kodereseller.jumlah.pin"));
                activity.startActivity(sidemenu24721);
                break;
            case "sidemenu24872":
                Intent sidemenu24872 = new Intent(Intent.ACTION_VIEW);
                // Plain external address with no query; opened in whatever app handles the URI,
                // not in WebViewActivity.
                sidemenu24872.setData(Uri.parse("https://portal.example/"));
                activity.startActivity(sidemenu24872);
                break;
            case "293713": //Aktivasi XL
                // Product branches share one extras layout: "jenis" and "title" differ per branch,
                // the "desc…", "title…" and "text…" keys carry human-readable text, the
                // "styleinput…" keys are "0" or "1", "subkategori" is "0", "tujuan" is empty and
                // "modejadwal" carries scheduleMode. All values are Strings, so the receiver must
                // read them with getStringExtra; getIntExtra on "flowmenu" or "styleinput" would
                // return its default value.
                Intent aktivasixl = new Intent(activity, PilihKategoriActivity.class);
                aktivasixl.putExtra("jenis","AKTIVASI XL");
                aktivasixl.putExtra("title","Aktivasi Voucher XL");
                aktivasixl.putExtra("descnotujuan","Nomor Voucher:");
                aktivasixl.putExtra("styleinput","0");
                aktivasixl.putExtra("titlenoenduser","Nomor HP Pembeli");
                // This buyer help text is repeated verbatim across the product branches; three of
                // them ("409667", "414158", "392363") use a full stop where the rest use a comma,
                // so a search-and-replace on the exact sentence will miss those.
                aktivasixl.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                aktivasixl.putExtra("styleinputenduser","0");
                aktivasixl.putExtra("titleqty","Tentukan Jumlah");
                aktivasixl.putExtra("textqty","Silakan tentukan jumlah/nominal");
                aktivasixl.putExtra("styleinputqty","0");
                // In this file, "flowmenu" values pair with the target screen:
                // PilihKategoriActivity branches send "3" or "4", IsiPulsaActivity branches "1" or
                // "5", and SubKategoriActivity branches "6" or "7". The value is passed through as
                // is, so moving a product to another screen may also mean changing this string.
                aktivasixl.putExtra("flowmenu","4");
                aktivasixl.putExtra("subkategori","0");
                // "tujuan" is sent as an empty string rather than left out, so getStringExtra on
                // the receiving side returns "" instead of null.
                aktivasixl.putExtra("tujuan","");
                // scheduleMode is read from the field at call time, so the value comes from
                // whichever constructor built this dispatcher.
                aktivasixl.putExtra("modejadwal",scheduleMode);
                activity.startActivity(aktivasixl);
                break;
            case "315168": //Transfer Bank
                // SubKategoriActivity branches add a "grupkategori" string that no other branch
                // sends; this one uses "transferbank" with "jenis" "SUBBANK" and "flowmenu" "6".
                Intent tfbank = new Intent(activity, SubKategoriActivity.class);
                tfbank.putExtra("grupkategori","transferbank");
                tfbank.putExtra("jenis","SUBBANK");
                tfbank.putExtra("title","Transfer Bank");
                // The target label here asks for an account number rather than a phone number or
                // customer ID; the rest of the extras follow the shared product layout.
                tfbank.putExtra("descnotujuan","Nomor Rekening Tujuan :");
                tfbank.putExtra("styleinput","0");
                tfbank.putExtra("titlenoenduser","Nomor HP Pembeli");
                tfbank.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                tfbank.putExtra("styleinputenduser","0");
                tfbank.putExtra("titleqty","Tentukan Jumlah");
                tfbank.putExtra("textqty","Silakan tentukan jumlah/nominal");
                tfbank.putExtra("styleinputqty","0");
                tfbank.putExtra("flowmenu","6");
                tfbank.putExtra("subkategori","0");
                tfbank.putExtra("tujuan","");
                tfbank.putExtra("modejadwal",scheduleMode);
                activity.startActivity(tfbank);
                break;
            case "91516":
                // Non-product screens receive only "title" and "jenis"; none of them gets
                // "modejadwal", so scheduleMode has no effect on these branches.
                Intent rekaptrx = new Intent(activity, TransaksiDownlineActivity.class);
                rekaptrx.putExtra("title","Rekap Transaksi (agen)");
                rekaptrx.putExtra("jenis","");
                activity.startActivity(rekaptrx);
                break;
            case "258482":
                // HistoryTrxActivity is started with an empty "jenis"; the agent-side summary
                // under code "91516" uses TransaksiDownlineActivity instead.
                Intent rekaptransaksi = new Intent(activity, HistoryTrxActivity.class);
                rekaptransaksi.putExtra("title","Rekap Transaksi");
                rekaptransaksi.putExtra("jenis","");
                activity.startActivity(rekaptransaksi);
                break;
            case "288162":
                // Has its own activity and receives only a title and an empty "jenis".
                Intent rekappiutang = new Intent(activity, RekapPiutangActivity.class);
                rekappiutang.putExtra("title","Rekap Piutang");
                rekappiutang.putExtra("jenis","");
                activity.startActivity(rekappiutang);
                break;
            case "258484":
                // Codes "258484", "258481" and "258480" share HistoryMutasiActivity and differ
                // only in "title" and a non-empty "jenis": "tambahsaldo", "transfersaldo" or
                // "tukarkomisi". Those are the only non-empty "jenis" values sent to non-product
                // screens, so renaming one changes what that screen is asked to show.
                Intent rekaptambahsaldo = new Intent(activity, HistoryMutasiActivity.class);
                rekaptambahsaldo.putExtra("title","Rekap Tambah Balance");
                rekaptambahsaldo.putExtra("jenis","tambahsaldo");
                activity.startActivity(rekaptambahsaldo);
                break;
            case "258481":
                Intent rekaptfsaldo = new Intent(activity, HistoryMutasiActivity.class);
                rekaptfsaldo.putExtra("title","Rekap Berbagi Balance");
                rekaptfsaldo.putExtra("jenis","transfersaldo");
                activity.startActivity(rekaptfsaldo);
                break;
            case "258480":
                Intent rekaptukarkomisi = new Intent(activity, HistoryMutasiActivity.class);
                rekaptukarkomisi.putExtra("title","Rekap Tukar Komisi");
                rekaptukarkomisi.putExtra("jenis","tukarkomisi");
                activity.startActivity(rekaptukarkomisi);
                break;
            case "91494":
                // Branches "91494", "258224" and "91495" differ only in "jenis" and "title"; all
                // three go to IsiPulsaActivity with "flowmenu" "5" and a generic target label.
                Intent inet = new Intent(activity, IsiPulsaActivity.class);
                inet.putExtra("jenis","INTERNET");
                inet.putExtra("title","Paket Data");
                inet.putExtra("descnotujuan","Nomor Tujuan:");
                inet.putExtra("styleinput","0");
                inet.putExtra("titlenoenduser","Nomor HP Pembeli");
                inet.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                inet.putExtra("styleinputenduser","0");
                inet.putExtra("titleqty","Tentukan Jumlah");
                inet.putExtra("textqty","Silakan tentukan jumlah/nominal");
                inet.putExtra("styleinputqty","0");
                inet.putExtra("flowmenu","5");
                inet.putExtra("subkategori","0");
                inet.putExtra("tujuan","");
                inet.putExtra("modejadwal",scheduleMode);
                activity.startActivity(inet);
                break;
            case "258224":
                Intent voucher = new Intent(activity, IsiPulsaActivity.class);
                voucher.putExtra("jenis","VOUCHER INTERNET");
                voucher.putExtra("title","Paket Data (voucher)");
                voucher.putExtra("descnotujuan","Nomor Tujuan:");
                voucher.putExtra("styleinput","0");
                voucher.putExtra("titlenoenduser","Nomor HP Pembeli");
                voucher.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                voucher.putExtra("styleinputenduser","0");
                voucher.putExtra("titleqty","Tentukan Jumlah");
                voucher.putExtra("textqty","Silakan tentukan jumlah/nominal");
                voucher.putExtra("styleinputqty","0");
                voucher.putExtra("flowmenu","5");
                voucher.putExtra("subkategori","0");
                voucher.putExtra("tujuan","");
                voucher.putExtra("modejadwal",scheduleMode);
                activity.startActivity(voucher);
                break;
            case "91495":
                Intent telpsms = new Intent(activity, IsiPulsaActivity.class);
                telpsms.putExtra("jenis","PAKET");
                telpsms.putExtra("title","Telpon & SMS");
                telpsms.putExtra("descnotujuan","Nomor Tujuan:");
                telpsms.putExtra("styleinput","0");
                telpsms.putExtra("titlenoenduser","Nomor HP Pembeli");
                telpsms.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                telpsms.putExtra("styleinputenduser","0");
                telpsms.putExtra("titleqty","Tentukan Jumlah");
                telpsms.putExtra("textqty","Silakan tentukan jumlah/nominal");
                telpsms.putExtra("styleinputqty","0");
                telpsms.putExtra("flowmenu","5");
                telpsms.putExtra("subkategori","0");
                telpsms.putExtra("tujuan","");
                telpsms.putExtra("modejadwal",scheduleMode);
                activity.startActivity(telpsms);
                break;
            case "313399":
                Intent pulsatransfer = new Intent(activity, IsiPulsaActivity.class);
                // Sends "flowmenu" "1" although it opens the same IsiPulsaActivity as the
                // data-package branches above, which send "5"; the value is chosen per product,
                // not per screen.
                pulsatransfer.putExtra("jenis","PULSA TRANSFER");
                pulsatransfer.putExtra("title","Berbagi Pulsa");
                pulsatransfer.putExtra("descnotujuan","Nomor Tujuan:");
                pulsatransfer.putExtra("styleinput","0");
                pulsatransfer.putExtra("titlenoenduser","Nomor HP Pembeli");
                pulsatransfer.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                pulsatransfer.putExtra("styleinputenduser","0");
                pulsatransfer.putExtra("titleqty","Tentukan Jumlah");
                pulsatransfer.putExtra("textqty","Silakan tentukan jumlah/nominal");
                pulsatransfer.putExtra("styleinputqty","0");
                pulsatransfer.putExtra("flowmenu","1");
                pulsatransfer.putExtra("subkategori","0");
                pulsatransfer.putExtra("tujuan","");
                pulsatransfer.putExtra("modejadwal",scheduleMode);
                activity.startActivity(pulsatransfer);
                break;
            case "258028":
                Intent tflintas = new Intent(activity, TransferSaldoLintasActivity.class);
                tflintas.putExtra("title","Berbagi Balance (lintas)");
                tflintas.putExtra("jenis","");
                activity.startActivity(tflintas);
                break;
            case "313459":
                // Goes to PilihKategoriActivity rather than IsiPulsaActivity, with "flowmenu" "4",
                // the value shared by the voucher-activation branches.
                Intent promo = new Intent(activity, PilihKategoriActivity.class);
                promo.putExtra("jenis","PROMO");
                promo.putExtra("title","Pulsa Promo");
                promo.putExtra("descnotujuan","Nomor Tujuan:");
                promo.putExtra("styleinput","0");
                promo.putExtra("titlenoenduser","Nomor HP Pembeli");
                promo.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                promo.putExtra("styleinputenduser","0");
                promo.putExtra("titleqty","Tentukan Jumlah");
                promo.putExtra("textqty","Silakan tentukan jumlah/nominal");
                promo.putExtra("styleinputqty","0");
                promo.putExtra("flowmenu","4");
                promo.putExtra("subkategori","0");
                promo.putExtra("tujuan","");
                promo.putExtra("modejadwal",scheduleMode);
                activity.startActivity(promo);
                break;
            case "313400":
                // Same shape as "313399": IsiPulsaActivity with "flowmenu" "1" and a generic
                // target label.
                Intent masaaktif = new Intent(activity, IsiPulsaActivity.class);
                masaaktif.putExtra("jenis","TAMBAH MASA AKTIF");
                masaaktif.putExtra("title","Tambah Masa Aktif");
                masaaktif.putExtra("descnotujuan","Nomor Tujuan:");
                masaaktif.putExtra("styleinput","0");
                masaaktif.putExtra("titlenoenduser","Nomor HP Pembeli");
                masaaktif.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                masaaktif.putExtra("styleinputenduser","0");
                masaaktif.putExtra("titleqty","Tentukan Jumlah");
                masaaktif.putExtra("textqty","Silakan tentukan jumlah/nominal");
                masaaktif.putExtra("styleinputqty","0");
                masaaktif.putExtra("flowmenu","1");
                masaaktif.putExtra("subkategori","0");
                masaaktif.putExtra("tujuan","");
                masaaktif.putExtra("modejadwal",scheduleMode);
                activity.startActivity(masaaktif);
                break;
            case "91513":
                // Repeats the app-lock gate of "sidemenu24719" with separately named locals; both
                // read the same preference keys, so a change to the lock rule has to be made in
                // both branches.
                SharedPreferences ubahpwpref = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean applogin5 = ubahpwpref.getBoolean("gunakanapplock", false);
                String password5 = ubahpwpref.getString("setpassword", null);

                if(applogin5 && password5 != null && !password5.isEmpty()){
                    showPasswordDialog();
                }else {
                    Intent ubahpw = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(ubahpw);
                }
                break;
            case "91508":
                // Same activity as "sidemenu24718"; only the title text differs.
                Intent tfsaldo = new Intent(activity, TransferSaldoActivity.class);
                tfsaldo.putExtra("title","Berbagi Balance (agen)");
                tfsaldo.putExtra("jenis","");
                activity.startActivity(tfsaldo);
                break;
            case "91499":
                // PilihKategoriActivity with "flowmenu" "4" and a customer-ID label instead of a
                // phone-number label.
                Intent pdam = new Intent(activity, PilihKategoriActivity.class);
                pdam.putExtra("jenis","PDAM");
                pdam.putExtra("title","Tagihan PDAM");
                pdam.putExtra("descnotujuan","ID Pelanggan:");
                pdam.putExtra("styleinput","0");
                pdam.putExtra("titlenoenduser","Nomor HP Pembeli");
                pdam.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                pdam.putExtra("styleinputenduser","0");
                pdam.putExtra("titleqty","Tentukan Jumlah");
                pdam.putExtra("textqty","Silakan tentukan jumlah/nominal");
                pdam.putExtra("styleinputqty","0");
                pdam.putExtra("flowmenu","4");
                pdam.putExtra("subkategori","0");
                pdam.putExtra("tujuan","");
                pdam.putExtra("modejadwal",scheduleMode);
                activity.startActivity(pdam);
                break;
            case "129574":
                // IsiPulsaActivity with "flowmenu" "1" and a customer-ID label; "91497" uses the
                // same label but "flowmenu" "5".
                Intent plnpasca = new Intent(activity, IsiPulsaActivity.class);
                plnpasca.putExtra("jenis","POSTPAID");
                plnpasca.putExtra("title","PLN Pasca Bayar");
                plnpasca.putExtra("descnotujuan","ID Pelanggan:");
                plnpasca.putExtra("styleinput","0");
                plnpasca.putExtra("titlenoenduser","Nomor HP Pembeli");
                plnpasca.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                plnpasca.putExtra("styleinputenduser","0");
                plnpasca.putExtra("titleqty","Tentukan Jumlah");
                plnpasca.putExtra("textqty","Silakan tentukan jumlah/nominal");
                plnpasca.putExtra("styleinputqty","0");
                plnpasca.putExtra("flowmenu","1");
                plnpasca.putExtra("subkategori","0");
                plnpasca.putExtra("tujuan","");
                plnpasca.putExtra("modejadwal",scheduleMode);
                activity.startActivity(plnpasca);
                break;
            case "310886":
                // The target label asks for a service number specific to this product; the other
                // extras follow the "flowmenu" "1" layout.
                Intent indihome = new Intent(activity, IsiPulsaActivity.class);
                indihome.putExtra("jenis","INDIHOME");
                indihome.putExtra("title","Indihome");
                indihome.putExtra("descnotujuan","Masukkan nomor Indihome:");
                indihome.putExtra("styleinput","0");
                indihome.putExtra("titlenoenduser","Nomor HP Pembeli");
                indihome.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                indihome.putExtra("styleinputenduser","0");
                indihome.putExtra("titleqty","Tentukan Jumlah");
                indihome.putExtra("textqty","Silakan tentukan jumlah/nominal");
                indihome.putExtra("styleinputqty","0");
                indihome.putExtra("flowmenu","1");
                indihome.putExtra("subkategori","0");
                indihome.putExtra("tujuan","");
                indihome.putExtra("modejadwal",scheduleMode);
                activity.startActivity(indihome);
                break;
            case "129572":
                // Branches "129572" and "369716" are identical apart from "jenis" and "title".
                Intent bpjs = new Intent(activity, IsiPulsaActivity.class);
                bpjs.putExtra("jenis","BPJS");
                bpjs.putExtra("title","BPJS");
                bpjs.putExtra("descnotujuan","Nomor Tujuan:");
                bpjs.putExtra("styleinput","0");
                bpjs.putExtra("titlenoenduser","Nomor HP Pembeli");
                bpjs.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                bpjs.putExtra("styleinputenduser","0");
                bpjs.putExtra("titleqty","Tentukan Jumlah");
                bpjs.putExtra("textqty","Silakan tentukan jumlah/nominal");
                bpjs.putExtra("styleinputqty","0");
                bpjs.putExtra("flowmenu","1");
                bpjs.putExtra("subkategori","0");
                bpjs.putExtra("tujuan","");
                bpjs.putExtra("modejadwal",scheduleMode);
                activity.startActivity(bpjs);
                break;
            case "369716":
                Intent ketenagakerjaan = new Intent(activity, IsiPulsaActivity.class);
                ketenagakerjaan.putExtra("jenis","KETENAGAKERJAAN");
                ketenagakerjaan.putExtra("title","BPJS Ketenagakerjaan");
                ketenagakerjaan.putExtra("descnotujuan","Nomor Tujuan:");
                ketenagakerjaan.putExtra("styleinput","0");
                ketenagakerjaan.putExtra("titlenoenduser","Nomor HP Pembeli");
                ketenagakerjaan.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                ketenagakerjaan.putExtra("styleinputenduser","0");
                ketenagakerjaan.putExtra("titleqty","Tentukan Jumlah");
                ketenagakerjaan.putExtra("textqty","Silakan tentukan jumlah/nominal");
                ketenagakerjaan.putExtra("styleinputqty","0");
                ketenagakerjaan.putExtra("flowmenu","1");
                ketenagakerjaan.putExtra("subkategori","0");
                ketenagakerjaan.putExtra("tujuan","");
                ketenagakerjaan.putExtra("modejadwal",scheduleMode);
                activity.startActivity(ketenagakerjaan);
                break;
            case "310888":
                // Product-specific customer-number label with "flowmenu" "1".
                Intent pgn = new Intent(activity, IsiPulsaActivity.class);
                pgn.putExtra("jenis","PGN");
                pgn.putExtra("title","Tagihan PGN");
                pgn.putExtra("descnotujuan","Masukkan Nomor Pelanggan PGN:");
                pgn.putExtra("styleinput","0");
                pgn.putExtra("titlenoenduser","Nomor HP Pembeli");
                pgn.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                pgn.putExtra("styleinputenduser","0");
                pgn.putExtra("titleqty","Tentukan Jumlah");
                pgn.putExtra("textqty","Silakan tentukan jumlah/nominal");
                pgn.putExtra("styleinputqty","0");
                pgn.putExtra("flowmenu","1");
                pgn.putExtra("subkategori","0");
                pgn.putExtra("tujuan","");
                pgn.putExtra("modejadwal",scheduleMode);
                activity.startActivity(pgn);
                break;
            case "310889":
                // One of five branches sending "styleinput" "1" instead of "0"; the others are
                // "135599", "369452", "369453" and "369454". This one pairs it with "flowmenu"
                // "5".
                Intent kvision = new Intent(activity, IsiPulsaActivity.class);
                kvision.putExtra("jenis","KVISION");
                kvision.putExtra("title","K-Vision");
                kvision.putExtra("descnotujuan","Nomor Pelanggan K-Vision:");
                kvision.putExtra("styleinput","1");
                kvision.putExtra("titlenoenduser","Nomor HP Pembeli");
                kvision.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                kvision.putExtra("styleinputenduser","0");
                kvision.putExtra("titleqty","Tentukan Jumlah");
                kvision.putExtra("textqty","Silakan tentukan jumlah/nominal");
                kvision.putExtra("styleinputqty","0");
                kvision.putExtra("flowmenu","5");
                kvision.putExtra("subkategori","0");
                kvision.putExtra("tujuan","");
                kvision.putExtra("modejadwal",scheduleMode);
                activity.startActivity(kvision);
                break;
            case "369717":
                // Follows the "flowmenu" "5" layout with a generic target label, while "369718"
                // right below uses "1".
                Intent nexparabola = new Intent(activity, IsiPulsaActivity.class);
                nexparabola.putExtra("jenis","NEXPARABOLA");
                nexparabola.putExtra("title","NEX Parabola");
                nexparabola.putExtra("descnotujuan","Nomor Tujuan:");
                nexparabola.putExtra("styleinput","0");
                nexparabola.putExtra("titlenoenduser","Nomor HP Pembeli");
                nexparabola.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                nexparabola.putExtra("styleinputenduser","0");
                nexparabola.putExtra("titleqty","Tentukan Jumlah");
                nexparabola.putExtra("textqty","Silakan tentukan jumlah/nominal");
                nexparabola.putExtra("styleinputqty","0");
                nexparabola.putExtra("flowmenu","5");
                nexparabola.putExtra("subkategori","0");
                nexparabola.putExtra("tujuan","");
                nexparabola.putExtra("modejadwal",scheduleMode);
                activity.startActivity(nexparabola);
                break;
            case "369718":
                Intent skynindo = new Intent(activity, IsiPulsaActivity.class);
                skynindo.putExtra("jenis","SKYNINDO");
                skynindo.putExtra("title","Skynindo");
                skynindo.putExtra("descnotujuan","Nomor Tujuan:");
                skynindo.putExtra("styleinput","0");
                skynindo.putExtra("titlenoenduser","Nomor HP Pembeli");
                skynindo.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                skynindo.putExtra("styleinputenduser","0");
                skynindo.putExtra("titleqty","Tentukan Jumlah");
                skynindo.putExtra("textqty","Silakan tentukan jumlah/nominal");
                skynindo.putExtra("styleinputqty","0");
                skynindo.putExtra("flowmenu","1");
                skynindo.putExtra("subkategori","0");
                skynindo.putExtra("tujuan","");
                skynindo.putExtra("modejadwal",scheduleMode);
                activity.startActivity(skynindo);
                break;
            case "251038":
                // One of the voucher-activation branches ("293713", "251038", "251041", "251042",
                // "251043", "258528") that go to PilihKategoriActivity with "flowmenu" "4"; all
                // but "258528" label the target as a voucher number.
                Intent voucher1 = new Intent(activity, PilihKategoriActivity.class);
                voucher1.putExtra("jenis","AKTIVASI TELKOMSEL");
                voucher1.putExtra("title","Aktivasi Voucher Telkomsel");
                voucher1.putExtra("descnotujuan","Nomor Voucher:");
                voucher1.putExtra("styleinput","0");
                voucher1.putExtra("titlenoenduser","Nomor HP Pembeli");
                voucher1.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                voucher1.putExtra("styleinputenduser","0");
                voucher1.putExtra("titleqty","Tentukan Jumlah");
                voucher1.putExtra("textqty","Silakan tentukan jumlah/nominal");
                voucher1.putExtra("styleinputqty","0");
                voucher1.putExtra("flowmenu","4");
                voucher1.putExtra("subkategori","0");
                voucher1.putExtra("tujuan","");
                voucher1.putExtra("modejadwal",scheduleMode);
                activity.startActivity(voucher1);
                break;
            case "288190":
                // Uses the voucher-number label but goes to IsiPulsaActivity with "flowmenu" "1",
                // unlike the activation branches that go to PilihKategoriActivity.
                Intent cekvoucher = new Intent(activity, IsiPulsaActivity.class);
                cekvoucher.putExtra("jenis","CEK VOUCHER");
                cekvoucher.putExtra("title","Cek Voucher Kosong");
                cekvoucher.putExtra("descnotujuan","Nomor Voucher:");
                cekvoucher.putExtra("styleinput","0");
                cekvoucher.putExtra("titlenoenduser","Nomor HP Pembeli");
                cekvoucher.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                cekvoucher.putExtra("styleinputenduser","0");
                cekvoucher.putExtra("titleqty","Tentukan Jumlah");
                cekvoucher.putExtra("textqty","Silakan tentukan jumlah/nominal");
                cekvoucher.putExtra("styleinputqty","0");
                cekvoucher.putExtra("flowmenu","1");
                cekvoucher.putExtra("subkategori","0");
                cekvoucher.putExtra("tujuan","");
                cekvoucher.putExtra("modejadwal",scheduleMode);
                activity.startActivity(cekvoucher);
                break;
            case "251041":
                Intent vch1 = new Intent(activity, PilihKategoriActivity.class);
                vch1.putExtra("jenis","AKTIVASI INDOSAT");
                vch1.putExtra("title","Aktivasi Voucher Indosat");
                vch1.putExtra("descnotujuan","Nomor Voucher:");
                vch1.putExtra("styleinput","0");
                vch1.putExtra("titlenoenduser","Nomor HP Pembeli");
                vch1.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                vch1.putExtra("styleinputenduser","0");
                vch1.putExtra("titleqty","Tentukan Jumlah");
                vch1.putExtra("textqty","Silakan tentukan jumlah/nominal");
                vch1.putExtra("styleinputqty","0");
                vch1.putExtra("flowmenu","4");
                vch1.putExtra("subkategori","0");
                vch1.putExtra("tujuan","");
                vch1.putExtra("modejadwal",scheduleMode);
                activity.startActivity(vch1);
                break;
            case "251042":
                Intent vch2 = new Intent(activity, PilihKategoriActivity.class);
                vch2.putExtra("jenis","AKTIVASI AXIS");
                vch2.putExtra("title","Aktivasi Voucher Axis");
                vch2.putExtra("descnotujuan","Nomor Voucher:");
                vch2.putExtra("styleinput","0");
                vch2.putExtra("titlenoenduser","Nomor HP Pembeli");
                vch2.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                vch2.putExtra("styleinputenduser","0");
                vch2.putExtra("titleqty","Tentukan Jumlah");
                vch2.putExtra("textqty","Silakan tentukan jumlah/nominal");
                vch2.putExtra("styleinputqty","0");
                vch2.putExtra("flowmenu","4");
                vch2.putExtra("subkategori","0");
                vch2.putExtra("tujuan","");
                vch2.putExtra("modejadwal",scheduleMode);
                activity.startActivity(vch2);
                break;
            case "251043":
                Intent vch3 = new Intent(activity, PilihKategoriActivity.class);
                vch3.putExtra("jenis","AKTIVASI THREE");
                vch3.putExtra("title","Aktivasi Voucher Tri");
                vch3.putExtra("descnotujuan","Nomor Voucher:");
                vch3.putExtra("styleinput","0");
                vch3.putExtra("titlenoenduser","Nomor HP Pembeli");
                vch3.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                vch3.putExtra("styleinputenduser","0");
                vch3.putExtra("titleqty","Tentukan Jumlah");
                vch3.putExtra("textqty","Silakan tentukan jumlah/nominal");
                vch3.putExtra("styleinputqty","0");
                vch3.putExtra("flowmenu","4");
                vch3.putExtra("subkategori","0");
                vch3.putExtra("tujuan","");
                vch3.putExtra("modejadwal",scheduleMode);
                activity.startActivity(vch3);
                break;
            case "258528":
                Intent vch4 = new Intent(activity, PilihKategoriActivity.class);
                // Differs from the other activation branches only in its target label, the generic
                // "Nomor Tujuan:" rather than "Nomor Voucher:".
                vch4.putExtra("jenis","AKTIVASI SMARTFREN");
                vch4.putExtra("title","Aktivasi Voucher Smartfren");
                vch4.putExtra("descnotujuan","Nomor Tujuan:");
                vch4.putExtra("styleinput","0");
                vch4.putExtra("titlenoenduser","Nomor HP Pembeli");
                vch4.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                vch4.putExtra("styleinputenduser","0");
                vch4.putExtra("titleqty","Tentukan Jumlah");
                vch4.putExtra("textqty","Silakan tentukan jumlah/nominal");
                vch4.putExtra("styleinputqty","0");
                vch4.putExtra("flowmenu","4");
                vch4.putExtra("subkategori","0");
                vch4.putExtra("tujuan","");
                vch4.putExtra("modejadwal",scheduleMode);
                activity.startActivity(vch4);
                break;
            case "120289":
                // Branches "120289" and "120290" share the "Nomor HP Anda:" label and "flowmenu"
                // "5", differing only in "jenis" and "title".
                Intent indo = new Intent(activity, IsiPulsaActivity.class);
                indo.putExtra("jenis","INDO");
                indo.putExtra("title","Indomaret");
                indo.putExtra("descnotujuan","Nomor HP Anda:");
                indo.putExtra("styleinput","0");
                indo.putExtra("titlenoenduser","Nomor HP Pembeli");
                indo.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                indo.putExtra("styleinputenduser","0");
                indo.putExtra("titleqty","Tentukan Jumlah");
                indo.putExtra("textqty","Silakan tentukan jumlah/nominal");
                indo.putExtra("styleinputqty","0");
                indo.putExtra("flowmenu","5");
                indo.putExtra("subkategori","0");
                indo.putExtra("tujuan","");
                indo.putExtra("modejadwal",scheduleMode);
                activity.startActivity(indo);
                break;
            case "91497":
                // Customer-ID label with "flowmenu" "5"; compare "129574", which sends the same
                // label with "1".
                Intent token = new Intent(activity, IsiPulsaActivity.class);
                token.putExtra("jenis","TOKEN");
                token.putExtra("title","Token PLN");
                token.putExtra("descnotujuan","ID Pelanggan:");
                token.putExtra("styleinput","0");
                token.putExtra("titlenoenduser","Nomor HP Pembeli");
                token.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                token.putExtra("styleinputenduser","0");
                token.putExtra("titleqty","Tentukan Jumlah");
                token.putExtra("textqty","Silakan tentukan jumlah/nominal");
                token.putExtra("styleinputqty","0");
                token.putExtra("flowmenu","5");
                token.putExtra("subkategori","0");
                token.putExtra("tujuan","");
                token.putExtra("modejadwal",scheduleMode);
                activity.startActivity(token);
                break;
            case "140258":
                // Codes "140258", "95257" and "95258" each open their own exchange activity with a
                // title and an empty "jenis"; none of them is gated or scheduled.
                Intent tukarpoin = new Intent(activity, TukarPoinActivity.class);
                tukarpoin.putExtra("title","Tukar Poin ke Hadiah");
                tukarpoin.putExtra("jenis","");
                activity.startActivity(tukarpoin);
                break;
            case "95257":
                Intent tukarkomisi = new Intent(activity, TukarKomisiActivity.class);
                tukarkomisi.putExtra("title","Tukar Komisi");
                tukarkomisi.putExtra("jenis","");
                activity.startActivity(tukarkomisi);
                break;
            case "95258":
                Intent tukarpoinsaldo = new Intent(activity, TukarPoinSaldoActivity.class);
                tukarpoinsaldo.putExtra("title","Tukar Poin ke Balance");
                tukarpoinsaldo.putExtra("jenis","");
                activity.startActivity(tukarpoinsaldo);
                break;
            case "91511":
                // Receipt screen, started with a title and an empty "jenis" only.
                Intent struk = new Intent(activity, StrukActivity.class);
                struk.putExtra("title","Cetak Struk");
                struk.putExtra("jenis","");
                activity.startActivity(struk);
                break;
            case "265489":
                Intent telkomseltelpsms = new Intent(activity, SubKategoriActivity.class);
                // SubKategoriActivity branches pair "grupkategori" with a "jenis" value; here
                // "omni" with "BOMNI" and "flowmenu" "7".
                telkomseltelpsms.putExtra("grupkategori","omni");
                telkomseltelpsms.putExtra("jenis","BOMNI");
                telkomseltelpsms.putExtra("title","Telkomsel OMNI");
                telkomseltelpsms.putExtra("descnotujuan","Nomor Tujuan:");
                telkomseltelpsms.putExtra("styleinput","0");
                telkomseltelpsms.putExtra("titlenoenduser","Nomor HP Pembeli");
                telkomseltelpsms.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                telkomseltelpsms.putExtra("styleinputenduser","0");
                telkomseltelpsms.putExtra("titleqty","Tentukan Jumlah");
                telkomseltelpsms.putExtra("textqty","Silakan tentukan jumlah/nominal");
                telkomseltelpsms.putExtra("styleinputqty","0");
                telkomseltelpsms.putExtra("flowmenu","7");
                telkomseltelpsms.putExtra("subkategori","0");
                telkomseltelpsms.putExtra("tujuan","");
                telkomseltelpsms.putExtra("modejadwal",scheduleMode);
                activity.startActivity(telkomseltelpsms);
                break;
            case "409667":
                // PilihKategoriActivity with "flowmenu" "3"; its "textnoenduser" is the full-stop
                // variant of the buyer help text.
                Intent xlcuanku = new Intent(activity, PilihKategoriActivity.class);
                xlcuanku.putExtra("jenis","CUANKU");
                xlcuanku.putExtra("title","XL Cuanku");
                xlcuanku.putExtra("descnotujuan","Nomor Tujuan:");
                xlcuanku.putExtra("styleinput","0");
                xlcuanku.putExtra("titlenoenduser","Nomor HP Pembeli");
                xlcuanku.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                xlcuanku.putExtra("styleinputenduser","0");
                xlcuanku.putExtra("titleqty","Tentukan Jumlah");
                xlcuanku.putExtra("textqty","Silakan tentukan jumlah/nominal");
                xlcuanku.putExtra("styleinputqty","0");
                xlcuanku.putExtra("flowmenu","3");
                xlcuanku.putExtra("subkategori","0");
                xlcuanku.putExtra("tujuan","");
                xlcuanku.putExtra("modejadwal",scheduleMode);
                activity.startActivity(xlcuanku);
                break;
            case "129573":
                // SubKategoriActivity with "grupkategori" "pascabayar", "jenis" "SUBPASCA" and
                // "flowmenu" "7"; the title names several billers in one string.
                Intent pascabayar = new Intent(activity, SubKategoriActivity.class);
                pascabayar.putExtra("grupkategori","pascabayar");
                pascabayar.putExtra("jenis","SUBPASCA");
                pascabayar.putExtra("title","Tagihan Telkom / Halo / Matrix / Xplore");
                pascabayar.putExtra("descnotujuan","Nomor Tujuan:");
                pascabayar.putExtra("styleinput","0");
                pascabayar.putExtra("titlenoenduser","Nomor HP Pembeli");
                pascabayar.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                pascabayar.putExtra("styleinputenduser","0");
                pascabayar.putExtra("titleqty","Tentukan Jumlah");
                pascabayar.putExtra("textqty","Silakan tentukan jumlah/nominal");
                pascabayar.putExtra("styleinputqty","0");
                pascabayar.putExtra("flowmenu","7");
                pascabayar.putExtra("subkategori","0");
                pascabayar.putExtra("tujuan","");
                pascabayar.putExtra("modejadwal",scheduleMode);
                activity.startActivity(pascabayar);
                break;
            case "327055":
                // Shares "flowmenu" "3" with "409667", "369842" and "414158", the
                // PilihKategoriActivity branches that do not send "4".
                Intent digipos = new Intent(activity, PilihKategoriActivity.class);
                digipos.putExtra("jenis","DIGIPOS");
                digipos.putExtra("title","Telkomsel Digi");
                digipos.putExtra("descnotujuan","Nomor Tujuan:");
                digipos.putExtra("styleinput","0");
                digipos.putExtra("titlenoenduser","Nomor HP Pembeli");
                digipos.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                digipos.putExtra("styleinputenduser","0");
                digipos.putExtra("titleqty","Tentukan Jumlah");
                digipos.putExtra("textqty","Silakan tentukan jumlah/nominal");
                digipos.putExtra("styleinputqty","0");
                digipos.putExtra("flowmenu","3");
                digipos.putExtra("subkategori","0");
                digipos.putExtra("tujuan","");
                digipos.putExtra("modejadwal",scheduleMode);
                activity.startActivity(digipos);
                break;
            case "369637":
                // IsiPulsaActivity with "flowmenu" "1" and a generic target label.
                Intent wifi = new Intent(activity, IsiPulsaActivity.class);
                wifi.putExtra("jenis","WIFI");
                wifi.putExtra("title","Wifi.id");
                wifi.putExtra("descnotujuan","Nomor Tujuan:");
                wifi.putExtra("styleinput","0");
                wifi.putExtra("titlenoenduser","Nomor HP Pembeli");
                wifi.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                wifi.putExtra("styleinputenduser","0");
                wifi.putExtra("titleqty","Tentukan Jumlah");
                wifi.putExtra("textqty","Silakan tentukan jumlah/nominal");
                wifi.putExtra("styleinputqty","0");
                wifi.putExtra("flowmenu","1");
                wifi.putExtra("subkategori","0");
                wifi.putExtra("tujuan","");
                wifi.putExtra("modejadwal",scheduleMode);
                activity.startActivity(wifi);
                break;
            case "347048":
                // PilihKategoriActivity with "flowmenu" "4" and the standard help texts.
                Intent byu = new Intent(activity, PilihKategoriActivity.class);
                byu.putExtra("jenis","BYU");
                byu.putExtra("title","by.U");
                byu.putExtra("descnotujuan","Nomor Tujuan:");
                byu.putExtra("styleinput","0");
                byu.putExtra("titlenoenduser","Nomor HP Pembeli");
                byu.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                byu.putExtra("styleinputenduser","0");
                byu.putExtra("titleqty","Tentukan Jumlah");
                byu.putExtra("textqty","Silakan tentukan jumlah/nominal");
                byu.putExtra("styleinputqty","0");
                byu.putExtra("flowmenu","4");
                byu.putExtra("subkategori","0");
                byu.putExtra("tujuan","");
                byu.putExtra("modejadwal",scheduleMode);
                activity.startActivity(byu);
                break;
            case "369842":
                // Sends "flowmenu" "3", while the neighbouring "347048" branch to the same
                // activity sends "4".
                Intent orbit = new Intent(activity, PilihKategoriActivity.class);
                orbit.putExtra("jenis","ORBIT");
                orbit.putExtra("title","Telkomsel Orbit");
                orbit.putExtra("descnotujuan","Nomor Tujuan:");
                orbit.putExtra("styleinput","0");
                orbit.putExtra("titlenoenduser","Nomor HP Pembeli");
                orbit.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                orbit.putExtra("styleinputenduser","0");
                orbit.putExtra("titleqty","Tentukan Jumlah");
                orbit.putExtra("textqty","Silakan tentukan jumlah/nominal");
                orbit.putExtra("styleinputqty","0");
                orbit.putExtra("flowmenu","3");
                orbit.putExtra("subkategori","0");
                orbit.putExtra("tujuan","");
                orbit.putExtra("modejadwal",scheduleMode);
                activity.startActivity(orbit);
                break;
            case "332109":
                // External address opened through ACTION_VIEW like the other link branches, not
                // routed through WebViewActivity.
                Intent wagroup = new Intent(Intent.ACTION_VIEW);
                wagroup.setData(Uri.parse("https://drive.google.com/drive/folders/1G-pWZhcHVYExWTeIRg3OBSKvr57sZCq9?usp=share_link"));
                activity.startActivity(wagroup);
                break;
            case "91514":
            case "95264":
                // Two codes open the same chat address as "sidemenu9032".
                Intent hubungi = new Intent(Intent.ACTION_VIEW);
                hubungi.setData(Uri.parse("https://wa.me/620000000001"));
                activity.startActivity(hubungi);
                break;
            case "95274":
                // A second contact address, used only by this branch.
                Intent hubungi2 = new Intent(Intent.ACTION_VIEW);
                hubungi2.setData(Uri.parse("https://wa.me/620000000002"));
                activity.startActivity(hubungi2);
                break;
            case "91512":
                // Identical to the "sidemenu24716" branch.
                Intent agen = new Intent(activity, ListDownlineActivity.class);
                agen.putExtra("title","List Agen");
                agen.putExtra("jenis","");
                activity.startActivity(agen);
                break;
            case "91509":
                // Same activity as "sidemenu24715", with the title "Tambah Agen Baru" instead of
                // "+ Agen Baru".
                Intent daftaragen = new Intent(activity, DaftarkanAgenActivity.class);
                daftaragen.putExtra("title","Tambah Agen Baru");
                daftaragen.putExtra("jenis","");
                activity.startActivity(daftaragen);
                break;
            case "91510":
                // Inbox history screen with a title and an empty "jenis".
                Intent pesan = new Intent(activity, HistoryInboxActivity.class);
                pesan.putExtra("title","Pesan");
                pesan.putExtra("jenis","");
                activity.startActivity(pesan);
                break;
            case "91507":
                // Both "91507" and "313443" open TiketDepositActivity; "313443" sends an empty
                // "title", so it passes no title text from here.
                Intent deposit = new Intent(activity, TiketDepositActivity.class);
                deposit.putExtra("title","Tambah Balance");
                deposit.putExtra("jenis","");
                activity.startActivity(deposit);
                break;
            case "313443":
                Intent tiketdeposit = new Intent(activity, TiketDepositActivity.class);
                tiketdeposit.putExtra("title","");
                tiketdeposit.putExtra("jenis","");
                activity.startActivity(tiketdeposit);
                break;
            case "91505":
                // CekSaldoActivity is opened under the title "Akun" with an empty "jenis".
                Intent akun = new Intent(activity, CekSaldoActivity.class);
                akun.putExtra("title","Akun");
                akun.putExtra("jenis","");
                activity.startActivity(akun);
                break;
            case "396408":
                // Verification screen opened with a title and an empty "jenis".
                Intent upgradeakun = new Intent(activity, VerifikasiAkunActivity.class);
                upgradeakun.putExtra("title","Upgrade Akun");
                upgradeakun.putExtra("jenis","");
                activity.startActivity(upgradeakun);
                break;
            case "120290": //alfamart
                // Mirrors "120289" with another "jenis" and title.
                Intent alfa = new Intent(activity, IsiPulsaActivity.class);
                alfa.putExtra("jenis","ALFA");
                alfa.putExtra("title","Alfamart");
                alfa.putExtra("descnotujuan","Nomor HP Anda:");
                alfa.putExtra("styleinput","0");
                alfa.putExtra("titlenoenduser","Nomor HP Pembeli");
                alfa.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                alfa.putExtra("styleinputenduser","0");
                alfa.putExtra("titleqty","Tentukan Jumlah");
                alfa.putExtra("textqty","Silakan tentukan jumlah/nominal");
                alfa.putExtra("styleinputqty","0");
                alfa.putExtra("flowmenu","5");
                alfa.putExtra("subkategori","0");
                alfa.putExtra("tujuan","");
                alfa.putExtra("modejadwal",scheduleMode);
                activity.startActivity(alfa);
                break;
            case "91520":
                // Price list screen; takes only the title and an empty "jenis".
                Intent harga1 = new Intent(activity, PriceListActivity.class);
                harga1.putExtra("title","Harga");
                harga1.putExtra("jenis","");
                activity.startActivity(harga1);
                break;
            case "91493":
                // IsiPulsaActivity with "jenis" "PREPAID" and "flowmenu" "5".
                Intent pulsaupgrade = new Intent(activity, IsiPulsaActivity.class);
                pulsaupgrade.putExtra("jenis","PREPAID");
                pulsaupgrade.putExtra("title","Pulsa Reguler");
                pulsaupgrade.putExtra("descnotujuan","Nomor Tujuan:");
                pulsaupgrade.putExtra("styleinput","0");
                pulsaupgrade.putExtra("titlenoenduser","Nomor HP Pembeli");
                pulsaupgrade.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                pulsaupgrade.putExtra("styleinputenduser","0");
                pulsaupgrade.putExtra("titleqty","Tentukan Jumlah");
                pulsaupgrade.putExtra("textqty","Silakan tentukan jumlah/nominal");
                pulsaupgrade.putExtra("styleinputqty","0");
                pulsaupgrade.putExtra("flowmenu","5");
                pulsaupgrade.putExtra("subkategori","0");
                pulsaupgrade.putExtra("tujuan","");
                pulsaupgrade.putExtra("modejadwal",scheduleMode);
                activity.startActivity(pulsaupgrade);
                break;
            case "313401":
                // The WebViewActivity branches ("313401", "265488", "408595", "408596") pass the
                // page as a "target" string plus "modekhusus" "1" and none of the product extras.
                // The address is fixed in the code, so changing a page means editing the string in
                // its branch.
                Intent videomutumanager = new Intent(activity, WebViewActivity.class);
                String target = "https://www.youtube.com/playlist?list=PL7yZbyhcYBLEZrjpG0vuolwM69yZ92d85";
                videomutumanager.putExtra("target",target);
                videomutumanager.putExtra("modekhusus", "1");
                activity.startActivity(videomutumanager);
                break;
            case "135599":
                // Besides "369454", this is the only SubKategoriActivity branch sending
                // "styleinput" "1"; it uses "grupkategori" "tvkabel" and "flowmenu" "7".
                Intent tvkabel = new Intent(activity, SubKategoriActivity.class);
                tvkabel.putExtra("grupkategori","tvkabel");
                tvkabel.putExtra("jenis","SUBTVKABEL");
                tvkabel.putExtra("title","TV Kabel");
                tvkabel.putExtra("descnotujuan","ID Pelanggan:");
                tvkabel.putExtra("styleinput","1");
                tvkabel.putExtra("titlenoenduser","Nomor HP Pembeli");
                tvkabel.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                tvkabel.putExtra("styleinputenduser","0");
                tvkabel.putExtra("titleqty","Tentukan Jumlah");
                tvkabel.putExtra("textqty","Silakan tentukan jumlah/nominal");
                tvkabel.putExtra("styleinputqty","0");
                tvkabel.putExtra("flowmenu","7");
                tvkabel.putExtra("subkategori","0");
                tvkabel.putExtra("tujuan","");
                tvkabel.putExtra("modejadwal",scheduleMode);
                activity.startActivity(tvkabel);
                break;
            case "135600":
                // SubKategoriActivity with "grupkategori" "finance", "jenis" "SUBFINANCE" and
                // "flowmenu" "7".
                Intent finance = new Intent(activity, SubKategoriActivity.class);
                finance.putExtra("grupkategori","finance");
                finance.putExtra("jenis","SUBFINANCE");
                finance.putExtra("title","Cicilan Multifinance");
                finance.putExtra("descnotujuan","ID Pelanggan:");
                finance.putExtra("styleinput","0");
                finance.putExtra("titlenoenduser","Nomor HP Pembeli");
                finance.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                finance.putExtra("styleinputenduser","0");
                finance.putExtra("titleqty","Tentukan Jumlah");
                finance.putExtra("textqty","Silakan tentukan jumlah/nominal");
                finance.putExtra("styleinputqty","0");
                finance.putExtra("flowmenu","7");
                finance.putExtra("subkategori","0");
                finance.putExtra("tujuan","");
                finance.putExtra("modejadwal",scheduleMode);
                activity.startActivity(finance);
                break;
            case "414158": //isimpel
                // PilihKategoriActivity with "flowmenu" "3" and the full-stop variant of the buyer
                // help text.
                Intent isimpel = new Intent(activity, PilihKategoriActivity.class);
                isimpel.putExtra("jenis","ISIMPEL");
                isimpel.putExtra("title","Indosat iSimpel");
                isimpel.putExtra("descnotujuan","Nomor Tujuan:");
                isimpel.putExtra("styleinput","0");
                isimpel.putExtra("titlenoenduser","Nomor HP Pembeli");
                isimpel.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                isimpel.putExtra("styleinputenduser","0");
                isimpel.putExtra("titleqty","Tentukan Jumlah");
                isimpel.putExtra("textqty","Silakan tentukan jumlah/nominal");
                isimpel.putExtra("styleinputqty","0");
                isimpel.putExtra("flowmenu","3");
                isimpel.putExtra("subkategori","0");
                isimpel.putExtra("tujuan","");
                isimpel.putExtra("modejadwal",scheduleMode);
                activity.startActivity(isimpel);
                break;
            case "265488":
                // Opened inside the app's WebViewActivity rather than an external app, with the
                // same "modekhusus" value as the other web branches.
                Intent telkomklik = new Intent(activity, WebViewActivity.class);
                String targetklik = "https://www.telkomsel.com/shops/channel/o2o?utm_source=wec&utm_medium=qr&utm_campaign=omni-outlet&payment=outlet";
                telkomklik.putExtra("target",targetklik);
                telkomklik.putExtra("modekhusus", "1");
                activity.startActivity(telkomklik);
                break;
            case "408595":
                // This address and the one in "408596" differ only in their topup/payment path
                // segment; both open in WebViewActivity.
                Intent topup = new Intent(activity, WebViewActivity.class);
                String targettopup = "https://apk.partner.example/#/transaksi/topup/00000000-0000-0000-0000-000000000000";
                topup.putExtra("target",targettopup);
                topup.putExtra("modekhusus", "1");
                activity.startActivity(topup);
                break;
            case "408596":
                Intent payment = new Intent(activity, WebViewActivity.class);
                String targetpayment = "https://apk.partner.example/#/transaksi/payment/00000000-0000-0000-0000-000000000000";
                payment.putExtra("target",targetpayment);
                payment.putExtra("modekhusus", "1");
                activity.startActivity(payment);
                break;
            case "314248": //bonus poin
                // One of two SubKategoriActivity branches whose "jenis" has no "SUB" prefix, the
                // other being "BOMNI"; this one sends "BONUS POIN" with "flowmenu" "6".
                Intent bonuspoin = new Intent(activity, SubKategoriActivity.class);
                bonuspoin.putExtra("grupkategori","bonuspoin");
                bonuspoin.putExtra("jenis","BONUS POIN");
                bonuspoin.putExtra("title","Bonus Poin");
                bonuspoin.putExtra("descnotujuan","Nomor Tujuan:");
                bonuspoin.putExtra("styleinput","0");
                bonuspoin.putExtra("titlenoenduser","Nomor HP Pembeli");
                bonuspoin.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                bonuspoin.putExtra("styleinputenduser","0");
                bonuspoin.putExtra("titleqty","Tentukan Jumlah");
                bonuspoin.putExtra("textqty","Silakan tentukan jumlah/nominal");
                bonuspoin.putExtra("styleinputqty","0");
                bonuspoin.putExtra("flowmenu","6");
                bonuspoin.putExtra("subkategori","0");
                bonuspoin.putExtra("tujuan","");
                bonuspoin.putExtra("modejadwal",scheduleMode);
                activity.startActivity(bonuspoin);
                break;
            case "369432": //shopeepay
                // Top-up branches "369432", "369431", "369433", "369434", "369437" and "392363"
                // send "flowmenu" "5", while "369436" and "369438" send "1"; their other extras
                // match apart from "jenis", "title" and help-text punctuation.
                Intent shopee = new Intent(activity, IsiPulsaActivity.class);
                shopee.putExtra("jenis","SHOPEE");
                shopee.putExtra("title","ShopeePay");
                shopee.putExtra("descnotujuan","Nomor Tujuan:");
                shopee.putExtra("styleinput","0");
                shopee.putExtra("titlenoenduser","Nomor HP Pembeli");
                shopee.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                shopee.putExtra("styleinputenduser","0");
                shopee.putExtra("titleqty","Tentukan Jumlah");
                shopee.putExtra("textqty","Silakan tentukan jumlah/nominal");
                shopee.putExtra("styleinputqty","0");
                shopee.putExtra("flowmenu","5");
                shopee.putExtra("subkategori","0");
                shopee.putExtra("tujuan","");
                shopee.putExtra("modejadwal",scheduleMode);
                activity.startActivity(shopee);
                break;
            case "369431": //dana
                Intent dana = new Intent(activity, IsiPulsaActivity.class);
                dana.putExtra("jenis","DANA");
                dana.putExtra("title","DANA");
                dana.putExtra("descnotujuan","Nomor Tujuan:");
                dana.putExtra("styleinput","0");
                dana.putExtra("titlenoenduser","Nomor HP Pembeli");
                dana.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                dana.putExtra("styleinputenduser","0");
                dana.putExtra("titleqty","Tentukan Jumlah");
                dana.putExtra("textqty","Silakan tentukan jumlah/nominal");
                dana.putExtra("styleinputqty","0");
                dana.putExtra("flowmenu","5");
                dana.putExtra("subkategori","0");
                dana.putExtra("tujuan","");
                dana.putExtra("modejadwal",scheduleMode);
                activity.startActivity(dana);
                break;
            case "369433": //linkaja
                Intent linkaja = new Intent(activity, IsiPulsaActivity.class);
                linkaja.putExtra("jenis","LINK");
                linkaja.putExtra("title","LinkAja");
                linkaja.putExtra("descnotujuan","Nomor Tujuan:");
                linkaja.putExtra("styleinput","0");
                linkaja.putExtra("titlenoenduser","Nomor HP Pembeli");
                linkaja.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                linkaja.putExtra("styleinputenduser","0");
                linkaja.putExtra("titleqty","Tentukan Jumlah");
                linkaja.putExtra("textqty","Silakan tentukan jumlah/nominal");
                linkaja.putExtra("styleinputqty","0");
                linkaja.putExtra("flowmenu","5");
                linkaja.putExtra("subkategori","0");
                linkaja.putExtra("tujuan","");
                linkaja.putExtra("modejadwal",scheduleMode);
                activity.startActivity(linkaja);
                break;
            case "369434": //ovo
                Intent ovo = new Intent(activity, IsiPulsaActivity.class);
                ovo.putExtra("jenis","OVO");
                ovo.putExtra("title","OVO");
                ovo.putExtra("descnotujuan","Nomor Tujuan:");
                ovo.putExtra("styleinput","0");
                ovo.putExtra("titlenoenduser","Nomor HP Pembeli");
                ovo.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                ovo.putExtra("styleinputenduser","0");
                ovo.putExtra("titleqty","Tentukan Jumlah");
                ovo.putExtra("textqty","Silakan tentukan jumlah/nominal");
                ovo.putExtra("styleinputqty","0");
                ovo.putExtra("flowmenu","5");
                ovo.putExtra("subkategori","0");
                ovo.putExtra("tujuan","");
                ovo.putExtra("modejadwal",scheduleMode);
                activity.startActivity(ovo);
                break;
            case "369436": //isaku
                Intent isaku = new Intent(activity, IsiPulsaActivity.class);
                // Sends "flowmenu" "1", unlike most neighbouring top-up branches.
                isaku.putExtra("jenis","ISAKU");
                isaku.putExtra("title","i.saku");
                isaku.putExtra("descnotujuan","Nomor Tujuan:");
                isaku.putExtra("styleinput","0");
                isaku.putExtra("titlenoenduser","Nomor HP Pembeli");
                isaku.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                isaku.putExtra("styleinputenduser","0");
                isaku.putExtra("titleqty","Tentukan Jumlah");
                isaku.putExtra("textqty","Silakan tentukan jumlah/nominal");
                isaku.putExtra("styleinputqty","0");
                isaku.putExtra("flowmenu","1");
                isaku.putExtra("subkategori","0");
                isaku.putExtra("tujuan","");
                isaku.putExtra("modejadwal",scheduleMode);
                activity.startActivity(isaku);
                break;
            case "369437": //gojek
                Intent gojek = new Intent(activity, IsiPulsaActivity.class);
                gojek.putExtra("jenis","GOJEK");
                gojek.putExtra("title","Gojek");
                gojek.putExtra("descnotujuan","Nomor Tujuan:");
                gojek.putExtra("styleinput","0");
                gojek.putExtra("titlenoenduser","Nomor HP Pembeli");
                gojek.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                gojek.putExtra("styleinputenduser","0");
                gojek.putExtra("titleqty","Tentukan Jumlah");
                gojek.putExtra("textqty","Silakan tentukan jumlah/nominal");
                gojek.putExtra("styleinputqty","0");
                gojek.putExtra("flowmenu","5");
                gojek.putExtra("subkategori","0");
                gojek.putExtra("tujuan","");
                gojek.putExtra("modejadwal",scheduleMode);
                activity.startActivity(gojek);
                break;
            case "392363": //indriver
                Intent indriver = new Intent(activity, IsiPulsaActivity.class);
                indriver.putExtra("jenis","INDRIVER");
                indriver.putExtra("title","InDriver");
                indriver.putExtra("descnotujuan","Nomor Tujuan:");
                indriver.putExtra("styleinput","0");
                indriver.putExtra("titlenoenduser","Nomor HP Pembeli");
                indriver.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                indriver.putExtra("styleinputenduser","0");
                indriver.putExtra("titleqty","Tentukan Jumlah");
                indriver.putExtra("textqty","Silakan tentukan jumlah/nominal");
                indriver.putExtra("styleinputqty","0");
                indriver.putExtra("flowmenu","5");
                indriver.putExtra("subkategori","0");
                indriver.putExtra("tujuan","");
                indriver.putExtra("modejadwal",scheduleMode);
                activity.startActivity(indriver);
                break;
            case "369438": //grab
                Intent grabtransfer = new Intent(activity, IsiPulsaActivity.class);
                // Also sends "flowmenu" "1", the same as "369436".
                grabtransfer.putExtra("jenis","GRAB");
                grabtransfer.putExtra("title","GRAB");
                grabtransfer.putExtra("descnotujuan","Nomor Tujuan:");
                grabtransfer.putExtra("styleinput","0");
                grabtransfer.putExtra("titlenoenduser","Nomor HP Pembeli");
                grabtransfer.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                grabtransfer.putExtra("styleinputenduser","0");
                grabtransfer.putExtra("titleqty","Tentukan Jumlah");
                grabtransfer.putExtra("textqty","Silakan tentukan jumlah/nominal");
                grabtransfer.putExtra("styleinputqty","0");
                grabtransfer.putExtra("flowmenu","1");
                grabtransfer.putExtra("subkategori","0");
                grabtransfer.putExtra("tujuan","");
                grabtransfer.putExtra("modejadwal",scheduleMode);
                activity.startActivity(grabtransfer);
                break;
            case "369439": //maxim
                Intent maximworker = new Intent(activity, IsiPulsaActivity.class);
                // The only top-up branch in this run with a product-specific ID label; it sends
                // "flowmenu" "5".
                maximworker.putExtra("jenis","MAXIM");
                maximworker.putExtra("title","Maxim");
                maximworker.putExtra("descnotujuan","Masukkan ID MAXIM:");
                maximworker.putExtra("styleinput","0");
                maximworker.putExtra("titlenoenduser","Nomor HP Pembeli");
                maximworker.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                maximworker.putExtra("styleinputenduser","0");
                maximworker.putExtra("titleqty","Tentukan Jumlah");
                maximworker.putExtra("textqty","Silakan tentukan jumlah/nominal");
                maximworker.putExtra("styleinputqty","0");
                maximworker.putExtra("flowmenu","5");
                maximworker.putExtra("subkategori","0");
                maximworker.putExtra("tujuan","");
                maximworker.putExtra("modejadwal",scheduleMode);
                activity.startActivity(maximworker);
                break;
            case "369446": //emoney lainnya
                // SubKategoriActivity with "grupkategori" "emoney", "jenis" "SUBEMONEY" and
                // "flowmenu" "7".
                Intent emoneylainnya = new Intent(activity, SubKategoriActivity.class);
                emoneylainnya.putExtra("grupkategori","emoney");
                emoneylainnya.putExtra("jenis","SUBEMONEY");
                emoneylainnya.putExtra("title","E-Money Lainnya");
                emoneylainnya.putExtra("descnotujuan","Nomor Tujuan:");
                emoneylainnya.putExtra("styleinput","0");
                emoneylainnya.putExtra("titlenoenduser","Nomor HP Pembeli");
                emoneylainnya.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                emoneylainnya.putExtra("styleinputenduser","0");
                emoneylainnya.putExtra("titleqty","Tentukan Jumlah");
                emoneylainnya.putExtra("textqty","Silakan tentukan jumlah/nominal");
                emoneylainnya.putExtra("styleinputqty","0");
                emoneylainnya.putExtra("flowmenu","7");
                emoneylainnya.putExtra("subkategori","0");
                emoneylainnya.putExtra("tujuan","");
                emoneylainnya.putExtra("modejadwal",scheduleMode);
                activity.startActivity(emoneylainnya);
                break;
            case "369451": //free fire
                Intent freefire = new Intent(activity, IsiPulsaActivity.class);
                // Game branches differ in input style: "369451" sends "styleinput" "0" and
                // "flowmenu" "5"; "369452" and "369453" send "styleinput" "1", with "flowmenu" "5"
                // and "1" respectively.
                freefire.putExtra("jenis","FF");
                freefire.putExtra("title","Free Fire");
                freefire.putExtra("descnotujuan","ID Player:");
                freefire.putExtra("styleinput","0");
                freefire.putExtra("titlenoenduser","Nomor HP Pembeli");
                freefire.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                freefire.putExtra("styleinputenduser","0");
                freefire.putExtra("titleqty","Tentukan Jumlah");
                freefire.putExtra("textqty","Silakan tentukan jumlah/nominal");
                freefire.putExtra("styleinputqty","0");
                freefire.putExtra("flowmenu","5");
                freefire.putExtra("subkategori","0");
                freefire.putExtra("tujuan","");
                freefire.putExtra("modejadwal",scheduleMode);
                activity.startActivity(freefire);
                break;
            case "369452": //mobile legend
                Intent mlbb = new Intent(activity, IsiPulsaActivity.class);
                mlbb.putExtra("jenis","ML");
                mlbb.putExtra("title","Mobile Legend");
                // The label asks for two IDs in one field; any combined value is entered by the
                // user, not assembled here.
                mlbb.putExtra("descnotujuan","ID Player + ID Server:");
                mlbb.putExtra("styleinput","1");
                mlbb.putExtra("titlenoenduser","Nomor HP Pembeli");
                mlbb.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                mlbb.putExtra("styleinputenduser","0");
                mlbb.putExtra("titleqty","Tentukan Jumlah");
                mlbb.putExtra("textqty","Silakan tentukan jumlah/nominal");
                mlbb.putExtra("styleinputqty","0");
                mlbb.putExtra("flowmenu","5");
                mlbb.putExtra("subkategori","0");
                mlbb.putExtra("tujuan","");
                mlbb.putExtra("modejadwal",scheduleMode);
                activity.startActivity(mlbb);
                break;
            case "369453": //pubg mobile
                Intent pubg = new Intent(activity, IsiPulsaActivity.class);
                pubg.putExtra("jenis","PUBG");
                pubg.putExtra("title","PUBG");
                pubg.putExtra("descnotujuan","ID Player:");
                pubg.putExtra("styleinput","1");
                pubg.putExtra("titlenoenduser","Nomor HP Pembeli");
                pubg.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                pubg.putExtra("styleinputenduser","0");
                pubg.putExtra("titleqty","Tentukan Jumlah");
                pubg.putExtra("textqty","Silakan tentukan jumlah/nominal");
                pubg.putExtra("styleinputqty","0");
                pubg.putExtra("flowmenu","1");
                pubg.putExtra("subkategori","0");
                pubg.putExtra("tujuan","");
                pubg.putExtra("modejadwal",scheduleMode);
                activity.startActivity(pubg);
                break;
            case "369454": //game lainnya
                // SubKategoriActivity with "grupkategori" "game", "styleinput" "1" and "flowmenu"
                // "6".
                Intent gamelainnya = new Intent(activity, SubKategoriActivity.class);
                gamelainnya.putExtra("grupkategori","game");
                gamelainnya.putExtra("jenis","SUBGAME");
                gamelainnya.putExtra("title","Game Lainnya");
                gamelainnya.putExtra("descnotujuan","ID Player:");
                gamelainnya.putExtra("styleinput","1");
                gamelainnya.putExtra("titlenoenduser","Nomor HP Pembeli");
                gamelainnya.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen, SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                gamelainnya.putExtra("styleinputenduser","0");
                gamelainnya.putExtra("titleqty","Tentukan Jumlah");
                gamelainnya.putExtra("textqty","Silakan tentukan jumlah/nominal");
                gamelainnya.putExtra("styleinputqty","0");
                gamelainnya.putExtra("flowmenu","6");
                gamelainnya.putExtra("subkategori","0");
                gamelainnya.putExtra("tujuan","");
                gamelainnya.putExtra("modejadwal",scheduleMode);
                activity.startActivity(gamelainnya);
                break;
        }

    }

    /**
     * Builds and shows a modal password prompt from R.layout.prompt_password and returns at once;
     * the answer arrives later through the button callbacks. Each call inflates a new view and
     * builds a new dialog, so reopening after a wrong password starts with an empty field.
     */
    public void showPasswordDialog(){

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflating with a null root means the layout's own root layout_* attributes are not
        // applied; the AlertDialog provides the container once setView attaches the view.
        final View promptView = layoutInflater.inflate(R.layout.prompt_password, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(promptView);

        // Looked up on the inflated view, not on the activity, because the field belongs to the
        // dialog layout; the lambda captures this reference and reads its text only when the
        // button is pressed.
        final EditText userInput = promptView.findViewById(R.id.password_input);

        // setup a dialog window
        alertDialogBuilder.setCancelable(false)
                .setNegativeButton(activity.getString(R.string.isMasuk),
                        (dialog, id) -> checkPassword(userInput,dialog,id))
                .setPositiveButton("Cancel",
                        (dialog, id) -> restartMainActivityOnCancel(dialog,id));

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        // setCancelable(false) above stops Back and outside taps from closing the prompt, so the
        // user leaves only through a button. The button labelled by R.string.isMasuk is the
        // negative one and runs checkPassword; the positive one labelled "Cancel" restarts
        // MainActivity. AlertDialog closes itself after either callback returns.
        alert.show();

    }

    /**
     * Reads the stored password again at click time, so a password changed between opening and
     * submitting the prompt is the one compared. On a match SettingsActivity opens; otherwise an
     * error dialog offers a retry or a restart.
     */
    private void checkPassword(EditText userInput, DialogInterface dialog,int id){
        String insertedPassword = userInput.getText().toString();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        String password = pref.getString("setpassword", null);
        // The match is exact and case-sensitive, with no trimming. Example: with "abc" stored,
        // typing "abc" opens settings, while "ABC" or "abc " goes to the error branch. A missing
        // or empty stored password fails whatever was typed.
        if (password != null && !password.isEmpty() && insertedPassword.equals(password)) {
            // dismiss is called before SettingsActivity starts; the AlertDialog's own dismissal
            // after the callback leaves it closed either way.
            dialog.dismiss();
            Intent sidemenu24723 = new Intent(activity, SettingsActivity.class);
            activity.startActivity(sidemenu24723);
        }else{
            // The failed prompt is closed by AlertDialog after this callback, so the error appears
            // as a separate dialog. Unlike the prompt, this one keeps the builder's default
            // cancelable setting, so Back closes it and leaves the user on the current screen with
            // neither settings nor a restart.
            String text = activity.getString(R.string.isPasswordSalah);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage(text);
            // Button roles mirror the prompt: the positive "Cancel" restarts MainActivity, and the
            // negative retry button, labelled by R.string.isCobaLagi, rebuilds the prompt.
            builder.setPositiveButton("Cancel",
                    (dialog2, id2) -> restartMainActivity(dialog2,id2));
            builder.setNegativeButton(activity.getString(R.string.isCobaLagi),
                    (dialog2, id2) -> reopenPasswordDialog(dialog2,id2));
            builder.create().show();
        }
    }

    /**
     * Adapter with the click-listener shape; it ignores the dialog and id and shows a fresh
     * prompt, so the prompt can come back after each wrong password.
     */
    private void reopenPasswordDialog(DialogInterface dialog,int id){
        showPasswordDialog();
    }

    /**
     * Called from the error dialog's "Cancel"; builds the same restart intent as the
     * "95272"/"sidemenu9039" branch, with MainActivity as the root of a cleared new task, marked
     * no-history, and "keluar" set to true.
     */
    private void restartMainActivity(DialogInterface dialog,int id){
        dialog.dismiss();
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // As in the exit branch, the reassignment keeps only the component, so "keluar" has to be
        // added after it.
        mainIntent = Intent.makeRestartActivityTask(mainIntent.getComponent());
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        mainIntent.putExtra("keluar",true);
        activity.startActivity(mainIntent);
    }

    /**
     * Same body as restartMainActivity, but wired to the prompt's "Cancel" instead of the error
     * dialog's. The restart intent now exists in three places, here, in restartMainActivity and in
     * the "95272" branch, so a change to the exit intent has to be made in all three.
     */
    private  void restartMainActivityOnCancel(DialogInterface dialog,int id){
        dialog.dismiss();
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent = Intent.makeRestartActivityTask(mainIntent.getComponent());
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        mainIntent.putExtra("keluar",true);
        activity.startActivity(mainIntent);
    }

}
