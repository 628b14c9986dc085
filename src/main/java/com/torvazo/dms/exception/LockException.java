/*
 * Adds no state of its own: all four constructors pass message and cause straight to DMSException.
 */
package com.torvazo.dms.exception;

/**
 * Checked exception that FolderModule.delete declares for a locked node.
 */
public class LockException extends DMSException {

    private static final long serialVersionUID = 1L;

    public LockException() {
    }

    public LockException(String msg) {
        super(msg);
    }

    public LockException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public LockException(Throwable throwable) {
        super(throwable);
    }

}
