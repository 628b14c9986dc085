/*
 * Unchecked exception, unlike DMSException: it extends RuntimeException, so callers of
 * AuthModule.logout or FolderModule.isContainDocuments need not catch it, and a catch of
 * DMSException does not see it.
 */
package com.torvazo.dms.exception;

public class RepositoryException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RepositoryException() {
    }

    public RepositoryException(String msg) {
        super(msg);
    }

    public RepositoryException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public RepositoryException(Throwable throwable) {
        super(throwable);
    }
}
