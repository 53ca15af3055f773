// Stand-in for the FBReader text engine: the reader's text view, which takes a chapter's text
// from its BookModel and its font size and colour from the view options.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.options.ViewOptions;
import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.text.view.ZLTextView;

import java.util.List;
import java.util.Map;

import app.reader.analysis.PageCacheManager;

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

    /** The selected text, or null without a selection. */
    public TextSnippet getSelectedSnippet() {
        String text = getSelectedText();
        return text == null ? null : new TextSnippet(text);
    }
}
