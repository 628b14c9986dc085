/*
 * Checked DMSException subtype with no state of its own. Its four constructors hand message and
 * cause unchanged to the base, so catching DMSException also catches it.
 */
package com.torvazo.dms.exception;

public class MetaDataAlreadyFoundException extends DMSException {

    private static final long serialVersionUID = 1L;

    public MetaDataAlreadyFoundException() {
    }

    public MetaDataAlreadyFoundException(String msg) {
        super(msg);
    }

    public MetaDataAlreadyFoundException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public MetaDataAlreadyFoundException(Throwable throwable) {
        super(throwable);
    }

}
