/*
 * Callbacks for closing and for render failure or success.
 */
package app.ad.toutiao;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface ToutiaoCloseListener extends AdBaseImpl {

    void onClose();

    void onRenderFail();

    void onRenderSuccess();
}
