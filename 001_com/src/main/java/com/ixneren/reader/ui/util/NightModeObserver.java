package com.ixneren.reader.ui.util;

import java.util.Observer;

/**
 * Observer of ThemeManager: update receives the new night-mode state as a Boolean.
 */
public interface NightModeObserver extends Observer {
}
