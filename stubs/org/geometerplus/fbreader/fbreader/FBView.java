// Stand-in for the FBReader text engine: the reader's text view, which takes a chapter's text
// from its BookModel, its font size and colour from the view options, the typeface from the
// reader's font settings and the line margin from the reader's "Style" options.
package org.geometerplus.fbreader.fbreader;

import android.graphics.Typeface;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.options.ViewOptions;
import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.core.options.ZLStringOption;
import org.geometerplus.zlibrary.text.view.ZLTextView;

import java.util.List;
import java.util.Map;

import app.reader.analysis.PageCacheManager;
import app.reader.font.FontSettings;

/**
 * A chapter's text is found in the BookModel that PageCacheManager holds under the chapter's id
 * (PageCacheManager.putBookModel), or else in any held model that has that chapter (a whole-book
 * model held under the book's id).
 */
public class FBView extends ZLTextView {
    private final ViewOptions myOptions = new ViewOptions();

    @Override
    protected List<String> getChapterParagraphs(String chapterId) {
        Map<String, BookModel> models = PageCacheManager.getInstance().getBookModels();
        BookModel model = chapterId == null ? null : models.get(chapterId);
        List<String> paragraphs = model == null ? null : model.getParagraphs(chapterId);
        if (paragraphs == null) {
            for (BookModel other : models.values()) {
                paragraphs = other.getParagraphs(chapterId);
                if (paragraphs != null) {
                    break;
                }
            }
        }
        return paragraphs;
    }

    @Override
    protected int getFontSize() {
        return myOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue();
    }

    @Override
    protected int getTextColor() {
        return myOptions.getColorProfile().mRegularTextOption.getValue().intValue();
    }

    /** The font chosen in the reader's font menu (null: the system font). */
    @Override
    protected Typeface getTypeface() {
        return FontSettings.instance.getTypeface();
    }

    /** The line margin (px) the reader's settings stored as "line_margin". */
    @Override
    protected int getLineMargin() {
        try {
            return Integer.parseInt(new ZLStringOption("Style", "line_margin", "0").getValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The selected text, or null without a selection. */
    public TextSnippet getSelectedSnippet() {
        String text = getSelectedText();
        return text == null ? null : new TextSnippet(text);
    }
}
