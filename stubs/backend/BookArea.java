// Backend stand-in, books and reading: book info and catalogue (/api/book/*), chapter content on the CDN
// host ({host}/cdn), the reader's side requests (/api/reader/*, except reward videos), the book end page
// (/api/bookEnd/*) and the cloud bookshelf (/api/shelf/*). Books, chapters and their text come from the
// shared catalogue; the small configuration (fonts, activity, titles, rewarders) from data.json "reader".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookArea implements Backend.Area {
    private final Backend backend;
    /** Cloud shelves by user id: the books the app uploaded, by book id. */
    private final Map<Long, Map<String, JsonObject>> shelves = new HashMap<>();
    /** Time of the last change of each cloud shelf (the "sycnTimeStamp" the app compares). */
    private final Map<Long, Long> shelfStamps = new HashMap<>();
    /** Urge-update ("催更") records: "uid/bookId" to the day the user urged. */
    private final Map<String, LocalDate> urged = new HashMap<>();

    BookArea(Backend backend) {
        this.backend = backend;
    }

    @Override
    public Object answer(Backend.Call call) {
        String path = call.path;
        if ((path.startsWith("/cdn/") || path.startsWith("/s3/")) && "GET".equals(call.method)) {
            // "/s3" is the backup host of the same files (BookDataSource's Alt loads)
            return cdn(path.substring(path.indexOf('/', 1) + 1), call.param("bookId", ""));
        }
        switch (path) {
            case "/api/book/info":
            case "/api/book/details": // IndexPresenter.getBookDetails sends "bookid" and only logs the answer
                return detail(call.param("bookId", call.param("bookid")));
            case "/api/book/catalog":
                return catalog(call.param("bookId"));
            case "/api/book/reward":
                return reward(call.param("bookId"));
            case "/api/reader/chapterEndNewRecommend":
            case "/api/reader/chapterEndRecommend": // BookDataSource.loadEndRecommend (type=2); its bean reads nothing
                return chapterEndRecommend(call.param("bookId"));
            case "/api/reader/listenState":
                return Backend.ok(Backend.obj("listenBookState", inList(config().getAsJsonArray("listenBooks"), call.param("bookId")) ? 1 : 0));
            case "/api/reader/activity":
                return readerActivity();
            case "/api/reader/fontList":
                return fontList();
            case "/api/reader/exitRecommend":
                return exitRecommend(call.param("bookId"), call.param("lastBookIds", ""));
            case "/api/reader/bookEndRecommend":
                return bookEndRecommend(call.param("bookId"));
            case "/api/bookEnd/recommend":
                return bookEndPage(call.param("bookId"));
            case "/api/bookEnd/data":
                return bookEndData(call.param("bookId"));
            case "/api/bookEnd/positionBooks":
                return positionBooks(call.param("bookId"));
            case "/api/bookEnd/cuiGengState":
            case "/api/bookEnd/cuiGengCompensate":
            case "/api/bookEnd/cuiGengCoins":
                return cuiGeng(call, path.substring("/api/bookEnd/cuiGeng".length()));
            case "/api/shelf/sync":
                return "POST".equals(call.method) ? shelfUpload(call) : shelfState(call);
            case "/api/shelf/cloud":
                return cloudShelf(call);
            default:
                return null;
        }
    }

    // ---- book info and catalogue -------------------------------------------------------------

    /**
     * One answer for every reader of /api/book/info: the BookDetail fields (detail page, BookDetailView),
     * the ReadBookDetailBean fields (reader side drawer) and "bookVo" (share pages, recently read).
     */
    private Object detail(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        JsonArray chapters = book.getAsJsonArray("chapters");
        JsonObject last = chapters.get(chapters.size() - 1).getAsJsonObject();
        JsonObject data = Backend.obj("bookId", id(book), "name", str(book, "name"), "author", str(book, "author"),
                "cover", str(book, "cover"), "status", statusText(book), "type", str(book, "category"),
                "summary", str(book, "intro"), "categoryName", str(book, "category"), "words", words(book),
                "popularity", popularity(book), "grade", str(book, "grade"), "bookChapterCount", chapters.size(),
                "freeChapterNumber", chapters.size(), "listenBookState", inList(config().getAsJsonArray("listenBooks"), id(book)) ? 1 : 0,
                "lastUpdateChapterId", str(last, "id"), "lastUpdateChapterName", str(last, "title"),
                "pindaoId", str(book, "sex"), "rankInfo", rankInfo(book),
                // reader side drawer (SlideslipFunctionView: "<bookStatus>·<wordCount>")
                "bookName", str(book, "name"), "bookImg", str(book, "cover"), "bookStatus", statusText(book),
                "wordCount", words(book));
        // share pages and the recently-read list read data.bookVo (they also want code "SUCCESS": see report)
        data.add("bookVo", Backend.obj("bookId", id(book), "bookName", str(book, "name"), "authorName", str(book, "author"),
                "bookImg", str(book, "cover"), "isEnd", finished(book) ? 1 : 0, "typeName", str(book, "category"),
                "introduction", str(book, "intro"), "grade", str(book, "grade")));
        return Backend.ok(data);
    }

    /** The book's rank by popularity among the books of its channel (男生/女生), e.g. "男生人气榜 第1名". */
    private JsonObject rankInfo(JsonObject book) {
        int rank = 1;
        for (JsonObject other : backend.books()) {
            if (other.get("sex").getAsInt() == book.get("sex").getAsInt() && other.get("hot").getAsLong() > book.get("hot").getAsLong()) {
                rank++;
            }
        }
        String channel = config().getAsJsonObject("channels").get(str(book, "sex")).getAsString();
        return Backend.obj("name", config().get("rankTitle").getAsString().replace("{channel}", channel).replace("{rank}", String.valueOf(rank)),
                "rankType", "hot", "classifyType", str(book, "sex"));
    }

    /**
     * The catalogue, top-level {"list":[volume]} as JsonParser.parseVolumesJson reads it. "i" is the chapter id
     * the reader later asks for; "cdnUrl" ends in ".dat", so S3ChapterLoader fetches {host}/cdn/{cdnUrl} as bytes
     * and stores them under the .iks path ChapterHandler analyses. When the chapter file can't be had,
     * OldChapterLoader asks {host}/cdn/{chapterId}?bookId= instead. "version" only names the local .dat copy;
     * contentStatus and s3exist are stored on the chapter and read by nothing.
     */
    private Object catalog(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        List<Object> chapters = new ArrayList<>();
        // a book of "listenBooks" has each chapter's audio, served by PageArea under /audio/
        boolean listen = inList(config().getAsJsonArray("listenBooks"), id(book));
        int seconds = config().get("listenSeconds").getAsInt();
        for (JsonElement element : book.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            chapters.add(Backend.obj("i", chapter.get("id").getAsLong(), "n", str(chapter, "title"), "isVip", "0",
                    "version", 1, "cdnUrl", id(book) + "/" + str(chapter, "id") + ".dat", "contentStatus", 1, "s3exist", 1,
                    "mp3Exist", listen ? 1 : 0, "mp3Path", listen ? backend.url() + "/audio/" + id(book) + "/" + str(chapter, "id") + ".wav" : "",
                    "mp3Time", listen ? seconds : 0, "mp3Sex", 0, "mp3CreateDate", ""));
        }
        JsonObject answer = Backend.obj("code", 0, "msg", "success");
        answer.add("list", Backend.toJson(List.of(Backend.obj("name", "正文", "buyout", 0, "chapters", chapters))));
        return answer;
    }

    /**
     * The CDN host. "{chapterId}" with the query "bookId" (OldChapterLoader via BookDataSource.loadDownload)
     * answers {"data":{chapterId,chapterName,content}} for ChapterRepository.parseContent; "{bookId}/{chapterId}.dat"
     * (S3ChapterLoader via loadRangeFile) answers the bytes. Both carry the title as the first line, since
     * EFBAnalysisManmager takes the file's first non-blank line as the chapter title. "font/{file}" is a font
     * the font menu downloads.
     */
    private Object cdn(String rest, String bookId) {
        if (rest.startsWith("font/")) {
            return font(rest.substring(5));
        }
        String[] parts = rest.split("/");
        String chapterId = parts[parts.length - 1].replaceFirst("\\.dat$", "");
        for (JsonObject book : backend.books()) {
            for (JsonElement element : book.getAsJsonArray("chapters")) {
                JsonObject chapter = element.getAsJsonObject();
                if (!str(chapter, "id").equals(chapterId)) {
                    continue;
                }
                String text = str(chapter, "title") + "\n" + str(chapter, "content");
                if (parts.length == 1 && !rest.endsWith(".dat") && bookId.equals(id(book))) {
                    return Backend.ok(Backend.obj("chapterId", chapterId, "chapterName", str(chapter, "title"), "content", text));
                }
                if (parts.length == 2 && rest.endsWith(".dat") && parts[0].equals(id(book))) {
                    return new Backend.Reply(200, "application/octet-stream", text.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return new Backend.Reply(404, "text/plain", "no such chapter");
    }

    // ---- reader requests ---------------------------------------------------------------------

    /** The reward entry (BaseNetData<BookRewardBean>): rewarders of the book, the top three by amount. */
    private Object reward(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        List<JsonObject> fans = new ArrayList<>();
        JsonArray rewards = config().getAsJsonArray("rewards");
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject fan = rewards.get(i).getAsJsonObject();
            if (str(fan, "bookId").equals(id(book))) {
                // the avatar is the placeholder picture PageArea serves for every /img/ path
                fans.add(Backend.obj("nickName", str(fan, "nickName"), "amount", fan.get("amount").getAsLong(),
                        "userLogo", backend.url() + "/img/avatar/reward" + i + ".png"));
            }
        }
        fans.sort(Comparator.comparingLong((JsonObject fan) -> fan.get("amount").getAsLong()).reversed());
        List<Object> top3 = new ArrayList<>(fans.subList(0, Math.min(3, fans.size())));
        return Backend.ok(Backend.obj("show", true, "totalCount", fans.size(), "top3List", top3));
    }

    /** BookChapterEndNewRecommend: other books, shown at chapter ends from the first to the last chapter. */
    private Object chapterEndRecommend(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        List<Object> books = new ArrayList<>();
        for (JsonObject other : others(book)) {
            books.add(Backend.obj("bookId", id(other), "bookName", str(other, "name"), "authorName", str(other, "author"),
                    "bookImg", str(other, "cover"), "bookStatus", statusText(other), "categoryName", str(other, "category"),
                    "grade", str(other, "grade"), "introduction", str(other, "intro"), "wordCount", words(other)));
        }
        return Backend.ok(Backend.obj("title", config().get("chapterEndTitle").getAsString(), "startChapterNumber", 1,
                "endChapterNumber", book.getAsJsonArray("chapters").size(), "books", books));
    }

    /** ReaderActivityBean: the activity entry; isAssociated 2 limits it to the listed books. */
    private Object readerActivity() {
        JsonObject activity = config().getAsJsonObject("activity");
        List<Object> list = new ArrayList<>();
        for (JsonElement id : activity.getAsJsonArray("books")) {
            list.add(id.getAsString());
        }
        return Backend.ok(Backend.obj("isAssociated", activity.get("isAssociated").getAsInt(), "list", list,
                "activityImg", str(activity, "activityImg"), "activityUrl", str(activity, "activityUrl")));
    }

    /** FontNetInfo: the downloadable fonts; the app puts "系统字体" first itself. */
    private Object fontList() {
        List<Object> fonts = new ArrayList<>();
        for (JsonElement element : config().getAsJsonArray("fonts")) {
            JsonObject font = element.getAsJsonObject();
            fonts.add(Backend.obj("name", str(font, "name"), "downUrl", backend.url() + "/cdn/font/" + str(font, "file"),
                    "fileLength", String.format("%.1fK", fontBytes().length / 1024.0)));
        }
        return Backend.ok(fonts);
    }

    /** A font file of the list: every font of the list is served as the same real font (font.ttf, a copy of a
     * font this machine has), which the reader loads as the page's typeface. */
    private Object font(String file) {
        for (JsonElement element : config().getAsJsonArray("fonts")) {
            if (str(element.getAsJsonObject(), "file").equals(file)) {
                return new Backend.Reply(200, "font/ttf", fontBytes());
            }
        }
        return new Backend.Reply(404, "text/plain", "no such font");
    }

    private static byte[] fontBytes() {
        try (InputStream in = Backend.class.getResourceAsStream("font.ttf")) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/font.ttf missing from the class path", e);
        }
    }

    /** ExitRecommendBooks: books for the exit popup, the ones shown last time (lastBookIds) after the others. */
    private Object exitRecommend(String bookId, String lastBookIds) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        JsonObject conf = config().getAsJsonObject("exitRecommend");
        List<String> shown = List.of(lastBookIds.split(","));
        List<JsonObject> candidates = others(book);
        candidates.sort(Comparator.comparing((JsonObject other) -> shown.contains(id(other))));
        List<Object> list = new ArrayList<>();
        for (JsonObject other : candidates.subList(0, Math.min(conf.get("bookNum").getAsInt(), candidates.size()))) {
            list.add(billBoard(other));
        }
        return Backend.ok(Backend.obj("startChapterNum", conf.get("startChapterNum").getAsInt(),
                "endChapterNum", conf.get("endChapterNum").getAsInt(), "recommendNum", conf.get("recommendNum").getAsInt(),
                "title", str(conf, "title"), "bookVoList", list));
    }

    /**
     * The list ReaderBridge keeps for the end of the book: non-empty opens NewBookEndActivity ("全书完"),
     * empty opens BookEndActivity. So a finished book gets recommendations and a serialised one gets the
     * classic end page, whose urge-update button only makes sense for a book still being written.
     */
    private Object bookEndRecommend(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        List<Object> list = new ArrayList<>();
        if (finished(book)) {
            for (JsonObject other : others(book)) {
                list.add(billBoard(other));
            }
        }
        return Backend.ok(list);
    }

    // ---- book end page (BookEndActivity) -----------------------------------------------------

    /** BookRecommendBean: this book, "大家都在看" (needs three) and the same author's other books. */
    private Object bookEndPage(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        List<Object> others = new ArrayList<>();
        List<Object> sameAuthor = new ArrayList<>();
        for (JsonObject other : others(book)) {
            JsonObject item = Backend.obj("bookId", id(other), "bookName", str(other, "name"), "bookImg", str(other, "cover"),
                    "popularity", popularity(other));
            (str(other, "author").equals(str(book, "author")) ? sameAuthor : others).add(item);
        }
        JsonObject thisBook = Backend.obj("bookId", id(book), "bookName", str(book, "name"), "authorName", str(book, "author"),
                "introduction", str(book, "intro"), "categoryColor", categoryColor(book), "bookStatue", statue(book));
        return Backend.ok(Backend.obj("thisBookInfo", thisBook, "otherBookInfo", others, "authorOtherBooks", sameAuthor));
    }

    /** parseBookEndData: section type 1 (books, parseBoardBooks) and type 2 (category labels, parseHotLabels). */
    private Object bookEndData(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        JsonObject conf = config().getAsJsonObject("bookEnd");
        List<Object> books = new ArrayList<>();
        for (JsonObject other : others(book)) {
            books.add(Backend.obj("bookid", id(other), "newBookName", str(other, "name"), "authorName", str(other, "author"),
                    "cover", str(other, "cover"), "intro", str(other, "intro"), "bookStatue", statue(other),
                    "wordCount", words(other), "categoryName", str(other, "category"), "categoryColor", categoryColor(other),
                    "popularity", popularity(other), "grade", str(other, "grade")));
        }
        // labels: the book's own category first, then its channel's, then the rest; hot is the category's total
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement element : backend.data.getAsJsonArray("categories")) {
            categories.add(element.getAsJsonObject());
        }
        categories.sort(Comparator.comparingInt((JsonObject c) -> str(c, "categoryId").equals(str(book, "categoryId")) ? 0
                : str(c, "sex").equals(str(book, "sex")) ? 1 : 2));
        List<Object> labels = new ArrayList<>();
        for (JsonObject category : categories) {
            long hot = 0;
            for (JsonObject any : backend.books()) {
                hot += str(any, "categoryId").equals(str(category, "categoryId")) ? any.get("hot").getAsLong() : 0;
            }
            labels.add(Backend.obj("id", category.get("categoryId").getAsInt(), "name", str(category, "name"), "hot", hot,
                    "pindaoId", str(category, "sex")));
        }
        return Backend.ok(List.of(Backend.obj("type", 1, "title", str(conf, "booksTitle"), "data", books),
                Backend.obj("type", 2, "title", str(conf, "labelsTitle"), "data", labels)));
    }

    /**
     * TopicItem: the information bar's lines; a tap runs "value" through BoardItemHelper.handleAction, and a
     * "client:{json}" value (not "client://") is AdUrlRouter's open-this-book action.
     */
    private Object positionBooks(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        JsonArray titles = config().getAsJsonArray("positionTitles");
        List<Object> lines = new ArrayList<>();
        List<JsonObject> others = others(book);
        for (int i = 0; i < Math.min(titles.size(), others.size()); i++) {
            JsonObject other = others.get(i);
            String title = titles.get(i).getAsString().replace("{book}", str(book, "name"))
                    .replace("{other}", str(other, "name")).replace("{author}", str(other, "author"));
            JsonObject open = Backend.obj("fun", "specificBook", "data",
                    Backend.obj("bookId", id(other), "bookName", str(other, "name"), "authorName", str(other, "author")));
            lines.add(Backend.obj("title", title, "value", "client:" + open));
        }
        return Backend.ok(lines);
    }

    /**
     * Urge update. State: -1 hidden (finished book), 1 can urge, 2 urged today, 3 urged on an earlier day and
     * the book not updated since: the coins can be claimed. Compensate (from 1) records the urge and answers the
     * coins claimable later; Coins (from 3) adds them to the account's "integral" and answers them with the
     * new total.
     */
    private Object cuiGeng(Backend.Call call, String action) {
        JsonObject book = backend.book(call.param("bookId"));
        if (book == null) {
            return Backend.fail(1, "书籍已下架");
        }
        String key = call.param("uid", "0") + "/" + id(book);
        LocalDate day = urged.get(key);
        int state = finished(book) ? -1 : day == null ? 1 : day.isBefore(LocalDate.now()) ? 3 : 2;
        int coin = config().get("cuiGengCoin").getAsInt();
        if (action.equals("State")) {
            return Backend.ok(Backend.obj("status", state));
        }
        if (action.equals("Compensate")) {
            if (state != 1) {
                return Backend.fail(1, state == -1 ? "本书已完结" : "已经催过更了，明天再来看看吧");
            }
            urged.put(key, LocalDate.now());
            return Backend.ok(Backend.obj("coin", coin));
        }
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(1, "请先登录");
        }
        if (state != 3) {
            return Backend.fail(1, "暂无可领取的金币");
        }
        urged.remove(key);
        backend.users.addCoins(account, coin, UserArea.AWARD, "催更奖励");
        return Backend.ok(Backend.obj("coin", coin, "integral", account.get("integral").getAsInt()));
    }

    // ---- cloud shelf (CloudShelfSync) --------------------------------------------------------

    /** GET sync (header uid): the shelf's stamp; 0 means nothing uploaded yet (the app then uploads all). */
    private Object shelfState(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(1099, "未登录");
        }
        long uid = account.get("id").getAsLong();
        return Backend.ok(Backend.obj("uid", uid, "sycnTimeStamp", shelfStamps.getOrDefault(uid, 0L)));
    }

    /** POST sync, form "books": OperateShelfInfo list; syncType 1 add, 2 progress, 3 remove, 4 group. */
    private Object shelfUpload(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(1099, "未登录");
        }
        JsonArray operations;
        try {
            operations = JsonParser.parseString(call.param("books", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Backend.fail(1, "books 不是书架操作列表");
        }
        long uid = account.get("id").getAsLong();
        Map<String, JsonObject> shelf = shelves.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        long now = Math.max(System.currentTimeMillis(), shelfStamps.getOrDefault(uid, 0L) + 1);
        for (JsonElement element : operations) {
            JsonObject op = element.getAsJsonObject();
            String bookId = str(op, "bookId");
            String type = str(op, "syncType");
            if (bookId.isEmpty()) {
                continue;
            }
            if (type.equals("3")) {
                shelf.remove(bookId);
                continue;
            }
            JsonObject entry = shelf.computeIfAbsent(bookId, k -> Backend.obj("bookId", bookId, "createTime", now));
            if (op.has("groupName")) {
                entry.addProperty("groupName", str(op, "groupName"));
            }
            if (type.equals("1") || type.equals("2")) {
                for (String name : new String[]{"chapterId", "lastChapterId", "readPercent", "progressParagraph", "progressWord", "lastReadTime"}) {
                    if (op.has(name)) {
                        entry.add(name, op.get(name));
                    }
                }
                if (op.has("extra")) {
                    entry.addProperty("bookSource", str(op, "extra"));
                }
            }
        }
        shelfStamps.put(uid, now);
        return Backend.ok(Backend.obj("sycnTimeStamp", now));
    }

    /** GET cloud (header uid): CloudShelfData list, the uploaded state completed from the catalogue. */
    private Object cloudShelf(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(1099, "未登录");
        }
        long uid = account.get("id").getAsLong();
        List<Object> books = new ArrayList<>();
        for (JsonObject entry : shelves.getOrDefault(uid, Map.of()).values()) {
            JsonObject item = entry.deepCopy();
            JsonObject book = backend.book(str(entry, "bookId"));
            // status 1: on sale (the app's offStatus 0); bookStatus 3 finished, 1 serialised (ShelfBook.status)
            item.addProperty("status", book == null ? 0 : 1);
            if (book != null) {
                JsonArray chapters = book.getAsJsonArray("chapters");
                item.addProperty("bookName", str(book, "name"));
                item.addProperty("bookAuthor", str(book, "author"));
                item.addProperty("imgUrl", str(book, "cover"));
                item.addProperty("bookStatus", finished(book) ? 3 : 1);
                item.addProperty("lastChapterId", str(chapters.get(chapters.size() - 1).getAsJsonObject(), "id"));
            }
            books.add(item);
        }
        return Backend.ok(Backend.obj("books", books, "sycnTimeStamp", shelfStamps.getOrDefault(uid, 0L)));
    }

    // ---- common book shapes ------------------------------------------------------------------

    private JsonObject config() {
        return backend.data.getAsJsonObject("reader");
    }

    /** The other books of the catalogue: same category first, then same channel (sex), then by popularity. */
    private List<JsonObject> others(JsonObject book) {
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : backend.books()) {
            if (!id(other).equals(id(book))) {
                others.add(other);
            }
        }
        others.sort(Comparator.comparingInt((JsonObject o) -> str(o, "categoryId").equals(str(book, "categoryId")) ? 0
                : str(o, "sex").equals(str(book, "sex")) ? 1 : 2).thenComparingLong(o -> -o.get("hot").getAsLong()));
        return others;
    }

    /** BillBoardBookInfo (exit popup, book end list). */
    private static JsonObject billBoard(JsonObject book) {
        return Backend.obj("bookid", id(book), "newBookName", str(book, "name"), "authorName", str(book, "author"),
                "bookStatue", statue(book), "cover", str(book, "cover"));
    }

    private static String id(JsonObject book) {
        return str(book, "bookId");
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean finished(JsonObject book) {
        return book.get("status").getAsInt() == 1;
    }

    /** The status code of the list beans: "03" finished, "01" serialised. */
    private static String statue(JsonObject book) {
        return finished(book) ? "03" : "01";
    }

    private static String statusText(JsonObject book) {
        return finished(book) ? "完结" : "连载";
    }

    private static String words(JsonObject book) {
        long words = book.get("words").getAsLong();
        return words >= 10000 ? String.format("%.1f万字", words / 10000.0) : words + "字";
    }

    /** Popularity as the book end page shows it: "12.8" means 12.8万 (a value with a point), else a count. */
    private static String popularity(JsonObject book) {
        long hot = book.get("hot").getAsLong();
        return hot >= 10000 ? String.format("%.1f", hot / 10000.0) : String.valueOf(hot);
    }

    private String categoryColor(JsonObject book) {
        JsonElement color = config().getAsJsonObject("categoryColors").get(str(book, "categoryId"));
        return color == null ? "" : color.getAsString();
    }

    private static boolean inList(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id == null ? "" : id.trim())) {
                return true;
            }
        }
        return false;
    }
}
