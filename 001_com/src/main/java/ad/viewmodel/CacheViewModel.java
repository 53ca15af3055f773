/*
 * AdBase subclass with no behavior of its own and nothing to release when cleared.
 */
package ad.viewmodel;

import ad.sdk.fade.AdBase;

public class CacheViewModel extends AdBase {
    @Override
    public void onCleared() {}
}
