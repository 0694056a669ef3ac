/*
 * The entry screen either exits at once or builds the home screen for the stored member. onCreate
 * first checks the logout and keluar intent extras, then sets the layout and observes both
 * SessionStore's member and the static refreshSignal. Each member value is copied into
 * FilterViewModel, and the first one also adds the three home fragments. A true refreshSignal is
 * reset to false and makes SessionStore reload, which sends a new member back through the same
 * observer.
 */
package com.quasarix.otoreport;

import app.home.FilterViewModel;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.MenuFragment;
import home.SessionStore;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberInfo;

/**
 * The start: HomeFragment2, HomeFragment and MenuFragment for the stored member, one under the
 * other. FilterViewModel follows the member in SessionStore. "keluar" closes this screen, and
 * "logout" clears the stored session before closing every screen of the task.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Screens set this to true on their way back here, so the stored member is read again.
     */
    public static MutableLiveData<Boolean> refreshSignal = new MutableLiveData<>();

    private SessionStore sessionStore;
    private FilterViewModel filterViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GlobalVariables) getApplicationContext()).setCurrentActivity(this);
        // SessionStore is obtained before the extras are checked because the logout path needs it
        // to clear the session.
        sessionStore = new ViewModelProvider(this).get(SessionStore.class);
        if (getIntent().getBooleanExtra("logout", false)) {
            sessionStore.clearSession();
            // finishAffinity closes this activity and every activity below it in the task. The
            // return skips setting the layout and the observers.
            finishAffinity();
            return;
        }
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        filterViewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        sessionStore.getMember().observe(this, this::onMemberChanged);
        // refreshSignal is static and outlives this activity. Observing with this activity as
        // owner stops delivery once it is destroyed.
        refreshSignal.observe(this, this::onRefreshSignal);
    }

    @Override
    protected void onResume() {
        // Registers again on every resume, because another screen may have registered itself while
        // this one was covered.
        super.onResume();
        ((GlobalVariables) getApplicationContext()).setCurrentActivity(this);
    }

    /**
     * The fragments are added with the first member read, so they start with its id; fragments
     * restored after a recreation are kept.
     */
    private void onMemberChanged(MemberInfo member) {
        filterViewModel.getMemberInfo().setValue(member);
        // Only container_home is checked, because the one transaction below adds all three
        // fragments together.
        if (getSupportFragmentManager().findFragmentById(R.id.container_home) == null) {
            // The member is dereferenced here, so the member LiveData must never emit null.
            String memberId = member.getMemberId();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_home2, HomeFragment2.newInstance(0, memberId))
                    .add(R.id.container_home, HomeFragment.newInstance(1, memberId))
                    .add(R.id.container_menu, MenuFragment.newInstance(2, memberId))
                    .commitNow();
        }
    }

    private void onRefreshSignal(Boolean refresh) {
        if (Boolean.TRUE.equals(refresh)) {
            // Resetting to false first means a recreated activity, which receives the last value
            // again on observe, gets false and does not reload a second time.
            refreshSignal.setValue(false);
            sessionStore.reload();
        }
    }
}
