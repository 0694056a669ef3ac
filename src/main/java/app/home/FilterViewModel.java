/*
 * Holds the current MemberInfo as a MutableLiveData. MainActivity writes it on every member
 * change, and any holder of the getter can observe it or write to it.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quasarix.otoreport.library.MemberInfo;

/**
 * The stored member, shared by the home fragments; MainActivity sets it from SessionStore.
 */
public class FilterViewModel extends ViewModel {
    private final MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();

    public MutableLiveData<MemberInfo> getMemberInfo() {
        return memberInfo;
    }
}
