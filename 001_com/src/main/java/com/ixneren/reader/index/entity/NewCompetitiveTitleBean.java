/*
 * Wraps the boutique page's tab list. The code field holds the status, and data holds one DataDTO
 * per tab. Each tab carries its type, place and group, and an optional theme made of images and a
 * background color.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The boutique page's tab list {code, msg, data}.
 */
public class NewCompetitiveTitleBean implements Serializable {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * One tab: id, name, type (5 rankings, 8 must-read, 10 plaza, 1/6 boards), place and group, and its theme.
     */
    public static class DataDTO implements Serializable {

        /**
         * tagId, tagName and tagPlace have setters, so callers can change them in place. tagType
         * and tagGroup can only be read.
         */
        private int tagId;
        private String tagName;
        private int tagType;
        private int tagPlace;
        private int tagGroup;
        /**
         * openTheme is a primitive boolean, so an absent value reads as false. The three theme
         * strings stay null when absent.
         */
        private boolean openTheme;
        private String themeImages;
        /**
         * The background color is kept as text, and turning it into a color is left to the caller.
         */
        private String themeBgColor;
        private String themeTitleImages;

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getTagType() {
            return tagType;
        }

        public int getTagPlace() {
            return tagPlace;
        }

        public void setTagPlace(int tagPlace) {
            this.tagPlace = tagPlace;
        }

        public int getTagGroup() {
            return tagGroup;
        }

        public boolean isOpenTheme() {
            return openTheme;
        }

        public String getThemeImages() {
            return themeImages;
        }

        public String getThemeBgColor() {
            return themeBgColor;
        }

        public String getThemeTitleImages() {
            return themeTitleImages;
        }

    }
}
