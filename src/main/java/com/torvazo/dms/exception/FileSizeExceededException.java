/*
 * Checked DMSException subtype with no added state. Its four constructors forward message and
 * cause unchanged, so a catch of DMSException also catches it.
 */
package com.torvazo.dms.exception;

public class FileSizeExceededException extends DMSException {

    private static final long serialVersionUID = 1L;

    public FileSizeExceededException() {
    }

    public FileSizeExceededException(String msg) {
        super(msg);
    }

    public FileSizeExceededException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public FileSizeExceededException(Throwable throwable) {
        super(throwable);
    }

}
