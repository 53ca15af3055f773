// Stand-in for the FBReader text engine: a piece of selected text.
package org.geometerplus.fbreader.util;

public final class TextSnippet {
    private final String myText;

    public TextSnippet(String text) {
        myText = text;
    }

    public String getText() {
        return myText;
    }
}
