// Backend stand-in, ads: the ad side's configuration (/api/ad/initConfig, /api/ad/config,
// /api/ad/shieldConfig), the slot answers com.ixneren.ads.AdManager parses (/api/ad/advert,
// /api/ad/defaultRecommend), ad event reports (/api/ad/report), the in-house ad SDK ffmob
// (/api/ffmob/nativeAd, /api/ffmob/adList) and the reader's reward tokens and coin claims
// (/api/reader/reward). Vendors, slots ("GG-n") and in-house ads come from data.json "ads"; reports,
// rotation and reward claims are kept in memory. (/welfare/getToutiaoToken is UserArea's.)
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AdArea implements Backend.Area {
    /** sdkId of the in-house image ads: it starts with no vendor prefix, so every renderer draws its image. */
    private static final String HOUSE_SDK = "SELF_AD";

    private final Backend backend;
    /** data.json "ads": sdks (vendor families), slots, house ads, ffmob positions. */
    private final JsonObject conf;
    /** Ad events reported: "advId/action" → count. */
    private final Map<String, Integer> reports = new LinkedHashMap<>();
    /** Next house ad of each ffmob position (round robin). */
    private final Map<String, Integer> ffmobNext = new HashMap<>();
    /** Reward tokens handed out: token → {uid, taskKey, taskId, time}. */
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    /** Once-a-day task rewards already claimed: "uid/taskKey/taskId/date". */
    private final Set<String> claimedTasks = new HashSet<>();
    /** Coin claims of ad rewards per "uid/date". */
    private final Map<String, Integer> coinClaims = new HashMap<>();

    AdArea(Backend backend) {
        this.backend = backend;
        this.conf = backend.data.getAsJsonObject("ads");
    }

    @Override
    public Object answer(Backend.Call call) {
        switch (call.path) {
            case "/api/ad/initConfig":
                return Backend.ok(initConfig());
            case "/api/ad/config":
                return Backend.ok(slotConfig());
            case "/api/ad/shieldConfig":
                return Backend.ok(Backend.obj("advId", shieldedSlots()));
            case "/api/ad/advert":
                return advert(call.param("advId", ""), call.intParam("adFormat", -1), false);
            case "/api/ad/defaultRecommend":
                return advert(call.param("advId", ""), call.intParam("adFormat", -1), true);
            case "/api/ad/report":
                return report(call);
            case "/api/ffmob/nativeAd":
                return nativeAd(call);
            case "/api/ffmob/adList":
                return ffmobList(call);
            case "/api/reader/reward":
                return "POST".equals(call.method) ? rewardToken(call) : claimCoins(call);
            default:
                return null;
        }
    }

    // ---- configuration -------------------------------------------------------------------------

    /**
     * {code, data:{family:{enabled, versionCode, downloadUrl, adBidSwitch, adCacheExp, adBidSize,
     * sdkTimeout, advGroups, adBidSwitchNew}}} (WriteCommentCallback → InitAdBean). The keys are
     * the vendor families; AdManager.parseAdvertInto:807 stops at an ad whose sdkId contains the key
     * of a family that is not enabled. advGroups: the slots the family serves.
     */
    private JsonObject initConfig() {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> family : sdks().entrySet()) {
            JsonObject init = family.getValue().getAsJsonObject().deepCopy();
            init.remove("name");
            init.remove("appKey");
            init.remove("sdkIds");
            init.remove("ads");
            JsonArray groups = new JsonArray();
            for (String slot : slots().keySet()) {
                for (JsonObject entry : entries(slot)) {
                    if (str(entry, "sdkId").contains(family.getKey()) && !groups.contains(Backend.toJson(slot))) {
                        groups.add(slot);
                    }
                }
            }
            init.add("advGroups", groups);
            data.add(family.getKey(), init);
        }
        return data;
    }

    /**
     * {code, data:{sdkId:{appKey, ads:{"GG-n": vendor slot id}}}} (AdConfigBean → ADBean), read by
     * AdManager.getAdAppKey(sdkId) and getAdValue(sdkId, advId). The slot ids are the postIds of
     * the slot entries; ChapterEndAdController:439 looks its GDT_MD ads up under "GDT_MDWT".
     */
    private JsonObject slotConfig() {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : sdks().entrySet()) {
            JsonObject family = e.getValue().getAsJsonObject();
            JsonObject fixed = family.has("ads") ? family.getAsJsonObject("ads") : new JsonObject();
            for (JsonElement id : family.getAsJsonArray("sdkIds")) {
                String sdkId = id.getAsString();
                JsonObject ads = fixed.has(sdkId) ? fixed.getAsJsonObject(sdkId).deepCopy() : new JsonObject();
                for (String slot : slots().keySet()) {
                    for (JsonObject entry : entries(slot)) {
                        String entrySdk = str(entry, "sdkId");
                        if (entry.has("postId") && (entrySdk.equals(sdkId) || (entrySdk + "WT").equals(sdkId))) {
                            ads.addProperty(slot, str(entry, "postId"));
                        }
                    }
                }
                data.add(sdkId, Backend.obj("appKey", str(family, "appKey"), "ads", ads));
            }
        }
        return data;
    }

    /** The slots switched off ("enabled": false): ShieldData.data.advId, which AdManager never requests. */
    private List<String> shieldedSlots() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> slot : slots().entrySet()) {
            if (!enabled(slot.getValue().getAsJsonObject())) {
                ids.add(slot.getKey());
            }
        }
        return ids;
    }

    // ---- slot answers --------------------------------------------------------------------------

    /**
     * The answer to a slot request, read by AdManager.handleAdResponse (no {code,data} envelope):
     * single mode reads the chosen ad's fields at the top (parseAdvertInto: advId, sdkId, adtype,
     * id, price, imageUrl...) and its adConfig; list mode (GG-86/112/113/117/119/120, or a slot
     * whose bidding was switched off by adBidSwitch=1) reads adConfig and adList. adFormat is the
     * record id of the ad the caller failed to show (SpreadAdView:278, ChapterEndAdController:222):
     * the next one is chosen, else the first. No ad: no advId and no adList, which the parser
     * treats as empty. defaultRecommend (shielded GG-1) answers the slot's in-house ads only.
     */
    private JsonObject advert(String advId, int previousId, boolean houseOnly) {
        JsonObject slot = slots().has(advId) ? slots().getAsJsonObject(advId) : null;
        List<JsonObject> ads = new ArrayList<>();
        if (slot != null && enabled(slot)) {
            for (JsonObject entry : entries(advId)) {
                if (!houseOnly || entry.has("house")) {
                    ads.add(ad(advId, slot, entry));
                }
            }
        }
        if (ads.isEmpty()) {
            return Backend.obj("code", 0, "msg", "无广告");
        }
        int pick = 0;
        for (int i = 0; i < ads.size(); i++) {
            if (num(ads.get(i), "id") == previousId) {
                pick = (i + 1) % ads.size();
            }
        }
        JsonObject answer = ads.get(pick).deepCopy();
        JsonObject config = slot.has("config") ? slot.getAsJsonObject("config") : new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        answer.add("adConfig", config);
        if (bool(slot, "list") || num(config, "adBidSwitch") == 1 || num(config, "adBidSwitchNew") == 1) {
            answer.add("adList", Backend.toJson(ads));
        }
        return answer;
    }

    /**
     * One ad of a slot: the slot's defaults, then the entry. Vendor ads are adtype 4 (the SDK
     * branches dispatch on the sdkId prefix; the vendor slot id comes from /api/ad/config).
     * In-house ads are adtype 1 (image, title, text, click url; AdUrlRouter opens /bookDetail and
     * /vipCenter natively, other pages in the web view) or adtype 2 (GG-2 marquee, which shows the
     * sdkId as its text). Slots with ad-free time (shieldAdTime) carry the slots it frees.
     */
    private JsonObject ad(String advId, JsonObject slot, JsonObject entry) {
        JsonObject ad = new JsonObject();
        ad.addProperty("advId", advId);
        if (slot.has("defaults")) {
            slot.getAsJsonObject("defaults").entrySet().forEach(e -> ad.add(e.getKey(), e.getValue()));
        }
        entry.entrySet().forEach(e -> ad.add(e.getKey(), e.getValue()));
        ad.remove("postId");
        ad.remove("house");
        if (!ad.has("adId")) {
            ad.addProperty("adId", num(entry, "id"));
        }
        JsonObject house = entry.has("house") ? house(num(entry, "house")) : null;
        if (house != null) {
            int type = entry.has("adtype") ? num(entry, "adtype") : 1;
            ad.addProperty("adtype", type);
            ad.addProperty("sdkId", type == 2 ? str(house, "title") : HOUSE_SDK);
            ad.addProperty("adname", str(house, "title"));
            ad.addProperty("adtext", str(house, "desc"));
            ad.addProperty("imageUrl", str(house, "img"));
            ad.addProperty("iconUrl", str(house, "icon"));
            ad.addProperty("quoteUrl", str(house, "url"));
            ad.addProperty("adurltype", 1);
        } else {
            ad.addProperty("adtype", 4);
            ad.addProperty("adname", str(slot, "name"));
        }
        if (num(ad, "shieldAdTime") > 0) {
            List<String> freed = new ArrayList<>();
            conf.getAsJsonArray("adFreeSlots").forEach(id -> freed.add(id.getAsString()));
            ad.addProperty("shieldAdStation", String.join(",", freed));
        }
        return ad;
    }

    /** The slot's entries whose vendor family is enabled (in-house ads always are). */
    private List<JsonObject> entries(String advId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : slots().getAsJsonObject(advId).getAsJsonArray("ads")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject family = entry.has("sdkId") ? family(str(entry, "sdkId")) : null;
            if (entry.has("house") || (family != null && num(family, "enabled") == 1)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The vendor family of an sdkId: the one listing it, else the one whose key it contains. */
    private JsonObject family(String sdkId) {
        JsonObject byKey = null;
        for (Map.Entry<String, JsonElement> e : sdks().entrySet()) {
            JsonObject family = e.getValue().getAsJsonObject();
            if (family.getAsJsonArray("sdkIds").contains(Backend.toJson(sdkId))) {
                return family;
            }
            if (byKey == null && sdkId.contains(e.getKey())) {
                byKey = family;
            }
        }
        return byKey;
    }

    /**
     * An in-house ad with its texts, picture ("{host}/img/ad/<id>.png") and click url. A book
     * promotion takes name, intro and cover from the catalogue and opens the book's detail page.
     */
    private JsonObject house(int id) {
        for (JsonElement e : conf.getAsJsonArray("house")) {
            JsonObject house = e.getAsJsonObject().deepCopy();
            if (num(house, "id") != id) {
                continue;
            }
            JsonObject book = house.has("bookId") ? backend.book(str(house, "bookId")) : null;
            if (book != null) {
                house.addProperty("title", str(book, "name"));
                house.addProperty("desc", str(book, "intro"));
                house.addProperty("icon", str(book, "cover"));
                house.addProperty("url", backend.url() + "/h5/bookDetail?bookId=" + str(book, "bookId"));
                house.addProperty("cta", "立即阅读");
            }
            house.addProperty("img", backend.url() + "/img/ad/" + id + ".png");
            if (!house.has("icon")) {
                house.addProperty("icon", backend.url() + "/img/ad/" + id + ".png");
            }
            return house;
        }
        return null;
    }

    /** action (0 click, 1 impression, 6 skip), advId, adFormat, interactionType → counted; {code:0} (DetailsCallback only logs it). */
    private JsonObject report(Backend.Call call) {
        String key = call.param("advId", "") + "/" + call.intParam("action", -1);
        int count = reports.merge(key, 1, Integer::sum);
        System.out.println("[backend] ad report " + key + " adFormat=" + call.param("adFormat", "")
                + " interactionType=" + call.param("interactionType", "") + " (" + count + ")");
        return Backend.ok(Backend.obj("advId", call.param("advId", ""), "action", call.intParam("action", -1), "count", count));
    }

    // ---- ffmob ---------------------------------------------------------------------------------

    /**
     * appId, posId, w, h, count, channel, oaid, version, did, adt → {code:0, data:{NatiAd fields}}
     * (RequestQueue → NativeAdResponseHandler → NatiAd): the position's in-house ads in turn. An
     * unknown position answers a non-zero code, which the SDK treats as no ad.
     */
    private JsonObject nativeAd(Backend.Call call) {
        String posId = call.param("posId", "");
        List<JsonObject> ads = ffmobAds(posId);
        if (ads.isEmpty()) {
            return Backend.fail(40004, "无广告");
        }
        int next = ffmobNext.getOrDefault(posId, 0);
        ffmobNext.put(posId, next + 1);
        return Backend.ok(ads.get(next % ads.size()));
    }

    /** appId, posId, type → {code:0, data:{ads:[NatiAd fields]}} (AdListResponseHandler reads data.ads). */
    private JsonObject ffmobList(Backend.Call call) {
        List<JsonObject> ads = ffmobAds(call.param("posId", ""));
        return ads.isEmpty() ? Backend.fail(40004, "无广告") : Backend.ok(Backend.obj("ads", ads));
    }

    /**
     * The NatiAd JSON of a position's house ads: texts, img/imgs, the landing page (ldp), and the
     * exposure (dism) and click (clkm) trackers, which report to /api/ad/report under the posId.
     */
    private List<JsonObject> ffmobAds(String posId) {
        List<JsonObject> ads = new ArrayList<>();
        JsonObject positions = conf.getAsJsonObject("ffmob");
        if (!positions.has(posId)) {
            return ads;
        }
        String report = backend.url() + "/api/ad/report?advId=" + posId + "&adFormat=-1&interactionType=0&action=";
        for (JsonElement id : positions.getAsJsonArray(posId)) {
            JsonObject house = house(id.getAsInt());
            if (house == null) {
                continue;
            }
            ads.add(Backend.obj("title", str(house, "title"), "desc", str(house, "desc"), "icon", str(house, "icon"),
                    "name", str(house, "title"), "source", "自营广告", "ctatext", str(house, "cta"),
                    "tmid", house.has("tmid") ? str(house, "tmid") : "6", "price", 1000, "upAndDown", 0,
                    "img", str(house, "img"), "imgs", List.of(str(house, "img")),
                    "dism", List.of(report + 1), "clkm", List.of(report + 0),
                    "dpl", "", "ldp", str(house, "url"), "posId", posId));
        }
        return ads;
    }

    // ---- reader rewards ------------------------------------------------------------------------

    /**
     * POST taskKey, uid, taskId → {code:0, data:{token}} (EarnMoneyUtil.Reward.requestReward). Read
     * time tasks ("custom_task_*") are granted once a day per task; ad rewards (insert_ad_reward,
     * banner_ad_reward) every time. No account → refused.
     */
    private JsonObject rewardToken(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(401, "请先登录");
        }
        String uid = str(account, "id");
        String taskKey = call.param("taskKey", "");
        int taskId = call.intParam("taskId", 0);
        if (taskKey.isEmpty()) {
            return Backend.fail(1, "参数错误");
        }
        if (taskKey.startsWith("custom_task_") && !claimedTasks.add(uid + "/" + taskKey + "/" + taskId + "/" + LocalDate.now())) {
            return Backend.fail(2, "今日已领取");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, Backend.obj("uid", uid, "taskKey", taskKey, "taskId", taskId, "time", System.currentTimeMillis()));
        return Backend.ok(Backend.obj("token", token));
    }

    /**
     * GET appName, userIntegral, userCoin, type=18, uid → {code, msg} (ReaderInsertView.rewardCoin,
     * JsonEncryptCallback<SubInfo>): adds the coins of a clicked insert ad to the account's coins
     * ("integral", which UserArea shows), at most ads.reward.dailyCoinClaims times a day.
     */
    private JsonObject claimCoins(Backend.Call call) {
        JsonObject account = backend.account(call);
        if (account == null) {
            return Backend.fail(401, "请先登录");
        }
        int coin = call.intParam("userCoin", 0) + call.intParam("userIntegral", 0);
        if (coin <= 0) {
            return Backend.fail(1, "参数错误");
        }
        String day = str(account, "id") + "/" + LocalDate.now();
        if (coinClaims.getOrDefault(day, 0) >= num(conf.getAsJsonObject("reward"), "dailyCoinClaims")) {
            return Backend.fail(3, "今日奖励已达上限");
        }
        coinClaims.merge(day, 1, Integer::sum);
        backend.users.addCoins(account, coin, UserArea.RED_ENVELOPE, "阅读奖励");
        return Backend.obj("code", 0, "msg", "领取成功", "data", Backend.obj("coin", coin, "integral", num(account, "integral")));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private JsonObject sdks() {
        return conf.getAsJsonObject("sdks");
    }

    private JsonObject slots() {
        return conf.getAsJsonObject("slots");
    }

    private static boolean enabled(JsonObject slot) {
        return !slot.has("enabled") || slot.get("enabled").getAsBoolean();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static int num(JsonObject o, String key) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
