package com.ixneren.reader.util.spwaitkiller;

/**
 * Callback that receives a throwable. Each implementation decides how to report it.
 */
public interface ExceptionCallback {
    public void onException(Throwable exception);
}
