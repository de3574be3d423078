/*
 * Declares login and registration as Observables emitting the server's response, so callers
 * subscribe and choose threading without knowing the request sequence.
 */
package com.dortavo.manflowyoga.login;

import com.dortavo.manflowyoga.core.models.authentication.LoginResponse;
import com.dortavo.manflowyoga.core.models.authentication.RegistrationResponse;

import rx.Observable;

public interface LoginInterface {

  Observable<LoginResponse> doLogin(String username, String password);

  Observable<RegistrationResponse> doRegistration(String username, String password, String email);
}
