/*
 * Builds a home screen of fixed menu tiles, each opening its action through one shared
 * MenuDispatcher, and shows or hides tiles by a menu filter taken from shared member data.
 * onCreate reads the arguments, computes sizing widths and gets the FilterViewModel. onViewCreated
 * then wires every tile, gets the ActionViewModel and observes three values for as long as the
 * view lives. Member updates pass through applyMemberInfo into currentData, which onResume reads
 * to reapply the filter. Menu codes posted to the ActionViewModel are opened and then cleared, and
 * turning slide off schedules a handler that turns it back on after three seconds.
 */
package app.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.setting;

import databinding.HomeBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements View.OnClickListener {
    int pageIndex = 0;
    private int homeId;
    setting settings;
    int screenWidth;
    int columnWidth;
    HashMap extras = new HashMap();
    boolean visible = false;
    boolean loading = false;
    private ArrayList<MenuItem2> menuItems;
    private String selectedCategory;
    /**
     * Starts as a fresh MemberInfo and is replaced by each member update with a non-empty id;
     * applyMemberInfo compares against its filter and onResume reapplies it.
     */
    MemberInfo currentData = new MemberInfo();
    String lastKeyword = "", lastCode = "", lastTitle = "";
    String lastAmount = "", lastDate = "", lastStatus = "";
    private HomeBinding binding;
    String memberId = "";
    /**
     * Non-null only while a slide re-enable is pending: onSlideEnabledChanged creates it on
     * disable and drops it on enable, so its null state guards against scheduling twice.
     */
    private Handler delayHandler;
    private ActionViewModel sessionViewModel;
    private FilterViewModel homeViewModel;
    private Handler mainHandler;
    /**
     * The argument keys "home" and "idmem" must match the keys onCreate reads back, or homeId and
     * memberId come back as defaults.
     */
    public static HomeFragment newInstance(int homeId,String memberId) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", homeId);
        args.putString("idmem", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
         // Inflates without attaching, because the fragment manager adds the returned root to the
         // container itself.
         binding = HomeBinding.inflate(inflater, container, false);
         return binding.getRoot();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        visible = false;
        // Drops queued runnables on both handlers so the three-second re-enable cannot reach
        // sessionViewModel after the fragment is gone; delayHandler is null whenever no re-enable
        // is pending, hence the check.
        mainHandler.removeCallbacksAndMessages(null);
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view tree is gone at this point, so the binding is released and reads of binding
        // after this see null.
        binding = null;
    }
    @Override
    public void onPause(){
        super.onPause();
        visible = false;
    }
    @Override
    public void onResume(){
        super.onResume();
        visible = true;
        // Reapplies the stored filter to every tile on each resume. A tile goes GONE when
        // ApiHelper.containsItem matches its code against the filter wrapped in pipes (filter X
        // gives the argument |X|), and any other tile is forced VISIBLE. An empty filter leaves
        // the tiles as they are.
        if (!currentData.getMenuFilter().isEmpty()) {
            selectedCategory = currentData.getMenuFilter();
            for(int i=0;i<menuItems.size();i++) {
                MenuItem2 mi = menuItems.get(i);
                boolean found  =  ApiHelper.containsItem(mi.getCode(), "|" + selectedCategory + "|");
                View mainLayout = mi.getView();
                if (found) {
                    mainLayout.setVisibility(LinearLayout.GONE);
                }else{
                    mainLayout.setVisibility(LinearLayout.VISIBLE);
                }
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        settings = new setting(getActivity());
        visible = true;
        // Uses the same requireActivity() provider as homeViewModel in onCreate, so both view models are shared with
        // other fragments using that owner.
        this.sessionViewModel = new ViewModelProvider(this.requireActivity()).get(ActionViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());

        // One dispatcher serves all tile clicks and pending actions. It receives the MemberInfo
        // instance current at this moment. applyMemberInfo later assigns a different instance to
        // the field, and that instance is not passed to the dispatcher.
        MenuDispatcher menuDispatcher = new MenuDispatcher(getActivity(), currentData);
        // Each tile block below adds one entry, and the filter loops in onResume and
        // applyMemberInfo walk only this list, so a tile not added here is never hidden or shown
        // by the filter.
        menuItems = new ArrayList<>();

        LinearLayout layout;

        // Every tile block takes the same steps: load its mipmap icon through Glide at 144 by 144
        // pixels, make its layout open the tile's code through the shared dispatcher, and register
        // that code with its layout. The code, icon id and binding fields must agree for the tile
        // to behave.
        Glide.with(getActivity()).load(R.mipmap.ic_menu_91507).override(144, 144).into(binding.menuIcon91507);
        layout = binding.menuLayout91507;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91507"));
        menuItems.add(new MenuItem2("91507", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_120290).override(144, 144).into(binding.menuIcon120290);
        layout = binding.menuLayout120290;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("120290"));
        menuItems.add(new MenuItem2("120290", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_120289).override(144, 144).into(binding.menuIcon120289);
        layout = binding.menuLayout120289;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("120289"));
        menuItems.add(new MenuItem2("120289", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91508).override(144, 144).into(binding.menuIcon91508);
        layout = binding.menuLayout91508;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91508"));
        menuItems.add(new MenuItem2("91508", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_258028).override(144, 144).into(binding.menuIcon258028);
        layout = binding.menuLayout258028;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("258028"));
        menuItems.add(new MenuItem2("258028", "", layout));

        // Unlike the square tiles, this icon is requested at 500 by 200 pixels.
        Glide.with(getActivity()).load(R.mipmap.ic_menu_313443).override(500, 200).into(binding.menuIcon313443);
        layout = binding.menuLayout313443;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("313443"));
        menuItems.add(new MenuItem2("313443", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91505).override(144, 144).into(binding.menuIcon91505);
        layout = binding.menuLayout91505;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91505"));
        menuItems.add(new MenuItem2("91505", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_396408).override(144, 144).into(binding.menuIcon396408);
        layout = binding.menuLayout396408;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("396408"));
        menuItems.add(new MenuItem2("396408", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91515).override(144, 144).into(binding.menuIcon91515);
        layout = binding.menuLayout91515;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91515"));
        menuItems.add(new MenuItem2("91515", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91520).override(144, 144).into(binding.menuIcon91520);
        layout = binding.menuLayout91520;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91520"));
        menuItems.add(new MenuItem2("91520", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91510).override(144, 144).into(binding.menuIcon91510);
        layout = binding.menuLayout91510;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91510"));
        menuItems.add(new MenuItem2("91510", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_95257).override(144, 144).into(binding.menuIcon95257);
        layout = binding.menuLayout95257;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("95257"));
        menuItems.add(new MenuItem2("95257", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_95258).override(144, 144).into(binding.menuIcon95258);
        layout = binding.menuLayout95258;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("95258"));
        menuItems.add(new MenuItem2("95258", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_140258).override(144, 144).into(binding.menuIcon140258);
        layout = binding.menuLayout140258;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("140258"));
        menuItems.add(new MenuItem2("140258", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91511).override(144, 144).into(binding.menuIcon91511);
        layout = binding.menuLayout91511;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91511"));
        menuItems.add(new MenuItem2("91511", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91509).override(144, 144).into(binding.menuIcon91509);
        layout = binding.menuLayout91509;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91509"));
        menuItems.add(new MenuItem2("91509", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91512).override(144, 144).into(binding.menuIcon91512);
        layout = binding.menuLayout91512;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91512"));
        menuItems.add(new MenuItem2("91512", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91516).override(144, 144).into(binding.menuIcon91516);
        layout = binding.menuLayout91516;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91516"));
        menuItems.add(new MenuItem2("91516", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_332109).override(144, 144).into(binding.menuIcon332109);
        layout = binding.menuLayout332109;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("332109"));
        menuItems.add(new MenuItem2("332109", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91514).override(144, 144).into(binding.menuIcon91514);
        layout = binding.menuLayout91514;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91514"));
        menuItems.add(new MenuItem2("91514", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_91513).override(144, 144).into(binding.menuIcon91513);
        layout = binding.menuLayout91513;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("91513"));
        menuItems.add(new MenuItem2("91513", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_95269).override(144, 144).into(binding.menuIcon95269);
        layout = binding.menuLayout95269;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("95269"));
        menuItems.add(new MenuItem2("95269", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_95270).override(144, 144).into(binding.menuIcon95270);
        layout = binding.menuLayout95270;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("95270"));
        menuItems.add(new MenuItem2("95270", "", layout));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_95272).override(144, 144).into(binding.menuIcon95272);
        layout = binding.menuLayout95272;
        layout.setOnClickListener(v -> menuDispatcher.openMenuAction("95272"));
        menuItems.add(new MenuItem2("95272", "", layout));


        // homeViewModel is assigned in onCreate, so onCreate must have run before this line.
        this.homeViewModel.getMemberInfo().observe(this.getViewLifecycleOwner(), v ->
                applyMemberInfo(v));

        // Each observer is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and registered again by the next onViewCreated, together with a new dispatcher and a new
        // tile list.
        this.sessionViewModel.getMenuCode()
                .observe(this.getViewLifecycleOwner(),
                        action ->
                                dispatchTrack(menuDispatcher, action));

        this.sessionViewModel.getSlideEnabled()
                .observe(this.getViewLifecycleOwner(), v ->
                        onSlideEnabledChanged(v));
    }

    /**
     * Ignores updates whose member id is empty. For the rest, tile visibility is recomputed only
     * when the filter differs from the one in currentData and tiles exist: currentData filter A
     * with an update carrying B re-runs the loop against |B|, while a second update with B skips
     * it. The update is stored either way.
     */
    private void applyMemberInfo(MemberInfo memberInfo) {
        if (!memberInfo.getMemberId().isEmpty()) {
            if (!this.currentData.getMenuFilter().equals(memberInfo.getMenuFilter()) && !menuItems.isEmpty()) {

                for (int i = 0; i < menuItems.size(); i++) {
                    MenuItem2 mi = menuItems.get(i);
                    boolean found = ApiHelper.containsItem(mi.getCode(), "|" + memberInfo.getMenuFilter() + "|");
                    View mainLayout = mi.getView();

                    if (found) {
                        mainLayout.setVisibility(LinearLayout.GONE);
                    } else {
                        mainLayout.setVisibility(LinearLayout.VISIBLE);
                    }
                }
            }
            // Stored only after the loop, because the comparison above needs the previous filter.
            this.currentData = memberInfo;
            this.selectedCategory = memberInfo.getMenuFilter();
        }
    }

    /**
     * Handles menu codes posted to the shared ActionViewModel, skipping null and empty values.
     */
    private void dispatchTrack(MenuDispatcher menuDispatcher,
                               String track) {

        if (track != null && !track.equals("")) {
            // The code is reset to empty before the action opens, and empty is a value this method
            // skips, so a posted code is opened once and not again when the latest value is handed
            // to a new observer.
            this.sessionViewModel.setMenuCode("");
            menuDispatcher.openMenuAction(track);
        }
    }

    /**
     * Enabling cancels any pending re-enable and clears delayHandler. Disabling schedules
     * resumeAutoSlide after 3000 ms only when none is pending, so repeated disables do not restart
     * the delay: a disable at 0 ms and another at 2000 ms still re-enable at 3000 ms.
     */
    private void onSlideEnabledChanged(Boolean enabled) {
        if (enabled) {

            this.visible = true;
            if (this.delayHandler != null) {
                this.delayHandler.removeCallbacksAndMessages(null);
                this.delayHandler = null;
            }
        } else {
            this.visible = false;
            if (this.delayHandler == null) {
                this.delayHandler = new Handler(Looper.getMainLooper());

                this.delayHandler.postDelayed(() -> {
                    resumeAutoSlide();
                }, 3000);
            }
        }
    }
    private void resumeAutoSlide() {

        // When this true value reaches the slide observer, its enabled branch nulls delayHandler,
        // so the next disable can schedule again.
        this.sessionViewModel.setSlideEnabled(true);
    }
    @Override
    public void onClick(View view) {


    }
    /**
     * Returns the usable window width in pixels. On API 30 and later it subtracts the left and
     * right system bar insets, counted even while the bars are hidden, from the window bounds:
     * bounds 2400 wide with a 132-pixel bar on the right give 2268. Older versions report the
     * default display's widthPixels.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            // Gets all excluding insets
            final WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;
            // Legacy size that Display#getSize reports
            final Rect bounds = metrics.getBounds();
            final Size legacySize = new Size(bounds.width() - insetsWidth,
                    bounds.height() - insetsHeight);
            return legacySize.getWidth();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }
    /**
     * True only when the system does not flag the device as low-RAM and the per-app heap class,
     * which getMemoryClass reports in megabytes, is at least 128.
     */
    boolean isHighMemoryDevice() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        Boolean isLowMemory = activityManager.isLowRamDevice();

        return !isLowMemory && activityManager.getMemoryClass() >= 128;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets; requireArguments throws when the fragment was
        // built without any.
        homeId = requireArguments().getInt("home");
        memberId = requireArguments().getString("idmem");
        // The activity is attached before onCreate runs, so its window manager is reachable here.
        // The width halves on devices that fail isHighMemoryDevice, and the column is half the
        // result: 1080 gives a 540 column, or 270 on such a device.
        screenWidth = getScreenWidth(getActivity());
        if(!isHighMemoryDevice()){
           screenWidth = screenWidth / 2;
        }
        columnWidth = screenWidth / 2;
        // Must be assigned here, before onViewCreated subscribes to its member data.
        this.homeViewModel = new ViewModelProvider(this.requireActivity()).get(FilterViewModel.class);

    }
}
