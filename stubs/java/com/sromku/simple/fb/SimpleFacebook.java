// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls.
// There is no Facebook account on these machines, so a login fails, unless a test's or the start
// class's own call to setAccount has set one: then a login succeeds with that account's access
// token, getProfile gives its profile, and logout ends the login. Callbacks arrive on the main
// thread, as after the Facebook login screen.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;

public class SimpleFacebook {
    private static final SimpleFacebook INSTANCE = new SimpleFacebook();
    private static SimpleFacebookConfiguration configuration;
    private static Account account;
    private static boolean loggedIn;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final class Account {
        final String firstName;
        final String lastName;
        final String email;
        final String pictureUrl;
        final String accessToken;

        Account(String firstName, String lastName, String email, String pictureUrl, String accessToken) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.pictureUrl = pictureUrl;
            this.accessToken = accessToken;
        }
    }

    /**
     * Only tests and the start class call this: sets the device's Facebook account. A null access
     * token clears it and ends any login.
     */
    public static synchronized void setAccount(String firstName, String lastName, String email, String pictureUrl, String accessToken) {
        account = accessToken == null ? null : new Account(firstName, lastName, email, pictureUrl, accessToken);
        if (account == null) {
            loggedIn = false;
        }
    }

    public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
        configuration = simpleFacebookConfiguration;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        // The activity is ignored and one instance serves every caller; the library keeps the
        // activity so it can open its login screen.
        return INSTANCE;
    }

    public void login(final OnLoginListener listener) {
        final Account signedIn;
        synchronized (SimpleFacebook.class) {
            signedIn = account;
            loggedIn = signedIn != null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signedIn == null) {
                    listener.onFail("No Facebook account on this device");
                } else {
                    listener.onLogin(signedIn.accessToken, new ArrayList<Permission>(configuration.permissions),
                            new ArrayList<Permission>());
                }
            }
        });
    }

    public void getProfile(final Profile.Properties properties, final OnProfileListener listener) {
        final Account signedIn;
        synchronized (SimpleFacebook.class) {
            signedIn = loggedIn ? account : null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signedIn == null) {
                    listener.onFail("Not logged in");
                } else {
                    listener.onComplete(new Profile(properties, signedIn.firstName, signedIn.lastName,
                            signedIn.email, signedIn.pictureUrl));
                }
            }
        });
    }

    /**
     * A flag that login sets and that logout or a null account clears; the library checks the
     * current Facebook access token instead.
     */
    public boolean isLogin() {
        synchronized (SimpleFacebook.class) {
            return loggedIn;
        }
    }

    public void logout(final OnLogoutListener listener) {
        synchronized (SimpleFacebook.class) {
            loggedIn = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No Facebook login screen is ever opened, so no result belongs to this class.
    }

    public void clean() {
        // Nothing is held for the activity, so there is nothing to release.
    }
}
