/*
 * Checked DMSException subtype with no added state, declared by NodeModule.getIdForName. Its
 * constructors forward message and cause directly to the base class.
 */
package com.torvazo.dms.exception;

public class InvalidNodeTypeException extends DMSException {

    private static final long serialVersionUID = 1L;

    public InvalidNodeTypeException() {
    }

    public InvalidNodeTypeException(String msg) {
        super(msg);
    }

    public InvalidNodeTypeException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public InvalidNodeTypeException(Throwable throwable) {
        super(throwable);
    }

}
