/*
 * Builds the account settings screen from a preference XML and wires each row to an action:
 * logging out, opening the subscription purchase screen, a tutorial web view, a share invitation
 * and an about page listing libraries. The subscription row's summary comes from the current
 * subscription state, set at creation and again on each resume. Logging out wipes the stored user
 * and purchase records and the default shared preferences, signs out of Facebook when a session
 * exists, and then opens the login screen while closing the app's activities. The SimpleFacebook
 * field is shared by logout and result handling and is refreshed in onResume and onActivityResult.
 */
package com.dortavo.manflowyoga;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.models.authentication.User;
import com.dortavo.manflowyoga.core.utils.AccountUtils;
import com.dortavo.manflowyoga.util.PreferenceFragment;
import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import io.realm.Realm;

public class AccountFragment extends PreferenceFragment {
    private SimpleFacebook simpleFacebook;
    /**
     * Request code sent with the invitation intent; its result arrives in onActivityResult, which
     * forwards it without checking this code.
     */
    private static final int REQUEST_INVITE = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The XML must be inflated before setupPreferences runs, because every findPreference call
        // there expects its key to exist in this resource.
        addPreferencesFromResource(R.xml.settings);
        setupPreferences();
    }

    private void setupPreferences() {
        findPreference(getString(R.string.key_log_out)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                logoutAndRestart();
                return true;
            }
        });

        setupSubscriptionPref();

        findPreference(getString(R.string.key_show_tutorial)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(WebViewActivity.getTutorialIntent(getActivity()));
                return true;
            }
        });

        findPreference(getString(R.string.key_share_app)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                        .setMessage(getString(R.string.invitation_message))
                        .build();
                startActivityForResult(intent, REQUEST_INVITE);
                return true;
            }
        });

        findPreference(getString(R.string.key_about_app)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new LibsBuilder()
                        .withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                        .withActivityTheme(R.style.AppTheme)
                        .withActivityTitle("About app")
                        .withAboutIconShown(true)
                        .withAboutVersionShown(true)
                        .withAboutDescription("Developer: <b>www.appmaker.example</b>")
                        .start(getActivity());


                return true;
            }
        });

        // The test-features category is taken off the screen on every creation, so it never shows
        // whatever the XML declares.
        getPreferenceScreen().removePreference(findPreference(getString(R.string.pref_enable_test_features_category)));
    }

    /**
     * Runs from onCreate and again from onResume, so returning from the purchase screen redraws
     * the summary with the current state; setting the listener again just replaces the earlier
     * one.
     */
    private void setupSubscriptionPref() {
        final Preference premiumSubscriptionPref = findPreference(getString(R.string.key_premium_subscription));
        final boolean userIsSubscribed = AccountUtils.isSubscribed(getActivity());
        if (userIsSubscribed) {
            premiumSubscriptionPref.setSummary(AccountUtils.getSubscriptionDaysString(getActivity()));
        } else {
            premiumSubscriptionPref.setSummary("Tap here to subscribe");
        }
        premiumSubscriptionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(PurchaseActivity.getIntent(getActivity()));
                // The purchase screen enters sliding up from the bottom; 0 means the current
                // screen gets no exit animation.
                getActivity().overridePendingTransition(R.anim.animation_up_from_bottom, 0);
                return true;
            }
        });

    }

    /**
     * Local data is cleared first, and the restart waits for the asynchronous Facebook logout to
     * report back, because restartApp finishes the hosting activity this fragment depends on.
     */
    private void logoutAndRestart() {
        Realm realm = Realm.getDefaultInstance();
        // Both tables are cleared inside one transaction so they are wiped together; the instance
        // opened here is closed right after the commit.
        realm.beginTransaction();
        realm.clear(User.class);
        realm.clear(PurchaseLogResponse.class);
        realm.commitTransaction();
        realm.close();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().clear().apply();

        // simpleFacebook is assigned in onResume. A preference click can happen only while
        // the fragment is resumed, so it is set by then.
        if (simpleFacebook.isLogin()) {
            simpleFacebook.logout(new OnLogoutListener() {
                @Override
                public void onLogout() {
                    restartApp();
                }
            });
        } else {
            restartApp();
        }
    }

    private void restartApp() {
        // The login activity is started while getActivity is still attached; finishAffinity then
        // closes this activity and those below it in the task with the same affinity, leaving no
        // way back to the account screen.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finishAffinity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including REQUEST_INVITE, goes to SimpleFacebook before the default
        // handling. A recreated fragment gets results before onResume, so the instance is fetched here.
        simpleFacebook = SimpleFacebook.getInstance(getActivity());
        simpleFacebook.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        simpleFacebook = SimpleFacebook.getInstance(getActivity());
        setupSubscriptionPref();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set here because the host activity is attached and created by this point.
        getActivity().setTitle("Account");
    }
}
