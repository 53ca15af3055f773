package common.event.ad.util;

import com.lenovo.sdk.ad.AdErrorInfo;
import com.lenovo.sdk.ad.AdEvent;
import com.lenovo.sdk.ad.AdEventListener;
import com.lenovo.sdk.ad.AdSlotInfo;

/**
 * Sends the Lenovo ad events (101 loaded, 102 error, 104/105 shown/clicked, 114 closed ...) of a
 * slot to its listener.
 */
public class EventHelper {

    private EventHelper() {
    }

    /** Completes the event with the slot's info and hands it to listener. */
    public static void dispatch(AdEvent.AdEventBuilder builder, AdSlotInfo adInfo, AdEventListener listener) {
        if (builder == null || listener == null) {
            return;
        }
        listener.onAdEvent(builder.setAdInfo(adInfo).build());
    }

    /** Sends an event of eventType carrying the error code and message. */
    public static void dispatchError(int eventType, int errorCode, String message, AdEventListener listener) {
        if (listener == null) {
            return;
        }
        listener.onAdEvent(new AdEvent.AdEventBuilder(eventType)
                .setErrorInfo(new AdErrorInfo(errorCode, message)).build());
    }
}
