// Stand-in for the Umeng union ad SDK: ad types and listener interfaces.
package com.umeng.union.api;

import android.view.View;

public interface UMUnionApi {
    enum AdType {
        FEED
    }

    interface AdLoadListener<T> {
        void onFailure(AdType type, String message);

        void onSuccess(AdType type, T ad);
    }

    interface AdEventListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }
}
