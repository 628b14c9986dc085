/*
 * Checked DMSException subtype and the most widely declared failure in the module interfaces,
 * appearing on creates, reads, rename, copy and delete.
 */
package com.torvazo.dms.exception;

public class PathNotFoundException extends DMSException {

    private static final long serialVersionUID = 1L;

    public PathNotFoundException() {
    }

    public PathNotFoundException(String msg) {
        super(msg);
    }

    public PathNotFoundException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public PathNotFoundException(Throwable throwable) {
        super(throwable);
    }

}
