/*
 * Checked DMSException subtype with no state of its own. Its constructors pass message and cause
 * straight through, so catching DMSException also catches it.
 */
package com.torvazo.dms.exception;

public class SearchException extends DMSException {

    private static final long serialVersionUID = 1L;

    public SearchException() {
    }

    public SearchException(String msg) {
        super(msg);
    }

    public SearchException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public SearchException(Throwable throwable) {
        super(throwable);
    }

}
