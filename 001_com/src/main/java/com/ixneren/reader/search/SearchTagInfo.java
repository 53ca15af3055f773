package com.ixneren.reader.search;

import java.io.Serializable;

/**
 * The author and tag matches of a search.
 */
public class SearchTagInfo implements Serializable {
}
