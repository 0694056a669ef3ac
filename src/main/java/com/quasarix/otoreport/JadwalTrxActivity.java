/*
 * Runs the scheduled-transaction screen. It shows a paged list of the user's schedules, a form for
 * creating or editing one, a menu of actions for each row, and a bottom sheet of service
 * shortcuts. Loading starts only when the session observer first delivers a member with a phone
 * number. List replies pass through handleResponse and dismissAndSave into onScheduleResponse,
 * which builds the rows and an optional show-more row. The form in showEditDialog, together with
 * its tabs, spinners and pickers, writes activity fields that SaveScheduleCall reads when it runs.
 * While the screen is resumed, a broadcast receiver turns status broadcasts into alert dialogs.
 */
package com.quasarix.otoreport;

import app.home.MenuDispatcher;
import app.home.ScheduleAdapter;
import home.ScheduleListener;
import home.SessionStore;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.StringDecryptor;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.RequestSender;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen for listing and editing scheduled transactions. ScheduleListCall loads the list,
 * SaveScheduleCall saves the form, and SubmitCall changes a schedule's status. Each shows a
 * non-cancelable progress dialog that its reply handler dismisses before showing a result.
 */
public class JadwalTrxActivity extends AppCompatActivity implements ScheduleListener, AdapterView.OnItemSelectedListener {

    setting settings;
    /**
     * Holds "0110" from the last non-empty list reply, or 0 after an empty one. It is sent back as
     * the first request parameter when the show-more row is tapped. A value of 20 or less marks a
     * reply as the first page, which starts a new row list and reattaches the adapter.
     */
    int totalCount = 0;
    /**
     * Records totalCount as it was at the last show-more tap. A tap removes the show-more row only
     * when totalCount differs from this value. A second tap before the next page arrives therefore
     * leaves the row in place. The first page resets it to 0.
     */
    int prevTotal = 0;
    /**
     * Every onServiceClick method passes its service code to openMenuAction on this helper; it is
     * created once in onCreate, before the shortcut buttons are wired.
     */
    MenuDispatcher actionHelper;
    /**
     * Looked up again on each list reply in onScheduleResponse, which also replaces its click and
     * long-click listeners each time.
     */
    ListView listView;

    /**
     * Replaced together with rows on the first page or an empty reply. onScheduleResponse attaches
     * it to listView only when totalCount is 20 or less, so later pages grow the list that the
     * attached adapter already holds.
     */
    ScheduleAdapter adapter;
    String pendingQuery = "";
    /**
     * Becomes "main" only when the launching intent's "back" extra equals "main". In that case
     * onBackPressed opens MainActivity with its refresh signal raised, as the toolbar arrow does,
     * instead of taking the default back action.
     */
    String origin = "";
    /**
     * Starts as an empty MemberInfo and is replaced by each session update. The three Callables
     * read the phone, session id and pin token from it when they run, not when they are built, so
     * they use the latest session delivered.
     */
    MemberInfo session = new MemberInfo();
    /**
     * Stays false until the first session update with a phone number starts a load. Later updates
     * still refresh userTag and the shortcuts, but don't fetch again.
     */
    boolean searchHandled = false;
    /**
     * The schedule form last built by showEditDialog. It is dismissed after a successful save and,
     * when non-null, after a successful delete. Opening another form replaces this reference.
     */
    private AlertDialog formDialog;
    /**
     * The application object cast to GlobalVariables. onCreate and onResume both register this
     * activity as its current activity.
     */
    GlobalVariables globals;
    /**
     * Set to this activity in onCreate. dismissAndSave hands each successful list reply to
     * onScheduleResponse through it.
     */
    public ScheduleListener activityCallback = null;
    /**
     * Titles of the three repeat tabs, filled in onCreate. Positions 0, 1 and 2 map to
     * frequencySlot "1", "2" and "3" in onSlotTabSelected.
     */
    private ArrayList tabTitles = new ArrayList<>();
    /**
     * "1" shows the single-date panel; any other value shows the repeat panel. It is sent
     * unencoded under "3010". confirmSubmit checks startDate for "1" and frequencySlot for "2". An
     * edited schedule keeps whatever its row's "jenis" holds.
     */
    private String scheduleMode = "1";
    /**
     * Text in dateFormat's "d MMM yyyy" pattern, set by showEditDialog and onDateSet. It is sent
     * as this text, not as a timestamp.
     */
    private String startDate = "";
    /**
     * The default "2" matches tab 1, which is selected when no slot is given or when the second
     * radio button is checked.
     */
    private String frequencySlot = "2";
    /**
     * One value shared by all four time fields of the form. The picker used last decides what is
     * sent, whatever text the other three fields still show.
     */
    private String startTime = "";
    /**
     * Holds "1" to "7", the weekday spinner position plus one. It is set from the form's default
     * or the row's "hari" and updated by onItemSelected.
     */
    private String weekday = "";
    /**
     * Holds "1" to "28", the day spinner position plus one. It is set from the form's default or
     * the row's "tgl" and updated by onItemSelected.
     */
    private String monthDay = "";
    /**
     * "B" for a new schedule and "E" for an edit, set by showEditDialog and sent unencoded under
     * "j101".
     */
    private String actionType = "";
    /**
     * The schedule id for an edit or a status change, or "" for a new schedule. onMenuItemSelected
     * also sets it before submitTransaction, and the next showEditDialog overwrites it.
     */
    private String transactionId = "";
    /**
     * productName and providerName come only from intent extras and are shown only in a form
     * opened directly from onCreate.
     */
    private String productName = "";
    private String providerName = "";
    /**
     * Created with the activity, so until a date is picked its fields give the day the screen was
     * opened, not necessarily the current day.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Mirrors the sheet state reported by the callback in onCreate. Back presses and outside
     * touches collapse the sheet only while this is true.
     */
    boolean bottomSheetExpanded = false;
    /**
     * The menu filter taken from the session. It stays "" until the first session update with a
     * phone number, and hideRestrictedServices wraps it in bars.
     */
    private String userTag = "";
    /**
     * Rebuilt by each showEditDialog call. The radio listener and onSlotTabSelected act on the
     * current instance.
     */
    private RepeatTabAdapter repeatAdapter;
    /**
     * One entry per shortcut button, filled in onCreate. hideRestrictedServices walks it to show
     * or hide each button.
     */
    private ArrayList<MenuItem2> serviceLayouts;
    /**
     * productCode, destination, endUser and quantity start from intent extras in onCreate. Every
     * showEditDialog call overwrites them before SaveScheduleCall reads them.
     */
    private String productCode = "";
    private String destination = "";
    private String endUser = "";
    private String quantity = "";
    /**
     * The "0101" array inside the "output" extra. onCreate opens a form for each entry whose
     * "kode" equals productCode.
     */
    private JSONArray outputArray;

    /**
     * Weekday names with the first entry at position 0. Every form's weekday spinner shares this
     * adapter.
     */
    ArrayAdapter weekdayAdapter;
    /**
     * Days 1 to 28 for the month-day spinner, shared by every form.
     */
    ArrayAdapter dayAdapter;
    /**
     * dateFormat and timeFormat render startDate and startTime; dateTimeFormat parses a row's
     * "tanggal". All three use Locale.US, so month abbreviations don't follow the device language.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateTimeFormat;
    /**
     * Rebuilt by each showEditDialog call, so a picked date lands in that form's date field.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * One HashMap per schedule, plus the show-more row when more remain. The click handlers index
     * it by list position, so its order must match the list on screen.
     */
    ArrayList rows;
    /**
     * These three fields hold params 1 to 3 of the last list request: the query, date and
     * category. The show-more tap sends them back, so the next page keeps the same filter.
     */
    String ownerName;
    String ownerCode;
    String ownerPhone;

    /**
     * Behaviour of the shortcut bottom sheet. Its callback in onCreate sets hideable and
     * bottomSheetExpanded.
     */
    private BottomSheetBehavior bottomSheet;

    /**
     * Label texts shown in the form and sent under "4001", "4010" and "4110". They come from
     * intent extras or from the row's "descnotujuan", "textnoenduser" and "textqty".
     */
    private String destinationNote = "";
    private String endUserTitle = "";
    private String quantityTitle = "";

    /**
     * The parsed "output" extra; it stays null when that extra is missing or empty.
     */
    private JSONObject outputObject = null;

    /**
     * An activity-scoped ViewModel that supplies the member LiveData and stores the user columns
     * taken from each reply that carries "saldo".
     */
    private SessionStore sessionStore;

    /**
     * Created in onResume and set back to null by whichever of onPause and onStop unregisters it
     * first. The other call then skips unregisterReceiver, which throws for a receiver that isn't
     * registered.
     */
    private BroadcastReceiver updateReceiver;

    /**
     * Read once in onCreate from the preference "pesanalertaktif", with default true. When false,
     * the receiver shows no alerts. A change takes effect only when the activity is created again.
     */
    boolean alertEnabled;

    /**
     * Shared across instances; written by both SaveScheduleCall and SubmitCall.
     */
    static JSONObject lastResponse;

    // Sends the schedule form (create or edit) to the server.
    private class SaveScheduleCall implements Callable<JSONObject> {
        /**
         * Reads the activity's form fields when call() runs, not when the object is built.
         * showEditDialog, the spinners and the pickers must have set them before saveSchedule is
         * called.
         */
        @Override
        public JSONObject call() {
            // A new RequestSender for each call. The whole request is built from field values as
            // they are at this moment, so a form change made while the call runs may or may not be
            // included.
            RequestSender requestSender = new RequestSender();
            // Session values come from the session field at call time, so they belong to the
            // latest session update.
            String noHP = session.getPhone();
            String sessionID = session.getSessionId();
            String pinToken = session.getPinToken();
            // null if "regID" was never stored in the default preferences.
            String regID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);

            // Defaults sent when no cell is read: cell id and area code 0, and empty operator
            // codes.
            int cellId = 0;
            int lac = 0;

            String mcc = "";
            String mnc = "";
            // Cell data is gathered only with both fine location and phone state permission, and
            // only on a GSM phone. Otherwise the request carries cell id "0", area code "0" and
            // empty operator codes.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                int phoneStatePerm = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
                if (phoneStatePerm == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Only PHONE_TYPE_GSM reads a cell. CDMA, SIP and no-phone devices fall to
                    // default and keep the zero values.
                    int phoneType = tm.getPhoneType();
                    switch (phoneType) {
                        case (TelephonyManager.PHONE_TYPE_GSM):
                            String networkOperator = tm.getNetworkOperator();
                            // An empty or null operator string skips the cell lookup entirely,
                            // leaving all four values at their defaults.
                            if (networkOperator != null && !networkOperator.equals("")) {
                                // The cast holds because the phone type was checked as GSM.
                                // getCellLocation can still return null, which the next check
                                // handles.
                                GsmCellLocation cl = (GsmCellLocation) tm.getCellLocation();
                                if (cl != null) {
                                    cellId = cl.getCid();
                                    // The mask keeps the low 16 bits of the area code.
                                    // GsmCellLocation reports -1 when it is unknown, which becomes
                                    // 65535 here.
                                    lac = cl.getLac() & 0xffff;
                                    // The operator string is the MCC followed by the MNC; "12345"
                                    // splits into "123" and "45". A string shorter than three
                                    // characters leaves both empty, although cell id and area code
                                    // are kept.
                                    if (networkOperator.length() >= 3) {
                                        mcc = networkOperator.substring(0, 3);
                                        mnc = networkOperator.substring(3);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Decimal text of the two ids, or "0" when none was read. Being non-empty, both always
            // reach their encode steps below.
            String scn = Integer.toString(cellId);
            String slc = Integer.toString(lac);
            // A raw map of request keys to string values, handed to RequestSender.post.
            HashMap hashMap = new HashMap();
            StringDecryptor dr = new StringDecryptor();
            // Each of these stays "" in the request when its source field is null or empty,
            // because the matching step below is skipped.
            String encPhone = "";
            String encPhoneWithPin = "";
            String encRegID = "";
            String encTransactionId = "";
            String encProductCode = "";
            String encDestination = "";
            String encEndUser = "";
            String encQuantity = "";
            String encDestinationNote = "";
            String encEndUserTitle = "";
            String encQuantityTitle = "";
            String encStartDate = "";
            String encFrequencySlot = "";
            String encStartTime = "";
            String encWeekday = "";
            String encMonthDay = "";
            // One try covers every step, so an exception skips the steps after it. Fields not yet
            // reached keep "", while sessionID and the cell values keep their plain text.
            try {
                // The phone number is run through twice, once with "" and once with pinToken as
                // the second argument, for "1001" and "1011".
                encPhone = StringDecryptor.encode(dr.encrypt(noHP, ""));
                encPhoneWithPin = StringDecryptor.encode(dr.encrypt(noHP, pinToken));
                encRegID = StringDecryptor.encode(dr.encrypt(regID, ""));
                // sessionID is replaced in place only when present. A null or empty id goes into
                // the request as it came.
                if (sessionID != null && !sessionID.equals("")) {
                    sessionID = StringDecryptor.encode(dr.encrypt(sessionID, pinToken));
                }
                if (transactionId != null && !transactionId.equals("")) {
                    encTransactionId = StringDecryptor.encode(dr.encrypt(transactionId, pinToken));
                }
                if (productCode != null && !productCode.equals("")) {
                    encProductCode = StringDecryptor.encode(dr.encrypt(productCode, pinToken));
                }
                if (destination != null && !destination.equals("")) {
                    encDestination = StringDecryptor.encode(dr.encrypt(destination, pinToken));
                }
                if (endUser != null && !endUser.equals("")) {
                    encEndUser = StringDecryptor.encode(dr.encrypt(endUser, pinToken));
                }
                if (quantity != null && !quantity.equals("")) {
                    encQuantity = StringDecryptor.encode(dr.encrypt(quantity, pinToken));
                }
                if (destinationNote != null && !destinationNote.equals("")) {
                    encDestinationNote = StringDecryptor.encode(dr.encrypt(destinationNote, pinToken));
                }
                if (endUserTitle != null && !endUserTitle.equals("")) {
                    encEndUserTitle = StringDecryptor.encode(dr.encrypt(endUserTitle, pinToken));
                }
                if (quantityTitle != null && !quantityTitle.equals("")) {
                    encQuantityTitle = StringDecryptor.encode(dr.encrypt(quantityTitle, pinToken));
                }
                if (startDate != null && !startDate.equals("")) {
                    encStartDate = StringDecryptor.encode(dr.encrypt(startDate, pinToken));
                }
                if (frequencySlot != null && !frequencySlot.equals("")) {
                    encFrequencySlot = StringDecryptor.encode(dr.encrypt(frequencySlot, pinToken));
                }
                if (startTime != null && !startTime.equals("")) {
                    encStartTime = StringDecryptor.encode(dr.encrypt(startTime, pinToken));
                }
                if (weekday != null && !weekday.equals("")) {
                    encWeekday = StringDecryptor.encode(dr.encrypt(weekday, pinToken));
                }
                if (monthDay != null && !monthDay.equals("")) {
                    encMonthDay = StringDecryptor.encode(dr.encrypt(monthDay, pinToken));
                }
                // scn and slc always pass this check. mcc and mnc are empty when no GSM cell was
                // read, so they skip it and go out as "".
                if (scn != null && !scn.equals("")) {
                    scn = StringDecryptor.encode(dr.encrypt(scn, ""));
                }
                if (slc != null && !slc.equals("")) {
                    slc = StringDecryptor.encode(dr.encrypt(slc, ""));
                }
                if (mcc != null && !mcc.equals("")) {
                    mcc = StringDecryptor.encode(dr.encrypt(mcc, ""));
                }
                if (mnc != null && !mnc.equals("")) {
                    mnc = StringDecryptor.encode(dr.encrypt(mnc, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request keys are literal codes. The app key, name and code come from static
            // setting fields, and the three "V100x" values are fixed text.
            hashMap.put("D0001", "1001j");
            hashMap.put("1001", encPhone);
            hashMap.put("1011", encPhoneWithPin);
            hashMap.put("1110", sessionID);
            // actionType and scheduleMode go out as plain text, unlike the other form fields.
            hashMap.put("j101", actionType);
            hashMap.put("1101", encProductCode);
            hashMap.put("0101", encDestination);
            hashMap.put("1010", encEndUser);
            hashMap.put("0100", encQuantity);
            hashMap.put("k001", encTransactionId);
            hashMap.put("3010", scheduleMode);
            hashMap.put("3110", encStartDate);
            hashMap.put("3101", encFrequencySlot);
            hashMap.put("3011", encStartTime);
            hashMap.put("3001", encWeekday);
            hashMap.put("3111", encMonthDay);
            hashMap.put("4001", encDestinationNote);
            hashMap.put("4010", encEndUserTitle);
            hashMap.put("4110", encQuantityTitle);
            hashMap.put("1111", encRegID);
            hashMap.put("2020", scn);
            hashMap.put("2121", slc);
            hashMap.put("2222", mcc);
            hashMap.put("1212", mnc);
            hashMap.put("K0101", setting.appKey);
            hashMap.put("N0101", setting.appName);
            hashMap.put("N0111", setting.appCode);
            hashMap.put("V1001", "11");
            hashMap.put("V1002", "107");
            hashMap.put("V1003", "1");
            // The reply is returned to TaskRunner's callback. Each handler checks it for null
            // before reading any key.
            JSONObject results = requestSender.post(setting.serverUrl, hashMap);
            // lastResponse is static, so every instance of this activity shares it and it survives
            // recreation. It holds the reply from whichever of SaveScheduleCall and SubmitCall
            // finished last.
            lastResponse = results;
            return results;
        }
    }

    // Sends a status change (activate, deactivate, delete) for one schedule.
    private class SubmitCall implements Callable<JSONObject> {
        /**
         * action is the letter ("D", "A" or "N" from onMenuItemSelected) and goes under
         * "0101". scheduleId is the schedule id and goes under "k001". Both are encrypted with
         * pinToken.
         */
        @Override
        public JSONObject call() {
            // Built at call time like SaveScheduleCall: identity and cell data come from the
            // session and the telephony state at this moment.
            RequestSender requestSender = new RequestSender();
            String noHP = session.getPhone();
            String sessionID = session.getSessionId();
            String pinToken = session.getPinToken();

            // null if "regID" was never stored.
            String regID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);

            int cellId = 0;
            int lac = 0;

            String mcc = "";
            String mnc = "";
            // The same permission and GSM checks as in SaveScheduleCall decide whether real cell
            // values replace the zero defaults.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                int phoneStatePerm = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
                if (phoneStatePerm == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    int phoneType = tm.getPhoneType();
                    switch (phoneType) {
                        case (TelephonyManager.PHONE_TYPE_GSM):
                            String networkOperator = tm.getNetworkOperator();
                            if (networkOperator != null && !networkOperator.equals("")) {
                                GsmCellLocation cl = (GsmCellLocation) tm.getCellLocation();
                                if (cl != null) {
                                    cellId = cl.getCid();
                                    // Low 16 bits of the area code, as in SaveScheduleCall, so -1
                                    // becomes 65535.
                                    lac = cl.getLac() & 0xffff;
                                    if (networkOperator.length() >= 3) {
                                        mcc = networkOperator.substring(0, 3);
                                        mnc = networkOperator.substring(3);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Both are "0" when no cell was read, and are then still passed through the encode
            // step.
            String scn = Integer.toString(cellId);
            String slc = Integer.toString(lac);
            HashMap hashMap = new HashMap();
            StringDecryptor dr = new StringDecryptor();
            String encPhone = "";
            String encPhoneWithPin = "";
            String encRegID = "";
            String encAction = "";
            String encId = "";
            // As in SaveScheduleCall, one exception skips every later step in this block, leaving
            // those values at "" or as plain text.
            try {
                encPhone = StringDecryptor.encode(dr.encrypt(noHP, ""));
                encPhoneWithPin = StringDecryptor.encode(dr.encrypt(noHP, pinToken));
                encRegID = StringDecryptor.encode(dr.encrypt(regID, ""));
                if (sessionID != null && !sessionID.equals("")) {
                    sessionID = StringDecryptor.encode(dr.encrypt(sessionID, pinToken));
                }
                // An empty or null schedule id or action skips its step and goes out as "".
                if (scheduleId != null && !scheduleId.equals("")) {
                    encId = StringDecryptor.encode(dr.encrypt(scheduleId, pinToken));
                }
                if (action != null && !action.equals("")) {
                    encAction = StringDecryptor.encode(dr.encrypt(action, pinToken));
                }
                if (scn != null && !scn.equals("")) {
                    scn = StringDecryptor.encode(dr.encrypt(scn, ""));
                }
                if (slc != null && !slc.equals("")) {
                    slc = StringDecryptor.encode(dr.encrypt(slc, ""));
                }
                if (mcc != null && !mcc.equals("")) {
                    mcc = StringDecryptor.encode(dr.encrypt(mcc, ""));
                }
                if (mnc != null && !mnc.equals("")) {
                    mnc = StringDecryptor.encode(dr.encrypt(mnc, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The selector value differs from SaveScheduleCall's "1001j". The identity and cell
            // fields are built the same way.
            hashMap.put("D0001", "1001s");
            hashMap.put("1001", encPhone);
            hashMap.put("1011", encPhoneWithPin);
            hashMap.put("1110", sessionID);
            // Only the action and the schedule id describe the change; no form fields are sent
            // with a status change.
            hashMap.put("0101", encAction);
            hashMap.put("k001", encId);
            hashMap.put("1111", encRegID);
            hashMap.put("2020", scn);
            hashMap.put("2121", slc);
            hashMap.put("2222", mcc);
            hashMap.put("1212", mnc);
            hashMap.put("K0101", setting.appKey);
            hashMap.put("N0101", setting.appName);
            hashMap.put("N0111", setting.appCode);
            hashMap.put("V1001", "11");
            hashMap.put("V1002", "107");
            hashMap.put("V1003", "1");
            JSONObject results = requestSender.post(setting.serverUrl, hashMap);
            lastResponse = results;
            return results;
        }

        /**
         * Set once by the constructor and read when TaskRunner runs call.
         */
        private String action;
        private String scheduleId;

        public SubmitCall(String action, String scheduleId) {
            this.action = action;
            this.scheduleId = scheduleId;
        }
    }

    /**
     * OK handler of the success alert for a status change. After a delete ("D") it also closes
     * formDialog when one exists. For every action it then reloads the list from offset 0 with no
     * filter, which drops any search or loaded pages.
     */
    private void onAlertOk(String actionType, DialogInterface dialog, int which) {
        dialog.cancel();
        if (actionType.equals("D")) {
            if (formDialog != null) {
                formDialog.dismiss();
            }
        }
        fetchSchedules("0", "", "", "");
    }

    // Loads the schedule list; params are offset, query, date and category.
    private class ScheduleListCall implements Callable<JSONObject> {
        @Override
        public JSONObject call() {
            // The phone number and regID go to requestJson as read; this class adds no encode step
            // for the list request.
            String noHP = session.getPhone();
            ApiHelper apiHelper = new ApiHelper();
            String regID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            // Written here so that dismissAndSave and the show-more tap can send the same filter
            // again with the next offset.
            ownerName = (String) params.get(1);
            ownerCode = (String) params.get(2);
            ownerPhone = (String) params.get(3);

            int cellId = 0;
            int lac = 0;

            String mcc = "";
            String mnc = "";
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                int phoneStatePerm = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
                if (phoneStatePerm == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    int phoneType = tm.getPhoneType();
                    switch (phoneType) {
                        case (TelephonyManager.PHONE_TYPE_GSM):
                            String networkOperator = tm.getNetworkOperator();
                            if (networkOperator != null && !networkOperator.equals("")) {
                                GsmCellLocation cl = (GsmCellLocation) tm.getCellLocation();
                                if (cl != null) {
                                    cellId = cl.getCid();
                                    lac = cl.getLac() & 0xffff;
                                    if (networkOperator.length() >= 3) {
                                        mcc = networkOperator.substring(0, 3);
                                        mnc = networkOperator.substring(3);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            String scn = Integer.toString(cellId);
            String slc = Integer.toString(lac);
            // The cell values go to requestJson as plain strings here, while the other two calls
            // encrypt them. "jdwl" is passed through as given.
            return apiHelper.requestJson(noHP, regID, "jdwl", (String) params.get(0), ownerName, ownerCode, ownerPhone, scn, slc, mcc, mnc);
        }

        private ArrayList params;

        /**
         * Keeps the given list by reference; fetchSchedules builds a new list for each request.
         */
        public ScheduleListCall(ArrayList params) {
            this.params = params;
        }
    }

    /**
     * Packs the offset, query, date and category in that order, because ScheduleListCall reads
     * them by index. For example, searchDestination sends "0", then "tujuan=" plus the query, then
     * "" and "".
     */
    public void fetchSchedules(String limit, String query, String date, String category) {
        ArrayList parameters = new ArrayList<>();
        parameters.add(limit);
        parameters.add(query);
        parameters.add(date);
        parameters.add(category);
        executeFetch(parameters);
    }

    /**
     * Each request gets its own non-cancelable progress dialog. The dialog is passed to
     * handleResponse, so each reply closes the dialog of its own request even when requests
     * overlap.
     */
    private void executeFetch(ArrayList parameters) {
        AlertDialog activityDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress_dialog);
        activityDialog = builder.create();
        // Showing is posted to the UI thread, so executeFetch can be called from a handler running
        // elsewhere.
        runOnUiThread(() -> activityDialog.show());
        TaskRunner request = new TaskRunner();
        request.execute(new ScheduleListCall(parameters), response -> handleResponse(activityDialog, response));
    }

    /**
     * Hides the menu entries that are restricted for the current user's tag. Runs in onCreate and
     * again each time the session observer sets userTag.
     */
    private void hideRestrictedServices() {
        // Runs over every shortcut, so a button hidden for one tag becomes visible again when a
        // later tag doesn't match it.
        for (int i = 0; i < serviceLayouts.size(); i++) {
            MenuItem2 item = serviceLayouts.get(i);
            // The tag is wrapped in bars; for example, tag "A" becomes "|A|". userTag stays ""
            // until the session observer sets it, giving "||".
            boolean isRestricted = ApiHelper.containsItem(item.getCode(), "|" + userTag + "|");
            View homeItemLayout = item.getView();
            if (isRestricted) {
                homeItemLayout.setVisibility(View.GONE);
            } else {
                homeItemLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the toolbar, bottom sheet, coordinator, list, title and every
        // shortcut id looked up below; a missing id gives null and a crash on first use.
        setContentView(R.layout.activity_data_jadwal);
        Toolbar toolbar = findViewById(R.id.toolbox);
        setSupportActionBar(toolbar);
        // The application class must be GlobalVariables, or this cast throws.
        globals = (GlobalVariables) getApplicationContext();
        globals.setCurrentActivity(this);
        settings = new setting(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The arrow always goes to MainActivity, whatever origin holds.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        Intent inputIntent = getIntent();
        // Only the exact value "main" changes back navigation; any other value, or no extra, keeps
        // the default.
        if (inputIntent.getStringExtra("back") != null && inputIntent.getStringExtra("back").equals("main")) {
            origin = "main";
        }
        // A search launch reaches the observer below, which then reads the intent's "query" extra
        // instead of loading the full list.
        if (Intent.ACTION_SEARCH.equals(inputIntent.getAction())) {
            searchHandled = false;
        }

        // Scoped to this activity, so the same SessionStore instance survives a configuration
        // change.
        sessionStore = new ViewModelProvider(this).get(SessionStore.class);
        // The observer may run several times. session, userTag and the hidden service buttons
        // follow every update that carries a phone number, while searchHandled guards the first
        // load. An update with an empty phone number loads nothing.
        sessionStore.getMember().observe(this, newSession -> {
            session = newSession;
            // An update with an empty phone number replaces session but changes neither userTag
            // nor the shortcuts.
            if (!session.getPhone().isEmpty()) {
                userTag = session.getMenuFilter();
                hideRestrictedServices();
                if (!searchHandled) {
                    searchHandled = true;
                    if (Intent.ACTION_SEARCH.equals(inputIntent.getAction())) {
                        String query = inputIntent.getStringExtra("query");
                        searchDestination(query);
                    } else {
                        fetchSchedules("0", "", "", "");
                    }
                }
            }
        });
        // Created before the shortcut buttons whose clicks it serves.
        actionHelper = new MenuDispatcher(this, session, "1");
        serviceLayouts = new ArrayList<>();
        // Each shortcut repeats four steps: Glide loads its icon at 144 by 144 pixels, the button
        // gets its onServiceClick method, and a MenuItem2 pairs its code with the button for
        // hideRestrictedServices. A new shortcut needs all four steps plus a matching method.
        Glide.with(this).load(R.drawable.ic_service_314248).override(144, 144).into((ImageView) findViewById(R.id.img_service_314248));
        LinearLayout btn314248 = findViewById(R.id.btn_service_314248);
        btn314248.setOnClickListener(this::onServiceClick314248);
        serviceLayouts.add(new MenuItem2("314248", "", btn314248));
        Glide.with(this).load(R.drawable.ic_service_91493).override(144, 144).into((ImageView) findViewById(R.id.img_service_91493));
        LinearLayout btn91493 = findViewById(R.id.btn_service_91493);
        btn91493.setOnClickListener(this::onServiceClick91493);
        serviceLayouts.add(new MenuItem2("91493", "", btn91493));
        Glide.with(this).load(R.drawable.ic_service_91494).override(144, 144).into((ImageView) findViewById(R.id.img_service_91494));
        LinearLayout btn91494 = findViewById(R.id.btn_service_91494);
        btn91494.setOnClickListener(this::onServiceClick91494);
        serviceLayouts.add(new MenuItem2("91494", "", btn91494));
        Glide.with(this).load(R.drawable.ic_service_258224).override(144, 144).into((ImageView) findViewById(R.id.img_service_258224));
        LinearLayout btn258224 = findViewById(R.id.btn_service_258224);
        btn258224.setOnClickListener(this::onServiceClick258224);
        serviceLayouts.add(new MenuItem2("258224", "", btn258224));
        Glide.with(this).load(R.drawable.ic_service_91495).override(144, 144).into((ImageView) findViewById(R.id.img_service_91495));
        LinearLayout btn91495 = findViewById(R.id.btn_service_91495);
        btn91495.setOnClickListener(this::onServiceClick91495);
        serviceLayouts.add(new MenuItem2("91495", "", btn91495));
        Glide.with(this).load(R.drawable.ic_service_313399).override(144, 144).into((ImageView) findViewById(R.id.img_service_313399));
        LinearLayout btn313399 = findViewById(R.id.btn_service_313399);
        btn313399.setOnClickListener(this::onServiceClick313399);
        serviceLayouts.add(new MenuItem2("313399", "", btn313399));
        Glide.with(this).load(R.drawable.ic_service_313400).override(144, 144).into((ImageView) findViewById(R.id.img_service_313400));
        LinearLayout btn313400 = findViewById(R.id.btn_service_313400);
        btn313400.setOnClickListener(this::onServiceClick313400);
        serviceLayouts.add(new MenuItem2("313400", "", btn313400));
        Glide.with(this).load(R.drawable.ic_service_91497).override(144, 144).into((ImageView) findViewById(R.id.img_service_91497));
        LinearLayout btn91497 = findViewById(R.id.btn_service_91497);
        btn91497.setOnClickListener(this::onServiceClick91497);
        serviceLayouts.add(new MenuItem2("91497", "", btn91497));
        Glide.with(this).load(R.drawable.ic_service_129574).override(144, 144).into((ImageView) findViewById(R.id.img_service_129574));
        LinearLayout btn129574 = findViewById(R.id.btn_service_129574);
        btn129574.setOnClickListener(this::onServiceClick129574);
        serviceLayouts.add(new MenuItem2("129574", "", btn129574));
        Glide.with(this).load(R.drawable.ic_service_310886).override(144, 144).into((ImageView) findViewById(R.id.img_service_310886));
        LinearLayout btn310886 = findViewById(R.id.btn_service_310886);
        btn310886.setOnClickListener(this::onServiceClick310886);
        serviceLayouts.add(new MenuItem2("310886", "", btn310886));
        Glide.with(this).load(R.drawable.ic_service_129572).override(144, 144).into((ImageView) findViewById(R.id.img_service_129572));
        LinearLayout btn129572 = findViewById(R.id.btn_service_129572);
        btn129572.setOnClickListener(this::onServiceClick129572);
        serviceLayouts.add(new MenuItem2("129572", "", btn129572));
        Glide.with(this).load(R.drawable.ic_service_369716).override(144, 144).into((ImageView) findViewById(R.id.img_service_369716));
        LinearLayout btn369716 = findViewById(R.id.btn_service_369716);
        btn369716.setOnClickListener(this::onServiceClick369716);
        serviceLayouts.add(new MenuItem2("369716", "", btn369716));
        Glide.with(this).load(R.drawable.ic_service_91499).override(144, 144).into((ImageView) findViewById(R.id.img_service_91499));
        LinearLayout btn91499 = findViewById(R.id.btn_service_91499);
        btn91499.setOnClickListener(this::onServiceClick91499);
        serviceLayouts.add(new MenuItem2("91499", "", btn91499));
        Glide.with(this).load(R.drawable.ic_service_310888).override(144, 144).into((ImageView) findViewById(R.id.img_service_310888));
        LinearLayout btn310888 = findViewById(R.id.btn_service_310888);
        btn310888.setOnClickListener(this::onServiceClick310888);
        serviceLayouts.add(new MenuItem2("310888", "", btn310888));
        Glide.with(this).load(R.drawable.ic_service_310889).override(144, 144).into((ImageView) findViewById(R.id.img_service_310889));
        LinearLayout btn310889 = findViewById(R.id.btn_service_310889);
        btn310889.setOnClickListener(this::onServiceClick310889);
        serviceLayouts.add(new MenuItem2("310889", "", btn310889));
        Glide.with(this).load(R.drawable.ic_service_369717).override(144, 144).into((ImageView) findViewById(R.id.img_service_369717));
        LinearLayout btn369717 = findViewById(R.id.btn_service_369717);
        btn369717.setOnClickListener(this::onServiceClick369717);
        serviceLayouts.add(new MenuItem2("369717", "", btn369717));
        Glide.with(this).load(R.drawable.ic_service_369718).override(144, 144).into((ImageView) findViewById(R.id.img_service_369718));
        LinearLayout btn369718 = findViewById(R.id.btn_service_369718);
        btn369718.setOnClickListener(this::onServiceClick369718);
        serviceLayouts.add(new MenuItem2("369718", "", btn369718));
        Glide.with(this).load(R.drawable.ic_service_135599).override(144, 144).into((ImageView) findViewById(R.id.img_service_135599));
        LinearLayout btn135599 = findViewById(R.id.btn_service_135599);
        btn135599.setOnClickListener(this::onServiceClick135599);
        serviceLayouts.add(new MenuItem2("135599", "", btn135599));
        Glide.with(this).load(R.drawable.ic_service_135600).override(144, 144).into((ImageView) findViewById(R.id.img_service_135600));
        LinearLayout btn135600 = findViewById(R.id.btn_service_135600);
        btn135600.setOnClickListener(this::onServiceClick135600);
        serviceLayouts.add(new MenuItem2("135600", "", btn135600));
        Glide.with(this).load(R.drawable.ic_service_129573).override(144, 144).into((ImageView) findViewById(R.id.img_service_129573));
        LinearLayout btn129573 = findViewById(R.id.btn_service_129573);
        btn129573.setOnClickListener(this::onServiceClick129573);
        serviceLayouts.add(new MenuItem2("129573", "", btn129573));
        Glide.with(this).load(R.drawable.ic_service_327055).override(144, 144).into((ImageView) findViewById(R.id.img_service_327055));
        LinearLayout btn327055 = findViewById(R.id.btn_service_327055);
        btn327055.setOnClickListener(this::onServiceClick327055);
        serviceLayouts.add(new MenuItem2("327055", "", btn327055));
        Glide.with(this).load(R.drawable.ic_service_265489).override(144, 144).into((ImageView) findViewById(R.id.img_service_265489));
        LinearLayout btn265489 = findViewById(R.id.btn_service_265489);
        btn265489.setOnClickListener(this::onServiceClick265489);
        serviceLayouts.add(new MenuItem2("265489", "", btn265489));
        Glide.with(this).load(R.drawable.ic_service_409667).override(144, 144).into((ImageView) findViewById(R.id.img_service_409667));
        LinearLayout btn409667 = findViewById(R.id.btn_service_409667);
        btn409667.setOnClickListener(this::onServiceClick409667);
        serviceLayouts.add(new MenuItem2("409667", "", btn409667));
        Glide.with(this).load(R.drawable.ic_service_369637).override(144, 144).into((ImageView) findViewById(R.id.img_service_369637));
        LinearLayout btn369637 = findViewById(R.id.btn_service_369637);
        btn369637.setOnClickListener(this::onServiceClick369637);
        serviceLayouts.add(new MenuItem2("369637", "", btn369637));
        Glide.with(this).load(R.drawable.ic_service_347048).override(144, 144).into((ImageView) findViewById(R.id.img_service_347048));
        LinearLayout btn347048 = findViewById(R.id.btn_service_347048);
        btn347048.setOnClickListener(this::onServiceClick347048);
        serviceLayouts.add(new MenuItem2("347048", "", btn347048));
        Glide.with(this).load(R.drawable.ic_service_251038).override(144, 144).into((ImageView) findViewById(R.id.img_service_251038));
        LinearLayout btn251038 = findViewById(R.id.btn_service_251038);
        btn251038.setOnClickListener(this::onServiceClick251038);
        serviceLayouts.add(new MenuItem2("251038", "", btn251038));
        Glide.with(this).load(R.drawable.ic_service_293713).override(144, 144).into((ImageView) findViewById(R.id.img_service_293713));
        LinearLayout btn293713 = findViewById(R.id.btn_service_293713);
        btn293713.setOnClickListener(this::onServiceClick293713);
        serviceLayouts.add(new MenuItem2("293713", "", btn293713));
        Glide.with(this).load(R.drawable.ic_service_251041).override(144, 144).into((ImageView) findViewById(R.id.img_service_251041));
        LinearLayout btn251041 = findViewById(R.id.btn_service_251041);
        btn251041.setOnClickListener(this::onServiceClick251041);
        serviceLayouts.add(new MenuItem2("251041", "", btn251041));
        Glide.with(this).load(R.drawable.ic_service_251042).override(144, 144).into((ImageView) findViewById(R.id.img_service_251042));
        LinearLayout btn251042 = findViewById(R.id.btn_service_251042);
        btn251042.setOnClickListener(this::onServiceClick251042);
        serviceLayouts.add(new MenuItem2("251042", "", btn251042));
        Glide.with(this).load(R.drawable.ic_service_251043).override(144, 144).into((ImageView) findViewById(R.id.img_service_251043));
        LinearLayout btn251043 = findViewById(R.id.btn_service_251043);
        btn251043.setOnClickListener(this::onServiceClick251043);
        serviceLayouts.add(new MenuItem2("251043", "", btn251043));
        Glide.with(this).load(R.drawable.ic_service_258528).override(144, 144).into((ImageView) findViewById(R.id.img_service_258528));
        LinearLayout btn258528 = findViewById(R.id.btn_service_258528);
        btn258528.setOnClickListener(this::onServiceClick258528);
        serviceLayouts.add(new MenuItem2("258528", "", btn258528));
        Glide.with(this).load(R.drawable.ic_service_288190).override(144, 144).into((ImageView) findViewById(R.id.img_service_288190));
        LinearLayout btn288190 = findViewById(R.id.btn_service_288190);
        btn288190.setOnClickListener(this::onServiceClick288190);
        serviceLayouts.add(new MenuItem2("288190", "", btn288190));
        Glide.with(this).load(R.drawable.ic_service_369431).override(144, 144).into((ImageView) findViewById(R.id.img_service_369431));
        LinearLayout btn369431 = findViewById(R.id.btn_service_369431);
        btn369431.setOnClickListener(this::onServiceClick369431);
        serviceLayouts.add(new MenuItem2("369431", "", btn369431));
        Glide.with(this).load(R.drawable.ic_service_369432).override(144, 144).into((ImageView) findViewById(R.id.img_service_369432));
        LinearLayout btn369432 = findViewById(R.id.btn_service_369432);
        btn369432.setOnClickListener(this::onServiceClick369432);
        serviceLayouts.add(new MenuItem2("369432", "", btn369432));
        Glide.with(this).load(R.drawable.ic_service_369433).override(144, 144).into((ImageView) findViewById(R.id.img_service_369433));
        LinearLayout btn369433 = findViewById(R.id.btn_service_369433);
        btn369433.setOnClickListener(this::onServiceClick369433);
        serviceLayouts.add(new MenuItem2("369433", "", btn369433));
        Glide.with(this).load(R.drawable.ic_service_369434).override(144, 144).into((ImageView) findViewById(R.id.img_service_369434));
        LinearLayout btn369434 = findViewById(R.id.btn_service_369434);
        btn369434.setOnClickListener(this::onServiceClick369434);
        serviceLayouts.add(new MenuItem2("369434", "", btn369434));
        Glide.with(this).load(R.drawable.ic_service_369436).override(144, 144).into((ImageView) findViewById(R.id.img_service_369436));
        LinearLayout btn369436 = findViewById(R.id.btn_service_369436);
        btn369436.setOnClickListener(this::onServiceClick369436);
        serviceLayouts.add(new MenuItem2("369436", "", btn369436));
        Glide.with(this).load(R.drawable.ic_service_369437).override(144, 144).into((ImageView) findViewById(R.id.img_service_369437));
        LinearLayout btn369437 = findViewById(R.id.btn_service_369437);
        btn369437.setOnClickListener(this::onServiceClick369437);
        serviceLayouts.add(new MenuItem2("369437", "", btn369437));
        Glide.with(this).load(R.drawable.ic_service_392363).override(144, 144).into((ImageView) findViewById(R.id.img_service_392363));
        LinearLayout btn392363 = findViewById(R.id.btn_service_392363);
        btn392363.setOnClickListener(this::onServiceClick392363);
        serviceLayouts.add(new MenuItem2("392363", "", btn392363));
        Glide.with(this).load(R.drawable.ic_service_369438).override(144, 144).into((ImageView) findViewById(R.id.img_service_369438));
        LinearLayout btn369438 = findViewById(R.id.btn_service_369438);
        btn369438.setOnClickListener(this::onServiceClick369438);
        serviceLayouts.add(new MenuItem2("369438", "", btn369438));
        Glide.with(this).load(R.drawable.ic_service_369439).override(144, 144).into((ImageView) findViewById(R.id.img_service_369439));
        LinearLayout btn369439 = findViewById(R.id.btn_service_369439);
        btn369439.setOnClickListener(this::onServiceClick369439);
        serviceLayouts.add(new MenuItem2("369439", "", btn369439));
        Glide.with(this).load(R.drawable.ic_service_369446).override(144, 144).into((ImageView) findViewById(R.id.img_service_369446));
        LinearLayout btn369446 = findViewById(R.id.btn_service_369446);
        btn369446.setOnClickListener(this::onServiceClick369446);
        serviceLayouts.add(new MenuItem2("369446", "", btn369446));
        Glide.with(this).load(R.drawable.ic_service_369451).override(144, 144).into((ImageView) findViewById(R.id.img_service_369451));
        LinearLayout btn369451 = findViewById(R.id.btn_service_369451);
        btn369451.setOnClickListener(this::onServiceClick369451);
        serviceLayouts.add(new MenuItem2("369451", "", btn369451));
        Glide.with(this).load(R.drawable.ic_service_369452).override(144, 144).into((ImageView) findViewById(R.id.img_service_369452));
        LinearLayout btn369452 = findViewById(R.id.btn_service_369452);
        btn369452.setOnClickListener(this::onServiceClick369452);
        serviceLayouts.add(new MenuItem2("369452", "", btn369452));
        Glide.with(this).load(R.drawable.ic_service_369453).override(144, 144).into((ImageView) findViewById(R.id.img_service_369453));
        LinearLayout btn369453 = findViewById(R.id.btn_service_369453);
        btn369453.setOnClickListener(this::onServiceClick369453);
        serviceLayouts.add(new MenuItem2("369453", "", btn369453));
        Glide.with(this).load(R.drawable.ic_service_369454).override(144, 144).into((ImageView) findViewById(R.id.img_service_369454));
        LinearLayout btn369454 = findViewById(R.id.btn_service_369454);
        btn369454.setOnClickListener(this::onServiceClick369454);
        serviceLayouts.add(new MenuItem2("369454", "", btn369454));
        Glide.with(this).load(R.drawable.ic_service_120290).override(144, 144).into((ImageView) findViewById(R.id.img_service_120290));
        LinearLayout btn120290 = findViewById(R.id.btn_service_120290);
        btn120290.setOnClickListener(this::onServiceClick120290);
        serviceLayouts.add(new MenuItem2("120290", "", btn120290));
        Glide.with(this).load(R.drawable.ic_service_120289).override(144, 144).into((ImageView) findViewById(R.id.img_service_120289));
        LinearLayout btn120289 = findViewById(R.id.btn_service_120289);
        btn120289.setOnClickListener(this::onServiceClick120289);
        serviceLayouts.add(new MenuItem2("120289", "", btn120289));
        // LiveData delivers to a lifecycle-bound observer only once the activity is started. This
        // first pass therefore runs with userTag "" before any session update.
        hideRestrictedServices();
        // The alert preference is read once here; onResume's receiver uses this stored value.
        alertEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pesanalertaktif", true);
        // Touches on the coordinator collapse an expanded sheet and hide the keyboard.
        // onOutsideTouch returns false, so the touch isn't consumed.
        findViewById(R.id.coordinator).setOnTouchListener(this::onOutsideTouch);

        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // The sheet can be swiped away only while it isn't expanded. Expanding turns hideable off,
        // so a drag from the expanded state collapses the sheet instead of hiding it.
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheetView, float slideOffset) {
            }

            @Override
            public void onStateChanged(View sheetView, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setHideable(false);
                    bottomSheetExpanded = true;
                } else {
                    bottomSheet.setHideable(true);
                    bottomSheetExpanded = false;
                }
            }
        });
        // The floating button only collapses the sheet; item_menu in the options menu is what
        // expands it.
        findViewById(R.id.fabBook).setOnClickListener(this::onSheetCollapse);
        // This first adapter is not attached yet; onScheduleResponse attaches an adapter on the
        // first reply.
        rows = new ArrayList<>();
        adapter = new ScheduleAdapter(this, rows);
        // The order fixes tab positions 0, 1 and 2 used by onSlotTabSelected and selectTab.
        tabTitles.add(getApplicationContext().getString(R.string.isTanggal));
        tabTitles.add(getApplicationContext().getString(R.string.isHarian));
        tabTitles.add(getApplicationContext().getString(R.string.isBulanan));
        List items = new ArrayList<>();
        // The order fixes the values: isSenin at position 0 becomes weekday "1", and isMinggu at
        // position 6 becomes "7".
        items.add(getApplicationContext().getString(R.string.isSenin));
        items.add(getApplicationContext().getString(R.string.isSelasa));
        items.add(getApplicationContext().getString(R.string.isRabu));
        items.add(getApplicationContext().getString(R.string.isKamis));
        items.add(getApplicationContext().getString(R.string.isJumat));
        items.add(getApplicationContext().getString(R.string.isSabtu));
        items.add(getApplicationContext().getString(R.string.isMinggu));
        weekdayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        weekdayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position p stands for day p+1. The padding is for display only, since onItemSelected
        // uses the position, not the text.
        String[] days = new String[]{"   1 ", "   2 ", "   3 ", "   4 ", "   5 ", "   6 ", "   7 ", "   8 ", "   9 ", "  10  ", "  11  ", "  12  ", "  13  ", "  14  ", "  15  ", "  16  ", "  17  ", "  18  ", "  19  ", "  20  ", "  21  ", "  22  ", "  23  ", "  24  ", "  25  ", "  26  ", "  27  ", "  28  "};
        dayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, days);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // dateFormat must keep the same pattern as the local format in onDateSet, so both write
        // startDate alike.
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The show-more guard starts at 0, so the first show-more tap always removes its row.
        prevTotal = 0;
        activityCallback = this;
        // Each missing extra leaves its field at "" rather than the value from a previous launch.
        if (inputIntent.hasExtra("id")) {
            productCode = inputIntent.getStringExtra("id");
        } else {
            productCode = "";
        }
        if (inputIntent.hasExtra("namaproduk")) {
            productName = inputIntent.getStringExtra("namaproduk");
        } else {
            productName = "";
        }
        if (inputIntent.hasExtra("namaprovider")) {
            providerName = inputIntent.getStringExtra("namaprovider");
        } else {
            providerName = "";
        }
        if (inputIntent.hasExtra("tujuan")) {
            destination = inputIntent.getStringExtra("tujuan");
        } else {
            destination = "";
        }
        if (inputIntent.hasExtra("qty")) {
            quantity = inputIntent.getStringExtra("qty");
        } else {
            quantity = "";
        }
        if (inputIntent.hasExtra("enduser")) {
            endUser = inputIntent.getStringExtra("enduser");
        } else {
            endUser = "";
        }
        if (inputIntent.hasExtra("descnotujuan")) {
            destinationNote = inputIntent.getStringExtra("descnotujuan");
        } else {
            destinationNote = "";
        }
        if (inputIntent.hasExtra("titleqty")) {
            quantityTitle = inputIntent.getStringExtra("titleqty");
        } else {
            quantityTitle = "";
        }
        if (inputIntent.hasExtra("titlenoenduser")) {
            endUserTitle = inputIntent.getStringExtra("titlenoenduser");
        } else {
            endUserTitle = "";
        }
        // An "output" extra takes precedence: when present and non-empty, only its array is
        // searched for the product, even if "id" and "tujuan" are also set.
        if (inputIntent.hasExtra("output") && !inputIntent.getStringExtra("output").equals("")) {
            try {
                outputObject = new JSONObject(inputIntent.getStringExtra("output"));
                outputArray = outputObject.getJSONArray("0101");
                if (outputArray.length() > 0) {
                    for (int i = 0; i < outputArray.length(); i++) {
                        // Provider and product names come from the entry's "bnama" and "nama"; the
                        // form values come from the extras read above.
                        JSONObject productObject = this.outputArray.getJSONObject(i);
                        if (productCode.equals(productObject.getString("kode"))) {
                            showEditDialog("", productObject.getString("kode"), productObject.getString("bnama"), productObject.getString("nama"), destination, quantity, endUser, destinationNote, quantityTitle, endUserTitle, "", "", "", "", "");
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed extra, or an entry missing "kode", "bnama" or "nama", ends the loop
                // here, and no form opens for the remaining entries.
                e.printStackTrace();
            }
        } else if (inputIntent.hasExtra("id") && inputIntent.hasExtra("tujuan") && !inputIntent.getStringExtra("id").equals("") && !inputIntent.getStringExtra("tujuan").equals("")) {
            showEditDialog("", productCode, providerName, productName, destination, quantity, endUser, destinationNote, quantityTitle, endUserTitle, "", "", "", "", "");
        }
    }

    /**
     * Starts MainActivity after raising its refresh signal; finish is not called here.
     */
    private void onNavigationClick(View v) {
        MainActivity.refreshSignal.setValue(true);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Runs for every touch that reaches the coordinator. It collapses an expanded sheet and hides
     * the keyboard, but returns false so the touch goes on as usual.
     */
    private boolean onOutsideTouch(View v, MotionEvent event) {
        if (bottomSheetExpanded) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }

    private void onSheetCollapse(View v) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Negative-button handler of the delete confirmation; cancelling leaves the schedule
     * unchanged.
     */
    private static void cancelDialogStatic(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Copies the product and form values into fields before building the dialog, because
     * SaveScheduleCall reads those fields when the form is saved. An empty editMode means a new
     * schedule: action "B", type "1", no id. Any other editMode means action "E", with editMode as
     * the type and the given id.
     */
    private void showEditDialog(String transactionId, String productCode, String providerName, String productName, String destination, String quantity, String endUser, String destinationNote, String quantityTitle, String endUserTitle, String editMode, String slot, String scheduleDateTime, String dayOfMonth, String dayOfWeek) {
        // These copies are the values SaveScheduleCall sends, so they must be set before the form
        // can be saved.
        this.productCode = productCode;
        this.destination = destination;
        this.quantity = quantity;
        this.endUser = endUser;
        this.destinationNote = destinationNote;
        this.quantityTitle = quantityTitle;
        this.endUserTitle = endUserTitle;

        // The edit mode comes from the row's "jenis". An edit whose "jenis" is empty is therefore
        // treated as a new schedule, with action "B" and no id.
        if (editMode.equals("")) {
            this.actionType = "B";
            this.scheduleMode = "1";
            this.transactionId = "";
        } else {
            this.actionType = "E";
            this.scheduleMode = editMode;
            this.transactionId = transactionId;
        }
        // A new dialog for each call; formDialog now points at it.
        formDialog = new AlertDialog.Builder(this).create();
        View dialogView = this.getLayoutInflater().inflate(R.layout.form_jadwal, null);
        TextView title = dialogView.findViewById(R.id.provider);
        TextView name = dialogView.findViewById(R.id.provider_jadwal);
        TextView action = dialogView.findViewById(R.id.desc);
        TextView requestText = dialogView.findViewById(R.id.request);
        TextView destNoteLabel = dialogView.findViewById(R.id.tvdestnote);
        TextView destLabel = dialogView.findViewById(R.id.tvdestination);
        TextView qtyTitleLabel = dialogView.findViewById(R.id.tvqtytitle);
        TextView qtyLabel = dialogView.findViewById(R.id.tvquantity);
        TextView userTitleLabel = dialogView.findViewById(R.id.tvuserendtitle);
        TextView endUserLabel = dialogView.findViewById(R.id.tvenduser);
        LinearLayout quantityLayout = dialogView.findViewById(R.id.ll_tvqty);
        LinearLayout endUserLayout = dialogView.findViewById(R.id.ll_tvenduser);

        destNoteLabel.setText(this.destinationNote);
        destLabel.setText(this.destination);

        // The quantity row shows only for a value other than "" and "0".
        if (!this.quantity.equals("") && !this.quantity.equals("0")) {
            quantityLayout.setVisibility(View.VISIBLE);
            qtyTitleLabel.setText(this.quantityTitle);
            qtyLabel.setText(this.quantity);
        } else {
            quantityLayout.setVisibility(View.GONE);
        }

        // The end-user row shows only for a non-empty end user, with endUserTitle as its label.
        if (!this.endUser.equals("")) {
            endUserLayout.setVisibility(View.VISIBLE);
            userTitleLabel.setText(this.endUserTitle);
            endUserLabel.setText(this.endUser);
        } else {
            endUserLayout.setVisibility(View.GONE);
        }

        title.setText(providerName);
        // The second label shows productCode, not the product name; productName fills the
        // description view.
        name.setText(this.productCode);
        action.setText(productName);
        final LinearLayout singleDate = dialogView.findViewById(R.id.tgl_single_order);
        final LinearLayout repeat = dialogView.findViewById(R.id.multi_order);
        final LinearLayout repeatDaily = dialogView.findViewById(R.id.daily_order);
        final LinearLayout repeatRoot = dialogView.findViewById(R.id.repeat);
        final LinearLayout repeatWeekly = dialogView.findViewById(R.id.weekly_order);
        RecyclerView tabView = dialogView.findViewById(R.id.tabs);
        // The tab callback binds this form's three repeat panels, so an older form's tabs can't
        // change the current form's panels.
        repeatAdapter = new RepeatTabAdapter(tabTitles, (pos, tabTitle, view) -> onSlotTabSelected(repeatDaily, repeatRoot, repeatWeekly, pos, tabTitle, view));

        // Default weekday is today, counted from Monday = 1
        if (dayOfWeek.equals("")) {
            // Calendar counts Sunday as 1 and Monday as 2. So Monday gives 0 and "1", Saturday
            // gives 5 and "6", and Sunday gives -1, mapped to 6, and "7".
            int dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            dayOfWeek = String.valueOf((dayOfWeekIndex == -1 ? 6 : dayOfWeekIndex) + 1);
        }
        this.weekday = dayOfWeek;
        Spinner weekDaySpinner = (Spinner) dialogView.findViewById(R.id.weekday);
        Spinner monthDaySpinner = (Spinner) dialogView.findViewById(R.id.monthday);
        weekDaySpinner.setAdapter(this.weekdayAdapter);
        // weekday must parse as an integer from "1" to "7". An edit passes the row's "hari"
        // unchecked.
        weekDaySpinner.setSelection(Integer.parseInt(this.weekday) - 1);
        // The activity handles both spinners; onItemSelected tells them apart by id.
        weekDaySpinner.setOnItemSelectedListener(this);

        // Default day of month is today, capped to the 28 choices of the spinner
        if (dayOfMonth.equals("")) {
            // Days 1 to 28 keep their number. The 29th to 31st give dayIndex 28 to 30 and wrap to
            // "1", not to "28".
            int dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            dayOfMonth = String.valueOf((dayIndex > 27 ? 0 : dayIndex) + 1);
        }
        this.monthDay = dayOfMonth;
        monthDaySpinner.setAdapter(this.dayAdapter);
        // The row's "tgl" must also parse as an integer from "1" to "28".
        monthDaySpinner.setSelection(Integer.parseInt(this.monthDay) - 1);
        monthDaySpinner.setOnItemSelectedListener(this);
        LinearLayoutManager layout = new LinearLayoutManager(getApplicationContext());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabView.setLayoutManager(layout);
        tabView.setItemAnimator(new DefaultItemAnimator());
        tabView.setAdapter(this.repeatAdapter);
        RadioGroup orderTypeGroup = dialogView.findViewById(R.id.order_group);
        final RadioButton radioOrderType1 = dialogView.findViewById(R.id.order_type_1);
        final RadioButton radioOrderType2 = dialogView.findViewById(R.id.order_type_2);
        // Any mode other than "1" shows the repeat panel. An edit with another "jenis" therefore
        // looks like mode "2", while scheduleMode keeps its own value.
        if (this.scheduleMode.equals("1")) {
            radioOrderType1.setChecked(true);
            radioOrderType2.setChecked(false);
            singleDate.setVisibility(View.VISIBLE);
            repeat.setVisibility(View.GONE);
            // 100 is past the three tabs, so no tab position matches it.
            this.repeatAdapter.selectTab(100);
            this.repeatAdapter.notifyDataSetChanged();
            repeatDaily.setVisibility(View.GONE);
            repeatRoot.setVisibility(View.GONE);
            repeatWeekly.setVisibility(View.GONE);
        } else {
            radioOrderType2.setChecked(true);
            radioOrderType1.setChecked(false);
            singleDate.setVisibility(View.GONE);
            repeat.setVisibility(View.VISIBLE);
            // With no slot, the form opens on tab 1 with slot "2" and the root panel shown.
            if (slot.equals("")) {
                this.frequencySlot = "2";
                this.repeatAdapter.selectTab(1);
                repeatDaily.setVisibility(View.GONE);
                repeatRoot.setVisibility(View.VISIBLE);
                repeatWeekly.setVisibility(View.GONE);
            } else {
                this.frequencySlot = slot;
                // Slot "1", "2" or "3" selects tab 0, 1 or 2 and shows the daily, root or weekly
                // panel.
                this.repeatAdapter.selectTab(Integer.parseInt(slot) - 1);
                if (slot.equals("1")) {
                    repeatDaily.setVisibility(View.VISIBLE);
                    repeatRoot.setVisibility(View.GONE);
                    repeatWeekly.setVisibility(View.GONE);
                }
                if (slot.equals("2")) {
                    repeatDaily.setVisibility(View.GONE);
                    repeatRoot.setVisibility(View.VISIBLE);
                    repeatWeekly.setVisibility(View.GONE);
                }
                if (slot.equals("3")) {
                    repeatDaily.setVisibility(View.GONE);
                    repeatRoot.setVisibility(View.GONE);
                    repeatWeekly.setVisibility(View.VISIBLE);
                }
            }
            this.repeatAdapter.notifyDataSetChanged();
        }
        // Toggling the type updates scheduleMode at once; Berulang also selects tab 1 and its
        // frequencySlot "2". The weekly panel is hidden in both cases.
        orderTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.order_type_1) {
                    scheduleMode = "1";
                    singleDate.setVisibility(View.VISIBLE);
                    repeat.setVisibility(View.GONE);
                    repeatAdapter.selectTab(100);
                    repeatAdapter.notifyDataSetChanged();
                    repeatDaily.setVisibility(View.GONE);
                    repeatRoot.setVisibility(View.GONE);
                } else {
                    scheduleMode = "2";
                    frequencySlot = "2";
                    singleDate.setVisibility(View.GONE);
                    repeat.setVisibility(View.VISIBLE);
                    repeatAdapter.selectTab(1);
                    repeatAdapter.notifyDataSetChanged();
                    repeatDaily.setVisibility(View.GONE);
                    repeatRoot.setVisibility(View.VISIBLE);
                }
                // The weekly panel is hidden by either choice, because both choices leave tab 2
                // unselected.
                repeatWeekly.setVisibility(View.GONE);
            }
        });
        EditText singleDateView = dialogView.findViewById(R.id.single_date);
        EditText dailyTimeView = dialogView.findViewById(R.id.daily_time);
        EditText repeatStartEndTime = dialogView.findViewById(R.id.repeat_startend_time);
        EditText monthlyTimeView = dialogView.findViewById(R.id.monthly_time);
        EditText repeatTimeView = dialogView.findViewById(R.id.repeat_time);
        // New schedules start five minutes from now
        if (scheduleDateTime.equals("")) {
            // Five minutes are added to the time the form opens. Date and time come from the same
            // instant, so five minutes before midnight both roll over to the next day.
            this.startDate = this.dateFormat.format(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5));
            this.startTime = this.timeFormat.format(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5));
        } else {
            Date dateTimeObj = null;
            try {
                // The stored time must match "yyyy-MM-dd HH:mm:ss". A ParseException is rethrown
                // unchecked and leaves showEditDialog before the dialog is shown.
                dateTimeObj = this.dateTimeFormat.parse(scheduleDateTime);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            this.startDate = this.dateFormat.format(dateTimeObj);
            this.startTime = this.timeFormat.format(dateTimeObj);
        }
        // All four time fields start with the same text.
        singleDateView.setText(this.startDate);
        dailyTimeView.setText(this.startTime);
        repeatStartEndTime.setText(this.startTime);
        monthlyTimeView.setText(this.startTime);
        repeatTimeView.setText(this.startTime);
        // Bound to this form's date field; showDatePicker hands it to the date dialog.
        dateSetListener = (datePicker, year, month, day) -> onDateSet(singleDateView, datePicker, year, month, day);
        singleDateView.setOnClickListener(this::showDatePicker);
        dailyTimeView.setOnClickListener(v -> showStartTimePicker(dailyTimeView, v));
        repeatStartEndTime.setOnClickListener(v -> showEndTimePicker(repeatStartEndTime, v));
        monthlyTimeView.setOnClickListener(v -> showMonthlyTimePicker(monthlyTimeView, v));
        repeatTimeView.setOnClickListener(v -> showRepeatTimePicker(repeatTimeView, v));
        Button cancelButton = dialogView.findViewById(R.id.cancel);
        Button okButton = dialogView.findViewById(R.id.ok);
        // The label is chosen from the transactionId argument: isSimpan for a new schedule and
        // isBatal for an edit.
        requestText.setText(transactionId.equals("") ? R.string.isSimpan : R.string.isBatal);
        cancelButton.setOnClickListener(this::dismissScheduleDialog);
        // The OK button opens a confirmation; the form itself stays open until a save succeeds.
        okButton.setOnClickListener(v -> showConfirmSubmit(transactionId, v));
        formDialog.setView(dialogView);
        formDialog.show();
    }

    /**
     * Only closes the form. The fields it set keep their values until the next showEditDialog
     * call.
     */
    private void dismissScheduleDialog(View v) {
        this.formDialog.dismiss();
    }

    /**
     * && binds tighter than ||, so the date check applies to mode "1" and the slot check to mode
     * "2". For example, mode "1" with productCode, startDate and startTime set passes, while mode
     * "2" with an empty startTime shows the isFormTak toast. The transactionId checked here is the
     * form's argument; SaveScheduleCall sends the field.
     */
    private void confirmSubmit(String transactionId, DialogInterface dialog, int which) {
        if (!scheduleMode.equals("") && (!transactionId.equals("") || !productCode.equals(""))
                && (scheduleMode.equals("1") && !startDate.equals("") && !startTime.equals("")
                || scheduleMode.equals("2") && !frequencySlot.equals("") && !startTime.equals(""))) {
            saveSchedule();
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.isFormTak), Toast.LENGTH_SHORT).show();
        }
    }

    private static void dismissCancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * A second dialog guards the save; its negative button only cancels the confirmation.
     */
    private void showConfirmSubmit(String transactionId, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.isKonfirmasi).setMessage(R.string.isPesanKonfirm).setPositiveButton(R.string.isLanjut, (dialog, which) -> confirmSubmit(transactionId, dialog, which)).setNegativeButton(R.string.isUrungkan, (dialog, which) -> dismissCancelDialog(dialog, which)).show();
    }

    /**
     * Uses the same non-cancelable progress dialog as executeFetch. The fields are read only when
     * SaveScheduleCall runs.
     */
    private void saveSchedule() {
        AlertDialog activityDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress_dialog);
        activityDialog = builder.create();
        runOnUiThread(() -> activityDialog.show());
        TaskRunner request = new TaskRunner();
        // The progress dialog is passed along, so handleScheduleResponse closes the one belonging
        // to this save.
        request.execute(new SaveScheduleCall(), response -> handleScheduleResponse(activityDialog, response));
    }

    /**
     * Reply handler for a save. It picks the alert from the reply and reaches the views only
     * through runOnUiThread.
     */
    private void handleScheduleResponse(AlertDialog loaderDialog, JSONObject response) {
        try {
            StringDecryptor dr = new StringDecryptor();
            // getString never returns null; a missing "0001" throws, and the outer catch shows
            // the isSesi error as for no reply. A reply counts as a success only when "saldo" is
            // present and not null.
            if (response == null || response.getString("0001") == null || response.isNull("saldo")) {
                // If one of "0101", "0102" or "0103" is missing, and "0001", "0101" and "0102" are
                // all present, code "04" shows a logout alert. In the other cases, other codes
                // among them, "0101" is shown as an error, or the isSesi text if "0101" is missing.
                if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                    if (response != null && response.isNull("0001") == false && response.isNull("0101") == false && response.isNull("0102") == false && response.getString("0001").equals("04")) {
                        // Code "04" with a title and a message leads to showLogoutAlert, whose OK
                        // restarts MainActivity with "logout" set.
                        String title = new String(dr.decrypt(response.getString("0101"), ""));
                        String message = new String(dr.decrypt(response.getString("0102"), ""));
                        runOnUiThread(() -> showLogoutAlert(loaderDialog, title, message));
                    } else {
                        String message = response == null || response.isNull("0101") ? getApplicationContext().getString(R.string.isSesi) : new String(dr.decrypt(response.getString("0101"), ""));
                        runOnUiThread(() -> showErrorAlertQuietly(loaderDialog, message));
                    }
                } else {
                    // With "0101", "0102" and "0103" all present, the reply is shown as a store
                    // alert. Its button text is "0103", and pressing the button opens the app's
                    // store page.
                    String title = new String(dr.decrypt(response.getString("0101"), ""));
                    String message = new String(dr.decrypt(response.getString("0102"), ""));
                    String button = new String(dr.decrypt(response.getString("0103"), ""));
                    runOnUiThread(() -> showStoreAlert(loaderDialog, title, message, button));
                }
            } else {
                String responseCode = response.getString("0001");
                // The user row is written before the code is read, so the stored user columns are
                // updated even for an error code.
                sessionStore.updateTable("user", userColumns(response), "1");
                // "00" shows "1001" as the title and "0101" as the message. "01" shows "0101", or
                // the isSesi text. Any other code only closes the progress dialog.
                if (responseCode.equals("00")) {
                    try {
                        String message = new String(dr.decrypt(response.getString("0101"), ""));
                        String status = new String(dr.decrypt(response.getString("1001"), ""));
                        // OK on this alert closes the form and reloads the list through
                        // dismissAndRefresh.
                        runOnUiThread(() -> showSuccessAlert(loaderDialog, status, message));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (responseCode.equals("01")) {
                    try {
                        String message = !response.isNull("0101") ? new String(dr.decrypt(response.getString("0101"), "")) : getApplicationContext().getString(R.string.isSesi);
                        // An error with code "01" closes only the progress dialog; the form stays
                        // open for another attempt.
                        runOnUiThread(() -> showErrorAlert(loaderDialog, message));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    runOnUiThread(loaderDialog::dismiss);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This isSesi error leaves the form open, while handleResponse leads home in the same
            // case.
            runOnUiThread(() -> showErrorAlertQuietly(loaderDialog, getApplicationContext().getString(R.string.isSesi)));
        }
    }

    /**
     * Dismisses the progress dialog before the rows are built, then passes the stored filter so
     * later show-more taps reuse it.
     */
    private void dismissAndSave(AlertDialog loaderDialog, JSONObject response) { loaderDialog.dismiss(); activityCallback.onScheduleResponse(response, ownerName, ownerCode, ownerPhone); }

    /**
     * actionType is also handed to handleTxnResponse, so the success alert can tell whether a
     * delete should close the form.
     */
    private void submitTransaction(String actionType, String transactionId) {
        AlertDialog activityDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress_dialog);
        activityDialog = builder.create();
        runOnUiThread(() -> activityDialog.show());
        TaskRunner request = new TaskRunner();
        request.execute(new SubmitCall(actionType, transactionId), response -> handleTxnResponse(activityDialog, actionType, response));
    }

    /**
     * Same branch order as handleScheduleResponse. The alerts differ only in their follow-up:
     * success runs onAlertOk, logout restarts with "logout" set, store opens the store page, and
     * errors just close.
     */
    private void handleTxnResponse(AlertDialog loaderDialog, String actionType, JSONObject response) {
        try {
            StringDecryptor dr = new StringDecryptor();
            if (response == null || response.getString("0001") == null || response.isNull("saldo")) {
                if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                    if (response != null && response.isNull("0001") == false && response.isNull("0101") == false && response.isNull("0102") == false && response.getString("0001").equals("04")) {
                        String title = new String(dr.decrypt(response.getString("0101"), ""));
                        String message = new String(dr.decrypt(response.getString("0102"), ""));
                        runOnUiThread(() -> showLogoutAlertWithTitle(loaderDialog, title, message));
                    } else {
                        String message = response == null || response.isNull("0101") ? getApplicationContext().getString(R.string.isSesi) : new String(dr.decrypt(response.getString("0101"), ""));
                        runOnUiThread(() -> showErrorAlertCancel(loaderDialog, message));
                    }
                } else {
                    String title = new String(dr.decrypt(response.getString("0101"), ""));
                    String message = new String(dr.decrypt(response.getString("0102"), ""));
                    String button = new String(dr.decrypt(response.getString("0103"), ""));
                    runOnUiThread(() -> showStoreAlertLinked(loaderDialog, title, message, button));
                }
            } else {
                String responseCode = response.getString("0001");
                // As in handleScheduleResponse, the user row is updated for any code once "saldo"
                // is present.
                sessionStore.updateTable("user", userColumns(response), "1");
                if (responseCode.equals("00")) {
                    try {
                        String message = new String(dr.decrypt(response.getString("0101"), ""));
                        String status = new String(dr.decrypt(response.getString("1001"), ""));
                        runOnUiThread(() -> showStatusAlert(loaderDialog, status, message, actionType));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (responseCode.equals("01")) {
                    try {
                        String message = !response.isNull("0101") ? new String(dr.decrypt(response.getString("0101"), "")) : getApplicationContext().getString(R.string.isSesi);
                        runOnUiThread(() -> showErrorAlertAck(loaderDialog, message));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    runOnUiThread(loaderDialog::dismiss);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including missing user columns, ends in the isSesi error without
            // reloading the list.
            runOnUiThread(() -> showErrorAlertCancel(loaderDialog, getApplicationContext().getString(R.string.isSesi)));
        }
    }

    /**
     * Moves the shared calendar, so the picked date also becomes the date picker's next first
     * value and the base of later default weekdays and days of the month. month is 0-based, as
     * Calendar.MONTH expects. The pattern must stay equal to dateFormat's.
     */
    private void onDateSet(EditText dateField, DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        // A local format with the same pattern as dateFormat; its result goes into startDate and
        // the form's date field.
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        this.startDate = displayDateFormat.format(calendar.getTimeInMillis());
        dateField.setText(this.startDate);
    }

    @Override
    public void onScheduleResponse(JSONObject schedule, String ownerName, String ownerCode, String ownerPhone) {
        // Stays 0 on an empty reply, which keeps the show-more row out.
        int resultCount = 0;
        try {
            ApiHelper helper = new ApiHelper();
            // This is the empty case: "0101" is not an array, or "1001" is 0 or less. rows and
            // adapter are replaced, and totalCount is reset so that the new adapter is attached
            // below.
            if (!helper.isJsonArray(schedule.getString("0101")) || schedule.getInt("1001") <= 0) {
                totalCount = 0;
                rows = new ArrayList<>();
                adapter = new ScheduleAdapter(this, rows);
                TextView emptyText = (TextView) findViewById(R.id.schedule_page_title);
                emptyText.setText(getString(R.string.isTransaksiKos));
            } else {
                String resultTitle = schedule.getString("0111");
                resultCount = schedule.getInt("1001");
                // totalCount is written before the page check below, so that check sees this
                // reply's "0110".
                totalCount = schedule.getInt("0110");
                TextView resultTitleText = (TextView) findViewById(R.id.schedule_page_title);
                resultTitleText.setText(resultTitle);
                // Beyond the first page the new rows are appended to the current list; page one
                // starts a new list and resets the show-more guard prevTotal.
                if (totalCount <= 20) {
                    rows = new ArrayList<>();
                    adapter = new ScheduleAdapter(this, rows);
                    prevTotal = 0;
                }
                JSONArray scheduleData = schedule.getJSONArray("0101");
                if (scheduleData.length() > 0) {
                    for (int i = 0; i < scheduleData.length(); i++) {
                        // Each row copies the reply keys into the keys the menus read.
                        // "infotujuan" fills both "keterangan" and "pesancp", the text the copy
                        // action takes.
                        JSONObject dataObj = scheduleData.getJSONObject(i);
                        HashMap entry = new HashMap();
                        entry.put("iddata", dataObj.getString("id"));
                        entry.put("kodereseller", dataObj.getString("kode_reseller"));
                        entry.put("keterangan", dataObj.getString("infotujuan"));
                        entry.put("pesancp", dataObj.getString("infotujuan"));
                        entry.put("jenisjadwal", dataObj.getString("jenistxt"));
                        entry.put("waktujadwal", dataObj.getString("infowaktu"));
                        entry.put("jenis", dataObj.getString("jenis"));
                        entry.put("frekuensi", dataObj.getString("frekuensi"));
                        entry.put("tanggal", dataObj.getString("tanggal"));
                        entry.put("tgl", dataObj.getString("tgl"));
                        entry.put("hari", dataObj.getString("hari"));
                        entry.put("status", dataObj.getString("status"));
                        entry.put("kodeproduk", dataObj.getString("kodeproduk"));
                        entry.put("tujuan", dataObj.getString("tujuan"));
                        entry.put("qty", dataObj.getString("qty"));
                        entry.put("enduser", dataObj.getString("enduser"));
                        entry.put("namaproduk", dataObj.getString("namaproduk"));
                        entry.put("namaprovider", dataObj.getString("namaprovider"));
                        entry.put("descnotujuan", dataObj.getString("descnotujuan"));
                        entry.put("textnoenduser", dataObj.getString("textnoenduser"));
                        entry.put("textqty", dataObj.getString("textqty"));
                        rows.add(entry);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listView = findViewById(R.id.listSchedule);
        // A show-more row follows when 0 < "0110" < "1001". For "1001" 45, a row is added after
        // "0110" 20 and after 40, but not after 45; the tap sends "20" or "40" as the offset.
        if (totalCount > 0 && totalCount < resultCount) {
            // Carries the same keys as a schedule row, blank except "iddata" and "jenisjadwal".
            HashMap entry = new HashMap();
            entry.put("iddata", "showmore");
            entry.put("kodereseller", "");
            entry.put("keterangan", "");
            entry.put("keterangan2", "");
            entry.put("pesancp", "");
            entry.put("jenisjadwal", getString(R.string.isTampilkanData));
            entry.put("waktujadwal", "");
            entry.put("jenis", "");
            entry.put("frekuensi", "");
            entry.put("tanggal", "");
            entry.put("tgl", "");
            entry.put("hari", "");
            entry.put("status", "");
            entry.put("kodeproduk", "");
            entry.put("tujuan", "");
            entry.put("qty", "");
            entry.put("enduser", "");
            entry.put("namaproduk", "");
            entry.put("namaprovider", "");
            entry.put("descnotujuan", "");
            entry.put("textnoenduser", "");
            entry.put("textqty", "");
            rows.add(entry);
        }
        adapter.notifyDataSetChanged();
        // A long press copies the row's R.id.message text and shows a toast; returning true stops
        // the press from also acting as a click.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            String copiedText = ((TextView) view.findViewById(R.id.message)).getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("dikopi", copiedText);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), copiedText + " " + getApplicationContext().getString(R.string.isDisalin), Toast.LENGTH_SHORT).show();
            return true;
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList items = rows;
            TextView idView = view.findViewById(R.id.id);
            String rowId = idView.getText().toString();
            HashMap selectedItem = (HashMap) items.get(position);
            // The show-more row is recognised by the text of its R.id.id view.
            if (rowId.equals("showmore")) {
                // The next page is requested before the row is removed. The reply arrives later
                // and appends rows after the current ones.
                fetchSchedules(Integer.toString(totalCount), ownerName, ownerCode, ownerPhone);
                if (prevTotal != totalCount) {
                    rows.remove(position);
                }
                prevTotal = totalCount;
                adapter.notifyDataSetChanged();
            } else {
                TextView opsiView = (TextView) view.findViewById(R.id.opsi);
                PopupMenu pop = new PopupMenu(getApplicationContext(), opsiView);
                // The status decides the menu: "9" gives menu_jadwal_1, "1" gives menu_jadwal_2,
                // and any other value gives menu_jadwal_0.
                if (((String) selectedItem.get("status")).equals("9")) {
                    pop.getMenuInflater().inflate(R.menu.menu_jadwal_1, pop.getMenu());
                } else if (((String) selectedItem.get("status")).equals("1")) {
                    pop.getMenuInflater().inflate(R.menu.menu_jadwal_2, pop.getMenu());
                } else {
                    pop.getMenuInflater().inflate(R.menu.menu_jadwal_0, pop.getMenu());
                }
                pop.show();
                // items is the row list current when the row was tapped; the menu handler reads
                // the same position from it.
                pop.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(items, position, menuItem));
            }
        });

        // Later pages skip this, so the scroll position is kept while the attached adapter shows
        // the appended rows.
        if (totalCount <= 20) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * The query is sent in the query slot, prefixed with "tujuan="; an empty query loads nothing.
     */
    private void searchDestination(String query) {
        if (!query.equals("")) {
            fetchSchedules("0", "tujuan=" + query, "", "");
        }
    }

    private void showDatePicker(View v) {
        // Opens at the shared calendar's date. The minimum is one second before now, so earlier
        // days can't be picked.
        DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Builds the value from the two ints without padding: 9 and 5 give "9:5". The show methods
     * split on ":" and parse both parts, so this form reads back like "HH:mm".
     */
    private void onStartTimeSet(EditText timeField, TimePicker view, int hour, int minute) {
        this.startTime = hour + ":" + minute;
        timeField.setText(this.startTime);
    }

    /**
     * Reads the field's current text as hour and minute. The text must hold a colon, or
     * timeParts[1] throws.
     */
    private void showStartTimePicker(EditText timeField, View v) {
        String timeStr = timeField.getText().toString();
        String[] timeParts = timeStr.split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        // is24HourView false gives a 12-hour clock, yet hourOfDay arrives as 0 to 23, so startTime
        // stays in 24-hour form.
        new TimePickerDialog(this, (view, hourOfDay, minuteOfDay) -> onStartTimeSet(timeField, view, hourOfDay, minuteOfDay), hour, minute, false).show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as onStartTimeSet; all four set methods write the shared startTime.
     */
    private void onEndTimeSet(EditText timeField, TimePicker view, int hour, int minute) {
        this.startTime = hour + ":" + minute;
        timeField.setText(this.startTime);
    }

    /**
     * Opens at the time shown in its own field, which may differ from startTime after another
     * field's picker was used.
     */
    private void showEndTimePicker(EditText timeField, View v) {
        String timeStr = timeField.getText().toString();
        String[] timeParts = timeStr.split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        new TimePickerDialog(this, (view, hourOfDay, minuteOfDay) -> onEndTimeSet(timeField, view, hourOfDay, minuteOfDay), hour, minute, false).show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as onStartTimeSet; it changes only the monthly field's text besides startTime.
     */
    private void onMonthlyTimeSet(EditText timeField, TimePicker view, int hour, int minute) {
        this.startTime = hour + ":" + minute;
        timeField.setText(this.startTime);
    }

    /**
     * Same parsing as showStartTimePicker; the text must contain a colon.
     */
    private void showMonthlyTimePicker(EditText timeField, View v) {
        String timeStr = timeField.getText().toString();
        String[] timeParts = timeStr.split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        new TimePickerDialog(this, (view, hourOfDay, minuteOfDay) -> onMonthlyTimeSet(timeField, view, hourOfDay, minuteOfDay), hour, minute, false).show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as onStartTimeSet; it changes only the repeat field's text besides startTime.
     */
    private void onRepeatTimeSet(EditText timeField, TimePicker view, int hour, int minute) {
        this.startTime = hour + ":" + minute;
        timeField.setText(this.startTime);
    }

    /**
     * Same parsing as showStartTimePicker; the text must contain a colon.
     */
    private void showRepeatTimePicker(EditText timeField, View v) {
        String timeStr = timeField.getText().toString();
        String[] timeParts = timeStr.split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        new TimePickerDialog(this, (view, hourOfDay, minuteOfDay) -> onRepeatTimeSet(timeField, view, hourOfDay, minuteOfDay), hour, minute, false).show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Each onServiceClick method forwards the same code its button was registered with in
     * onCreate.
     */
    private void onServiceClick314248(View v) { actionHelper.openMenuAction("314248"); }

    private void onServiceClick91493(View v) { actionHelper.openMenuAction("91493"); }

    private void onServiceClick91494(View v) { actionHelper.openMenuAction("91494"); }

    private void onServiceClick258224(View v) { actionHelper.openMenuAction("258224"); }

    private void onServiceClick91495(View v) { actionHelper.openMenuAction("91495"); }

    private void onServiceClick313399(View v) { actionHelper.openMenuAction("313399"); }

    private void onServiceClick313400(View v) { actionHelper.openMenuAction("313400"); }

    private void onServiceClick91497(View v) { actionHelper.openMenuAction("91497"); }

    private void onServiceClick129574(View v) { actionHelper.openMenuAction("129574"); }

    private void onServiceClick310886(View v) { actionHelper.openMenuAction("310886"); }

    private void onServiceClick129572(View v) { actionHelper.openMenuAction("129572"); }

    private void onServiceClick369716(View v) { actionHelper.openMenuAction("369716"); }

    private void onServiceClick91499(View v) { actionHelper.openMenuAction("91499"); }

    private void onServiceClick310888(View v) { actionHelper.openMenuAction("310888"); }

    private void onServiceClick310889(View v) { actionHelper.openMenuAction("310889"); }

    private void onServiceClick369717(View v) { actionHelper.openMenuAction("369717"); }

    private void onServiceClick369718(View v) { actionHelper.openMenuAction("369718"); }

    private void onServiceClick135599(View v) { actionHelper.openMenuAction("135599"); }

    private void onServiceClick135600(View v) { actionHelper.openMenuAction("135600"); }

    private void onServiceClick129573(View v) { actionHelper.openMenuAction("129573"); }

    private void onServiceClick327055(View v) { actionHelper.openMenuAction("327055"); }

    private void onServiceClick265489(View v) { actionHelper.openMenuAction("265489"); }

    private void onServiceClick409667(View v) { actionHelper.openMenuAction("409667"); }

    private void onServiceClick369637(View v) { actionHelper.openMenuAction("369637"); }

    private void onServiceClick347048(View v) { actionHelper.openMenuAction("347048"); }

    private void onServiceClick251038(View v) { actionHelper.openMenuAction("251038"); }

    private void onServiceClick293713(View v) { actionHelper.openMenuAction("293713"); }

    private void onServiceClick251041(View v) { actionHelper.openMenuAction("251041"); }

    private void onServiceClick251042(View v) { actionHelper.openMenuAction("251042"); }

    private void onServiceClick251043(View v) { actionHelper.openMenuAction("251043"); }

    private void onServiceClick258528(View v) { actionHelper.openMenuAction("258528"); }

    private void onServiceClick288190(View v) { actionHelper.openMenuAction("288190"); }

    private void onServiceClick369431(View v) { actionHelper.openMenuAction("369431"); }

    private void onServiceClick369432(View v) { actionHelper.openMenuAction("369432"); }

    private void onServiceClick369433(View v) { actionHelper.openMenuAction("369433"); }

    private void onServiceClick369434(View v) { actionHelper.openMenuAction("369434"); }

    private void onServiceClick369436(View v) { actionHelper.openMenuAction("369436"); }

    private void onServiceClick369437(View v) { actionHelper.openMenuAction("369437"); }

    private void onServiceClick392363(View v) { actionHelper.openMenuAction("392363"); }

    private void onServiceClick369438(View v) { actionHelper.openMenuAction("369438"); }

    private void onServiceClick369439(View v) { actionHelper.openMenuAction("369439"); }

    private void onServiceClick369446(View v) { actionHelper.openMenuAction("369446"); }

    private void onServiceClick369451(View v) { actionHelper.openMenuAction("369451"); }

    private void onServiceClick369452(View v) { actionHelper.openMenuAction("369452"); }

    private void onServiceClick369453(View v) { actionHelper.openMenuAction("369453"); }

    private void onServiceClick369454(View v) { actionHelper.openMenuAction("369454"); }

    private void onServiceClick120290(View v) { actionHelper.openMenuAction("120290"); }

    private void onServiceClick120289(View v) { actionHelper.openMenuAction("120289"); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must contain item_refresh and item_menu for onOptionsItemSelected, plus the
        // search item used here.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setHintTextColor(ContextCompat.getColor(this, R.color.white_5));
        searchPlate.setTextColor(ContextCompat.getColor(this, R.color.white_5));
        // Links the view to this activity's searchable configuration. onCreate handles an
        // ACTION_SEARCH intent by reading its "query" extra.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.isCariTujuan));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing doesn't filter the list; only a submitted query reaches
                // searchDestination.
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onPause() {
        // Unregisters here so that no alerts show while the screen is paused.
        super.onPause();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_refresh:
                // Reloads from offset 0 with no filter, like a first load.
                fetchSchedules("0", "", "", "");
                return true;
            case R.id.item_menu:
                // The only way to expand the shortcut sheet from this screen.
                this.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet is collapsed first; a second back press then leaves the screen.
        if (bottomSheetExpanded) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (origin.equals("main")) {
            MainActivity.refreshSignal.setValue(true);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The activity listens to both spinners of the form; the view id tells them apart.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.weekday) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorAccent));
            // Position 2 gives "3"; the selected view's text is also tinted with colorAccent.
            this.weekday = String.valueOf(position + 1);
        } else if (spinner.getId() == R.id.monthday) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorAccent));
            this.monthDay = String.valueOf(position + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Success alert for a status change; its OK runs onAlertOk with the action letter.
     */
    private void showStatusAlert(AlertDialog loaderDialog, String title, String message, String actionType) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton("OK", (dialog, which) -> onAlertOk(actionType, dialog, which)).show();
    }

    /**
     * Success alert for a save; its title is "1001" from the reply.
     */
    private void showSuccessAlert(AlertDialog loaderDialog, String title, String message) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton("OK", (dialog, which) -> dismissAndRefresh(dialog, which)).show();
    }

    /**
     * formDialog is the form that was saved, since this runs only from the save success alert.
     */
    private void dismissAndRefresh(DialogInterface dialog, int which) {
        dialog.cancel();
        formDialog.dismiss();
        fetchSchedules("0", "", "", "");
    }

    /**
     * Error for code "01" on a save; OK only closes the alert, and the form stays.
     */
    private void showErrorAlert(AlertDialog loaderDialog, String message) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(R.string.isError).setMessage(message).setPositiveButton("OK", (dialog, which) -> dismissDialog(dialog, which)).show();
    }

    /**
     * Store alert for a save reply; the button label comes from "0103".
     */
    private void showStoreAlert(AlertDialog loaderDialog, String title, String message, String tag) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton(tag, (dialog, which) -> openStore(dialog, which)).show();
    }

    /**
     * Logout alert for a save; OK restarts MainActivity with "logout" set.
     */
    private void showLogoutAlert(AlertDialog loaderDialog, String title, String message) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton(R.string.isOk, (dialog, which) -> restartAfterLogout(dialog, which)).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        globals.setCurrentActivity(this);
        // A new receiver on each resume; registration follows below.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the package's own ".updsts" action is handled; the registered filter
                // accepts nothing else.
                if (intent.getAction().equals(getPackageName() + ".updsts")) {
                    // An alert needs act "alert", a title, a message and alertEnabled; other
                    // broadcasts of this action are ignored.
                    if (intent.getStringExtra("act").equals("alert") && intent.getStringExtra("judul") != null && intent.getStringExtra("pesan") != null && alertEnabled) {
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Clears this app's notification with id 0 before the dialog shows.
                        manager.cancel(0);
                        String msg = intent.getStringExtra("pesan");
                        // The detail alert is chosen only for a numeric, non-zero "idtrx" and a
                        // message containing "sukses", "berhasil" or "success" in any case. For
                        // example, "123" with "Transaksi SUKSES" qualifies, while "0", or a
                        // message without those words, falls to the other alerts.
                        if (intent.getStringExtra("idtrx") == null || !StringUtils.isNumeric(intent.getStringExtra("idtrx")) || intent.getStringExtra("idtrx").equals("0") || !(msg.toLowerCase().contains("sukses") || msg.toLowerCase().contains("berhasil") || msg.toLowerCase().contains("success"))) {
                            String imgUrl = "";
                            String link = "";
                            String linkButtonText = "";
                            String okButtonText = "";
                            // Opener "1" opens the link in WebViewActivity; any other value,
                            // including the default "2", sends ACTION_VIEW.
                            String linkOpener = "2";
                            // A non-empty "gbc" picks the custom dialog with an image; otherwise a
                            // plain alert with OK is shown.
                            if (intent.getStringExtra("gbc") != null && !intent.getStringExtra("gbc").equals("")) {
                                if (intent.getStringExtra("gbc") != null) {
                                    imgUrl = intent.getStringExtra("gbc");
                                }
                                if (intent.getStringExtra("lbc") != null) {
                                    link = intent.getStringExtra("lbc");
                                }
                                if (intent.getStringExtra("tb1") != null) {
                                    linkButtonText = intent.getStringExtra("tb1");
                                }
                                if (intent.getStringExtra("tb2") != null) {
                                    okButtonText = intent.getStringExtra("tb2");
                                }
                                if (intent.getStringExtra("trgbc") != null) {
                                    linkOpener = intent.getStringExtra("trgbc");
                                }
                                final Dialog dialog = new Dialog(JadwalTrxActivity.this);
                                // The window background is transparent, so only the layout's own
                                // background shows.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_alert_dialog);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // Not cancelable, so only the OK button closes it.
                                dialog.setCancelable(false);
                                Button linkButton = dialog.findViewById(R.id.link);
                                Button okButton = dialog.findViewById(R.id.btnok);
                                ImageView imgView = dialog.findViewById(R.id.gbc);
                                TextView titleView = dialog.findViewById(R.id.title);
                                TextView bodyTextView = dialog.findViewById(R.id.body);
                                titleView.setText(intent.getStringExtra("judul"));
                                bodyTextView.setText(msg);
                                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(JadwalTrxActivity.this).load(imgUrl).into(imgView);
                                // The image opens the link only when "lbc" is set.
                                if (!link.equals("")) {
                                    final String imageOpener = linkOpener, imageLink = link;
                                    imgView.setOnClickListener((View v) -> {
                                        Intent imageIntent;
                                        if (imageOpener.equals("1")) {
                                            imageIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                                            imageIntent.putExtra("target", imageLink);
                                        } else {
                                            imageIntent = new Intent(Intent.ACTION_VIEW);
                                            imageIntent.setData(Uri.parse(imageLink));
                                        }
                                        startActivity(imageIntent);
                                    });
                                }
                                // The link button shows only when both "tb1" and "lbc" are
                                // non-empty; otherwise it is hidden.
                                if (!linkButtonText.equals("") && !link.equals("")) {
                                    linkButton.setText(linkButtonText);
                                    linkButton.setVisibility(View.VISIBLE);
                                    final String buttonOpener = linkOpener, buttonLink = link;
                                    linkButton.setOnClickListener((View v) -> {
                                        Intent buttonIntent;
                                        if (buttonOpener.equals("1")) {
                                            buttonIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                                            buttonIntent.putExtra("target", buttonLink);
                                        } else {
                                            buttonIntent = new Intent(Intent.ACTION_VIEW);
                                            buttonIntent.setData(Uri.parse(buttonLink));
                                        }
                                        startActivity(buttonIntent);
                                    });
                                } else {
                                    linkButton.setVisibility(View.GONE);
                                }
                                // "tb2" overrides the layout's default OK text when set.
                                if (!okButtonText.equals(""))
                                    okButton.setText(okButtonText);
                                okButton.setOnClickListener((View view) -> dialog.cancel());
                                dialog.show();
                            } else
                                new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(intent.getStringExtra("judul")).setMessage(msg).setPositiveButton("OK", (dialog, which) -> cancelDialog(dialog, which)).show();
                        } else {
                            // Offers a detail button that opens the transaction receipt.
                            new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(intent.getStringExtra("judul")).setMessage(msg).setPositiveButton("OK", (dialog, which) -> cancelDialog(dialog, which)).setNegativeButton(getApplicationContext().getString(R.string.isDetil), (dialog, which) -> openTransactionDetail(intent, dialog, which)).show();
                        }
                    }
                }
            }

            // Opens StrukTransaksi with "idtrx" as "kodedata", then closes the alert.
            private void openTransactionDetail(Intent intent, DialogInterface dialog, int which) {
                Intent transaction = new Intent(getApplicationContext(), StrukTransaksi.class);
                transaction.putExtra("kodedata", intent.getStringExtra("idtrx"));
                startActivity(transaction);
                dialog.cancel();
            }

            private void cancelDialog(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        // A registration failure is only logged, and the screen then shows no broadcast alerts.
        try {
            // The flags overload of registerReceiver exists from API 26, so older versions use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".updsts"), Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".updsts"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // The same null guard as onPause, so this only unregisters if onPause has not already done
        // so.
        super.onStop();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * dailyView, radio and hourlyView are the daily, root and weekly panels of the current form.
     */
    private void onSlotTabSelected(LinearLayout dailyView, LinearLayout radio, LinearLayout hourlyView, int position, String title, View v) {
        this.repeatAdapter.selectTab(position);
        this.repeatAdapter.notifyDataSetChanged();
        // Tab 0 sets slot "1" and tab 1 sets slot "2"; both hide the weekly panel at the end. Tab
        // 2 sets slot "3" and returns after showing it.
        if (position == 0) {
            this.frequencySlot = "1";
            dailyView.setVisibility(View.VISIBLE);
            radio.setVisibility(View.GONE);
        } else if (position == 1) {
            this.frequencySlot = "2";
            dailyView.setVisibility(View.GONE);
            radio.setVisibility(View.VISIBLE);
        } else {
            if (position == 2) {
                this.frequencySlot = "3";
                dailyView.setVisibility(View.GONE);
                radio.setVisibility(View.GONE);
                hourlyView.setVisibility(View.VISIBLE);
            }
            // Any position past 2 reaches this return with the slot and panels unchanged.
            return;
        }
        hourlyView.setVisibility(View.GONE);
    }

    /**
     * Logout alert for the list reply; OK restarts MainActivity with "logout" set.
     */
    private void showListLogoutAlert(AlertDialog loaderDialog, String title, String message) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton(R.string.isOk, (dialog, which) -> restartedAfterLogout(dialog, which)).show();
    }

    /**
     * Used by the list handler for errors. Its button raises MainActivity's refresh signal and
     * starts it.
     */
    private void showSessionExpired(AlertDialog loaderDialog) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(R.string.isSessionExpired).setMessage(R.string.isSesi).setPositiveButton(R.string.isBeranda, (dialog, which) -> redirectToMain(dialog, which)).show();
    }

    /**
     * Store alert for the list reply; the button label comes from "0103".
     */
    private void showListStoreAlert(AlertDialog loaderDialog, String title, String message, String tag) {
        loaderDialog.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton(tag, (dialog, which) -> openStoreFromList(dialog, which)).show();
    }

    /**
     * items holds the rows' HashMaps; each case reads the tapped row by its position.
     */
    private boolean onMenuItemSelected(ArrayList<HashMap<String, String>> items, int position, MenuItem item) {
        HashMap<String, String> schedule = items.get(position);
        switch (item.getItemId()) {
            case (R.id.edit):
                // Opens the form in edit mode with the row's values. "jenis", "frekuensi",
                // "tanggal", "tgl" and "hari" become the mode, slot, date-time, day of month and
                // weekday.
                showEditDialog(schedule.get("iddata"), schedule.get("kodeproduk"), schedule.get("namaprovider"), schedule.get("namaproduk"), schedule.get("tujuan"), schedule.get("qty"), schedule.get("enduser"), schedule.get("descnotujuan"), schedule.get("textqty"), schedule.get("textnoenduser"), schedule.get("jenis"), schedule.get("frekuensi"), schedule.get("tanggal"), schedule.get("tgl"), schedule.get("hari"));
                return true;
            case (R.id.delete):
                // Only delete asks for confirmation; activate and off are sent at once.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.isKonfirmasi).setMessage(R.string.isPesanKonfirm).setPositiveButton(R.string.isLanjut, (dialog, which) -> {
                    // The id is stored in the field as well, where the next showEditDialog
                    // replaces it.
                    this.transactionId = schedule.get("iddata");
                    submitTransaction("D", this.transactionId);
                });
                builder.setNegativeButton(R.string.isUrungkan, (dialog, which) -> cancelDialogStatic(dialog, which));
                builder.show();
                return true;
            case (R.id.activate):
                this.transactionId = schedule.get("iddata");
                submitTransaction("A", this.transactionId);
                return true;
            case (R.id.off):
                this.transactionId = schedule.get("iddata");
                submitTransaction("N", this.transactionId);
                return true;
            // Copies the row's "pesancp" text without a server call.
            case (R.id.copy):
                String copiedText = schedule.get("pesancp");
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("dikopi", copiedText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), copiedText + " " + getApplicationContext().getString(R.string.isDisalinCheck), Toast.LENGTH_SHORT).show();
                return true;
            // Other items are consumed without action.
            default:
                return true;
        }
    }

    /**
     * Restarts MainActivity with the "logout" extra set to true.
     */
    private void restartedAfterLogout(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Opens the app's store page from the list store alert.
     */
    private void openStoreFromList(DialogInterface dialog, int which) {
        dialog.cancel();
        final String appPackageName = this.getPackageName();
        try {
            // Tries the store app's market scheme first. Without a handler for it, the catch falls
            // back to the store web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Closes the error alert shown by showErrorAlert.
     */
    private static void dismissDialog(DialogInterface dialog, int which) { dialog.cancel(); }

    private void openStore(DialogInterface dialog, int which2) {
        dialog.cancel();
        final String appPackageName = this.getPackageName();
        try {
            // Same fallback as openStoreFromList: the store app first, then the web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Error alert for a save reply that fails before any code is read; OK only closes it.
     */
    private void showErrorAlertQuietly(AlertDialog loaderDialog2, String message) {
        loaderDialog2.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(R.string.isError).setMessage(message).setPositiveButton("OK", (dialog, which2) -> dismissDialogQuietly(dialog, which2)).show();
    }

    /**
     * Store alert for a status-change reply; the button label comes from "0103".
     */
    private void showStoreAlertLinked(AlertDialog loaderDialog2, String title, String message, String tag) {
        loaderDialog2.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton(tag, (dialog, which2) -> openStoreFromAlert(dialog, which2)).show();
    }

    /**
     * Logout alert for a status change; OK restarts MainActivity with "logout" set.
     */
    private void showLogoutAlertWithTitle(AlertDialog loaderDialog2, String title, String message) {
        loaderDialog2.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(title).setMessage(message).setPositiveButton(R.string.isOk, (dialog, which2) -> restartLoginFromAlert(dialog, which2)).show();
    }

    /**
     * Error alert for a status change that fails before any code is read.
     */
    private void showErrorAlertCancel(AlertDialog loaderDialog2, String message) {
        loaderDialog2.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(R.string.isError).setMessage(message).setPositiveButton("OK", (dialog, which2) -> dismissDialogCancel(dialog, which2)).show();
    }

    private static void dismissDialogCancel(DialogInterface dialog, int which) { dialog.cancel(); }

    /**
     * Error alert for code "01" on a status change.
     */
    private void showErrorAlertAck(AlertDialog loaderDialog2, String message) {
        loaderDialog2.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(R.string.isError).setMessage(message).setPositiveButton("OK", (dialog, which2) -> dismissDialogAck(dialog, which2)).show();
    }

    /**
     * Restarts MainActivity with the "logout" extra set to true.
     */
    private void restartLoginFromAlert(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    private static void dismissDialogQuietly(DialogInterface dialog, int which) { dialog.cancel(); }

    private static void dismissDialogAck(DialogInterface dialog, int which) { dialog.cancel(); }

    private void openStoreFromAlert(DialogInterface dialog, int which) {
        dialog.cancel();
        final String appPackageName = this.getPackageName();
        try {
            // Same fallback as openStoreFromList: the store app first, then the web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Restarts MainActivity with the "logout" extra set to true.
     */
    private void restartAfterLogout(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Raises MainActivity's refresh signal before starting it, as the toolbar arrow does.
     */
    private void redirectToMain(DialogInterface dialog, int which) {
        dialog.cancel();
        MainActivity.refreshSignal.setValue(true);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Builds the SET part of the "user" row update. Each value is quoted and escaped by
     * sqlEscapeString; for example, it's becomes 'it''s'. All six keys must be present: a missing
     * one throws JSONException, which the caller catches, showing its no-reply alert.
     */
    private static String userColumns(JSONObject response) throws JSONException {
        return "level=" + DatabaseUtils.sqlEscapeString(response.getString("level"))
                + ", saldo=" + DatabaseUtils.sqlEscapeString(response.getString("saldo"))
                + ", komisi=" + DatabaseUtils.sqlEscapeString(response.getString("komisi"))
                + ", poin=" + DatabaseUtils.sqlEscapeString(response.getString("poin"))
                + ", nama=" + DatabaseUtils.sqlEscapeString(response.getString("nama"))
                + ", flashnews=" + DatabaseUtils.sqlEscapeString(response.getString("flashnews"));
    }

    /**
     * Handles the list reply. The error branches match handleScheduleResponse, except that where
     * it shows an error, the session-expired alert is shown, which leads home; so does a reply
     * that can't be read, such as one missing "0001" or a user column. On success the user row is
     * stored and the reply goes to dismissAndSave on the main thread.
     */
    private void handleResponse(AlertDialog loaderDialog, JSONObject response) {
        try {
            StringDecryptor dr = new StringDecryptor();
            if (response == null || response.getString("0001") == null || response.isNull("saldo")) {
                if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                    if (response != null && response.isNull("0001") == false && response.isNull("0101") == false && response.isNull("0102") == false && response.getString("0001").equals("04")) {
                        String title = new String(dr.decrypt(response.getString("0101"), ""));
                        String message = new String(dr.decrypt(response.getString("0102"), ""));
                        // Code "04" leads to the logout alert, whose OK restarts MainActivity with
                        // "logout" set.
                        runOnUiThread(() -> showListLogoutAlert(loaderDialog, title, message));
                    } else {
                        // Any other failure shows showSessionExpired instead of an error text.
                        runOnUiThread(() -> showSessionExpired(loaderDialog));
                    }
                } else {
                    String title = new String(dr.decrypt(response.getString("0101"), ""));
                    String message = new String(dr.decrypt(response.getString("0102"), ""));
                    String button = new String(dr.decrypt(response.getString("0103"), ""));
                    runOnUiThread(() -> showListStoreAlert(loaderDialog, title, message, button));
                }
            } else {
                // The user row is written before the list is built, for any reply that carries
                // "saldo".
                sessionStore.updateTable("user", userColumns(response), "1");
                // dismissAndSave runs on the UI thread because onScheduleResponse touches views.
                runOnUiThread(() -> dismissAndSave(loaderDialog, response));
            }
        } catch (JSONException e) {
            // A reply that can't be read, such as one missing "0001", ends here with the
            // session-expired alert.
            e.printStackTrace();
            runOnUiThread(() -> showSessionExpired(loaderDialog));
        } catch (Exception e) {
            // Any other exception takes the same path as a JSON error.
            e.printStackTrace();
            runOnUiThread(() -> showSessionExpired(loaderDialog));
        }
    }
}
