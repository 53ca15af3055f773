/*
 * Resolves a deep-link URI to one of six registered activity routes for DeepLinkDispatch by
 * testing templates in list order and returning the first matching entry, or null when none
 * matches.
 */
package com.cysanor.freebook.common;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.ixneren.player.PlayerActivity;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.UserCenterActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.topic.TopListActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DeepLinkRegistry implements Parser {

	public static final List<DeepLinkEntry> ENTRIES;

	static {
		ENTRIES = Collections.unmodifiableList(Arrays.asList(new DeepLinkEntry[]{new DeepLinkEntry("openlisten://app.example/{bookid}/{lastPage}/{type}", DeepLinkEntry.Type.CLASS, PlayerActivity.class, null), new DeepLinkEntry("opentopicdetail://app.example/{topicid}/{lastPage}", DeepLinkEntry.Type.CLASS, TopListActivity.class, null), new DeepLinkEntry("openusercenter://usercenter/{userid}/{isMySelf}", DeepLinkEntry.Type.CLASS, UserCenterActivity.class, null), new DeepLinkEntry("reader2://book.example/{bookid}", DeepLinkEntry.Type.CLASS, BookDetailActivity.class, null), new DeepLinkEntry("openindex://app.example/{tab}", DeepLinkEntry.Type.CLASS, FrameActivity.class, null), new DeepLinkEntry("openweb://app.example/{url}", DeepLinkEntry.Type.CLASS, StartNewWebActivity.class, null)}));
	}

	public DeepLinkRegistry() {
	}

	@Override
	public DeepLinkEntry parseUri(String uri) {
		Iterator<DeepLinkEntry> iterator = ENTRIES.iterator();

		DeepLinkEntry entry;
		// Scans entries in order; because the first match wins, an earlier template that also
		// matches a URI hides a later one.
		do {
			if(!iterator.hasNext()) {
				entry = null;
				break;
			}

			entry = iterator.next();
		} while(!entry.matches(uri));

		return entry;
	}
}
