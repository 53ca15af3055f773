// Stand-in for OkGo's StorageException (relocated as com.cysanor.base.okutil): a downloaded file is missing or damaged.
package com.cysanor.base.okutil.exception;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
