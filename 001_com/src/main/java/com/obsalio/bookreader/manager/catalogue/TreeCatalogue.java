/*
 * Builds a catalogue over the top-level TOC nodes of a book's model. getTocNodes fetches them from
 * the page cache and caches them in tocNodes. Positions are found with indexOf and a probe node
 * that carries only a chapter id. compareChapters, getPreviousNode and getNextNode read tocNodes
 * directly, so getTocNodes must fill it first.
 */
package com.obsalio.bookreader.manager.catalogue;

import android.text.TextUtils;

import app.reader.analysis.PageCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.tree.ZLTree;

public class TreeCatalogue extends ChapterCatalogue {
    private List<TOCTree> tocNodes;
    /**
     * Probe nodes for compareChapters; each call overwrites their ids.
     */
    private TOCTree tempNodeA = new TOCTree();
    private TOCTree tempNodeB = new TOCTree();

    public TreeCatalogue(String bookId) {
        super(bookId);
    }

    @Override
    public int compareChapters(String chapterIdA, String chapterIdB) {
        if (chapterIdA.equals(chapterIdB)) {
            return 0;
        }
        tempNodeA.setChapterId(chapterIdA);
        tempNodeB.setChapterId(chapterIdB);
        int indexA = tocNodes.indexOf(tempNodeA);
        int indexB = tocNodes.indexOf(tempNodeB);
        // An id absent from the nodes counts as index -1 and sorts before any id that is found.
        return indexA < indexB ? -1 : 1;
    }

    public List<TOCTree> getNeighbourNodes(String mChapterId) {
        // With an empty id the result is the first node and, if there is one, the second. With a
        // known id it holds the previous node, the node itself and the next node, dropping
        // whichever end is missing. An unknown id leaves only the probe node. An empty or unfilled
        // node list gives null.
        List<TOCTree> neighbourTocNodes = null;
        if (tocNodes != null && tocNodes.size() > 0) {
            TOCTree curNode = new TOCTree();
            TOCTree lastNode = null;
            TOCTree nextNode = null;
            if (!TextUtils.isEmpty(mChapterId)) {
                curNode.setChapterId(mChapterId);
                int idx = tocNodes.indexOf(curNode);
                if (idx != -1) {
                    curNode = tocNodes.get(idx);
                    if (idx > 0) {
                        lastNode = tocNodes.get(idx - 1);
                    }
                    if (idx < tocNodes.size() - 1) {
                        nextNode = tocNodes.get(idx + 1);
                    }
                }
            } else {
                curNode = tocNodes.get(0);
                if (tocNodes.size() > 1) {
                    nextNode = tocNodes.get(1);
                }
            }
            neighbourTocNodes = new ArrayList<TOCTree>();
            if (lastNode != null)
                neighbourTocNodes.add(lastNode);
            if (curNode != null)
                neighbourTocNodes.add(curNode);
            if (nextNode != null)
                neighbourTocNodes.add(nextNode);
        }
        return neighbourTocNodes;
    }

    public List<TOCTree> getTocNodes() {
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

    public TOCTree getPreviousNode(String chapterId) {
        TOCTree node = new TOCTree();
        node.setChapterId(chapterId);
        int idx = tocNodes.indexOf(node);
        TOCTree tocNode = null;
        // idx > 0 rejects both a missing id (-1) and the first node.
        if (idx > 0) {
            tocNode = tocNodes.get(--idx);
        }
        return tocNode;
    }

    public TOCTree getNextNode(String chapertId) {
        TOCTree node = new TOCTree();
        node.setChapterId(chapertId);
        int punder = tocNodes.indexOf(node);
        int size = tocNodes.size();
        TOCTree tocNode = null;
        // Pre-decrementing size makes the bound the last index. With five nodes, a match at 3
        // returns node 4, and a match at 4 returns null.
        if (punder >= 0 && punder < (--size)) {
            tocNode = tocNodes.get(++punder);
        }
        return tocNode;
    }
}
