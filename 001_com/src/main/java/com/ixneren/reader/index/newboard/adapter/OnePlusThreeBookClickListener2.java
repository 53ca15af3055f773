/*
 * Opens the detail page for one book shown by OnePlusThreeViewBinder, with the binder's page name
 * for stats. Then the binder reports the click.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;

class OnePlusThreeBookClickListener2 implements View.OnClickListener{
    final OnePlusThreeViewBinder binder;
    final BoardBookInfo info;

    OnePlusThreeBookClickListener2(OnePlusThreeViewBinder binder,BoardBookInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openBookDetailWithStats(binder.mContext, info,binder.pageNamme);
        binder.sendSensAction(info);
    }
}
