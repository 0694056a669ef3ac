/*
 * Shows fourteen menu tiles. Each one loads its icon, opens its action code on click and is
 * recorded in menuItems with that code. onCreate must run before onViewCreated: it reads the
 * newInstance arguments, sizes the content from screen width and memory, and fetches the filter
 * view model that onViewCreated observes. Member-info updates hide or show tiles, and onResume
 * repeats that pass from the stored filter. Menu-code and slide-enabled values open actions and
 * schedule slide resumes, and onDestroy cancels pending handler work.
 */
package app.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.setting;

import databinding.MenuBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fixed grid of menu tiles. It shares the action and filter view models from requireActivity(). A tag filter
 * hides matching tiles, and action strings are opened through a MenuDispatcher.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {

  private MenuBinding binding;
  private int homeMode;
  int counter = 0;
  setting settings;
  private ActionViewModel actionViewModel;
  private FilterViewModel filterViewModel;
  HashMap extras = new HashMap();
  /**
   * Set true by onViewCreated, onResume and slide enabling. Set false by onPause, onStop,
   * onDestroy and slide disabling.
   */
  boolean resumed = false;
  boolean flag = false;
  /**
   * Starts as an empty MemberInfo. It is replaced by each applyFilter call whose member id is
   * non-empty, and onResume reapplies its menu filter.
   */
  MemberInfo currentFilter = new MemberInfo();
  String title = "";
  String subtitle = "";
  String hint = "";
  String label = "";
  String note = "";
  String summary = "";
  String idmem = "";
  /**
   * Screen width in pixels from onCreate, halved on devices without enough memory.
   */
  int contentWidth;
  /**
   * Half of contentWidth, computed in onCreate.
   */
  int columnWidth;
  /**
   * Menu filter string last applied to the tiles, copied from currentFilter.
   */
  private String activeTag;
  private Handler mainHandler;
  /**
   * Created by onSlideEnabledChanged(false) and set back to null by a following true value.
   */
  private Handler delayHandler;
  /**
   * One MenuItem2 per tile, holding its action code and root view. It is filled in onViewCreated
   * and walked by applyFilter and onResume.
   */
  private ArrayList<MenuItem2> menuItems;


  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {

    // The binding is kept in a field so onViewCreated can reach the tiles, and onDestroyView
    // clears it.
    binding = MenuBinding.inflate(inflater, container, false);
    return binding.getRoot();

  }

  /**
   * Stores "home" and "idmem" as the arguments that onCreate reads through requireArguments, which
   * throws if the fragment was built without arguments.
   */
  public static MenuFragment newInstance(int home, String idmem) {
    MenuFragment menu = new MenuFragment();

    Bundle args = new Bundle();
    args.putInt("home", home);
    args.putString("idmem", idmem);
    menu.setArguments(args);

    return menu;

  }

  /**
   * On API 30 and up, returns the window bounds minus the left and right system-bar insets; for
   * example, 2400 - 0 - 96 = 2304 with a side navigation bar. Older versions return widthPixels of
   * the default display.
   */
  public static int getScreenWidth(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
      final Insets windowInsets = metrics.getWindowInsets()
              .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

      return metrics.getBounds().width() - windowInsets.left - windowInsets.right;

    } else {
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

      return metrics.widthPixels;
    }
  }

  /**
   * A filter whose getMemberId() is empty is ignored, so currentFilter and activeTag keep their old values.
   * Tiles are updated only when getMenuFilter() differs from the stored filter's getMenuFilter(), but the new filter is
   * stored either way.
   */
  private void applyFilter(MemberInfo filter) {
    String memberId = filter.getMemberId();
    if (memberId.isEmpty()) {
      //nothing to do
    } else {
      // The filter is wrapped in pipes, so "a|b" is passed as "|a|b|". Each tile whose code
      // ApiHelper.containsItem reports as found is hidden, and the rest are shown.
      if (!currentFilter.getMenuFilter().equals(filter.getMenuFilter())) {
        if (!menuItems.isEmpty()) {
          for (int i = 0; i < menuItems.size(); i++) {
            MenuItem2 item = menuItems.get(i);
            boolean found = ApiHelper.containsItem(
                item.getCode(), "|" + filter.getMenuFilter() + "|");

            View view = item.getView();
            if (found) {
              view.setVisibility(View.GONE);
            } else {
              view.setVisibility(View.VISIBLE);
            }
          }
        }
      }
      // Stored after the tile pass, so the comparison above always checks against the previous
      // filter.
      currentFilter = filter;
      activeTag = filter.getMenuFilter();
    }
  }

  /**
   * Null and empty actions are ignored. Any other action is first reset to "" through setMenuCode and then
   * opened, and a later "" is skipped by the same check.
   */
  private void handleAction(MenuDispatcher md, String action) {
    if (null != action) {
      if (!action.equals("")) {
        actionViewModel.setMenuCode("");
        md.openMenuAction(action);
      }
    }
  }

  private void resumeAutoSlide() {
    actionViewModel.setSlideEnabled(true);
  }


  /**
   * true cancels any pending resume and drops the handler. false schedules resumeAutoSlide once,
   * 3000 ms later. Repeated false values while a resume is pending do not restart the timer,
   * because delayHandler is then non-null.
   */
  private void onSlideEnabledChanged(Boolean enabled) {
    if (enabled) {
      resumed = true;
      if (null != delayHandler) {
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler = null;
      }
    } else {
      resumed = false;
      if (null == delayHandler) {
        delayHandler = new Handler(Looper.getMainLooper());
        // sliding is paused; switch it back on after three seconds
        delayHandler.postDelayed(() -> resumeAutoSlide(), 3000);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    resumed = false;
    // Drops queued callbacks on both handlers, so a delayed resumeAutoSlide does not run after the
    // fragment is destroyed.
    mainHandler.removeCallbacksAndMessages(null);
    if (null != delayHandler) {
      delayHandler.removeCallbacksAndMessages(null);
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fragment can outlive its view, so the binding is dropped here to release the view
    // hierarchy.
    binding = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
    // A redelivered filter equal to the stored one makes applyFilter skip the tile pass. This
    // loop, using the same pipe-wrapped lookup, restores visibility on views inflated by a later
    // onViewCreated.
    if (!currentFilter.getMenuFilter().isEmpty()) {
      activeTag = currentFilter.getMenuFilter();
      for (int i = 0; i < menuItems.size(); i++) {
        MenuItem2 item = menuItems.get(i);
        boolean found = ApiHelper.containsItem(
            item.getCode(), "|" + activeTag + "|");
        View view = item.getView();
        if (found) {
          view.setVisibility(View.GONE);
        } else {
          view.setVisibility(View.VISIBLE);
        }
      }
    }

  }

  @Override
  public void onStop() {
    super.onStop();
    resumed = false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    settings = new setting(getActivity());
    resumed = true;
    // Scoped to the activity, so other fragments in the same activity share these action values.
    actionViewModel = new ViewModelProvider(requireActivity()).get(ActionViewModel.class);
    mainHandler = new Handler(Looper.getMainLooper());

    // md gets the MemberInfo object that currentFilter refers to at this point. Later assignments
    // in applyFilter change the field, not the object md holds.
    MenuDispatcher md = new MenuDispatcher(getActivity(), currentFilter);

    menuItems = new ArrayList<>();
    // Glide loads each icon at 144 by 144 pixels, whatever its source size.
    int imageSize = 144;
    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369431)
        .override(imageSize, imageSize)
        .into(binding.icon1);
    // Each tile's click opens the same code that its MenuItem2 records, so filtering hides exactly
    // the tiles that open the filtered codes.
    binding.item1.setOnClickListener(v -> md.openMenuAction("369431"));
    menuItems.add(new MenuItem2("369431", "", binding.item1));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369432)
        .override(imageSize, imageSize)
        .into(binding.icon2);
    binding.item2.setOnClickListener(v -> md.openMenuAction("369432"));
    menuItems.add(new MenuItem2("369432", "", binding.item2));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369433)
        .override(imageSize, imageSize)
        .into(binding.icon3);
    binding.item3.setOnClickListener(v -> md.openMenuAction("369433"));
    menuItems.add(new MenuItem2("369433", "", binding.item3));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369434)
        .override(imageSize, imageSize)
        .into(binding.icon4);
    binding.item4.setOnClickListener(v -> md.openMenuAction("369434"));
    menuItems.add(new MenuItem2("369434", "", binding.item4));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369436)
        .override(imageSize, imageSize)
        .into(binding.icon5);
    binding.item5.setOnClickListener(v -> md.openMenuAction("369436"));
    menuItems.add(new MenuItem2("369436", "", binding.item5));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369437)
        .override(imageSize, imageSize)
        .into(binding.icon6);
    binding.item6.setOnClickListener(v -> md.openMenuAction("369437"));
    menuItems.add(new MenuItem2("369437", "", binding.item6));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_392363)
        .override(imageSize, imageSize)
        .into(binding.icon7);
    binding.item7.setOnClickListener(v -> md.openMenuAction("392363"));
    menuItems.add(new MenuItem2("392363", "", binding.item7));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369438)
        .override(imageSize, imageSize)
        .into(binding.icon8);
    binding.item8.setOnClickListener(v -> md.openMenuAction("369438"));
    menuItems.add(new MenuItem2("369438", "", binding.item8));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369439)
        .override(imageSize, imageSize)
        .into(binding.icon9);
    binding.item9.setOnClickListener(v -> md.openMenuAction("369439"));
    menuItems.add(new MenuItem2("369439", "", binding.item9));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369446)
        .override(imageSize, imageSize)
        .into(binding.icon10);
    binding.item10.setOnClickListener(v -> md.openMenuAction("369446"));
    menuItems.add(new MenuItem2("369446", "", binding.item10));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369451)
        .override(imageSize, imageSize)
        .into(binding.icon11);
    binding.item11.setOnClickListener(v -> md.openMenuAction("369451"));
    menuItems.add(new MenuItem2("369451", "", binding.item11));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369452)
        .override(imageSize, imageSize)
        .into(binding.icon12);
    binding.item12.setOnClickListener(v -> md.openMenuAction("369452"));
    menuItems.add(new MenuItem2("369452", "", binding.item12));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369453)
        .override(imageSize, imageSize)
        .into(binding.icon13);
    binding.item13.setOnClickListener(v -> md.openMenuAction("369453"));
    menuItems.add(new MenuItem2("369453", "", binding.item13));

    Glide.with(getActivity())
        .load(R.mipmap.ic_menu_369454)
        .override(imageSize, imageSize)
        .into(binding.icon14);
    binding.item14.setOnClickListener(v -> md.openMenuAction("369454"));
    menuItems.add(new MenuItem2("369454", "", binding.item14));

    // filterViewModel was set in onCreate. These observers use the view lifecycle, so they stop
    // when the view is destroyed and are registered again for the next view.
    filterViewModel.getMemberInfo().observe(getViewLifecycleOwner(), filter -> {
      applyFilter(filter);
    });
    actionViewModel.getMenuCode().observe(getViewLifecycleOwner(), action -> {
      handleAction(md, action);
    });
    actionViewModel.getSlideEnabled().observe(getViewLifecycleOwner(), enabled -> {
      onSlideEnabledChanged(enabled);
    });
  }

  /**
   * True only when the device is not flagged as low-RAM and the per-app memory class is at least
   * 128 MB; for example, a 96 MB class returns false.
   */
  boolean hasEnoughMemory() {
    ActivityManager actManager = (ActivityManager) getActivity()
        .getSystemService(Context.ACTIVITY_SERVICE);
    boolean isLowMemory = actManager.isLowRamDevice();
    int memoryClass = actManager.getMemoryClass();
    if (!isLowMemory && memoryClass >= 128) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    homeMode = requireArguments().getInt("home");
    idmem = requireArguments().getString("idmem");
    contentWidth = getScreenWidth(getActivity());
    if (hasEnoughMemory()) {
      // With enough memory the width stays whole, otherwise it is halved. For example, a width of
      // 1080 gives contentWidth 1080 and columnWidth 540, or 540 and 270 when memory is short.
      contentWidth = contentWidth / 1;
    } else {
      contentWidth = contentWidth / 2;
    }
    columnWidth = contentWidth / 2;
    // Fetched here so it is ready when onViewCreated observes its member info.
    filterViewModel = new ViewModelProvider(requireActivity())
        .get(FilterViewModel.class);
  }
}
