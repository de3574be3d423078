/*
 * Login reply extending ServerResponse with a session cookie, the cookie's name and a User, all
 * exposed only through getters.
 */
package com.dortavo.manflowyoga.core.models.authentication;

public class LoginResponse extends ServerResponse {
    private String cookie;
    private String cookieName;
    private User user;

    public String getCookie() {
        return cookie;
    }

    public String getCookieName() {
        return cookieName;
    }

    public User getUser() {
        return user;
    }
}
