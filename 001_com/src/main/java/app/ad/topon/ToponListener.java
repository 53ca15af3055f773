/*
 * Callbacks for close-button visibility, a result object and closing.
 */
package app.ad.topon;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface ToponListener extends AdBaseImpl {
     void onVisibilityChange(boolean showClose);

     void onResult(Object obj);

     void onClose();
}
