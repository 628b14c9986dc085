/*
 * Carries a message, a cause or both up through DMSException; NodeBean.validate turns a
 * DatabaseException into one, keeping the cause.
 */
package com.torvazo.dms.exception;

/**
 * Thrown where a token is refused or a password does not match.
 */
public class AccessDeniedException extends DMSException {

    private static final long serialVersionUID = 1L;

    public AccessDeniedException() {
    }

    public AccessDeniedException(String msg) {
        super(msg);
    }

    public AccessDeniedException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public AccessDeniedException(Throwable throwable) {
        super(throwable);
    }

}
