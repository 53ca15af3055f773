/*
 * Declares a single no-argument close callback on top of the AdBaseImpl contract.
 */
package app.ad.gerui;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface GeRuiAdCloseListener extends AdBaseImpl {
  void close();
}
