package com.ixneren.reader.ui;

/**
 * Answer to the urge request (break-update compensation): on success the "催更+1" tip floats up
 * from the button, the popup tells how many coins (data.coin) can be claimed the next day if the
 * book is still not updated, and the button goes to "urging". Any failure shows a toast
 * (ClaimCoinsCallback's code).
 */
class CompensateCallback extends ClaimCoinsCallback {

    CompensateCallback(BookEndActivity activity) {
        super(activity, activity.cuiGengToast, 1, 2);
    }
}
