/*
 * Runs a home screen that shows the member's id, name, balance, commission, points and a running
 * text. It also lays out a grid of menu tiles that each pass a fixed code to a MenuDispatcher, and
 * shows a banner pager filled from a server reply that advances on a timer. onCreate must run
 * before onViewCreated: it reads the fragment arguments and the activity-scoped FilterViewModel
 * that onViewCreated observes. Member updates reach updateMemberInfo through that observer, and
 * they hide any tile whose code appears in the member's menu filter. Banners follow the path
 * loadBanners, BannerRequest.call, handleBannerOnUi, handleBannerResponse. The loop that
 * scheduleAutoSlide and advanceBanner run on the shared handler turns pages only while the shared
 * autoSlideEnabled flag is true.
 */
package app.home;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinActivity;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.StringDecryptor;
import com.quasarix.otoreport.library.setting;

import databinding.HomeFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Created in onCreateView and set to null in onDestroyView; handleBannerOnUi checks for null
     * to tell that the view is gone.
     */
    private HomeFragmentBinding binding;
    /**
     * The first five are taken from the binding in onViewCreated; promoText is assigned only
     * inside updateMemberInfo, from binding.textRunning.
     */
    private TextView pointsText,commissionText,memberIdText,memberNameText,balanceText,promoText ;
    private int homeMode;
    setting settings;
    /**
     * Both are computed once in onCreate from the window width; itemSize is half of screenWidth
     * after any low-memory halving.
     */
    int screenWidth,itemSize;
    /**
     * handler carries the banner slide ticks. autoSlideHandler exists only while a three-second
     * resume timer is pending: setAutoSlideEnabled(false) creates it, and a true value cancels it
     * and sets it back to null.
     */
    private Handler handler,autoSlideHandler;

    /**
     * One entry per tile, pairing its code with its view, filled in onViewCreated; onResume and
     * updateMemberInfo walk it to show or hide tiles.
     */
    private ArrayList<MenuItem2> menuItems;
    MenuDispatcher tracker;
    /**
     * advanceBanner reads autoSlideEnabled on every tick. It is set true in onViewCreated and
     * onResume, set false in onPause, onStop and onDestroy, and follows the slide-enabled value of
     * the shared ActionViewModel.
     */
    boolean autoSlideEnabled=false,loaded=false;
    private FilterViewModel memberViewModel;

    private ActionViewModel homeViewModel;
    /**
     * updateMemberInfo replaces this object with each accepted update and never edits it, so
     * onResume always repaints from the last accepted member data.
     */
    MemberInfo memberInfo=new MemberInfo();
    /**
     * memberId comes from the "idmem" argument; banners are requested only when it is non-empty,
     * and it is the id BannerRequest sends.
     */
    String cachedName="",cachedBalance="",cachedCommission="",cachedPoints="",cachedStatus="",cachedPromo="",memberId="";
    /**
     * The last menu filter seen; it gets a "|" added at each end before each
     * ApiHelper.containsItem lookup.
     */
    private String visibilityFilter;

    /**
     * The index is stored under "home" and the member id under "idmem"; onCreate reads both back by
     * these names.
     */
    public static HomeFragment2 newInstance(int index,String idmember) {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("home", index);
        bundle.putString("idmem", idmember);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        settings = new setting(getActivity());
        autoSlideEnabled=true;
        // Activity scope makes every fragment of this activity get the same ActionViewModel
        // instance; the same instance is also handed to each BannerAdapter.
        homeViewModel = new ViewModelProvider(requireActivity()).get(ActionViewModel.class);
        // Bound to the main looper, so slide ticks run on the UI thread, where
        // pager.setCurrentItem has to be called.
        handler = new Handler(Looper.getMainLooper());

        tracker = new MenuDispatcher(getActivity(),memberInfo);
        // A fresh list for each new view, so tiles from an earlier, destroyed view are never shown
        // or hidden here.
        menuItems=new ArrayList<MenuItem2>();


        // Cached from this view's binding; they are valid only until onDestroyView.
        memberIdText=binding.textMemberId;
        memberNameText=binding.textMemberName;
        balanceText=binding.textBalance;
        commissionText=binding.textCommission;
        pointsText=binding.textPoints;

        // memberViewModel and memberId are assigned in onCreate, so that method must have run before
        // this one.
        memberViewModel.getMemberInfo().observe(getViewLifecycleOwner(), newInfo -> updateMemberInfo(newInfo));
        // The banner pager gets no indicator layout (null), so no dots or page listener are set
        // up; pages turn every 6000 ms, and 180 is the height passed on to BannerAdapter.
        if (!memberId.isEmpty()) {
             loadBanners("1", this.binding.bannerPager, null, 6000, 180);
        }
        // These three buttons start their activities directly, with no extras and without going
        // through the dispatcher.
        binding.buttonTukarKomisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getActivity(), TukarKomisiActivity.class);
                startActivity(intent);
            }
        });
        binding.buttonTiketDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getActivity(), TiketDepositActivity.class);
                startActivity(intent);
            }
        });
        binding.buttonTukarPoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getActivity(), TukarPoinActivity.class);
                startActivity(intent);
            }
        });
        // Every tile icon is decoded at 144 by 144 pixels through Glide's override, whatever size
        // its ImageView has.
        int width=144;
        int height=144;
        // Each tile follows the same three steps: load its icon, route clicks to a reportMenu
        // method with the same code, and register the code and view in menuItems so the menu
        // filter can find it.
        Glide.with(getActivity()).load(R.mipmap.ic_menu_314248).override(width,height).into(binding.icon314248);
        binding.menu314248.setOnClickListener(this::reportMenu314248);
        menuItems.add(new MenuItem2("314248","", binding.menu314248));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_91493).override(width,height).into(binding.icon91493);
        binding.menu91493.setOnClickListener(this::reportMenu91493);
        menuItems.add(new MenuItem2("91493","", binding.menu91493));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_91494).override(width,height).into(binding.icon91494);
        binding.menu91494.setOnClickListener(this::reportMenu91494);
        menuItems.add(new MenuItem2("91494","", binding.menu91494));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_258224).override(width,height).into(binding.icon258224);
        binding.menu258224.setOnClickListener(this::reportMenu258224);
        menuItems.add(new MenuItem2("258224","", binding.menu258224));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_91495).override(width,height).into(binding.icon91495);
        binding.menu91495.setOnClickListener(this::reportMenu91495);
        menuItems.add(new MenuItem2("91495","", binding.menu91495));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_313399).override(width,height).into(binding.icon313399);
        binding.menu313399.setOnClickListener(this::reportMenu313399);
        menuItems.add(new MenuItem2("313399","", binding.menu313399));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_313400).override(width,height).into(binding.icon313400);
        binding.menu313400.setOnClickListener(this::reportMenu313400);
        menuItems.add(new MenuItem2("313400","", binding.menu313400));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_313401).override(width,height).into(binding.icon313401);
        binding.menu313401.setOnClickListener(this::reportMenu313401);
        menuItems.add(new MenuItem2("313401","", binding.menu313401));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_91497).override(width,height).into(binding.icon91497);
        binding.menu91497.setOnClickListener(this::reportMenu91497);
        menuItems.add(new MenuItem2("91497","", binding.menu91497));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_129574).override(width,height).into(binding.icon129574);
        binding.menu129574.setOnClickListener(this::reportMenu129574);
        menuItems.add(new MenuItem2("129574","", binding.menu129574));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_310886).override(width,height).into(binding.icon310886);
        binding.menu310886.setOnClickListener(this::reportMenu310886);
        menuItems.add(new MenuItem2("310886","", binding.menu310886));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_129572).override(width,height).into(binding.icon129572);
        binding.menu129572.setOnClickListener(this::reportMenu129572);
        menuItems.add(new MenuItem2("129572","", binding.menu129572));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_369716).override(width,height).into(binding.icon369716);
        binding.menu369716.setOnClickListener(this::reportMenu369716);
        menuItems.add(new MenuItem2("369716","", binding.menu369716));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_91499).override(width,height).into(binding.icon91499);
        binding.menu91499.setOnClickListener(this::reportMenu91499);
        menuItems.add(new MenuItem2("91499","", binding.menu91499));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_310888).override(width,height).into(binding.icon310888);
        binding.menu310888.setOnClickListener(this::reportMenu310888);
        menuItems.add(new MenuItem2("310888","", binding.menu310888));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_310889).override(width,height).into(binding.icon310889);
        binding.menu310889.setOnClickListener(this::reportMenu310889);
        menuItems.add(new MenuItem2("310889","", binding.menu310889));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_369717).override(width,height).into(binding.icon369717);
        binding.menu369717.setOnClickListener(this::reportMenu369717);
        menuItems.add(new MenuItem2("369717","", binding.menu369717));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_369718).override(width,height).into(binding.icon369718);
        binding.menu369718.setOnClickListener(this::reportMenu369718);
        menuItems.add(new MenuItem2("369718","", binding.menu369718));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_135599).override(width,height).into(binding.icon135599);
        binding.menu135599.setOnClickListener(this::reportMenu135599);
        menuItems.add(new MenuItem2("135599","", binding.menu135599));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_135600).override(width,height).into(binding.icon135600);
        binding.menu135600.setOnClickListener(this::reportMenu135600);
        menuItems.add(new MenuItem2("135600","", binding.menu135600));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_129573).override(width,height).into(binding.icon129573);
        binding.menu129573.setOnClickListener(this::reportMenu129573);
        menuItems.add(new MenuItem2("129573","", binding.menu129573));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_327055).override(width,height).into(binding.icon327055);
        binding.menu327055.setOnClickListener(this::reportMenu327055);
        menuItems.add(new MenuItem2("327055","", binding.menu327055));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_265489).override(width,height).into(binding.icon265489);
        binding.menu265489.setOnClickListener(this::reportMenu265489);
        menuItems.add(new MenuItem2("265489","", binding.menu265489));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_409667).override(width,height).into(binding.icon409667);
        binding.menu409667.setOnClickListener(this::reportMenu409667);
        menuItems.add(new MenuItem2("409667","", binding.menu409667));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_369637).override(width,height).into(binding.icon369637);
        binding.menu369637.setOnClickListener(this::reportMenu369637);
        menuItems.add(new MenuItem2("369637","", binding.menu369637));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_347048).override(width,height).into(binding.icon347048);
        binding.menu347048.setOnClickListener(this::reportMenu347048);
        menuItems.add(new MenuItem2("347048","", binding.menu347048));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_251038).override(width,height).into(binding.icon251038);
        binding.menu251038.setOnClickListener(this::reportMenu251038);
        menuItems.add(new MenuItem2("251038","", binding.menu251038));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_293713).override(width,height).into(binding.icon293713);
        binding.menu293713.setOnClickListener(this::reportMenu293713);
        menuItems.add(new MenuItem2("293713","", binding.menu293713));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_251041).override(width,height).into(binding.icon251041);
        binding.menu251041.setOnClickListener(this::reportMenu251041);
        menuItems.add(new MenuItem2("251041","", binding.menu251041));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_251042).override(width,height).into(binding.icon251042);
        binding.menu251042.setOnClickListener(this::reportMenu251042);
        menuItems.add(new MenuItem2("251042","", binding.menu251042));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_251043).override(width,height).into(binding.icon251043);
        binding.menu251043.setOnClickListener(this::reportMenu251043);
        menuItems.add(new MenuItem2("251043","", binding.menu251043));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_258528).override(width,height).into(binding.icon258528);
        binding.menu258528.setOnClickListener(this::reportMenu258528);
        menuItems.add(new MenuItem2("258528","", binding.menu258528));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_288190).override(width,height).into(binding.icon288190);
        binding.menu288190.setOnClickListener(this::reportMenu288190);
        menuItems.add(new MenuItem2("288190","", binding.menu288190));
        // A non-empty code posted to the shared ViewModel is dispatched just as a tile tap would
        // dispatch it.
        homeViewModel.getMenuCode().observe(this.getViewLifecycleOwner(), serverCode -> showServerMessage(serverCode));
        // A false value pauses sliding and starts the three-second resume timer; true resumes at
        // once.
        homeViewModel.getSlideEnabled().observe(this.getViewLifecycleOwner(), enabled -> setAutoSlideEnabled(enabled));

    }


    @Override
    public void onClick(View v) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment has to be built through newInstance.
        homeMode=this.requireArguments().getInt("home");
        memberId = this.requireArguments().getString("idmem");
        screenWidth=getScreenWidth(getActivity());
        // The empty branch keeps the full width. For example, a 1080-pixel window gives itemSize
        // 540 on a device that passes hasEnoughMemory, and 1080 / 2 / 2 = 270 on one that fails
        // it.
        if(hasEnoughMemory()) {
        } else {
            screenWidth=screenWidth/2;
        }
        itemSize=screenWidth/2;
        // Activity-scoped, so member data posted by other parts of the activity reaches this
        // fragment's observer.
        memberViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
    }


    @Override
    public void onPause() {
         super.onPause();
        // Only freezes the current page; the slide loop keeps rescheduling itself until its
        // callbacks are removed.
        autoSlideEnabled=false;
    }
    /**
     * True only on a device that is not flagged as low-RAM and whose per-app memory class is at
     * least 128 MB; a memory class of 96, for example, gives false.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRamDevice = activityManager.isLowRamDevice();
        if (!isLowRamDevice && activityManager.getMemoryClass() >= 128) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sliding restarts here; the member data below is repainted from the last MemberInfo that
        // updateMemberInfo accepted.
        autoSlideEnabled=true;

        if(!memberInfo.getRunningText().isEmpty()) {
            // String.replace swaps every occurrence of each placeholder; for example, "Saldo
            // [saldo]" with a balance of "50.000" becomes "Saldo 50.000". Unknown placeholders
            // stay as written.
            String runningText=memberInfo.getRunningText();
            runningText=runningText.replace("[idmember]", memberInfo.getMemberId());
            runningText=runningText.replace("[saldo]", memberInfo.getBalance());
            runningText=runningText.replace("[komisi]", memberInfo.getCommission());
            runningText=runningText.replace("[nama]", memberInfo.getName());
            runningText=runningText.replace("[poin]", memberInfo.getPoints());
            promoText.setText(runningText);
            // A TextView scrolls marquee-ellipsized text only while it is selected.
            promoText.setSelected(true);
            if(!memberInfo.getMenuFilter().isEmpty()) {
                visibilityFilter=memberInfo.getMenuFilter();
            }
        }
        // The member fields are only filled once an update with a non-empty member id has been
        // stored.
        if(!memberInfo.getMemberId().isEmpty()) {
            memberIdText.setText(memberInfo.getMemberId());
            memberNameText.setText(memberInfo.getName());
            balanceText.setText(memberInfo.getBalance());
            commissionText.setText(memberInfo.getCommission());
            pointsText.setText(memberInfo.getPoints());
        }
        // Re-applied on every onResume because updateMemberInfo changes visibility only when the filter
        // differs. An empty filter leaves visibility as it was.
        if(!memberInfo.getMenuFilter().isEmpty()) {
            visibilityFilter=memberInfo.getMenuFilter();
            // hide every menu whose code appears in the member's filter list
            for(int i= 0;i<menuItems.size();i++) {
                MenuItem2 iMenu=menuItems.get(i);
                // Tiles the lookup finds become GONE, so the grid closes up around them; every
                // other tile is made VISIBLE again.
                boolean found=ApiHelper.containsItem(iMenu.getCode(), "|" + visibilityFilter + "|");
                View menu = iMenu.getView();
                if(found) {
                    menu.setVisibility(View.GONE);
                } else {
                    menu.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.binding = HomeFragmentBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        autoSlideEnabled=false;
        // Removes every pending banner tick, which, as in onDestroyView, stops the
        // self-rescheduling slide loop.
        handler.removeCallbacksAndMessages(null);
        // Null unless a resume timer is still pending.
        if (autoSlideHandler != null) {
            autoSlideHandler.removeCallbacksAndMessages(null);
        }

    }
    @Override
    public void onStop() {
        super.onStop();
        autoSlideEnabled=false;
   }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds this view's pager; a new view starts its own with its banners.
        handler.removeCallbacksAndMessages(null);
        // After this, handleBannerOnUi drops late banner replies, and the old view tree is no
        // longer held by this fragment.
        this.binding = null;
    }
    /**
     * One tick after delay ms. Each tick calls advanceBanner, which calls back here, so every call
     * starts a loop that runs until the handler's callbacks are removed.
     */
    private void scheduleAutoSlide(int delay,final ViewPager pager,final BannerAdapter adapterBanner) {
        handler.postDelayed(() -> this.advanceBanner(pager, adapterBanner, delay), delay);
    }
    /**
     * BannerRequest.call sends jenis as the item code; its reply goes to handleBannerOnUi,
     * together with the pager, layout, delay and height passed in here.
     */
    private void loadBanners(final String jenis, final ViewPager pager, final LinearLayout linearLayout, final int delay, final int height) {
        new TaskRunner().execute(new BannerRequest(jenis), result -> this.handleBannerOnUi(pager, height, linearLayout, delay, result));

    }
    private void handleBannerOnUi(final ViewPager pager, int height, final LinearLayout layout, int delay, final JSONObject responseObj){
        // A reply that comes after the view is gone, the user having left, is dropped; a new view
        // asks for its banners again.
        if (binding == null) return;
        // runOnUiThread runs the work at once when already on the UI thread and otherwise posts it
        // there, so the pager and dialogs are touched only from that thread.
        getActivity().runOnUiThread(() -> this.handleBannerResponse(responseObj, pager, height, layout, delay));
    }
    /**
     * The three branches are tried in order. The banner branch needs "0001" present and "0102"
     * absent. The store dialog needs "0101", "0102" and "0103" present. The logout dialog needs
     * "0001", "0101" and "0102" present plus "0001" equal to "04". A reply with all five keys set
     * therefore shows the store dialog. Any exception is printed and dropped, so a malformed reply
     * changes nothing on screen.
     */
    private void handleBannerResponse(JSONObject responseObj,final ViewPager pager, int height, final LinearLayout layout, int delay) {

        StringDecryptor stringDecryptor = new StringDecryptor();
        try {
            if (responseObj != null && !responseObj.isNull("0001") && responseObj.isNull("0102")) {
                // Banners are built only when "0101" holds a JSON array string and "1001" is above
                // zero; otherwise nothing is shown.
                if (new ApiHelper().isJsonArray(responseObj.getString("0101")) && responseObj.getInt("1001") > 0) {
                    ArrayList banners = new ArrayList();
                    JSONArray jArray = responseObj.getJSONArray("0101");
                    if (jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject itemObj = jArray.getJSONObject(i);
                            HashMap<String, String> bannerItem = new HashMap<>();
                            // Each item needs all three fields, or getString throws and the whole
                            // list is dropped; the "linkweb" field is stored under the key "link".
                            bannerItem.put("gambar", itemObj.getString("gambar"));
                            bannerItem.put("jenis", itemObj.getString("jenis"));
                            bannerItem.put("link", itemObj.getString("linkweb"));
                            banners.add(bannerItem);
                        }
                    }
                    if (pager != null) {
                        final BannerAdapter adapterBanner = new BannerAdapter(getActivity(), banners,height,homeViewModel);
                        pager.setAdapter(adapterBanner);
                        // Starting at page 0 means the first tick, delay ms later, moves to page
                        // 1.
                        pager.setCurrentItem(0);
                        if (layout != null) {
                            buildPageIndicators(layout, adapterBanner.getCount(), 0, pager);
                            // The listener redraws the dots on every selection, whether from a
                            // swipe, an auto slide or a dot tap.
                            pager.addOnPageChangeListener(new IndicatorPageListener(this,layout,adapterBanner,pager));
                        }
                        // Every successful reply starts another loop on the same handler, so
                        // repeated loads for one view add loops rather than replacing them.
                        scheduleAutoSlide(delay, pager, adapterBanner);
                    }
                }
            } else if (responseObj != null && !responseObj.isNull("0101") && !responseObj.isNull("0102") && !responseObj.isNull("0103")) {
                // Title, message and button text come from StringDecryptor over the "0101", "0102"
                // and "0103" fields; the button leads to openPlayStore.
                new AlertDialog.Builder(getActivity()).setTitle(new String(stringDecryptor.decrypt(responseObj.getString("0101"), ""))).setMessage(new String(stringDecryptor.decrypt(responseObj.getString("0102"), ""))).setPositiveButton(new String(stringDecryptor.decrypt(responseObj.getString("0103"), "")), (dialog, id) -> openPlayStore(dialog,id)).show();
            } else if (responseObj != null && !responseObj.isNull("0001") && !responseObj.isNull("0101") && !responseObj.isNull("0102")) {
                // Only code "04" opens the logout dialog; any other code in this branch leaves the
                // screen unchanged.
                if (responseObj.getString("0001").equals("04")) {
                    new AlertDialog.Builder(getActivity()).setTitle(new String(stringDecryptor.decrypt(responseObj.getString("0101"), ""))).setMessage(new String(stringDecryptor.decrypt(responseObj.getString("0102"), ""))).setPositiveButton(R.string.sOk, (dialog, id) -> logout(dialog,id)).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Updates with an empty member id are ignored entirely. Tile visibility is recomputed only
     * when the filter differs from the stored one. For example, a change to "91493|91494" is
     * looked up as "|91493|91494|": tiles the lookup finds are hidden and all the others are
     * shown.
     */
    private void updateMemberInfo(MemberInfo newInfo) {

        boolean change=false;
        if(!newInfo.getMemberId().isEmpty()) {

            if(!memberInfo.getMenuFilter().equals(newInfo.getMenuFilter())) {
                change=true;
            }
            // the menu filter changed: re-apply menu visibility
            if(change && !menuItems.isEmpty()) {
                for(int i= 0;i<menuItems.size();i++) {
                    MenuItem2 iMenu=menuItems.get(i);
                    boolean found=ApiHelper.containsItem(iMenu.getCode(), "|" + newInfo.getMenuFilter() + "|");
                    View menu = iMenu.getView();
                    if(found) {
                        menu.setVisibility(View.GONE);
                    } else {
                        menu.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Stored only after the filter comparison above, which needs the previous filter.
            memberInfo=newInfo;
            visibilityFilter=newInfo.getMenuFilter();
            memberIdText.setText(newInfo.getMemberId());
            memberNameText.setText(newInfo.getName());
            balanceText.setText(newInfo.getBalance());
            commissionText.setText(newInfo.getCommission());
            pointsText.setText(newInfo.getPoints());
            // The first place promoText gets a view; the running text below needs it.
            promoText =binding.textRunning;
            if(!newInfo.getRunningText().isEmpty()) {
                String runningText=newInfo.getRunningText();
                runningText=runningText.replace("[idmember]", newInfo.getMemberId());
                runningText=runningText.replace("[saldo]", newInfo.getBalance());
                runningText=runningText.replace("[komisi]", newInfo.getCommission());
                runningText=runningText.replace("[poin]", newInfo.getPoints());
                runningText=runningText.replace("[nama]", newInfo.getName());

                promoText.setText(runningText);
                promoText.setSelected(true);
                if(!newInfo.getMenuFilter().isEmpty()) {
                    visibilityFilter=newInfo.getMenuFilter();
                }
            }
        }
    }
    /**
     * Clears the row and rebuilds every dot on each call: each is 25 by 25 pixels with 10-pixel
     * margins, drawn off except the one at index. With total 0 no dots are made and index is never
     * read; otherwise index must be below total.
     */
    final void buildPageIndicators(final LinearLayout ll, int total, int index, final ViewPager pager) {
        ImageView[] indicators = new ImageView[total];
        ll.removeAllViews();
        for (int i = 0; i < total; i++) {
            indicators[i] = new ImageView(getActivity());
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);
            indicators[i].setLayoutParams(params);
            indicators[i].setImageResource(R.drawable.item_off);
            final int position = i;
            // position is copied into a final local so each dot's lambda keeps its own page
            // number.
            indicators[i].setOnClickListener((View view) -> onIndicatorClick(pager,position,ll,total,view));
            ll.addView(indicators[i]);
        }
        if (total > 0) {
            indicators[index].setImageResource(R.drawable.item_on);
        }
    }
    private void onIndicatorClick(final ViewPager pager, int index, final LinearLayout ll, int total, final View view) {
        pager.setCurrentItem(index);
        // Redraws the dots with the tapped one on, whether or not a page listener also reacts to
        // the page change.
        buildPageIndicators(ll, total, index, pager);

    }
    /**
     * Returns a width in pixels. From API 30, the current window bounds minus the left and right
     * system-bar insets are used, counted even when the bars are hidden; for example, 2400 wide
     * with a 126-pixel bar on one side gives 2274. Older versions use the default display's
     * widthPixels.
     */
    public static  int getScreenWidth(Activity activity) {
        int columnWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets windowInsets = metrics.getWindowInsets();
            final Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            final int insetsWidth = insets.right + insets.left;

            final Rect bounds = metrics.getBounds();
            columnWidth = bounds.width() - insetsWidth;
        } else {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            columnWidth = displayMetrics.widthPixels;
        }
        return columnWidth;
    }




    /**
     * Runs on every tick and always reschedules itself, even while autoSlideEnabled is false, so
     * pausing only freezes the page. The loop ends only when onDestroyView or onDestroy removes
     * the handler's callbacks. Past the last page it wraps to 0, e.g. with 4 banners the order is
     * 0, 1, 2, 3, 0.
     */
    private void advanceBanner(ViewPager pager, BannerAdapter adapter, int delay) {
        if (autoSlideEnabled) {
            int index =pager.getCurrentItem() + 1;
            if (index >= adapter.getCount()) {
                index = 0;
            }
            pager.setCurrentItem(index);
        }
        scheduleAutoSlide(delay,pager, adapter);
    }
    private void openPlayStore(DialogInterface dialog, int id) {
        dialog.cancel();
        // The store page is looked up by this app's own package name.
        String appPackageName = getActivity().getPackageName();
        try {
            // A market: link goes to an installed store app; when no app can handle it,
            // ActivityNotFoundException is caught and the same page is opened as an https link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }
    private void logout(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // The boolean extra "logout" set to true is how this request reaches MainActivity.
        intent.putExtra("logout", true);
        startActivity(intent);
    }
    /**
     * The code is reset to "" before dispatching so it fires only once: that reset, and the latest
     * value replayed to a new view's observer, both arrive as "" and are ignored.
     */
    private void showServerMessage(String serverCode) {
        if (serverCode != null && !serverCode.isEmpty()) {
            homeViewModel.setMenuCode("");
            tracker.openMenuAction(serverCode);
        }
    }
    /**
     * Goes through the ViewModel rather than setting the flag directly, so the observer's true
     * branch also clears autoSlideHandler.
     */
    private void resumeAutoSlide() {
        homeViewModel.setSlideEnabled(Boolean.TRUE);
    }
    /**
     * Only the first false starts a timer; later false values while it is pending do not extend
     * it. For example, false at 0 s and again at 2 s still resumes sliding at 3 s.
     */
    private void setAutoSlideEnabled(Boolean enabled) {
        if (enabled) {
            autoSlideEnabled = true;
            if (autoSlideHandler != null) {
                autoSlideHandler.removeCallbacksAndMessages(null);
                autoSlideHandler = null;
            }
        } else {
            autoSlideEnabled = false;
            // sliding is paused; switch it back on after three seconds
            if (autoSlideHandler == null) {
                autoSlideHandler = new Handler(Looper.getMainLooper());
                autoSlideHandler.postDelayed(() -> resumeAutoSlide(), 3000L);
            }
        }
    }
    /**
     * Each reportMenu method forwards the same fixed code its tile was registered with in
     * onViewCreated to MenuDispatcher.openMenuAction.
     */
    private void reportMenu129573(View view) {
        tracker.openMenuAction("129573");
    }
    private void reportMenu135600(View view) {
        tracker.openMenuAction("135600");
    }
    private void reportMenu135599(View view) {
        tracker.openMenuAction("135599");
    }
    private void reportMenu91499(View view) {
        tracker.openMenuAction("91499");
    }
    private void reportMenu369716(View view) {
        tracker.openMenuAction("369716");
    }
    private void reportMenu129572(View view) {
        tracker.openMenuAction("129572");
    }
    private void reportMenu310886(View view) {
        tracker.openMenuAction("310886");
    }
    private void reportMenu129574(View view) {
        tracker.openMenuAction("129574");
    }
    private void reportMenu91497(View view) {
        tracker.openMenuAction("91497");
    }
    private void reportMenu313401(View view) {
        tracker.openMenuAction("313401");
    }
    private void reportMenu313400(View view) {
        tracker.openMenuAction("313400");
    }
    private void reportMenu313399(View view) {
        tracker.openMenuAction("313399");
    }
    private void reportMenu91495(View view) {
        tracker.openMenuAction("91495");
    }
    private void reportMenu258224(View view) {
        tracker.openMenuAction("258224");
    }
    private void reportMenu91494(View view) {
        tracker.openMenuAction("91494");
    }
    private void reportMenu91493(View view) {
        tracker.openMenuAction("91493");
    }
    private void reportMenu314248(View view) {
        tracker.openMenuAction("314248");
    }
    private void reportMenu310888(View view) {
        tracker.openMenuAction("310888");
    }
    private void reportMenu310889(View view) {
        tracker.openMenuAction("310889");
    }
    private void reportMenu369717(View view) {
        tracker.openMenuAction("369717");
    }
    private void reportMenu369718(View view) {
        tracker.openMenuAction("369718");
    }
    private void reportMenu327055(View view) {
        tracker.openMenuAction("327055");
    }
        private void reportMenu265489(View view) {
        tracker.openMenuAction("265489");
    }
    private void reportMenu409667(View view) {
        tracker.openMenuAction("409667");
    }
    private void reportMenu369637(View view) {
        tracker.openMenuAction("369637");
    }
    private void reportMenu347048(View view) {
        tracker.openMenuAction("347048");
    }
    private void reportMenu251038(View view) {
        tracker.openMenuAction("251038");
    }
    private void reportMenu293713(View view) {
        tracker.openMenuAction("293713");
    }
    private void reportMenu251041(View view) {
        tracker.openMenuAction("251041");
    }
    private void reportMenu251042(View view) {
        tracker.openMenuAction("251042");
    }
    private void reportMenu251043(View view) {
        tracker.openMenuAction("251043");
    }
    private void reportMenu288190(View view) {
        tracker.openMenuAction("288190");
    }
    private void reportMenu258528(View view) {
        tracker.openMenuAction("258528");
    }
    /**
     * Runs in call() whatever TaskRunner invokes; the reply comes from one ApiHelper.requestJson
     * call carrying the member id, the stored regID, "sldr2", the item code and the cell fields.
     */
    class BannerRequest implements Callable<JSONObject> {
        private String itemCode;
        public BannerRequest(String code) {
            this.itemCode=code;
        }
        @Override
        public JSONObject call() {
            ApiHelper util = new ApiHelper();
            // The default shared preferences supply regID; it is null when nothing was ever stored
            // under that key.
            String regID = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);
            int fineGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            // The defaults survive whenever a permission is missing, the phone is not GSM, the
            // operator is empty or there is no cell location, giving cell id "0", area "0" and
            // empty country and network codes.
            String mcc="",mnc="",cellid="",cellac="";
            int lac=0,cid=0;
            // GSM cell data is only read when both permissions are granted
            if (fineGranted == PackageManager.PERMISSION_GRANTED) {
                int phoneStatePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
                if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    int phoneType = telephonyManager.getPhoneType();
                    switch(phoneType) {
                        case TelephonyManager.PHONE_TYPE_CDMA:
                            break;
                        case TelephonyManager.PHONE_TYPE_GSM:

                            String networkOperator = telephonyManager.getNetworkOperator();
                            if (!(networkOperator == null || networkOperator.isEmpty() )) {
                                GsmCellLocation cellLocation = (GsmCellLocation)telephonyManager.getCellLocation();
                                if (cellLocation != null) {
                                    cid = cellLocation.getCid();
                                    // The cell id is sent as it is, while the area code keeps only
                                    // its low 16 bits; for example, -1 becomes 65535.
                                    lac = cellLocation.getLac() & 0xFFFF;
                                    // The first three characters of the operator string are the
                                    // country code and the rest are the network code; for example,
                                    // "12345" gives "123" and "45".
                                    if(networkOperator.length()>=3) {
                                        mcc = networkOperator.substring(0, 3);
                                        mnc = networkOperator.substring(3);
                                    }
                                }
                            }
                            break;
                        // No-phone devices and any other phone type leave the defaults in place.
                        case TelephonyManager.PHONE_TYPE_NONE:
                    }
                }
            }
            // Converted after the switch, so an unread cell still goes out as "0".
            cellid= Integer.toString(cid);
            cellac= Integer.toString(lac);

            return util.requestJson(memberId, regID, "sldr2","", "", this.itemCode, "", cellid, cellac, mcc,mnc);
        }
    }
}
