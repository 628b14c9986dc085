/*
 * Checked DMSException subtype with no state of its own, declared by DocumentModule.delete and
 * FolderModule.delete. Its constructors pass message and cause straight to the base.
 */
package com.torvazo.dms.exception;

public class FileNotDeleteException extends DMSException {

    private static final long serialVersionUID = 1L;

    public FileNotDeleteException() {
    }

    public FileNotDeleteException(String msg) {
        super(msg);
    }

    public FileNotDeleteException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public FileNotDeleteException(Throwable throwable) {
        super(throwable);
    }

}
