/*
 * Fetches a book's model from the shared page cache and returns the top-level subtrees of its
 * table-of-contents tree, caching them. Once the cache is non-empty, later calls return it
 * whatever bookId they pass. A model without a TOC tree gives null.
 */
package com.obsalio.bookreader.manager.catalogue;

import app.reader.analysis.PageCacheManager;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.tree.ZLTree;

public class TocTreeLoader extends ChapterCatalogue {
    private List<TOCTree> tocNodes;

    public TocTreeLoader(String bookId) {
        super(bookId);
    }

    public List<TOCTree> loadTocNodes(String bookId) {
        if (tocNodes != null && tocNodes.size() > 0)
            return tocNodes;
        BookModel model = PageCacheManager.getInstance().getBookModels().get(bookId);
        ZLTree<TOCTree> tree = model.TOCTree;
        if (tree != null) {
            tocNodes = tree.subtrees();
            return tocNodes;
        }
        return null;
    }
}
