/*
 * Lifecycle callbacks for show, click, error, load and exposure events. Each takes untyped
 * varargs, so listeners must know the argument order the caller uses.
 */
package ad.loader.gdt;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface GdtAdEventListener extends AdBaseImpl {

    void onGdtShow(Object... ts);

    void onGdtClick(Object... ts);

    void onGdtError(Object... ts);

    void onGdtLoad(Object... ts);

    void onGdtExpose(Object... ts);

}
