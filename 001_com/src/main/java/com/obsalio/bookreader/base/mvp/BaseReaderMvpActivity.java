package com.obsalio.bookreader.base.mvp;

import com.obsalio.bookreader.base.BaseActivity;

/**
 * Base of the reader screen: it is started with the book to open (a ReaderBookSetting) in the
 * intent extra START_BOOK_TAG.
 */
public abstract class BaseReaderMvpActivity extends BaseActivity {

    public static final String START_BOOK_TAG = "start_book_tag";
}
