/*
 * Binds a list of HashMap rows to row_item views and narrows them with a text filter. allItems
 * keeps the full list given to the constructor. visibleItems is the list that getCount, getItem
 * and getView read, and both start as the same list. ItemFilter builds a result from allItems for
 * each query, and publishResults swaps it into visibleItems before the list view is notified.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemAdapter extends BaseAdapter implements Filterable {
  private Activity activity;
  /**
   * Static, so all adapters share one inflater, and each constructor replaces it with one from its
   * own activity.
   */
  private static LayoutInflater inflater=null;
  setting settings;
  /**
   * Unfiltered rows. The filter always searches this list rather than visibleItems, so a shorter
   * query can widen the result again.
   */
  private ArrayList allItems;
  private ArrayList visibleItems;
  private ItemFilter filter;

  public ItemAdapter(Activity a, ArrayList b) {
    activity = a;
    allItems=b;
    visibleItems=b;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    settings = new setting(this.activity.getApplicationContext());
    // Creates the ItemFilter up front, so later getFilter calls return this same instance.
    getFilter();
  }

  @Override
  public HashMap getItem(int position) {
    return (HashMap) visibleItems.get(position);
  }

  @Override
  public int getCount() {
    return visibleItems.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions in visibleItems, so the same map gets a different id once filtering
    // changes the list.
    return position;
  }

  boolean isAlternate(int position){
    // Odd positions are alternate. For example, 3 & 1 is 1, so row 3 gets whitesmoke, while 4 & 1
    // is 0, so row 4 stays white.
    return (position & 1) != 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi=convertView;

    // A recycled row is reused when one is given, so every field below is set again on each call
    // to replace values left from another item.
    if(convertView==null) {
      vi = inflater.inflate(R.layout.row_item, null);
    }
    TextView itemId = (TextView)vi.findViewById(R.id.itemId);
    TextView text = (TextView)vi.findViewById(R.id.text);
    TextView title = (TextView)vi.findViewById(R.id.name);
    TextView note = (TextView)vi.findViewById(R.id.note);
    ImageView icon = (ImageView)vi.findViewById(R.id.icon);
    ImageView newstat = (ImageView)vi.findViewById(R.id.newstat);
    View layout = vi.findViewById(R.id.layout);

    HashMap hm = getItem(position);
    itemId.setText((String)hm.get("itemId"));
    title.setText((String)hm.get("nama"));
    note.setText((String)hm.get("keterangan"));
    int backgroundResId = R.drawable.item_white_default;
    if( isAlternate(position)) {
      backgroundResId = R.drawable.item_whitesmoke_default;
    }
    layout.setBackgroundResource(backgroundResId);
    if(icon != null) {
      Resources resources = activity.getApplicationContext().getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      float dp = metrics.density;
      // A missing or empty "gambar" clears the icon so a recycled row drops its old image.
      // Otherwise the height is 70 dp, e.g. 210 px at density 3.0. Values containing "http" in any
      // case load as a URL, as written, and others are looked up in lower case as a mipmap name
      // in this package.
      if( hm.get("gambar") != null && !((String) hm.get("gambar")).equals("")) {
        icon.getLayoutParams().height = (int)(70*dp);
        if( ((String) hm.get("gambar")).toLowerCase().contains("http")) {
          String gambar = (String) hm.get("gambar");
          Glide.with(activity.getApplicationContext())
              .load(gambar)
              .into(icon);
        } else {
          int id = activity.getApplicationContext().getResources()
              .getIdentifier(((String) hm.get("gambar")).toLowerCase(),
                  "mipmap", activity.getApplicationContext().getPackageName());
          Glide.with(activity.getApplicationContext())
              .load(id).dontAnimate()
              .into(icon);
        }
      } else {
        Glide.with(activity.getApplicationContext())
            .clear(icon);
      }
    }
    // The marker shows only when "baru" is exactly "1". Any other string hides it with GONE, so it
    // takes no space.
    if(((String ) hm.get("baru")).equals("1")){
      newstat.setVisibility(View.VISIBLE);
    } else {
      newstat.setVisibility(View.GONE);
    }
    return vi;
  }

  @Override
  public Filter getFilter() {
    if (filter == null)
      filter = new ItemFilter();
    return filter;
  }

  private class ItemFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence keyword) {
      FilterResults results = new FilterResults();
      // A keyword matches when it appears, ignoring case, in either "nama" or "keterangan"; for
      // example, "bat" matches a nama of "Obat". A null or empty keyword returns allItems itself.
      if (keyword != null && keyword.length() > 0) {
        ArrayList filteredItems = new ArrayList();
        for (HashMap hm : (ArrayList<HashMap>) allItems) {
          if (((String) hm.get("nama")).toLowerCase().contains(keyword.toString().toLowerCase())
              || ((String) hm.get("keterangan")).toLowerCase().contains(keyword.toString().toLowerCase())) {
            filteredItems.add(hm);
          }
        }
        results.count = filteredItems.size();
        results.values = filteredItems;
      } else {
        results.count = allItems.size();
        results.values = allItems;
      }
      return results;
    }

    @Override
    protected void publishResults(CharSequence keyword, FilterResults filteredResults) {
      // Replaces the visible list with the result, which is allItems itself after an empty
      // keyword, then redraws.
      visibleItems = (ArrayList) filteredResults.values;
      notifyDataSetChanged();
    }
  }
}
