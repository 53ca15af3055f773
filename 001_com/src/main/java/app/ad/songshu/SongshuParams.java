/*
 * Mutable settings for one ad request: code and position ids, a title, an integer level, and
 * container and overlay layouts, added to the shared AdConfig fields. Each field has a plain
 * getter and setter with no checks. Strings and layouts start null and level starts at 0, so a
 * reader cannot tell an unset level from an explicit 0.
 */
package app.ad.songshu;

import android.widget.RelativeLayout;
import app.ad.model.AdConfig;

public class SongshuParams extends AdConfig {
    private String codeId;
    private String posId;
    private String title;
    private int level;
    private RelativeLayout container;
    private RelativeLayout overlay;
    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void setOverlay(RelativeLayout overlay) {
        this.overlay = overlay;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getPosId() {
        return posId;
    }

    public String getTitle() {
        return title;
    }

    public String getCodeId() {
        return codeId;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public RelativeLayout getOverlay() {
        return overlay;
    }
}
