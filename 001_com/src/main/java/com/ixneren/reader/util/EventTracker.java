/*
 * Every public tracking method hands its own name as the form to record, together with its values.
 * record joins the first value and the rest into one array, picks the event name, builds a JSON
 * properties object and passes both to SensorsDataAPI.track. Three fields are shared across calls
 * and go out with every later event: the current page, set by bindActivity or trackPage; the user,
 * set by setUser, setAccount, trackAccount or trackLogin and cleared by reset; and the push
 * registration id.
 */
package com.ixneren.reader.util;

import android.app.Activity;
import android.webkit.WebView;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * The wrapper over the Sensors analytics SDK. Each tracking call carries the values the caller
 * gives (event name, book, page, button...): the event is named by the first value that is an
 * event name (else by the form of the call), and the values, the form, the current page and the
 * push registration id go along as its properties.
 */
public class EventTracker {

    /**
     * Must match the whole string: an ASCII letter, then letters, digits or underscores.
     * "book_click" qualifies; "book click", "1st" and "" do not, so those only travel as values.
     */
    private static final Pattern EVENT_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static EventTracker instance;

    private boolean enabled = true;
    private Object user;
    /**
     * Kept as "" instead of null, so push_id is always sent as a string.
     */
    private String registrationId = "";
    /**
     * Simple class name of the last bound activity or tracked page; "" before any, or after
     * binding null.
     */
    private String currentPage = "";

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The id this installation is known by to the analytics.
     */
    public String getSensorsId() {
        String id = SensorsDataAPI.sharedInstance().getAnonymousId();
        // Falls back to the device's unique id while the SDK has no anonymous id or an empty one.
        return id == null || id.length() == 0 ? DeviceUtils.getUniqueId() : id;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * Writes the same field as setUser, so whichever of the two runs last is the user sent.
     */
    public void setAccount(Object account) {
        this.user = account;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId == null ? "" : registrationId;
    }

    /**
     * Forgets the user, as after a logout.
     */
    public void reset() {
        // Only the user is cleared; the current page and push id stay as they were.
        this.user = null;
    }

    public void trackAccount(Object account) {
        // Stored first, so this very event already carries the account as its user property.
        setAccount(account);
        record("trackAccount", account);
    }

    public void trackLogin(Object account) {
        setAccount(account);
        record("trackLogin", account);
    }

    /**
     * The type can name the event itself: "wechat" matches EVENT_NAME and becomes the event, while
     * "we chat" leaves the event named trackBind.
     */
    public void trackBind(String type) {
        record("trackBind", type);
    }

    public void bindActivity(Activity activity) {
        // Only sets the page; records nothing.
        currentPage = activity == null ? "" : activity.getClass().getSimpleName();
    }

    public void trackPage(Object page) {
        // The page name is both stored and sent as the only value. A simple class name such as
        // "MainActivity" matches EVENT_NAME, so the event is named after the page; an anonymous
        // class has the empty name, which falls back to "trackPage".
        currentPage = page == null ? "" : page.getClass().getSimpleName();
        record("trackPage", currentPage);
    }

    public void trackWebView(WebView webView) {
        record("trackWebView", webView == null ? "" : webView.getClass().getSimpleName());
    }

    /**
     * Like every varargs wrapper below, the method name becomes the form; first is split out so at
     * least one value always reaches record.
     */
    public void logAdShow(Object first, Object... values) {
        record("logAdShow", first, values);
    }

    public void logBookEvent(Object first, Object... values) {
        record("logBookEvent", first, values);
    }

    public void logButton(Object first, Object... values) {
        record("logButton", first, values);
    }

    public void logClick(Object first, Object... values) {
        record("logClick", first, values);
    }

    public void logCommentEvent(Object first, Object... values) {
        record("logCommentEvent", first, values);
    }

    public void logEvent(Object first, Object... values) {
        record("logEvent", first, values);
    }

    public void logException(Object first, Object... values) {
        record("logException", first, values);
    }

    public void logPageView(Object first, Object... values) {
        record("logPageView", first, values);
    }

    public void logPositionView(Object first, Object... values) {
        record("logPositionView", first, values);
    }

    public void logShow(Object first, Object... values) {
        record("logShow", first, values);
    }

    public void track(Object first, Object... values) {
        record("track", first, values);
    }

    public void trackAction(Object first, Object... values) {
        record("trackAction", first, values);
    }

    public void trackAdEvent(Object first, Object... values) {
        record("trackAdEvent", first, values);
    }

    public void trackAddToShelf(Object first, Object... values) {
        record("trackAddToShelf", first, values);
    }

    public void trackBookAction(Object first, Object... values) {
        record("trackBookAction", first, values);
    }

    public void trackBookClick(Object first, Object... values) {
        record("trackBookClick", first, values);
    }

    public void trackBookDetailEvent(Object first, Object... values) {
        record("trackBookDetailEvent", first, values);
    }

    public void trackBookEvent(Object first, Object... values) {
        record("trackBookEvent", first, values);
    }

    public void trackBookFlag(Object first, Object... values) {
        record("trackBookFlag", first, values);
    }

    public void trackBookQuint(Object first, Object... values) {
        record("trackBookQuint", first, values);
    }

    public void trackBookRemove(Object first, Object... values) {
        record("trackBookRemove", first, values);
    }

    public void trackBookRemovePair(Object first, Object... values) {
        record("trackBookRemovePair", first, values);
    }

    public void trackBookTriple(Object first, Object... values) {
        record("trackBookTriple", first, values);
    }

    public void trackBookUpdate(Object first, Object... values) {
        record("trackBookUpdate", first, values);
    }

    public void trackButtonClick(Object first, Object... values) {
        record("trackButtonClick", first, values);
    }

    public void trackClick(Object first, Object... values) {
        record("trackClick", first, values);
    }

    public void trackComment(Object first, Object... values) {
        record("trackComment", first, values);
    }

    public void trackCommentEvent(Object first, Object... values) {
        record("trackCommentEvent", first, values);
    }

    public void trackCommentSubmit(Object first, Object... values) {
        record("trackCommentSubmit", first, values);
    }

    public void trackEvent(Object first, Object... values) {
        record("trackEvent", first, values);
    }

    public void trackEventWithProperty(Object first, Object... values) {
        record("trackEventWithProperty", first, values);
    }

    public void trackExposure(Object first, Object... values) {
        record("trackExposure", first, values);
    }

    public void trackFinishRead(Object first, Object... values) {
        record("trackFinishRead", first, values);
    }

    public void trackH5BookEvent(Object first, Object... values) {
        record("trackH5BookEvent", first, values);
    }

    public void trackPushEvent(Object first, Object... values) {
        record("trackPushEvent", first, values);
    }

    public void trackRecommendClick(Object first, Object... values) {
        record("trackRecommendClick", first, values);
    }

    public void trackShelfBookEvent(Object first, Object... values) {
        record("trackShelfBookEvent", first, values);
    }

    public void trackShow(Object first, Object... values) {
        record("trackShow", first, values);
    }

    public void trackTopicClick(Object first, Object... values) {
        record("trackTopicClick", first, values);
    }

    public void trackTopicPk(Object first, Object... values) {
        record("trackTopicPk", first, values);
    }

    public void trackView(Object first, Object... values) {
        record("trackView", first, values);
    }

    public void trackWindowClick(Object first, Object... values) {
        record("trackWindowClick", first, values);
    }

    private void record(String form, Object first, Object... values) {
        // first goes to index 0 and the varargs follow. A varargs array passed explicitly as null
        // counts as no extra values, giving a one-element array.
        Object[] all = new Object[(values == null ? 0 : values.length) + 1];
        all[0] = first;
        if (values != null) {
            System.arraycopy(values, 0, all, 1, values.length);
        }
        // all is statically Object[], so this resolves to the array overload instead of calling
        // this method again.
        record(form, all);
    }

    private void record(String form, Object[] values) {
        // When disabled, nothing is built or sent.
        if (!enabled) {
            return;
        }
        String event = null;
        JSONArray array = new JSONArray();
        for (Object value : values) {
            // Only the first qualifying string names the event, and it stays in the values too.
            // For ("click", "book_1", 42) the event is "click" and values are
            // ["click","book_1","42"].
            if (event == null && value instanceof String && EVENT_NAME.matcher((String) value).matches()) {
                event = (String) value;
            }
            // A nested array is flattened with Arrays.toString, e.g. {1, 2} becomes "[1, 2]";
            // everything else goes through String.valueOf, so null is sent as "null".
            array.put(value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
        }
        JSONObject properties = new JSONObject();
        // put declares JSONException; on failure the event is still sent with whatever properties
        // were added before it.
        try {
            properties.put("form", form);
            properties.put("values", array);
            properties.put("page", currentPage);
            properties.put("user", user == null ? "" : String.valueOf(user));
            properties.put("push_id", registrationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no value qualifies as an event name, the event is named by the form.
        SensorsDataAPI.sharedInstance().track(event == null ? form : event, properties);
    }
}
