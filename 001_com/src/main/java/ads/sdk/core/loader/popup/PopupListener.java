package ads.sdk.core.loader.popup;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Popup ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface PopupListener extends AdBaseImpl {
    void onClose();
}
