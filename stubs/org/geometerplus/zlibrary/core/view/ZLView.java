// Stand-in for the FBReader text engine: base of the text views.
package org.geometerplus.zlibrary.core.view;

public abstract class ZLView implements ZLViewEnums {
    /**
     * Drops what the view holds; the view is not used afterwards.
     */
    public abstract void destroy();
}
