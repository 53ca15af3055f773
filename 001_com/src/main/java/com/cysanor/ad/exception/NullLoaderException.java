package com.cysanor.ad.exception;

/**
 * Thrown by a loader factory when no adapter is configured for the requested ad type. It is
 * unchecked, so factories may throw it without declaring it.
 */
public class NullLoaderException extends RuntimeException {

    public NullLoaderException(String message) {
        super(message);
    }
}
