/*
 * Registration reply extending ServerResponse with the new user id and a session cookie.
 */
package com.dortavo.manflowyoga.core.models.authentication;

public class RegistrationResponse extends ServerResponse {
    private String user_id;
    private String cookie;

    public String getCookie() {
        return cookie;
    }

    public String getUser_id() {
        return user_id;
    }
}
