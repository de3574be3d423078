/*
 * Unchecked exception thrown by ServerResponse.isOkResponse, carrying the server's error text.
 */
package com.dortavo.manflowyoga.core.models.authentication;

public class StatusNotOkException extends RuntimeException {
    public StatusNotOkException(String detailMessage) {
        super(detailMessage);
    }
}
