// Stand-in for the FBReader text engine: the application object, which knows the open book's type.
package org.geometerplus.zlibrary.core.application;

import com.obsalio.bookreader.constant.ReaderEnum;

/**
 * Instance() gives the last application made, or a plain one when none was made yet. The book
 * type belongs to the process, not to one instance; it is null until the reader sets it.
 */
public class ZLApplication {
    private static volatile ZLApplication ourInstance;
    private static volatile ReaderEnum.ReaderBookType ourBookType;

    protected ZLApplication() {
        ourInstance = this;
    }

    public static ZLApplication Instance() {
        if (ourInstance == null) {
            synchronized (ZLApplication.class) {
                if (ourInstance == null) {
                    new ZLApplication();
                }
            }
        }
        return ourInstance;
    }

    public ReaderEnum.ReaderBookType getBookType() {
        return ourBookType;
    }

    public void setBookType(ReaderEnum.ReaderBookType bookType) {
        ourBookType = bookType;
    }
}
