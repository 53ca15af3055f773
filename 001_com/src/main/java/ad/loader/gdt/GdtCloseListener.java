/*
 * Callbacks for an ad closing and its video finishing playback.
 */
package ad.loader.gdt;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface GdtCloseListener extends AdBaseImpl {
    void onADClose();
    void onVideoComplete();
}
