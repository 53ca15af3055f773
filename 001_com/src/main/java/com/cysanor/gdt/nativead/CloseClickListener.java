package com.cysanor.gdt.nativead;

import com.cysanor.gdt.view.AdCloseGroup;

/**
 * Close button of the video insert's AdCloseGroup. Like the other close buttons of this renderer
 * (DefaultClickListener), it reports to the host's callback.
 */
class CloseClickListener implements AdCloseGroup.OnCloseClickListener {

  final NativeAdRenderer host;

  CloseClickListener(NativeAdRenderer host) {
    this.host = host;
  }

  @Override
  public void onCloseClick() {
    host.adCallback.onLinkClick("");
  }
}
