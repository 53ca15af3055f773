/*
 * Show, click and failure callbacks for express ads, passing untyped varargs details.
 */
package ad.loader.cysanor;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface ExpressAdListener extends AdBaseImpl{

    void onAdShow(Object... ts);

    void onAdClick(Object... ts);

    void onAdFail(Object... ts);

}
