package com.obsalio.bookreader.bean;

import java.util.List;

/**
 * 书的打赏信息：是否显示打赏入口、打赏总人数和前三名打赏者
 */
public class BookRewardBean {

    /** The book this answer belongs to (set by the caller, not sent by the server). */
    public String bookId;

    private boolean show;
    private int totalCount;
    private List<Top3ListDTO> top3List;

    public boolean isShow() {
        return show;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Top3ListDTO> getTop3List() {
        return top3List;
    }

    public static class Top3ListDTO {

        private String userLogo;

        public String getUserLogo() {
            return userLogo;
        }
    }
}
