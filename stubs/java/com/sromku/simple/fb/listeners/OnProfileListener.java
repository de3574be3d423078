// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls:
// told the signed-in account's profile, or why it could not be had.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

public abstract class OnProfileListener {
    public void onComplete(Profile profile) {
    }

    public void onFail(String reason) {
    }
}
