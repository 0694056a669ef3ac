/*
 * Fills row_transaksi views from string maps describing transactions, reusing convertView when it
 * is given. A row whose idtrx is showmore gets a centered teal title. Otherwise the status string
 * picks a pending style for 0 to 3, a success style for 20 with an alternating background and an
 * optional debt marker, or a failed style for anything else. The text fields are filled for every
 * row before styling, and each branch sets the title's color, typeface, gravity and centering
 * rules so recycled views do not carry them over.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TransactionAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList items;
    /**
     * Shared by all instances because it is static; each new adapter overwrites it with an
     * inflater from its own activity.
     */
    private static LayoutInflater inflater = null;

    public TransactionAdapter(Activity a, ArrayList  data) {
        activity = a;
        items=data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Low-bit test used for the success background: even positions 0 and 2 get the white drawable
     * and odd positions 1 and 3 the whitesmoke one.
     */
    boolean isOddRow(int pos){
        return ( pos & 1 ) != 0;
    }
    public int getCount() {
        return items.size();
    }

    /**
     * The position, not the row map, is returned as the item.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The view holder lint check is silenced, and each call looks up all eight views by id again.
     */
    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        View list;
        list=convertView;
        if(convertView==null){
             list = inflater.inflate(R.layout.row_transaksi, null);
        }
        TextView judul = list.findViewById(R.id.title);
        TextView pesan =  list.findViewById(R.id.text);
        TextView ket = list.findViewById(R.id.keterangan);
        TextView tanggal = list.findViewById(R.id.date);
        View mainLayout = list.findViewById(R.id.list_main);
        TextView txtId = list.findViewById(R.id.txtId);
        TextView txtSaldo = list.findViewById(R.id.txtSaldo);
        TextView txtpiutang = list.findViewById(R.id.txtpiutang);

        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
        // Read before the show-more test but compared only in the later branches, so the status of
        // a show-more row is never examined.
        String status = item.get("status");
        mainLayout.setPadding(mainLayout.getPaddingLeft(), mainLayout.getPaddingTop(), mainLayout.getPaddingRight(), mainLayout.getPaddingBottom());

        judul.setText(item.get("notujuan"));
        pesan.setText(item.get("notujuancp"));
        ket.setText(item.get("keterangan"));
        tanggal.setText(item.get("waktu"));
        txtSaldo.setText(item.get("saldo"));
        txtId.setText(item.get("idtrx"));
        // Red is the default description color; the pending and success branches overwrite it and
        // only the failed branch keeps it.
        int c = R.color.redbright;
        if(item.get("idtrx").equals("showmore")){


            judul.setGravity(Gravity.CENTER);
            judul.setTextColor(ContextCompat.getColor(activity, R.color.teal_700));
            judul.setTypeface(null, Typeface.NORMAL);
            mainLayout.setBackgroundResource(R.drawable.item_showmore_default);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) judul.getLayoutParams();

            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            judul.setLayoutParams(params);
            // The debt marker is cleared in every branch except success, and the success branch
            // sets or clears it itself, so a recycled row never keeps an old marker.
            txtpiutang.setText("");

        }else if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3")){
            // Statuses 0, 1, 2 and 3 all share the pending look with an orange description.
            mainLayout.setBackgroundResource(R.drawable.item_pending_default);
            txtpiutang.setText("");
            c=R.color.orangebright;
            ket.setTextColor(ContextCompat.getColor(activity, c));
            judul.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));

            judul.setTypeface(null, Typeface.BOLD);
            judul.setGravity(Gravity.TOP | Gravity.START);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) judul.getLayoutParams();

            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            judul.setLayoutParams(params);
        }else if(status.equals("20")){
            c=R.color.greenbright;
            int background = isOddRow(position) ? R.drawable.item_whitesmoke_default : R.drawable.item_white_default;
            mainLayout.setBackgroundResource(background);

            // Objects.equals tolerates a missing piutang key, which counts as no debt; only the
            // exact string 1 adds the bracketed label.
            if (Objects.equals(item.get("piutang"), "1")) {
                txtpiutang.setText("(" + activity.getString(R.string.isPiutang) + ")");
            }else{
                txtpiutang.setText("");
            }
            ket.setTextColor(ContextCompat.getColor(activity, c));
            judul.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            judul.setTypeface(null, Typeface.BOLD);
            judul.setGravity(Gravity.TOP | Gravity.START);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) judul.getLayoutParams();

            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            judul.setLayoutParams(params);

        }else{
            // Any other status, unknown values included, takes the failed background and keeps the
            // default red description.
            txtpiutang.setText("");
            mainLayout.setBackgroundResource(R.drawable.item_failed_default);
            ket.setTextColor(ContextCompat.getColor(activity, c));
            judul.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            judul.setTypeface(null, Typeface.BOLD);
            judul.setGravity(Gravity.TOP | Gravity.START);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) judul.getLayoutParams();

            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            judul.setLayoutParams(params);
        }


        return list;
    }
}
