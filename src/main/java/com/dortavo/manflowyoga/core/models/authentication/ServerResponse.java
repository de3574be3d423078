/*
 * Base of the reply types: a status string and an error message.
 */
package com.dortavo.manflowyoga.core.models.authentication;

public class ServerResponse {
    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns true only when status is "ok"; any other status throws StatusNotOkException with the
     * error text, so it never returns false.
     */
    public boolean isOkResponse() {
       if (status.equals("ok")) {
           return true;
       }
       else throw new StatusNotOkException(error);
    }
}
