/*
 * Base checked exception for the module layer. @ApplicationException(rollback = true) makes an EJB
 * container roll back the current transaction when it is thrown.
 */
package com.torvazo.dms.exception;

import javax.ejb.ApplicationException;

@ApplicationException(rollback = true)
public class DMSException extends Exception {

    public DMSException() {
    }

    public DMSException(String msg) {
        super(msg);
    }

    public DMSException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public DMSException(Throwable throwable) {
        super(throwable);
    }

}
