/*
 * Checked DMSException subtype with no added state. Its four constructors forward message and
 * cause unchanged, so catching DMSException also catches it.
 */
package com.torvazo.dms.exception;

public class UserQuotaExceededException extends DMSException {

    private static final long serialVersionUID = 1L;

    public UserQuotaExceededException() {
    }

    public UserQuotaExceededException(String msg) {
        super(msg);
    }

    public UserQuotaExceededException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public UserQuotaExceededException(Throwable throwable) {
        super(throwable);
    }

}
