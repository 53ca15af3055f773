package com.ixneren.dbservice.entity;

/**
 * Where the reader was opened from.
 */
public enum SOURCE_TYPE {
    ST_BOOKINTRODUCTION,
    ST_LOCALFILE_TXT,
    ST_LOCALFILE_TXT_DIRECTORY
}
