// Stand-in for the FBReader text engine: the reader application and its view options.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.fbreader.options.ViewOptions;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public class FBReaderApp extends ZLApplication {
    public final ViewOptions mViewOptions = new ViewOptions();
}
