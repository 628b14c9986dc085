/*
 * Checked DMSException subtype declared by the create, rename and copy operations. It adds no
 * state, and its constructors only forward to the base.
 */
package com.torvazo.dms.exception;

public class ItemExistsException extends DMSException {

    private static final long serialVersionUID = 1L;

    public ItemExistsException() {
    }

    public ItemExistsException(String msg) {
        super(msg);
    }

    public ItemExistsException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public ItemExistsException(Throwable throwable) {
        super(throwable);
    }

}
