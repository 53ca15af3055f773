package com.ixneren.reader.ui.view.dialog;

/**
 * Closes the bottom push prompt when it is still up five seconds after it was shown.
 */
class DetailsCallback implements Runnable {
    final TempBottomPoup popUp;

    DetailsCallback(TempBottomPoup popUp) {
        this.popUp = popUp;
    }

    @Override
    public void run() {
        popUp.dismiss();
    }
}
