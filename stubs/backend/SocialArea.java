// Backend stand-in, comments and topics: the /api/comment/* endpoints (book, chapter, paragraph and
// topic comments, replies, likes, a user's comments, messages to users) and the /api/topic/*
// endpoints of the topic square (square, list, details, like, PK vote, new topic); /api/topic/total
// is UserArea's. Seed users, comments, topic categories and topics: data.json "social". What the
// app writes is kept here in memory.
//
// Comments are keyed by the topicId the app sends: "book_<bookId>", "chapter_<bookId>_<chapterId>",
// "para_<bookId>_<chapterId>_<paragraph>", a topic's id; replies by their parent comment's id (bare,
// or "reply_<id>" from ChapterDetailCommentDialog); "user_<id>" lists one user's comments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SocialArea implements Backend.Area {
    /** Sort values of the "sort" / "hotTypeId" params (CommentConstants.SORT_TYPE). */
    private static final int SORT_HOT = 1;
    private static final int NOT_LOGGED_IN = 1001;

    private final Backend backend;
    private final long startedAt = System.currentTimeMillis();
    /** Seed users (ids below 1000, apart from real accounts) by id. */
    private final Map<Long, JsonObject> seedUsers = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final Map<Long, Topic> topics = new LinkedHashMap<>();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    /** The messages of /api/comment/pushMsgToUser, as sent. */
    private final List<JsonObject> messages = new ArrayList<>();
    private long nextCommentId = 200001;
    private long nextTopicId = 1;
    private int nextItemId = 1;

    private static final class Comment {
        long id;
        long parentId;
        String topicId;
        long userId;
        String content;
        long postTime;
        int commentType;
        int seedLikes;
        final Set<Long> likers = new HashSet<>();
        final List<String> bookIds = new ArrayList<>();

        int likes() {
            return seedLikes + likers.size();
        }
    }

    private static final class Topic {
        long id;
        int cateId;
        int type;
        long userId;
        long createTime;
        String name;
        String content;
        int seedLikes;
        final Set<Long> likers = new HashSet<>();
        final List<JsonObject> items = new ArrayList<>();
        /** Item id by voter. */
        final Map<Long, Integer> votes = new LinkedHashMap<>();
        final List<String> bookIds = new ArrayList<>();
    }

    SocialArea(Backend backend) {
        this.backend = backend;
        JsonObject social = backend.data.getAsJsonObject("social");
        for (JsonElement e : array(social, "users")) {
            seedUsers.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : array(social, "topicCategories")) {
            categories.put(e.getAsJsonObject().get("cateId").getAsInt(), e.getAsJsonObject().get("cateName").getAsString());
        }
        for (JsonElement e : array(social, "topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("id").getAsLong();
            t.cateId = o.get("cateId").getAsInt();
            t.type = o.get("topicType").getAsInt();
            t.userId = o.get("userId").getAsLong();
            t.createTime = startedAt - o.get("minutesAgo").getAsLong() * 60_000L;
            t.name = o.get("topicName").getAsString();
            t.content = o.get("topicContent").getAsString();
            t.seedLikes = o.get("thumbsUpNum").getAsInt();
            for (JsonElement item : array(o, "items")) {
                t.items.add(item.getAsJsonObject().deepCopy());
                nextItemId = Math.max(nextItemId, item.getAsJsonObject().get("id").getAsInt() + 1);
            }
            array(o, "bookIds").forEach(id -> t.bookIds.add(id.getAsString()));
            topics.put(t.id, t);
            nextTopicId = Math.max(nextTopicId, t.id + 1);
        }
        for (JsonElement e : array(social, "comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsLong();
            c.parentId = o.has("parentId") ? o.get("parentId").getAsLong() : 0;
            c.topicId = c.parentId != 0 ? String.valueOf(c.parentId) : o.get("topicId").getAsString();
            c.userId = o.get("userId").getAsLong();
            c.content = o.get("content").getAsString();
            c.postTime = startedAt - o.get("minutesAgo").getAsLong() * 60_000L;
            c.seedLikes = o.get("thumbupCount").getAsInt();
            c.commentType = c.parentId != 0 ? comments.get(c.parentId).commentType : typeOf(c.topicId);
            array(o, "bookIds").forEach(id -> c.bookIds.add(id.getAsString()));
            comments.put(c.id, c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
    }

    @Override
    public Object answer(Backend.Call call) {
        switch (call.path) {
            case "/api/comment/list":
                // Two shapes on one path: BookCommentListActivity:160 and CommentListView:164 send
                // pageSize and read {code, data:[comment]}; CommentDetailsPresenter, CommentPresenter,
                // TopicPresenter and TopicSquarePresenter never send it and read {code, data:{count,
                // showStatus, data:[comment]}} (CommentItemParser).
                if (call.param("pageSize") != null) {
                    return Backend.ok(page(call, listFor(call), 20));
                }
                return commentPage(call, listFor(call), 20);
            case "/api/comment/chapterList":
                return commentPage(call, listFor(call), 20);
            case "/api/reader/topic":
                // the reader menu's comment count: UnlockCountCallback reads a top-level count
                return Backend.obj("code", 0, "msg", "success", "count", listFor(call).size());
            case "/api/comment/replyList":
                return commentPage(call, listFor(call), 10);
            case "/api/comment/user":
                return commentPage(call, byUser(call.param("topicId", "")), 10);
            case "/api/comment/write":
                return write(call);
            case "/api/comment/thumbup":
                return thumbup(call);
            case "/api/comment/pushMsgToUser":
                return pushMessage(call);
            case "/api/topic/square":
                return square(call);
            case "/api/topic/list":
                return topicList(call);
            case "/api/topic/details":
                return details(call);
            case "/api/topic/thumbsUp":
                return likeTopic(call);
            case "/api/topic/vote":
                return vote(call);
            case "/api/topic/post":
                return postTopic(call);
            default:
                return null;
        }
    }

    // ---- comments ----------------------------------------------------------------------------

    /** {code:0, data:{count, showStatus, data:[comment]}}: one page and the total. */
    private JsonObject commentPage(Backend.Call call, List<Comment> all, int pageSize) {
        return Backend.ok(Backend.obj("count", all.size(), "showStatus", 1, "data", page(call, all, pageSize)));
    }

    /**
     * The comments of the call's topicId: a comment's replies when the id names a comment (bare,
     * "reply_<id>", or dataType=2), else the top-level comments of that key; sorted by the call.
     */
    private List<Comment> listFor(Backend.Call call) {
        String key = call.param("topicId", "");
        Comment parent = parentNamed(key, "2".equals(call.param("dataType")));
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (parent != null ? c.parentId == parent.id : c.parentId == 0 && c.topicId.equals(key)) {
                list.add(c);
            }
        }
        return sorted(list, call);
    }

    /** The comment a key names as a parent, or null: a topic's id names the topic unless replies are asked for. */
    private Comment parentNamed(String key, boolean replies) {
        Long id = number(key.startsWith("reply_") ? key.substring(6) : key);
        if (id == null || (!replies && !key.startsWith("reply_") && topics.containsKey(id))) {
            return null;
        }
        Comment c = comments.get(id);
        return c == null ? null : root(c);
    }

    /** "user_<id>": everything that user wrote, comments and replies. */
    private List<Comment> byUser(String key) {
        Long userId = number(key.startsWith("user_") ? key.substring(5) : key);
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (userId != null && c.userId == userId) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.postTime).reversed());
        return list;
    }

    /** Newest first, or most liked first for sort=1 / hotTypeId=1 / hasHot=1. */
    private List<Comment> sorted(List<Comment> list, Backend.Call call) {
        int sort = call.intParam("sort", call.intParam("hotTypeId", call.intParam("hasHot", 0) == 1 ? SORT_HOT : 2));
        Comparator<Comment> newest = Comparator.comparingLong((Comment c) -> c.postTime).reversed();
        list.sort(sort == SORT_HOT
                ? Comparator.comparingInt(Comment::likes).reversed().thenComparing(Comparator.comparingInt(this::replyCount).reversed()).thenComparing(newest)
                : newest);
        return list;
    }

    /**
     * One page as each caller asks for it: after the comment lastId, or page pageNo (from 1), or
     * from offset start; pageSize when sent, else the caller's fixed size.
     */
    private List<JsonObject> page(Backend.Call call, List<Comment> all, int defaultSize) {
        int size = Math.max(1, call.intParam("pageSize", defaultSize));
        int from = Math.max(0, call.intParam("start", 0));
        Long lastId = number(call.param("lastId", ""));
        int pageNo = call.intParam("pageNo", 0);
        if (lastId != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id == lastId) {
                    from = i + 1;
                }
            }
        } else if (pageNo > 0) {
            from = (pageNo - 1) * size;
        }
        long viewer = viewer(call);
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(commentJson(all.get(i), viewer));
        }
        return page;
    }

    /** The comment shape CommentBean reads (Gson), with thumbupStatus as the viewer sees it. */
    private JsonObject commentJson(Comment c, long viewer) {
        Comment root = root(c);
        JsonArray books = new JsonArray();
        for (String bookId : c.bookIds) {
            JsonObject book = bookJson(bookId);
            if (book != null) {
                books.add(book);
            }
        }
        JsonObject user = userJson(c.userId);
        return Backend.obj("commentId", c.id, "commentType", c.commentType, "bookId", bookIdOf(root),
                "topicId", c.topicId, "content", c.content, "postTime", c.postTime, "timeText", timeText(c.postTime),
                "replyCount", replyCount(c), "vipLevel", user.get("vipLevel").getAsInt(), "thumbupCount", c.likes(),
                "thumbupStatus", c.likers.contains(viewer) ? 1 : 0, "user", user, "books", books);
    }

    /** A comment's "bookId": the book of a book/chapter/paragraph comment, else "" (a topic's). */
    private static String bookIdOf(Comment root) {
        String[] parts = root.topicId.split("_");
        return root.commentType >= 1 && root.commentType <= 3 && parts.length > 1 ? parts[1] : "";
    }

    /** Author as AccountData reads it: only id, names, logo and isVip (its boolean fields are left out). */
    private JsonObject userJson(long userId) {
        JsonObject from = backend.accounts.containsKey(userId) ? backend.accounts.get(userId) : seedUsers.get(userId);
        String nick = text(from, "nickName", "书友" + userId);
        String logo = text(from, "logo", "");
        int vip = text(from, "isVip", text(from, "vipLevel", "0")).matches("1|true") ? 1 : 0;
        return Backend.obj("id", userId, "nickName", nick, "name", nick, "logo", logo, "isVip", vip, "vipLevel", vip);
    }

    /** A catalogue book as CommentBooksBean / BookBasicInfo read it, or null. */
    private JsonObject bookJson(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return null;
        }
        return Backend.obj("bookId", book.get("bookId").getAsString(), "bookName", book.get("name").getAsString(),
                "author", book.get("author").getAsString(), "cover", book.get("cover").getAsString(),
                "category", book.get("category").getAsString(), "status", book.get("status").getAsString());
    }

    private Comment root(Comment c) {
        while (c.parentId != 0 && comments.containsKey(c.parentId)) {
            c = comments.get(c.parentId);
        }
        return c;
    }

    private int replyCount(Comment c) {
        int n = 0;
        for (Comment other : comments.values()) {
            n += other.parentId == c.id ? 1 : 0;
        }
        return n;
    }

    /** The book/chapter/paragraph type of a key (CommentConstants.COMMENT_TYPE), 0 for a topic. */
    private static int typeOf(String key) {
        return key.startsWith("book_") ? 1 : key.startsWith("chapter_") ? 2 : key.startsWith("para_") ? 3 : 0;
    }

    /**
     * POST /api/comment/write, from CommentManager (rate, funType, sort), ReaderCommentReplyDialog
     * (dataType, commentType, bookId, chapterId, paraIndex), TopicReplyPresenter (bookIds, type=1)
     * and CommentDetailsPresenter (a reply: parentId = the comment). All read code and msg;
     * ReaderCommentReplyDialog reads data.postTime, WriteCommentCallback data.commentId,
     * TopicReplyCallback data.commentId and data.count (getLong/getInt, so both always sent).
     */
    private JsonObject write(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            // TopicReplyCallback shows code 1001's msg as a toast; the others show any msg.
            return Backend.fail(NOT_LOGGED_IN, "请先登录！");
        }
        String content = decodeAgain(call.param("content", "")).trim();
        if (content.isEmpty()) {
            return Backend.fail(1, "评论内容不能为空");
        }
        String key = call.param("topicId", "");
        Long parentId = number(call.param("parentId", "0"));
        Comment parent = parentId != null && parentId != 0 ? comments.get(parentId) : parentNamed(key, false);
        if (parentId != null && parentId != 0 && parent == null) {
            return Backend.fail(1, "评论不存在");
        }
        if (parent == null && !validKey(key)) {
            return Backend.fail(1, "参数错误");
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.userId = account.get("id").getAsLong();
        c.content = content;
        c.postTime = System.currentTimeMillis();
        if (parent != null) {
            // A reply to a reply joins the thread of its top comment, which lists it.
            Comment root = root(parent);
            c.parentId = root.id;
            c.topicId = String.valueOf(root.id);
            c.commentType = root.commentType;
        } else {
            c.topicId = key;
            c.commentType = call.intParam("commentType", typeOf(key));
            for (String bookId : call.param("bookIds", "").split(",")) {
                if (backend.book(bookId) != null) {
                    c.bookIds.add(bookId.trim());
                }
            }
        }
        comments.put(c.id, c);
        int count = parent != null ? replyCount(root(c)) : (int) comments.values().stream()
                .filter(o -> o.parentId == 0 && o.topicId.equals(key)).count();
        JsonObject answer = Backend.ok(Backend.obj("commentId", c.id, "postTime", c.postTime, "count", count));
        answer.addProperty("msg", "发表成功");
        return answer;
    }

    /** A key the app writes comments to: a catalogue book's book/chapter/paragraph key, or a topic's id. */
    private boolean validKey(String key) {
        String[] parts = key.split("_");
        if (typeOf(key) != 0) {
            return parts.length == typeOf(key) + 1 && backend.book(parts[1]) != null;
        }
        Long id = number(key);
        return id != null && topics.containsKey(id);
    }

    /**
     * The app sends content already URL-encoded inside the form (URLEncoder in CommentManager,
     * ReaderCommentReplyDialog, CommentDetailsPresenter, TopicReplyPresenter), so after the form's
     * own decoding it can still be percent-encoded: text made only of URLEncoder's characters
     * with a '%' or '+' is decoded once more.
     */
    private static String decodeAgain(String text) {
        if (text.matches("[A-Za-z0-9.*_+%-]*") && (text.contains("%") || text.contains("+"))) {
            try {
                return URLDecoder.decode(text, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notEncoded) {
                return text;
            }
        }
        return text;
    }

    /** POST /api/comment/thumbup {commentId, userId, type 1 like | 0 unlike}: CommentManager reads code. */
    private JsonObject thumbup(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(NOT_LOGGED_IN, "请先登录！");
        }
        Long id = number(call.param("commentId", ""));
        Comment c = id == null ? null : comments.get(id);
        if (c == null) {
            return Backend.fail(1, "评论不存在");
        }
        long userId = account.get("id").getAsLong();
        boolean like = call.param("type") == null ? !c.likers.contains(userId) : call.intParam("type", 1) == 1;
        if (like) {
            c.likers.add(userId);
        } else {
            c.likers.remove(userId);
        }
        return Backend.ok(Backend.obj("thumbupCount", c.likes(), "thumbupStatus", like ? 1 : 0));
    }

    /** POST /api/comment/pushMsgToUser, a JSON body (PushMsgToUserBean); BannerClickListener only logs. */
    private JsonObject pushMessage(Backend.Call call) {
        JsonObject body = jsonBody(call);
        if (body == null || !body.has("toUserId")) {
            return Backend.fail(1, "参数错误");
        }
        body.addProperty("sendTime", System.currentTimeMillis());
        messages.add(body);
        return Backend.ok(Backend.obj("msgCount", messages.size()));
    }

    // ---- topics ------------------------------------------------------------------------------

    /**
     * GET /api/topic/square. PlazaFragment / TopicSquarePresenter: {appName} for the whole square,
     * or {cateId, listId, date, pageSize, page} for a category's pages. TopicUserCenterPresenter
     * sends uid and fromIndex instead: the topics that user started. All read {code, data:[topic]}
     * (TopicSquareBean has no fields yet, so the full topic shape is sent).
     */
    private JsonObject square(Backend.Call call) {
        List<Topic> list = new ArrayList<>();
        Long uid = number(call.param("uid", ""));
        int cateId = call.intParam("cateId", 0);
        for (Topic t : topics.values()) {
            if (call.param("fromIndex") != null ? uid != null && t.userId == uid : cateId == 0 || t.cateId == cateId) {
                list.add(t);
            }
        }
        boolean hot = call.param("fromIndex") != null && call.intParam("type", 0) == SORT_HOT;
        list.sort(hot ? Comparator.comparingInt((Topic t) -> t.seedLikes + t.likers.size()).reversed()
                : Comparator.comparingLong((Topic t) -> t.createTime).reversed());
        int size = call.intParam("pageSize", list.size());
        int from = call.param("fromIndex") != null ? call.intParam("fromIndex", 0) : (Math.max(1, call.intParam("page", 1)) - 1) * size;
        return Backend.ok(topicPage(list, from, size, viewer(call)));
    }

    /** GET /api/topic/list {showType, showPos, nextTopicId (0 first), size}: newest first, continued below nextTopicId. */
    private JsonObject topicList(Backend.Call call) {
        long next = call.intParam("nextTopicId", 0);
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (next <= 0 || t.id < next) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong((Topic t) -> t.id).reversed());
        return Backend.ok(topicPage(list, 0, call.intParam("size", 10), viewer(call)));
    }

    private List<JsonObject> topicPage(List<Topic> list, int from, int size, long viewer) {
        List<JsonObject> page = new ArrayList<>();
        for (int i = Math.max(0, from); i < Math.min(list.size(), Math.max(0, from) + Math.max(1, size)); i++) {
            page.add(topicJson(list.get(i), viewer));
        }
        return page;
    }

    /**
     * GET /api/topic/details {topicId, userId, lastId}: TopicDetailsBean (TopicDetailsCallback,
     * TopicSquarePresenter) reads data.topicName, topicContent, topicType (2 = PK), thumbsUpStatus,
     * thumbsUpNum, totalVoteNum (VotingItemClickListener unboxes it), items [{id, name}] and
     * bookList [{bookId}].
     */
    private JsonObject details(Backend.Call call) {
        Long id = number(call.param("topicId", ""));
        Topic t = id == null ? null : topics.get(id);
        return t == null ? Backend.fail(1, "话题不存在") : Backend.ok(topicJson(t, viewer(call)));
    }

    private JsonObject topicJson(Topic t, long viewer) {
        JsonArray items = new JsonArray();
        for (JsonObject item : t.items) {
            int itemId = item.get("id").getAsInt();
            int votes = item.has("votes") ? item.get("votes").getAsInt() : 0;
            votes += (int) t.votes.values().stream().filter(v -> v == itemId).count();
            items.add(Backend.obj("id", itemId, "name", item.get("name").getAsString(), "voteNum", votes,
                    "voteStatus", Integer.valueOf(itemId).equals(t.votes.get(viewer)) ? 1 : 0));
        }
        int total = 0;
        for (JsonElement item : items) {
            total += item.getAsJsonObject().get("voteNum").getAsInt();
        }
        JsonArray books = new JsonArray();
        for (String bookId : t.bookIds) {
            JsonObject book = bookJson(bookId);
            if (book != null) {
                books.add(book);
            }
        }
        int commentCount = (int) comments.values().stream().filter(c -> c.parentId == 0 && c.topicId.equals(String.valueOf(t.id))).count();
        return Backend.obj("topicId", t.id, "id", t.id, "topicName", t.name, "topicContent", t.content,
                "topicType", t.type, "cateId", t.cateId, "cateName", categories.getOrDefault(t.cateId, ""),
                "user", userJson(t.userId), "createTime", t.createTime, "timeText", timeText(t.createTime),
                "thumbsUpNum", t.seedLikes + t.likers.size(), "thumbsUpStatus", t.likers.contains(viewer) ? 1 : 0,
                "commentCount", commentCount, "totalVoteNum", total, "voteStatus", t.votes.containsKey(viewer) ? 1 : 0,
                "items", items, "bookList", books);
    }

    /**
     * POST /api/topic/thumbsUp {topicId, userId}: toggles the user's like; data is 1 when the
     * topic is now liked, else 0 (TopicLikeCallback reads getInt("data") == 1 and counts itself).
     */
    private JsonObject likeTopic(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(NOT_LOGGED_IN, "请先登录！");
        }
        Long id = number(call.param("topicId", ""));
        Topic t = id == null ? null : topics.get(id);
        if (t == null) {
            return Backend.fail(1, "话题不存在");
        }
        long userId = account.get("id").getAsLong();
        boolean liked = !t.likers.contains(userId);
        if (liked) {
            t.likers.add(userId);
        } else {
            t.likers.remove(userId);
        }
        return Backend.ok(liked ? 1 : 0);
    }

    /**
     * POST /api/topic/vote {voteId = the item's id, cIdx = the topic's id, userId}: one vote per
     * user and topic. TopicPresenter and TopicSquarePresenter only log the answer.
     */
    private JsonObject vote(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(NOT_LOGGED_IN, "请先登录！");
        }
        int itemId = call.intParam("voteId", -1);
        Long id = number(call.param("cIdx", ""));
        Topic t = id == null ? null : topics.get(id);
        if (t == null || t.items.stream().noneMatch(item -> item.get("id").getAsInt() == itemId)) {
            return Backend.fail(1, "参数错误");
        }
        long userId = account.get("id").getAsLong();
        if (t.votes.containsKey(userId)) {
            return Backend.fail(1002, "你已经投过票了");
        }
        t.votes.put(userId, itemId);
        JsonObject topic = topicJson(t, userId);
        JsonObject answer = Backend.ok(Backend.obj("totalVoteNum", topic.get("totalVoteNum"), "items", topic.get("items")));
        answer.addProperty("msg", "投票成功");
        return answer;
    }

    /**
     * POST /api/topic/post, a JSON body (TopicPostBean): {topicName, topicID, topicContent,
     * userId, appName, topicType, topicPkItemRequestList:[{sortNum, name}]}. TopicPostCallback
     * reads code and msg (getString).
     */
    private JsonObject postTopic(Backend.Call call) {
        JsonObject body = jsonBody(call);
        if (body == null) {
            return Backend.fail(1, "参数错误");
        }
        JsonObject account = body.has("userId") ? backend.accounts.get(body.get("userId").getAsLong()) : null;
        if (account == null) {
            account = backend.account(call);
        }
        if (account == null) {
            return Backend.fail(NOT_LOGGED_IN, "请先登录！");
        }
        String name = body.has("topicName") ? body.get("topicName").getAsString().trim() : "";
        if (name.isEmpty()) {
            return Backend.fail(1, "话题标题不能为空");
        }
        Topic t = new Topic();
        t.id = nextTopicId++;
        t.type = body.has("topicType") ? body.get("topicType").getAsInt() : 1;
        t.cateId = t.type == 2 ? 2 : 3;
        t.userId = account.get("id").getAsLong();
        t.createTime = System.currentTimeMillis();
        t.name = name;
        t.content = body.has("topicContent") ? body.get("topicContent").getAsString() : "";
        List<JsonObject> requested = new ArrayList<>();
        array(body, "topicPkItemRequestList").forEach(e -> requested.add(e.getAsJsonObject()));
        requested.sort(Comparator.comparingInt(o -> o.has("sortNum") ? o.get("sortNum").getAsInt() : 0));
        for (JsonObject item : requested) {
            String itemName = item.has("name") ? item.get("name").getAsString().trim() : "";
            if (!itemName.isEmpty()) {
                t.items.add(Backend.obj("id", nextItemId++, "name", itemName, "votes", 0));
            }
        }
        if (t.type == 2 && t.items.size() < 2) {
            return Backend.fail(1, "请填写两个PK选项");
        }
        topics.put(t.id, t);
        JsonObject answer = Backend.ok(Backend.obj("topicId", t.id));
        answer.addProperty("msg", "发布成功");
        return answer;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Who is looking: the call's account, else the userId it names (seed users have no account). */
    private long viewer(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account != null) {
            return account.get("id").getAsLong();
        }
        Long id = number(call.param("userId", call.param("uid", "")));
        return id == null ? 0 : id;
    }

    private static JsonObject jsonBody(Backend.Call call) {
        try {
            JsonElement body = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    private static String text(JsonObject object, String name, String fallback) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty() ? fallback : value.getAsString();
    }

    private static JsonArray array(JsonObject object, String name) {
        return object != null && object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static Long number(String text) {
        try {
            return text == null ? null : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", then the date. */
    private static String timeText(long time) {
        long minutes = Math.max(0, (System.currentTimeMillis() - time) / 60_000L);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
