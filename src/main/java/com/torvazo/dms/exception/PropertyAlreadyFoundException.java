/*
 * Checked DMSException subtype declared by MetadataModule.createMetadata and addProperty. It adds
 * no state, and its constructors simply forward to the base.
 */
package com.torvazo.dms.exception;

public class PropertyAlreadyFoundException extends DMSException {

    private static final long serialVersionUID = 1L;

    public PropertyAlreadyFoundException() {
    }

    public PropertyAlreadyFoundException(String msg) {
        super(msg);
    }

    public PropertyAlreadyFoundException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public PropertyAlreadyFoundException(Throwable throwable) {
        super(throwable);
    }

}
