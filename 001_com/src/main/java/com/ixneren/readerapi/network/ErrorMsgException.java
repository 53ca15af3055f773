package com.ixneren.readerapi.network;

/**
 * An error message the server sent back in place of the expected data.
 */
public class ErrorMsgException extends Exception {

    public ErrorMsgException(String message) {
        super(message);
    }
}
