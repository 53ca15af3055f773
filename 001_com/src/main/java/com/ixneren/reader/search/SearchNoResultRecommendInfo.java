package com.ixneren.reader.search;

import java.io.Serializable;

/**
 * What the search page recommends when nothing was found.
 */
public class SearchNoResultRecommendInfo implements Serializable {
}
