/*
 * Empty subclass of the multitype library's MultiTypeAdapter that adds no members or behaviour of
 * its own.
 */
package com.ixneren.reader.index.newboard.adapter;

import me.drakeet.multitype.MultiTypeAdapter;

public class BoardMultiTypeAdapter extends MultiTypeAdapter {
}
