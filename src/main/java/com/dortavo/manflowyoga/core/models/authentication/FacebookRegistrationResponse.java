/*
 * Facebook registration reply that adds a message, a user id, a session cookie and a login name to
 * ServerResponse's status and error, all exposed only through getters.
 */
package com.dortavo.manflowyoga.core.models.authentication;

public class FacebookRegistrationResponse extends ServerResponse {
    private String msg;
    private String wp_user_id;
    private String cookie;
    private String user_login;

    public String getMsg() {
        return msg;
    }

    public String getWp_user_id() {
        return wp_user_id;
    }

    public String getCookie() {
        return cookie;
    }

    public String getUser_login() {
        return user_login;
    }
}
