/*
 * NodeBean.validate catches this from AuthModule.validate and rethrows it as AccessDeniedException
 * with the same message and cause.
 */
package com.torvazo.dms.exception;

/**
 * Checked exception for a failure of the database behind a module.
 */
public class DatabaseException extends DMSException {

    private static final long serialVersionUID = 1L;

    public DatabaseException() {
    }

    public DatabaseException(String msg) {
        super(msg);
    }

    public DatabaseException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public DatabaseException(Throwable throwable) {
        super(throwable);
    }

}
