/*
 * Checked DMSException subtype declared by MetadataModule.updateProperty and removeProperty. It
 * adds no state, and its constructors simply forward to the base.
 */
package com.torvazo.dms.exception;

public class NoSuchPropertyException extends DMSException {

    private static final long serialVersionUID = 1L;

    public NoSuchPropertyException() {
    }

    public NoSuchPropertyException(String msg) {
        super(msg);
    }

    public NoSuchPropertyException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public NoSuchPropertyException(Throwable throwable) {
        super(throwable);
    }

}
