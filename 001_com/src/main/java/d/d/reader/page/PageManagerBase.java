/*
 * Shared base for page managers. Each is built with the host that creates it and the ad policy
 * passed through that host, kept in a final field. Unoverridden queries report nothing: a null
 * page, a zero count and a null mark. release clears the host reference but keeps the policy.
 */
package d.d.reader.page;

import com.obsalio.bookreader.bean.ReaderBookSetting;

import d.d.reader.ad.AdDisplayPolicy;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public abstract class PageManagerBase  {
    public abstract void moveToPage(int position);
    public boolean clickable = true;
    public PageViewHost host;
    public ReaderBookSetting bookSetting;
    public boolean touchEnabled = true;
    public final AdDisplayPolicy policy;

    public void onViewReady() {

    }

    public abstract void setBookSetting(ReaderBookSetting bookSetting);


    public void onPageChanged() {
    }

    public ZLTextPage getCurrentPage() {
        return null;
    }

    public int getPageCount() {
        return 0;
    }

    public abstract boolean isFirstPage();

    public abstract boolean isLastPage();


    /**
     * Inner, not static, so each mark is tied to a manager instance; setters return the mark for
     * chaining.
     */
    public class PageMark {
        public String key;
        public int index;

        public String getKey() {
            return key;
        }

        public int getIndex() {
            return index;
        }

        public PageMark(String key, int index) {
            this.key = key;
            this.index = index;
        }

        public PageMark() {
        }

        public PageMark setKey(String key) {
            this.key = key;
            return this;
        }

        public PageMark setIndex(int index) {
            this.index = index;
            return this;
        }
    }

    /**
     * Starts with a null key and index 0 until set.
     */
    public PageMark pageState = new PageMark();


    public PageMark getPageMark(ZLViewEnums.PageIndex index) {
        return null;
    }


    public void release(){
        host=null;
    }

    public PageManagerBase(PageViewHost host, AdDisplayPolicy adPolicy) {
        this.host=host;
        this.policy=adPolicy;
    }
}
