// Stand-in for the FBReader text engine: a node with ordered subtrees (the table of contents).
package org.geometerplus.zlibrary.core.tree;

import java.util.ArrayList;
import java.util.List;

public abstract class ZLTree<T extends ZLTree<T>> {
    private final List<T> mySubtrees = new ArrayList<>();

    protected ZLTree() {
    }

    /**
     * The new node is appended to its parent's subtrees.
     */
    @SuppressWarnings("unchecked")
    protected ZLTree(T parent) {
        ZLTree<T> parentTree = parent;
        synchronized (parentTree.mySubtrees) {
            parentTree.mySubtrees.add((T) this);
        }
    }

    /**
     * A copy of the direct subtrees, in the order they were added.
     */
    public List<T> subtrees() {
        synchronized (mySubtrees) {
            return new ArrayList<>(mySubtrees);
        }
    }
}
