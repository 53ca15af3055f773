/*
 * Show, click and failure callbacks for draw ads, each taking untyped varargs details.
 */
package ad.loader.cysanor;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface DrawAdListener extends AdBaseImpl {

    void onDrawShow(Object... ts);

    void onDrawClick(Object... ts);

    void onDrawFail(Object... ts);
}
