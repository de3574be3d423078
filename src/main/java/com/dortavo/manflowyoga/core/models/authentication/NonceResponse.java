/*
 * Reply carrying a nonce together with controller and method strings, on top of ServerResponse's
 * status and error.
 */
package com.dortavo.manflowyoga.core.models.authentication;

public class NonceResponse extends ServerResponse {
    private String controller;
    private String method;
    private String nonce;

    public String getController() {
        return controller;
    }

    public String getMethod() {
        return method;
    }

    public String getNonce() {
        return nonce;
    }
}
