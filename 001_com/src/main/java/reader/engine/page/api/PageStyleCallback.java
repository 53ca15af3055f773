package reader.engine.page.api;

/**
 * Told when a reader style ("night_open", "night_close", an eye-care or background style) has
 * been applied to the page layouts.
 */
public interface PageStyleCallback {

    void onStyleApplied(String style, boolean applied);
}
