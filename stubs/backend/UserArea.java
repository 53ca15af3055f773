// Backend stand-in, account, welfare and coins, VIP, pay, gifts, config, device, push, feedback: the
// /api/user, /api/welfare, /api/coin, /api/task, /api/vip, /api/pay, /api/gift, /api/config,
// /api/device, /api/push, /api/feedback and /api/upload endpoints, plus /api/topic/total (me tab),
// /api/store/sliderBar (IndexPresenter's copy of the sidebar) and /welfare/getToutiaoToken (the
// reader's red envelope). Catalogue and settings: data.json "user". Accounts are Backend's; coins,
// sign-in, tasks, verify codes, orders, gifts and feedback messages are kept here in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class UserArea implements Backend.Area {
    private static final long DAY = 86_400_000L;
    /** AccountData declares these as boolean, and Gson refuses a number for a boolean field. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Coin record types (the "type" of /api/coin/recordList). No endpoint withdraws coins. */
    static final int SIGN_IN = 1, SIGN_GIFT = 2, RETROACTIVE = 3, VIDEO = 4, TASK = 5, GIFT = 6,
            AWARD = 7, BIND = 8, RED_ENVELOPE = 9, WITHDRAW = 10;

    private final Backend backend;
    private final JsonObject conf;
    private final Random random = new Random();
    private final long started = System.currentTimeMillis();
    private final Map<Long, UserState> states = new HashMap<>();
    /** The last verify code sent to each phone: {code, sent millis}. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Gifts given to each book, oldest first. */
    private final Map<String, List<JsonObject>> bookGifts = new HashMap<>();
    /** Chat messages by feedbackId/userId. */
    private final Map<String, List<JsonObject>> feedbackMessages = new HashMap<>();
    /** The last encrypted device report ("a") of each device, and the client-data packs received. */
    private final Map<String, String> deviceReports = new HashMap<>();
    private int clientDataPacks;
    private long nextRecordId = 1, nextOrderId = 1, nextUploadId = 1;

    /** What one account did here. */
    private static final class UserState {
        final List<JsonObject> records = new ArrayList<>();
        int cycleNo = 1;
        int signInDays;
        LocalDate lastSign;
        final Set<String> claimedGifts = new HashSet<>();
        final Set<Integer> videoDays = new HashSet<>();
        LocalDate taskDay;
        long readMs;
        int videos;
        final Set<Integer> claimedTasks = new HashSet<>();
        final Set<Integer> taskVideos = new HashSet<>();
        boolean awarded;
        boolean bindRewarded;
        Integer hobby;
        String deviceToken;
        String registrationId;
    }

    UserArea(Backend backend) {
        this.backend = backend;
        this.conf = backend.data.getAsJsonObject("user");
    }

    @Override
    public Object answer(Backend.Call call) throws Exception {
        return switch (call.path) {
            case "/api/user/sliderBar", "/api/store/sliderBar" -> sliderBar(call);
            case "/api/user/readBookSum" -> readBookSum(call);
            case "/api/topic/total" -> topicTotal(call);
            case "/api/user/extractCoins" -> extractCoins(call);
            case "/api/user/hobby", "/api/user/saveHobby", "/api/user/hobbyList" -> hobby(call);
            case "/api/user/todaySign" -> todaySign(call);
            case "/api/user/vipStatus" -> vipStatus(call);
            case "/api/user/totalCoin" -> coins(call, "totalCoin");
            case "/api/user/verifyCode" -> verifyCode(call);
            case "/api/user/quickLoginBind" -> quickLoginBind(call);
            case "/api/user/writtenOff" -> writtenOff(call);
            case "/api/user/logout" -> logout(call);
            case "/api/user/logoutSwitch" -> Backend.ok(Backend.obj("logoutSwitch", conf.get("logoutSwitch")));
            case "/api/user/unbindWechat" -> unbindWechat(call);
            case "/api/user/unbindPhone" -> unbindPhone(call);
            case "/api/user/birthday" -> birthday(call);
            case "/api/welfare/signInDetail" -> signInDetail(call);
            case "/api/welfare/signIn" -> signIn(call);
            case "/api/welfare/signInRewards" -> signInRewards(call);
            case "/api/welfare/retroactive" -> retroactive(call, true);
            case "/api/welfare/videoRewards" -> videoRewards(call);
            case "/api/welfare/taskList" -> taskList(call);
            case "/api/welfare/taskReward" -> taskReward(call);
            case "/welfare/getToutiaoToken" -> redEnvelope(call);
            case "/api/task/readTime" -> readTime(call);
            case "/api/task/finish" -> taskFinish(call);
            case "/api/coin/userInfo" -> coins(call, "coin");
            case "/api/coin/recordList" -> recordList(call);
            case "/api/vip/packages" -> vipPackages(call);
            case "/api/vip/searchGive" -> searchGive(call);
            case "/api/pay/ali/sign" -> aliSign(call);
            case "/api/pay/ali/order" -> vipOrder(call, "ali");
            case "/api/pay/wx/order" -> vipOrder(call, "wx");
            case "/api/pay/verify" -> payVerify(call);
            case "/api/gift/info" -> Backend.ok(gifts());
            case "/api/gift/give" -> giveGift(call);
            case "/api/gift/barrage" -> barrage(call);
            case "/api/gift/contributeRank" -> contributeRank(call);
            case "/api/gift/order" -> giftOrder(call);
            case "/api/gift/verify" -> giftVerify(call);
            case "/api/config/appSwitch" -> Backend.ok(conf.get("appSwitch"));
            case "/api/config/templateDialog" -> templateDialog(call);
            case "/api/config/awardActivity" -> awardActivity(call);
            case "/api/config/vipActivity" -> vipActivity(call);
            case "/api/config/version" -> version(call);
            case "/api/device/report" -> deviceReport(call);
            case "/api/device/clientData" -> clientData(call);
            case "/api/push/deviceToken" -> deviceToken(call);
            case "/api/push/registrationId" -> registrationId(call);
            case "/api/feedback/detail" -> feedbackDetail(call);
            case "/api/feedback/messageList" -> feedbackMessages(call);
            case "/api/feedback/sendMessage" -> sendFeedbackMessage(call);
            case "/api/upload/image" -> uploadImage(call);
            default -> null;
        };
    }

    // ---- accounts ------------------------------------------------------------------------------

    /** The account the call names by uid/userId, else the one its device (uuid) uses now. */
    private JsonObject account(Backend.Call call) {
        JsonObject account = backend.account(call);
        String uuid = uuid(call);
        if (account != null) {
            if (uuid != null) {
                backend.devices.put(uuid, id(account));
            }
            return account;
        }
        Long id = uuid == null ? null : backend.devices.get(uuid);
        return id == null ? null : backend.accounts.get(id);
    }

    private static String uuid(Backend.Call call) {
        String uuid = call.param("uuid", call.header("uuid"));
        return uuid == null || uuid.isEmpty() ? null : uuid;
    }

    /** A new device account, now used by the calling device. */
    private JsonObject newDeviceAccount(Backend.Call call) {
        JsonObject account = backend.newAccount(null);
        String uuid = uuid(call);
        if (uuid != null) {
            backend.devices.put(uuid, id(account));
        }
        System.out.println("[backend] new device account " + id(account));
        return account;
    }

    private static long id(JsonObject account) {
        return account.get("id").getAsLong();
    }

    private UserState state(JsonObject account) {
        return states.computeIfAbsent(id(account), id -> new UserState());
    }

    private static boolean bound(JsonObject account) {
        return num(account, "isBind") == 1 && !str(account, "tel").isEmpty();
    }

    /** VIP state of the account; a paid period that has ended clears isVip. */
    private static boolean vip(JsonObject account) {
        long until = lnum(account, "chargeVipDate");
        if (num(account, "isVip") == 1 && until > 0 && until < System.currentTimeMillis()) {
            account.addProperty("isVip", 0);
        }
        return num(account, "isVip") == 1;
    }

    /** The account in the AccountData shape, with its VIP state brought up to date. */
    private static JsonObject view(JsonObject account) {
        vip(account);
        return account.deepCopy();
    }

    private static JsonObject notLoggedIn() {
        return Backend.fail(1, "请先登录");
    }

    /**
     * The me tab's sidebar, {code, data:[{id, name, url}], user: AccountData} (SliderBean, read by
     * MyCenterSliderCallback and IndexSliderCallback). The first call of a device creates its account.
     */
    private Object sliderBar(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            account = newDeviceAccount(call);
        } else {
            account.addProperty("isNew", false);
        }
        String preference = call.param("preference", "");
        if (preference.equals("0") || preference.equals("1")) {
            state(account).hobby = Integer.parseInt(preference);
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : list(conf, "sidebar")) {
            if (entry.has("unboundOnly") && bound(account) || entry.has("nonVipOnly") && vip(account)) {
                continue;
            }
            entries.add(Backend.obj("id", str(entry, "id"), "name", str(entry, "name"), "url", str(entry, "url")));
        }
        JsonObject answer = Backend.ok(entries);
        answer.add("user", view(account));
        return answer;
    }

    /**
     * {code, data:int} (ReadBookSunCallback): the books the account has read, as far as an area
     * records them in the account's "readBooks" list (none does yet, so 0).
     */
    private Object readBookSum(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        return Backend.ok(account.has("readBooks") ? account.getAsJsonArray("readBooks").size() : 0);
    }

    /**
     * {code, data:{pass, nopass, toaudit}} (TopicCountCallback): the account's topics by audit state,
     * from the account's "topics" list [{status: 1 pass, 2 not passed, else waiting}] where an area
     * records them (none does yet, so zeros).
     */
    private Object topicTotal(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        int pass = 0, nopass = 0, toaudit = 0;
        if (account.has("topics")) {
            for (JsonElement topic : account.getAsJsonArray("topics")) {
                int status = num(topic.getAsJsonObject(), "status");
                if (status == 1) {
                    pass++;
                } else if (status == 2) {
                    nopass++;
                } else {
                    toaudit++;
                }
            }
        }
        return Backend.ok(Backend.obj("pass", pass, "nopass", nopass, "toaudit", toaudit));
    }

    /** {code, data:[record]} (ExtractCoinsCallback): the account's withdrawals, newest first, paged. */
    private Object extractCoins(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        List<JsonObject> withdrawals = new ArrayList<>();
        for (JsonObject record : state(account).records) {
            if (num(record, "type") == WITHDRAW) {
                withdrawals.add(record);
            }
        }
        return Backend.ok(page(withdrawals, call.intParam("pageNo", 1), call.intParam("pageSize", 10)));
    }

    /**
     * hobby (read), saveHobby and hobbyList (both sent with "preference": UserHobbyPresenter's
     * saveUserHobby posts to hobbyList) answer {code, data:UserHobbyInfo}: the chosen preference
     * (1 男生, 0 女生, 2 none) with its categories, and "list" of both choices.
     */
    private Object hobby(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        String preference = call.param("preference");
        if (preference != null && !call.path.equals("/api/user/hobby")) {
            switch (preference.trim()) {
                case "0", "1" -> state.hobby = Integer.parseInt(preference.trim());
                case "2" -> state.hobby = null;
                default -> {
                    return Backend.fail(1, "参数错误");
                }
            }
        }
        JsonArray choices = new JsonArray();
        JsonObject chosen = Backend.obj("preference", 2, "name", "", "categories", new JsonArray());
        for (JsonObject hobby : list(conf, "hobbies")) {
            JsonArray categories = new JsonArray();
            for (JsonElement category : backend.data.getAsJsonArray("categories")) {
                JsonObject c = category.getAsJsonObject();
                if (num(c, "sex") == num(hobby, "sex")) {
                    categories.add(Backend.obj("categoryId", c.get("categoryId"), "name", c.get("name")));
                }
            }
            JsonObject choice = Backend.obj("preference", hobby.get("preference"), "name", hobby.get("name"), "categories", categories);
            choices.add(choice);
            if (state.hobby != null && state.hobby == num(hobby, "preference")) {
                chosen = choice.deepCopy();
            }
        }
        chosen.add("list", choices);
        return Backend.ok(chosen);
    }

    /** {code, data:boolean} (SignStatusCallback reads getBoolean("data")): whether today is signed. */
    private Object todaySign(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        roll(state);
        return Backend.ok(LocalDate.now().equals(state.lastSign));
    }

    /** {code, data:{isVip, chargeVipDate, cowCardVip}} (VipStatusCallback). */
    private Object vipStatus(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        boolean vip = vip(account);
        return Backend.ok(Backend.obj("isVip", vip ? 1 : 0, "chargeVipDate", lnum(account, "chargeVipDate"),
                "cowCardVip", num(account, "cowCardVip") != 0));
    }

    /**
     * verifyCode {tel, str = sha256(tel + uid + "code"), type, uid} → {code, msg}
     * (VerifyCodeCallback, CountdownClickListener read code): a new code for the phone, printed here.
     */
    private Object verifyCode(Backend.Call call) {
        String tel = call.param("tel", "").trim();
        if (!tel.matches("1\\d{10}")) {
            return Backend.fail(1, "手机号格式不正确");
        }
        String str = call.param("str", "");
        if (!str.isEmpty() && !str.equalsIgnoreCase(sha256(tel + call.param("uid", "") + "code"))) {
            return Backend.fail(1, "请求校验失败");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(tel, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[backend] verify code for " + tel + ": " + code);
        return Backend.obj("code", 0, "msg", "验证码已发送");
    }

    /** Whether code is the phone's last code, sent less than 10 minutes ago; a match uses it up. */
    private boolean useCode(String tel, String code) {
        String[] sent = codes.get(tel);
        if (sent == null || code == null || !sent[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60_000L) {
            return false;
        }
        codes.remove(tel);
        return true;
    }

    private JsonObject accountByTel(String tel) {
        for (JsonObject account : backend.accounts.values()) {
            if (tel.equals(str(account, "tel"))) {
                return account;
            }
        }
        return null;
    }

    /**
     * quickLoginBind → {code, info, data} (BindCallback: 0 bound; 1009 the phone has another account,
     * data = that AccountData, which the app switches to; else "info" is shown). The app sends only the
     * carrier token {token, opToken, operator, coinType, type, action}, which this stand-in cannot turn
     * into a phone, so a bind needs {tel, code} from verifyCode. action 1 (change account) with a bound
     * account and a new phone answers 1009 with a new account for that phone.
     */
    private Object quickLoginBind(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return Backend.obj("code", 1, "msg", "请先登录", "info", "请先登录");
        }
        String tel = call.param("tel", "").trim();
        if (tel.isEmpty()) {
            return Backend.obj("code", 1, "msg", "本机号码一键登录不可用", "info", "本机号码一键登录不可用，请使用手机验证码登录");
        }
        if (!useCode(tel, call.param("code"))) {
            return Backend.obj("code", 1, "msg", "验证码错误或已过期", "info", "验证码错误或已过期");
        }
        JsonObject owner = accountByTel(tel);
        if (owner == null && bound(account) && !tel.equals(str(account, "tel"))) {
            if (!"1".equals(call.param("action"))) {
                return Backend.obj("code", 1, "msg", "当前账号已绑定其他手机号", "info", "当前账号已绑定其他手机号");
            }
            owner = backend.newAccount(tel);
        }
        if (owner != null && owner != account) {
            return Backend.obj("code", 1009, "msg", "该手机号已绑定其他账号", "info", "该手机号已绑定其他账号", "data", view(owner));
        }
        account.addProperty("tel", tel);
        account.addProperty("isBind", 1);
        UserState state = state(account);
        if (call.intParam("coinType", 0) == 1 && !state.bindRewarded) {
            state.bindRewarded = true;
            addCoins(account, conf.get("bindCoin").getAsInt(), BIND, "绑定手机奖励");
        }
        return Backend.obj("code", 0, "msg", "绑定成功", "info", "绑定成功", "data", view(account));
    }

    /**
     * writtenOff {tel, code, uid, ...} → {code, msg, data}: deletes the account and gives the device
     * a new one, data (AccountData; WrittenOffCallback hands it to WrittenOffActivity).
     */
    private Object writtenOff(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        String tel = call.param("tel", "").trim();
        if (!bound(account)) {
            return Backend.fail(1, "请先绑定手机号");
        }
        if (!tel.equals(str(account, "tel"))) {
            return Backend.fail(1, "手机号与账号不符");
        }
        if (!useCode(tel, call.param("code"))) {
            return Backend.fail(1, "验证码错误或已过期");
        }
        long id = id(account);
        backend.accounts.remove(id);
        states.remove(id);
        backend.devices.values().removeIf(value -> value == id);
        System.out.println("[backend] account " + id + " written off");
        JsonObject fresh = view(newDeviceAccount(call));
        return Backend.obj("code", 0, "msg", "注销成功", "data", fresh);
    }

    /** logout → {code, data:AccountData} (SettingActivity.logout): the device gets a new device account. */
    private Object logout(Backend.Call call) {
        return Backend.ok(view(newDeviceAccount(call)));
    }

    /** unbindPhone (the H5 unbind page) → {code, msg, data:AccountData}: the phone leaves the account. */
    private Object unbindPhone(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        if (!bound(account)) {
            return Backend.fail(1, "未绑定手机号");
        }
        account.addProperty("tel", "");
        account.addProperty("isBind", 0);
        return Backend.obj("code", 0, "msg", "解绑成功", "data", view(account));
    }

    /** unbindWechat {uid, type=2} → {code} (SettingActivity.unbindWeChat). */
    private Object unbindWechat(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        account.remove("wechat");
        if (num(account, "isBind") == 2) {
            account.addProperty("isBind", 0);
        }
        return Backend.obj("code", 0, "msg", "解绑成功");
    }

    /** birthday?userId&birthday=yyyy-MM-dd → {code} (BirthdayUpdateTask, BirthBean). */
    private Object birthday(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        try {
            account.addProperty("birthday", LocalDate.parse(call.param("birthday", "")).toString());
        } catch (RuntimeException e) {
            return Backend.fail(1, "生日格式不正确");
        }
        return Backend.obj("code", 0, "msg", "修改成功");
    }

    // ---- coins ---------------------------------------------------------------------------------

    /** Changes the account's coins ("integral") and records the change, newest first. */
    void addCoins(JsonObject account, int change, int type, String remark) {
        int before = num(account, "integral");
        account.addProperty("integral", before + change);
        String now = LocalDateTime.now().format(TIME);
        state(account).records.add(0, Backend.obj("id", nextRecordId++, "userId", id(account), "beforeCoin", before,
                "currCoin", before + change, "changeCoin", change, "type", type, "remark", remark,
                "createTime", now, "updateTime", now));
    }

    /**
     * coin/userInfo → {code, data:{coin}} (RecordsCallback); user/totalCoin → {code, msg,
     * data:{totalCoin}} (GiftPresenter).
     */
    private Object coins(Backend.Call call, String key) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        return Backend.ok(Backend.obj(key, num(account, "integral")));
    }

    /**
     * coin/recordList?page&size → {code, data:[{id, userId, beforeCoin, currCoin, changeCoin, type,
     * remark, createTime, updateTime}]} (IntegralGotRecordView.parseRecords).
     */
    private Object recordList(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        return Backend.ok(page(state(account).records, call.intParam("page", 1), call.intParam("size", 10)));
    }

    private static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(size, 1), all.size())));
    }

    /**
     * Red envelope of the reader {userID, mrd, taskKey} → {code, data:{token}}
     * (TokenResponseCallback): adds the coins.
     */
    private Object redEnvelope(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        int coin = Math.min(call.intParam("mrd", 0), conf.get("redEnvelopeMaxCoin").getAsInt());
        if (coin <= 0) {
            return Backend.fail(1, "参数错误");
        }
        addCoins(account, coin, RED_ENVELOPE, "阅读红包");
        return Backend.ok(Backend.obj("token", Long.toHexString(random.nextLong()), "coin", coin));
    }

    // ---- sign-in -------------------------------------------------------------------------------

    private JsonObject signConf() {
        return conf.getAsJsonObject("signIn");
    }

    private int cycleDays() {
        return signConf().get("cycleDays").getAsInt();
    }

    /** The coins of the cycle's n-th signed day. */
    private int dayCoin(int day) {
        JsonArray coins = signConf().getAsJsonArray("coins");
        return coins.get(Math.max(0, Math.min(day, coins.size()) - 1)).getAsInt();
    }

    /**
     * Starts a new cycle when the last one is complete, or when more days were missed than a
     * retroactive sign-in can make up.
     */
    private void roll(UserState state) {
        LocalDate today = LocalDate.now();
        if (state.lastSign == null || state.lastSign.equals(today)) {
            return;
        }
        long missed = ChronoUnit.DAYS.between(state.lastSign, today) - 1;
        if (state.signInDays >= cycleDays() || missed > signConf().get("retroactiveMaxDays").getAsInt()) {
            newCycle(state);
        }
    }

    private static void newCycle(UserState state) {
        state.cycleNo++;
        state.signInDays = 0;
        state.lastSign = null;
        state.claimedGifts.clear();
        state.videoDays.clear();
    }

    /** The missed days (since the last sign-in, before today) a retroactive sign-in can make up now. */
    private int retroactiveDays(UserState state) {
        LocalDate today = LocalDate.now();
        if (state.lastSign == null || state.lastSign.equals(today)) {
            return 0;
        }
        long missed = ChronoUnit.DAYS.between(state.lastSign, today) - 1;
        return (int) Math.max(0, Math.min(missed, cycleDays() - state.signInDays));
    }

    /**
     * signInDetail → {code, data: SignInDetailInfo {cycleNo, cycleDays, signInDays, todaySigned,
     * videoRewardDays, rewards:[{rewardId, signInDays, rewardName, status 0|1|2}], retroactiveDays,
     * retroactiveRewardId}} (WelfareRequest into SignInDetailInfo).
     */
    private Object signInDetail(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        roll(state);
        JsonArray videoDays = new JsonArray();
        for (int day = 1; day <= state.signInDays; day++) {
            if (!state.videoDays.contains(day)) {
                videoDays.add(day);
            }
        }
        JsonArray rewards = new JsonArray();
        for (JsonObject reward : list(signConf(), "rewards")) {
            int status = state.claimedGifts.contains(str(reward, "rewardId")) ? 2 : state.signInDays >= num(reward, "signInDays") ? 1 : 0;
            rewards.add(Backend.obj("rewardId", reward.get("rewardId"), "signInDays", reward.get("signInDays"),
                    "rewardName", reward.get("rewardName"), "coin", reward.get("coin"), "status", status));
        }
        int retroactive = retroactiveDays(state);
        return Backend.ok(Backend.obj("cycleNo", state.cycleNo, "cycleDays", cycleDays(), "signInDays", state.signInDays,
                "todaySigned", LocalDate.now().equals(state.lastSign), "videoRewardDays", videoDays, "rewards", rewards,
                "retroactiveDays", retroactive,
                "retroactiveRewardId", retroactive > 0 ? "retro-" + state.cycleNo + "-" + (state.signInDays + 1) : ""));
    }

    /**
     * signIn {cycleNo} → {code, data:{getCoin, againGetCoin}}; skipping an open retroactive sign-in
     * starts a new cycle.
     */
    private Object signIn(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        roll(state);
        if (LocalDate.now().equals(state.lastSign)) {
            return Backend.fail(1, "今日已签到");
        }
        if (retroactiveDays(state) > 0) {
            newCycle(state);
        }
        state.signInDays++;
        state.lastSign = LocalDate.now();
        int coin = dayCoin(state.signInDays);
        addCoins(account, coin, SIGN_IN, "签到第" + state.signInDays + "天");
        return Backend.ok(Backend.obj("getCoin", coin, "againGetCoin", coin));
    }

    /** signInRewards {cycleNo, rewardId, signInDays} → {code, data:{rewardName, coin}} (RewardGivingInfo). */
    private Object signInRewards(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        roll(state);
        for (JsonObject reward : list(signConf(), "rewards")) {
            if (str(reward, "rewardId").equals(call.param("rewardId", ""))) {
                if (state.claimedGifts.contains(str(reward, "rewardId"))) {
                    return Backend.fail(1, "礼包已领取");
                }
                if (state.signInDays < num(reward, "signInDays")) {
                    return Backend.fail(1, "签到天数不足");
                }
                state.claimedGifts.add(str(reward, "rewardId"));
                addCoins(account, num(reward, "coin"), SIGN_GIFT, "领取" + str(reward, "rewardName"));
                return Backend.ok(Backend.obj("rewardName", reward.get("rewardName"), "coin", reward.get("coin")));
            }
        }
        return Backend.fail(1, "礼包不存在");
    }

    /**
     * retroactive {cycleNo, rewardId, signInDays} → {code, data:{getCoin, againGetCoin}}: signs the
     * first missed day; costs coins unless paid by a video.
     */
    private Object retroactive(Backend.Call call, boolean direct) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        roll(state);
        if (retroactiveDays(state) == 0) {
            return Backend.fail(1, "没有可补签的日期");
        }
        if (direct) {
            int cost = signConf().get("retroactiveCost").getAsInt();
            if (num(account, "integral") < cost) {
                return Backend.fail(1, "金币不足，可看视频补签");
            }
            addCoins(account, -cost, RETROACTIVE, "补签消耗");
        }
        state.signInDays++;
        state.lastSign = state.lastSign.plusDays(1);
        int coin = dayCoin(state.signInDays);
        addCoins(account, coin, RETROACTIVE, "补签第" + state.signInDays + "天");
        return Backend.ok(Backend.obj("getCoin", coin, "againGetCoin", 0));
    }

    /**
     * videoRewards {cycleNo, type, rewardId, signInDays} → {code, data:{getCoin, againGetCoin}}: type 1
     * today's sign-in video, 2 the video of signed day rewardId, 3 a retroactive sign-in paid by the
     * video, 7 the video of claimed task rewardId. Each rewarded video counts for the video task.
     */
    private Object videoRewards(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        roll(state);
        today(state);
        JsonObject answer;
        int type = call.intParam("type", 0);
        if (type == 1 || type == 2) {
            int day = type == 1 ? state.signInDays : call.intParam("rewardId", 0);
            if (type == 1 && !LocalDate.now().equals(state.lastSign)) {
                answer = Backend.fail(1, "请先签到");
            } else if (day < 1 || day > state.signInDays) {
                answer = Backend.fail(1, "参数错误");
            } else if (!state.videoDays.add(day)) {
                answer = Backend.fail(1, "该日视频奖励已领取");
            } else {
                addCoins(account, dayCoin(day), VIDEO, "第" + day + "天签到视频奖励");
                answer = Backend.ok(Backend.obj("getCoin", dayCoin(day), "againGetCoin", 0));
            }
        } else if (type == 3) {
            answer = (JsonObject) retroactive(call, false);
        } else if (type == 7) {
            JsonObject task = task(call.intParam("rewardId", 0));
            if (task == null) {
                answer = Backend.fail(1, "任务不存在");
            } else if (!state.claimedTasks.contains(num(task, "id"))) {
                answer = Backend.fail(1, "请先领取任务奖励");
            } else if (num(task, "videoAward") <= 0 || !state.taskVideos.add(num(task, "id"))) {
                answer = Backend.fail(1, "视频奖励已领取");
            } else {
                addCoins(account, num(task, "videoAward"), VIDEO, str(task, "taskName") + "视频奖励");
                answer = Backend.ok(Backend.obj("getCoin", task.get("videoAward"), "againGetCoin", 0));
            }
        } else {
            answer = Backend.fail(1, "参数错误");
        }
        if (num(answer, "code") == 0) {
            state.videos++;
        }
        return answer;
    }

    // ---- tasks ---------------------------------------------------------------------------------

    /** The day's task progress starts again each day. */
    private static void today(UserState state) {
        if (!LocalDate.now().equals(state.taskDay)) {
            state.taskDay = LocalDate.now();
            state.readMs = 0;
            state.videos = 0;
            state.claimedTasks.clear();
            state.taskVideos.clear();
        }
    }

    private JsonObject task(int id) {
        for (JsonObject task : list(conf, "tasks")) {
            if (num(task, "id") == id) {
                return task;
            }
        }
        return null;
    }

    /**
     * 0 open, 1 reached (claimable), 2 claimed: read-time tasks (type 1) by minutes read today, video
     * tasks (type 2) by rewarded videos.
     */
    private static int taskStatus(JsonObject task, UserState state) {
        if (state.claimedTasks.contains(num(task, "id"))) {
            return 2;
        }
        long done = num(task, "type") == 1 ? state.readMs / 60_000 : num(task, "type") == 2 ? state.videos : -1;
        return done >= num(task, "taskNum") ? 1 : 0;
    }

    /**
     * TaskInfoBean.DataBean {id, taskName, type, taskNum, taskAward, videoAward, status, readtime
     * (ms), lastTaskNum (the previous task's taskNum of its type)}.
     */
    private JsonObject taskView(JsonObject task, UserState state) {
        int lastTaskNum = 0;
        for (JsonObject other : list(conf, "tasks")) {
            if (num(other, "type") == num(task, "type") && num(other, "taskNum") < num(task, "taskNum")) {
                lastTaskNum = Math.max(lastTaskNum, num(other, "taskNum"));
            }
        }
        return Backend.obj("id", task.get("id"), "taskName", task.get("taskName"), "type", task.get("type"),
                "taskNum", task.get("taskNum"), "taskAward", task.get("taskAward"), "videoAward", task.get("videoAward"),
                "status", taskStatus(task, state), "readtime", state.readMs, "lastTaskNum", lastTaskNum);
    }

    /** taskList → {code, data:[DataBean]} (RewardIndexPresenter.getTaskList), sorted by taskNum within type. */
    private Object taskList(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        today(state);
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject task : list(conf, "tasks")) {
            tasks.add(taskView(task, state));
        }
        tasks.sort(Comparator.comparingInt((JsonObject t) -> num(t, "type")).thenComparingInt(t -> num(t, "taskNum")));
        return Backend.ok(tasks);
    }

    /** taskReward {taskId} → {code, data:{getCoin, againGetCoin}}: a reached task's coins, once. */
    private Object taskReward(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        today(state);
        JsonObject task = task(call.intParam("taskId", 0));
        if (task == null) {
            return Backend.fail(1, "任务不存在");
        }
        int status = taskStatus(task, state);
        if (status != 1) {
            return Backend.fail(1, status == 2 ? "奖励已领取" : "任务未完成");
        }
        state.claimedTasks.add(num(task, "id"));
        addCoins(account, num(task, "taskAward"), TASK, "完成任务：" + str(task, "taskName"));
        return Backend.ok(Backend.obj("getCoin", task.get("taskAward"), "againGetCoin", task.get("videoAward")));
    }

    /**
     * task/readTime {time (ms), type} → {code, data:{readTime}}: adds to today's reading time (the
     * answer is only logged).
     */
    private Object readTime(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        today(state);
        long time = parseLong(call.param("time", "0"));
        if (time > 0) {
            state.readMs += Math.min(time, DAY);
        }
        return Backend.ok(Backend.obj("readTime", state.readMs));
    }

    /** task/finish {taskType, taskId, readTime (ms today)} → {code, data:DataBean} (only logged). */
    private Object taskFinish(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        UserState state = state(account);
        today(state);
        JsonObject task = task(call.intParam("taskId", 0));
        if (task == null) {
            return Backend.fail(1, "任务不存在");
        }
        state.readMs = Math.max(state.readMs, Math.min(parseLong(call.param("readTime", "0")), DAY));
        return Backend.ok(taskView(task, state));
    }

    // ---- VIP and pay ---------------------------------------------------------------------------

    private JsonObject vipPackage(int id) {
        for (JsonObject pack : list(conf, "vipPackages")) {
            if (num(pack, "id") == id) {
                return pack;
            }
        }
        return null;
    }

    /**
     * vip/packages → {code, data:[package]} (BaseVipPackageInfo); "canBuy" is false for a renewing
     * package while VIP runs.
     */
    private Object vipPackages(Backend.Call call) {
        JsonObject account = account(call);
        boolean vip = account != null && vip(account);
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject pack : list(conf, "vipPackages")) {
            JsonObject copy = pack.deepCopy();
            copy.addProperty("canBuy", !(vip && pack.get("autoRenew").getAsBoolean()));
            packages.add(copy);
        }
        return Backend.ok(packages);
    }

    /**
     * vip/searchGive {tel, code, id, uid} → {code, msg} (CommitClickListener): after the phone's
     * verify code, a refusal: VIP comes only with a paid order, and no order is ever paid here.
     */
    private Object searchGive(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        String tel = call.param("tel", "").trim();
        if (!useCode(tel, call.param("code"))) {
            return Backend.fail(1, "验证码错误或已过期");
        }
        return Backend.fail(1, "该手机号暂无可领取的会员");
    }

    /** An unpaid order; nothing in this stand-in marks an order paid. */
    private JsonObject newOrder(JsonObject account, String kind, String platform, int price, Object goods) {
        String orderId = "SO" + (System.currentTimeMillis() / 1000) + String.format("%04d", nextOrderId++);
        JsonObject order = Backend.obj("orderId", orderId, "userId", id(account), "kind", kind, "platform", platform,
                "price", price, "goods", goods, "status", "NOTPAY", "createTime", LocalDateTime.now().format(TIME));
        orders.put(orderId, order);
        return order;
    }

    /** PayInfo {errorCode 1 (may be paid), orderId, wapUrl (Alipay), wxResultData (WeChat)}. */
    private JsonObject payInfo(JsonObject order) {
        String orderId = str(order, "orderId");
        JsonObject info = Backend.obj("errorCode", 1, "orderId", orderId);
        if (str(order, "platform").equals("wx")) {
            String nonce = Long.toHexString(random.nextLong());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            info.add("wxResultData", Backend.obj("appid", "wx0000000000000000", "partnerid", "1900000000",
                    "prepayid", "wx" + orderId, "noncestr", nonce, "timestamp", timestamp,
                    "sign", sha256(orderId + nonce + timestamp).substring(0, 32).toUpperCase()));
        } else {
            info.addProperty("wapUrl", backend.url() + "/h5/pay/ali?orderId=" + orderId);
        }
        return info;
    }

    /**
     * pay/ali/sign {configId, userId, ...} → {code (3003: a renewing package while VIP runs),
     * data:{orderId, sign}} (AliPayPresenter.requestSign).
     */
    private Object aliSign(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        JsonObject pack = vipPackage(call.intParam("configId", 0));
        if (pack == null) {
            return Backend.fail(1, "套餐不存在");
        }
        if (pack.get("autoRenew").getAsBoolean() && vip(account)) {
            return Backend.fail(3003, "您已开通该套餐");
        }
        JsonObject order = newOrder(account, "vip", "ali", num(pack, "price"), pack.get("id"));
        String sign = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + str(order, "orderId")
                + "&total_amount=" + String.format("%.2f", num(pack, "price") / 100.0) + "&subject=" + str(pack, "name")
                + "&sign=" + sha256(str(order, "orderId"));
        return Backend.ok(Backend.obj("orderId", order.get("orderId"), "sign", sign));
    }

    /**
     * pay/ali/order and pay/wx/order {price (fen), vipId, orderSource, uid, ...} → {code,
     * data:PayInfo} (Ali/WXPayPresenter.createOrder).
     */
    private Object vipOrder(Backend.Call call, String platform) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        JsonObject pack = vipPackage(call.intParam("vipId", 0));
        if (pack == null) {
            return Backend.fail(1, "套餐不存在");
        }
        if (call.intParam("price", -1) != num(pack, "price")) {
            return Backend.fail(1, "价格有误");
        }
        return Backend.ok(payInfo(newOrder(account, "vip", platform, num(pack, "price"), pack.get("id"))));
    }

    /**
     * pay/verify {orderId} → {code, info, data:{orderId}}; the app wants code 0 and info "SUCCESS", an
     * unpaid order answers info "NOTPAY".
     */
    private Object payVerify(Backend.Call call) {
        JsonObject order = orders.get(call.param("orderId", ""));
        if (order == null) {
            return Backend.obj("code", 1, "info", "ORDER_NOT_FOUND", "msg", "订单不存在");
        }
        return Backend.obj("code", 0, "info", str(order, "status"), "msg", "订单未支付", "data", Backend.obj("orderId", order.get("orderId")));
    }

    // ---- gifts ---------------------------------------------------------------------------------

    private List<JsonObject> gifts() {
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonObject gift : list(conf, "gifts")) {
            gifts.add(Backend.obj("id", gift.get("id"), "bookGiftId", gift.get("id"), "name", gift.get("name"),
                    "title", gift.get("name"), "price", gift.get("price"), "money", gift.get("money"),
                    "imgUrl", gift.get("imgUrl"), "contributeValue", gift.get("contributeValue")));
        }
        return gifts;
    }

    private JsonObject gift(int id) {
        for (JsonObject gift : list(conf, "gifts")) {
            if (num(gift, "id") == id) {
                return gift;
            }
        }
        return null;
    }

    /**
     * gift/give {bookGiftId, bookId, count, uid} → {code, msg, data:{imgUrl, count, title,
     * contributeValue}} (GiftPresenter.payGoldCoin): pays with coins.
     */
    private Object giveGift(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        JsonObject gift = gift(call.intParam("bookGiftId", 0));
        JsonObject book = backend.book(call.param("bookId"));
        int count = call.intParam("count", 0);
        if (gift == null || book == null || count <= 0) {
            return Backend.fail(1, "参数错误");
        }
        int cost = num(gift, "price") * count;
        if (num(account, "integral") < cost) {
            return Backend.fail(1, "金币不足");
        }
        addCoins(account, -cost, GIFT, "打赏《" + str(book, "name") + "》" + str(gift, "name") + "×" + count);
        int contribute = num(gift, "contributeValue") * count;
        bookGifts.computeIfAbsent(str(book, "bookId"), id -> new ArrayList<>()).add(Backend.obj(
                "userId", id(account), "nickName", account.get("nickName"), "logo", account.get("logo"),
                "giftName", gift.get("name"), "imgUrl", gift.get("imgUrl"), "count", count,
                "contributeValue", contribute, "createTime", LocalDateTime.now().format(TIME)));
        return Backend.ok(Backend.obj("imgUrl", gift.get("imgUrl"), "count", count, "title", gift.get("name"), "contributeValue", contribute));
    }

    /**
     * gift/barrage?bookId → {code, data:[{userId, nickName, logo, giftName, imgUrl, count, content,
     * createTime}]}, newest first (20).
     */
    private Object barrage(Backend.Call call) {
        List<JsonObject> given = bookGifts.getOrDefault(call.param("bookId", "").trim(), List.of());
        List<JsonObject> lines = new ArrayList<>();
        for (int i = given.size() - 1; i >= 0 && lines.size() < 20; i--) {
            JsonObject line = given.get(i).deepCopy();
            line.addProperty("content", str(line, "nickName") + " 打赏了 " + num(line, "count") + " 个" + str(line, "giftName"));
            lines.add(line);
        }
        return Backend.ok(lines);
    }

    /**
     * gift/contributeRank?bookId → {code, data:{bookId, totalValue, list:[{rank, userId, nickName,
     * logo, contributeValue}], myRank, myContributeValue}}.
     */
    private Object contributeRank(Backend.Call call) {
        String bookId = call.param("bookId", "").trim();
        Map<Long, JsonObject> byUser = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject given : bookGifts.getOrDefault(bookId, List.of())) {
            JsonObject row = byUser.computeIfAbsent(given.get("userId").getAsLong(), id -> Backend.obj("userId", id,
                    "nickName", given.get("nickName"), "logo", given.get("logo"), "contributeValue", 0));
            row.addProperty("contributeValue", num(row, "contributeValue") + num(given, "contributeValue"));
            total += num(given, "contributeValue");
        }
        List<JsonObject> rows = new ArrayList<>(byUser.values());
        rows.sort(Comparator.comparingInt((JsonObject r) -> num(r, "contributeValue")).reversed());
        JsonObject account = account(call);
        int myRank = 0, myValue = 0;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
            if (account != null && rows.get(i).get("userId").getAsLong() == id(account)) {
                myRank = i + 1;
                myValue = num(rows.get(i), "contributeValue");
            }
        }
        return Backend.ok(Backend.obj("bookId", bookId, "totalValue", total, "list", rows, "myRank", myRank, "myContributeValue", myValue));
    }

    /**
     * gift/order {bookId, goodsId, goodsCount, goodsPrice (fen), payPlatform 1 Alipay|2 WeChat, uid} →
     * {code, data:PayInfo} (GiftPayPresenter.createOrder).
     */
    private Object giftOrder(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        JsonObject gift = gift(call.intParam("goodsId", 0));
        int count = call.intParam("goodsCount", 0);
        if (gift == null || count <= 0 || backend.book(call.param("bookId")) == null) {
            return Backend.fail(1, "参数错误");
        }
        if (call.intParam("goodsPrice", -1) != num(gift, "money") * count) {
            return Backend.fail(1, "价格有误");
        }
        String platform = call.intParam("payPlatform", 1) == 2 ? "wx" : "ali";
        return Backend.ok(payInfo(newOrder(account, "gift", platform, num(gift, "money") * count, gift.get("id"))));
    }

    /**
     * gift/verify?orderId → {code, msg}: GiftPayPresenter takes code 0 alone as paid, so an unpaid
     * order answers code 2.
     */
    private Object giftVerify(Backend.Call call) {
        JsonObject order = orders.get(call.param("orderId", ""));
        return order == null ? Backend.fail(1, "订单不存在") : Backend.fail(2, "订单未支付");
    }

    // ---- config --------------------------------------------------------------------------------

    /**
     * templateDialog → {code, data:{bookShelf, boutique, readBook:[{id, popupName, urlType, url, imgUrl,
     * frequency, popupCount, endTime, popupPlace}]}}; TemplateDialogCallback stores the whole body for
     * TemplateDialogHelper. VIP accounts get no VIP-center popup (urlType 3).
     */
    private Object templateDialog(Backend.Call call) {
        JsonObject account = account(call);
        boolean vip = account != null && vip(account);
        JsonObject templates = conf.getAsJsonObject("templateDialog");
        long endTime = started + templates.get("validDays").getAsLong() * DAY;
        JsonObject data = new JsonObject();
        for (String tab : new String[]{"bookShelf", "boutique", "readBook"}) {
            JsonArray popups = new JsonArray();
            for (JsonObject popup : list(templates, tab)) {
                if (vip && num(popup, "urlType") == 3) {
                    continue;
                }
                JsonObject copy = popup.deepCopy();
                copy.addProperty("endTime", endTime);
                popups.add(copy);
            }
            data.add(tab, popups);
        }
        return Backend.ok(data);
    }

    /**
     * version, versionCode → {code, isUpdate, type, url, versionInfo, isShow} (JsonParser.parseVersionInfo):
     * the newest version of data.json "user.version" against the app's versionCode; isShow asks the app
     * to offer it unprompted.
     */
    private Object version(Backend.Call call) {
        JsonObject latest = conf.getAsJsonObject("version");
        boolean newer = num(latest, "code") > call.intParam("versionCode", 0);
        return Backend.obj("code", 0, "isUpdate", newer ? 1 : 0, "type", latest.get("type"), "url", latest.get("url"),
                "versionInfo", latest.get("info"), "isShow", newer && num(latest, "show") == 1 ? 1 : 0);
    }

    /**
     * awardActivity → {code, data:{remindContent, msgId, awardAmount}} (AwardCallback): the welcome
     * coins, given once per account.
     */
    private Object awardActivity(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        JsonObject award = conf.getAsJsonObject("awardActivity");
        UserState state = state(account);
        if (state.awarded) {
            return Backend.ok(Backend.obj("remindContent", "", "msgId", award.get("msgId"), "awardAmount", 0));
        }
        state.awarded = true;
        addCoins(account, num(award, "awardAmount"), AWARD, str(award, "remindContent"));
        return Backend.ok(award.deepCopy());
    }

    /** vipActivity → {code, data:VipActivityGroupInfo {rangeType, ...}}; a VIP account has none (code 1). */
    private Object vipActivity(Backend.Call call) {
        JsonObject account = account(call);
        if (account != null && vip(account)) {
            return Backend.fail(1, "暂无活动");
        }
        return Backend.ok(conf.getAsJsonObject("vipActivity").deepCopy());
    }

    // ---- device, push, feedback, upload --------------------------------------------------------

    /** device/report {a} → SubInfo {code, msg}: the device's last encrypted report is kept. */
    private Object deviceReport(Backend.Call call) {
        String a = call.param("a", "");
        if (a.isEmpty()) {
            return Backend.fail(1, "参数错误");
        }
        String uuid = uuid(call);
        deviceReports.put(uuid == null ? "" : uuid, a);
        return Backend.obj("code", 0, "msg", "success");
    }

    /** device/clientData: the binary pack of ClientDataUploader (AdLoadCallback.send needs a 2xx only). */
    private Object clientData(Backend.Call call) {
        if (call.body.length == 0) {
            return Backend.fail(1, "空数据");
        }
        clientDataPacks++;
        return Backend.ok(Backend.obj("packs", clientDataPacks, "bytes", call.body.length));
    }

    /** push/deviceToken {appName, deviceToken, uid} → {code} (DeviceTokenCallback ignores it). */
    private Object deviceToken(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        String token = call.param("deviceToken", "");
        if (token.isEmpty()) {
            return Backend.fail(1, "参数错误");
        }
        state(account).deviceToken = token;
        return Backend.obj("code", 0, "msg", "success");
    }

    /** push/registrationId?jgcid → {code} (RegistrationIdCallback stores the id on code 0). */
    private Object registrationId(Backend.Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return notLoggedIn();
        }
        String id = call.param("jgcid", "");
        if (id.isEmpty()) {
            return Backend.fail(1, "参数错误");
        }
        state(account).registrationId = id;
        return Backend.obj("code", 0, "msg", "success");
    }

    /** The feedback records the H5 feedback page would create (data.json "user.feedbacks"). */
    private JsonObject feedback(String id) {
        for (JsonObject feedback : list(conf, "feedbacks")) {
            if (str(feedback, "id").equals(id == null ? "" : id.trim())) {
                return feedback;
            }
        }
        return null;
    }

    private List<JsonObject> messagesOf(Backend.Call call) {
        return feedbackMessages.computeIfAbsent(call.param("feedbackId", "").trim() + "/" + call.param("userId", "").trim(),
                key -> new ArrayList<>());
    }

    /**
     * feedback/detail?feedbackId&userId → {code, data:{id, userId, ..., warmPrompt, imgUrlList}}
     * (ChatHistoryCallback).
     */
    private Object feedbackDetail(Backend.Call call) {
        JsonObject feedback = feedback(call.param("feedbackId"));
        if (feedback == null) {
            return Backend.fail(1, "反馈不存在");
        }
        JsonObject account = account(call);
        JsonObject detail = feedback.deepCopy();
        detail.addProperty("userId", account == null ? 0 : id(account));
        detail.addProperty("PHONE", account == null ? "" : str(account, "tel"));
        detail.addProperty("qq", "");
        detail.addProperty("feedbackStatus", messagesOf(call).isEmpty() ? 0 : 1);
        detail.addProperty("dealTime", "");
        detail.addProperty("solveTime", "");
        detail.add("imgUrlList", new JsonArray());
        return Backend.ok(detail);
    }

    /** feedback/messageList?feedbackId&userId → {code, data:[{content, imgUrl, createTime, type 1 user|2 service}]}. */
    private Object feedbackMessages(Backend.Call call) {
        if (feedback(call.param("feedbackId")) == null) {
            return Backend.fail(1, "反馈不存在");
        }
        return Backend.ok(new ArrayList<>(messagesOf(call)));
    }

    /** feedback/sendMessage {feedbackId, userId, content, imgUrl} → {code} (UserChatActivity.sendMessage). */
    private Object sendFeedbackMessage(Backend.Call call) {
        if (feedback(call.param("feedbackId")) == null) {
            return Backend.fail(1, "反馈不存在");
        }
        String content = call.param("content", "");
        String imgUrl = call.param("imgUrl", "");
        if (content.isEmpty() && imgUrl.isEmpty()) {
            return Backend.fail(1, "请输入内容");
        }
        JsonObject message = Backend.obj("content", content, "imgUrl", imgUrl, "createTime", LocalDateTime.now().format(TIME), "type", 1);
        messagesOf(call).add(message);
        return Backend.ok(message);
    }

    /** upload/image, multipart "files" → {code, data:url} (ImageUploadCallback); served by PageArea's /img/. */
    private Object uploadImage(Backend.Call call) {
        String name = call.param("files", "");
        if (name.isEmpty()) {
            return Backend.fail(1, "没有上传文件");
        }
        return Backend.ok(backend.url() + "/img/upload/" + nextUploadId++ + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    // ---- small helpers -------------------------------------------------------------------------

    private static List<JsonObject> list(JsonObject parent, String key) {
        List<JsonObject> items = new ArrayList<>();
        if (parent.has(key)) {
            for (JsonElement item : parent.getAsJsonArray(key)) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A number field, 0 when absent (a boolean counts as 0/1). */
    private static int num(JsonObject object, String key) {
        return (int) lnum(object, key);
    }

    private static long lnum(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        if (value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean() ? 1 : 0;
        }
        return value.getAsLong();
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
