/*
 * Binds schedule rows, each a HashMap of strings, to row_content views. getView fills five text
 * fields from the map and colours a status label from the "status" code. It then styles the row
 * either as a centred show-more entry or as a normal alternating row. The list passed to the
 * constructor is used directly and is not filtered.
 */
package app.home;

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

public class ScheduleAdapter extends BaseAdapter {

  private Activity activity;
  /**
   * Static, so all adapters share one inflater, and each constructor replaces it with one from its
   * own activity.
   */
  private static LayoutInflater inflater=null;
  private ArrayList rows;

  public ScheduleAdapter(Activity a, ArrayList b) {
    activity = a;
    rows=b;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return rows.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself rather than the row map, so getItem gives no access to row data.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  boolean isAlternate(int position){
    return (position & 1) != 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi=convertView;

    // A recycled row keeps every style set on it earlier, so each branch below sets gravity,
    // colour, typeface, background and layout rules again.
    if(convertView==null) {
      vi = inflater.inflate(R.layout.row_content, null);
    }
    TextView title = (TextView)vi.findViewById(R.id.title);
    TextView message = (TextView)vi.findViewById(R.id.message);
    TextView note = (TextView)vi.findViewById(R.id.note);
    TextView status = (TextView)vi.findViewById(R.id.status);
    TextView time = (TextView)vi.findViewById(R.id.time);
    View layout = vi.findViewById(R.id.layout);
    TextView id = (TextView)vi.findViewById(R.id.id);
    // Each row needs string values for "status" and "iddata", since the equals calls below read
    // them directly.
    HashMap hm = (HashMap) rows.get(position);
    int colorResId;

    int left = layout.getPaddingLeft();
    int top = layout.getPaddingTop();
    int right = layout.getPaddingRight();
    int bottom = layout.getPaddingBottom();
    layout.setPadding(left, top, right, bottom);
    title.setText((String)hm.get("jenisjadwal"));
    message.setText((String)hm.get("pesancp"));
    note.setText((String)hm.get("keterangan"));
    time.setText((String)hm.get("waktujadwal"));
    id.setText((String)hm.get("iddata"));
    // Status codes map to a label and colour. "1" is not confirmed in the primary colour. "8"
    // deleted and "9" canceled use translucent grey, "" is blank and grey, and any other value,
    // such as "2", is active in bright green.
    if(((String ) hm.get("status")).equals("1")){
      status.setText(activity.getString(R.string.status_notconfirmed));
      colorResId = R.color.colorPrimary;
    }else if(((String ) hm.get("status")).equals("8")) {
      status.setText(activity.getString(R.string.status_deleted));
      colorResId = R.color.grey4_transperant;
    }
    else if(((String ) hm.get("status")).equals("9")) {
      status.setText(activity.getString(R.string.status_canceled));
      colorResId = R.color.grey4_transperant;
    }
    else if(((String ) hm.get("status")).equals("")) {
      status.setText("");
      colorResId = R.color.grey4_transperant;
    }
    else {
      status.setText(activity.getString(R.string.status_active));
      colorResId = R.color.greenbright;
    }
    // Every branch above assigns colorResId, so the lookup always has a resource id.
    int color= ContextCompat.getColor(activity,colorResId);
    status.setTextColor(color);

    // An iddata of "showmore" marks the centered show-more row. The else branch resets the
    // gravity and removes both centering rules by passing 0, so a recycled view does not keep them.
    if(((String) hm.get("iddata")).equals("showmore")) {
      title.setGravity(Gravity.CENTER);
      title.setTextColor(ContextCompat.getColor(activity,R.color.teal_700));
      title.setTypeface(null, Typeface.NORMAL);
      layout.setBackgroundResource(R.drawable.item_showmore_default);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)title.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      title.setLayoutParams(params);
    } else {
      // Normal rows alternate white and whitesmoke by odd position, so row 1 is whitesmoke. They
      // also restore the bold, top-start title in the primary colour.
      int backgroundResId = R.drawable.item_white_default;
      if( isAlternate(position)) {
        backgroundResId = R.drawable.item_whitesmoke_default;
      }
      layout.setBackgroundResource(backgroundResId);
      title.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
      title.setTypeface(null, Typeface.BOLD);
      title.setGravity(Gravity.TOP | Gravity.START);

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)title.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
      params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
      title.setLayoutParams(params);
    }
    return vi;
  }
}
