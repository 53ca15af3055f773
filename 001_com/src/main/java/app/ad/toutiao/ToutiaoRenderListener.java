/*
 * Callbacks for a load error with code and message, and for render failure or success with the
 * rendered view.
 */
package app.ad.toutiao;

import android.view.View;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface ToutiaoRenderListener extends AdBaseImpl {

    void onError(int code, String message);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
}
