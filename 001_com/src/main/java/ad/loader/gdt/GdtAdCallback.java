/*
 * Show, click and failure callbacks whose details arrive as untyped varargs.
 */
package ad.loader.gdt;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface GdtAdCallback extends AdBaseImpl {

    void onCallbackShow(Object... ts);

    void onCallbackClick(Object... ts);

    void onCallbackFail(Object... ts);
}
