/*
 * Checked DMSException subtype with no added state. Its constructors forward message and cause
 * unchanged, so catching DMSException also catches it.
 */
package com.torvazo.dms.exception;

public class NoSuchGroupException extends DMSException {

    private static final long serialVersionUID = 1L;

    public NoSuchGroupException() {
    }

    public NoSuchGroupException(String msg) {
        super(msg);
    }

    public NoSuchGroupException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public NoSuchGroupException(Throwable throwable) {
        super(throwable);
    }

}
