// Stand-in for the FBReader text engine: the parsed text of a book's chapters and its contents.
package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one or more chapters as paragraphs of plain text; paragraph 0 of a chapter is its title.
 * Every chapter added also gets an entry under TOCTree, in the order of adding.
 */
public final class BookModel {
    public final TOCTree TOCTree = new TOCTree();

    private final Map<String, List<String>> chapters = new ConcurrentHashMap<>();

    /**
     * text is split at line breaks; every line that is not blank becomes a paragraph, with its
     * trailing white space removed. Adding a chapter id again replaces its text but not its entry.
     */
    public void addChapter(String chapterId, String title, String text) {
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(title == null ? "" : title.substring(0, endOfText(title)).trim());
        if (text != null) {
            for (String line : text.split("\r\n|\r|\n")) {
                int end = endOfText(line);
                if (end > 0) {
                    paragraphs.add(line.substring(0, end));
                }
            }
        }
        if (chapters.put(chapterId, Collections.unmodifiableList(paragraphs)) == null) {
            new TOCTree(TOCTree, paragraphs.get(0), chapterId);
        }
    }

    /**
     * The chapter's paragraphs, title first, or null for a chapter this model does not hold.
     */
    public List<String> getParagraphs(String chapterId) {
        return chapterId == null ? null : chapters.get(chapterId);
    }

    /**
     * The length of line without its trailing white space (full-width spaces included).
     */
    private static int endOfText(String line) {
        int end = line.length();
        while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
            end--;
        }
        return end;
    }

    /**
     * Drops the text. The contents stay, so a catalogue already read keeps working.
     */
    public void destroy() {
        chapters.clear();
    }
}
