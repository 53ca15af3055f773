/*
 * Base for loaders that hand a list of ad entries to a subclass and report failures to a listener.
 * On a load it picks the list that matches the load type and passes it to handleItems. It then
 * stamps each ListItem with the item value from the response's AdInfo. On an error it forwards the
 * code, subcode and message to the listener.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListLoader<L extends CommonListener, T extends AdResponse, R> extends BaseAdLoader<L>
{
    public final int adType;
    
    public BaseListLoader(final Context context, final L l, final int adType) {
        super(context, l);
        this.adType = adType;
    }
    
    /**
     * Receives the selected list, or an empty list when there is none; it runs before setItemValue
     * is applied, so entries seen here do not yet carry the AdInfo value.
     */
    public abstract void handleItems(final List<R> p0);
    
    @Override
    public void onDataLoaded(final int loadType, final Object data) {
        final T response = (T)data;
        try {
            final ArrayList emptyItems = new ArrayList();
            AdList adList = null;
            // Pick the list that belongs to the load type (1, 2 or 4)
            selectList: {
                if (loadType != 1) {
                    if (loadType == 2) {
                        adList = this.typeTwoList;
                        break selectList;
                    }
                    if (loadType != 4) {
                        adList = null;
                        break selectList;
                    }
                    adList = this.typeFourList;
                }
                else {
                    adList = this.typeOneList;
                }
            }
            // Load types other than 1, 2 or 4, and a null list, fall back to the empty list, so
            // handleItems gets an empty list rather than null in those cases.
            List items = emptyItems;
            if (adList != null) {
                items = adList.getItems();
            }
            this.handleItems(items);
            // Stamping is skipped for a null response, an empty list or a null AdInfo. Entries
            // that are not ListItem instances are left unchanged.
            if (response != null && items.size() > 0) {
                final AdInfo adInfo = ((AdResponse)response).adInfo;
                if (adInfo != null) {
                    final int itemValue = adInfo.itemValue;
                    for (int i = 0; i < items.size(); ++i) {
                        final Object item = items.get(i);
                        if (item != null && item instanceof ListItem) {
                            ((ListItem)item).setItemValue(itemValue);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
    
    @Override
    public void onLoadError(final int loadType, final int code, final int subCode, final String message) {
        final CommonListener listener = super.listener;
        if (listener != null) {
            listener.onError(code, subCode, message);
        }
    }
}
