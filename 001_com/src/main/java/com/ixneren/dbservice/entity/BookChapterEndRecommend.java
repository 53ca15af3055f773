package com.ixneren.dbservice.entity;

/**
 * Reply of the chapter-end recommendation request, decoded by Gson. No caller reads its fields
 * yet, so none are declared.
 */
public class BookChapterEndRecommend {
}
