/*
 * Checked DMSException subtype declared by the delete and get-by-id methods of the device, site
 * and volume modules. It adds no state.
 */
package com.torvazo.dms.exception;

public class NoItemExistsException extends DMSException {

    private static final long serialVersionUID = 1L;

    public NoItemExistsException() {
    }

    public NoItemExistsException(String msg) {
        super(msg);
    }

    public NoItemExistsException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public NoItemExistsException(Throwable throwable) {
        super(throwable);
    }

}
