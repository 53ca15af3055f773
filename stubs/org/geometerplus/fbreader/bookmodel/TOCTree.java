// Stand-in for the FBReader text engine: one table-of-contents entry, named by its chapter id.
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.zlibrary.core.tree.ZLTree;

/**
 * Two entries are equal when their chapter ids are, so a blank entry with only a chapter id set
 * finds the real one in a list.
 */
public class TOCTree extends ZLTree<TOCTree> {
    private String myText;
    private String myChapterId;

    public TOCTree() {
    }

    TOCTree(TOCTree parent, String text, String chapterId) {
        super(parent);
        myText = text;
        myChapterId = chapterId;
    }

    public String getText() {
        return myText;
    }

    public String getChapterId() {
        return myChapterId;
    }

    public void setChapterId(String chapterId) {
        myChapterId = chapterId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TOCTree)) {
            return false;
        }
        String id = ((TOCTree) other).myChapterId;
        return myChapterId == null ? id == null : myChapterId.equals(id);
    }

    @Override
    public int hashCode() {
        return myChapterId == null ? 0 : myChapterId.hashCode();
    }
}
