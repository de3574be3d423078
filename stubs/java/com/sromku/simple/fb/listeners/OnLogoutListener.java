// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls:
// told when a logout has ended the login.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();
}
