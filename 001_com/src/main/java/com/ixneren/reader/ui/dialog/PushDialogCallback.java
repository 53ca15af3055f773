/*
 * Contract through which a push dialog reports that it was dismissed, a result with a message, and
 * a switch change.
 */
package com.ixneren.reader.ui.dialog;

public interface PushDialogCallback {
  void onDismiss();
  
  void onResult(String result, String message);
  
  void onToggle(boolean enabled);
}
