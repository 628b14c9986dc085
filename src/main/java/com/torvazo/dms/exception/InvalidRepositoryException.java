/*
 * Checked DMSException subtype declared by repository-taking calls such as the create methods,
 * isExist and the getChildren listings. Its constructors only forward to the base.
 */
package com.torvazo.dms.exception;

public class InvalidRepositoryException extends DMSException {

    private static final long serialVersionUID = 1L;

    public InvalidRepositoryException() {
    }

    public InvalidRepositoryException(String msg) {
        super(msg);
    }

    public InvalidRepositoryException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public InvalidRepositoryException(Throwable throwable) {
        super(throwable);
    }

}
