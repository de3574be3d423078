/*
 * Implements LoginInterface with login and registration methods that ignore their arguments and
 * return null rather than an Observable.
 */
package com.dortavo.manflowyoga;

import com.dortavo.manflowyoga.core.models.authentication.LoginResponse;
import com.dortavo.manflowyoga.core.models.authentication.RegistrationResponse;
import com.dortavo.manflowyoga.login.LoginInterface;

import rx.Observable;

public class MockLoginImplementation implements LoginInterface {
    @Override
    public Observable<LoginResponse> doLogin(String username, String password) {
        return null;
    }

    @Override
    public Observable<RegistrationResponse> doRegistration(String username, String password, String emailAddress) {
        return null;
    }
}
