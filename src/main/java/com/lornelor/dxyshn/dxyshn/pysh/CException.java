/*
 * Unchecked exception that wraps a cause so callers need not declare it.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

public class CException extends RuntimeException {

    public CException(Throwable cause) {
        super(cause);
    }
}
