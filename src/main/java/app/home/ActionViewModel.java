/*
 * Holds two observable values behind read-only getters, so only the setters below can change them.
 * BannerAdapter writes both from its view listeners, and every observer of a getter sees each new
 * value.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home fragments: a menu code to open (from a banner tap or elsewhere; "" once
 * handled) and whether banners may slide (false while the user touches one).
 */
public class ActionViewModel extends ViewModel {
    private final MutableLiveData<String> menuCode = new MutableLiveData<>();
    /**
     * Starts at true, so banners slide until the first touch. menuCode starts with no value at
     * all.
     */
    private final MutableLiveData<Boolean> slideEnabled = new MutableLiveData<>(true);

    public LiveData<String> getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String code) {
        // LiveData.setValue must run on the main thread. BannerAdapter calls it from click and
        // touch listeners, which run there.
        menuCode.setValue(code);
    }

    public LiveData<Boolean> getSlideEnabled() {
        return slideEnabled;
    }

    public void setSlideEnabled(Boolean enabled) {
        slideEnabled.setValue(enabled);
    }
}
