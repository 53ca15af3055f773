// Backend stand-in, the short-drama part (com.sellaro.iaashow, Kotlin): the device sign-up
// (/api/v1/init/saveUserInfo), the ad configuration and init data it stores as they come
// (/adConfigure/getAdConfigure, /adConfigure/dynamicInitData) and the side bar with the version
// check (/cx/itf/mySidebar). Settings: data.json "drama"; the drama's ad slots are read from "ads".
// Device accounts are Backend's; the token seed and sign-up time of each are kept here.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class DramaArea implements Backend.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Backend backend;
    private final JsonObject conf;
    /** Per user id: {createTime, tokenSeed, device:{the saveUserInfo payload}}. */
    private final Map<Long, JsonObject> sessions = new HashMap<>();

    DramaArea(Backend backend) {
        this.backend = backend;
        this.conf = backend.data.getAsJsonObject("drama");
    }

    @Override
    public Object answer(Backend.Call call) throws Exception {
        if (call.is("POST", "/api/v1/init/saveUserInfo")) {
            return saveUserInfo(call);
        }
        if (call.is("POST", "/adConfigure/getAdConfigure")) {
            return adConfigure();
        }
        if (call.is("POST", "/adConfigure/dynamicInitData")) {
            return initData(call);
        }
        if (call.is("POST", "/cx/itf/mySidebar")) {
            return sidebar(call);
        }
        return null;
    }

    /**
     * Form "a" = the URL-encoded JSON of ApiConfig.buildParams(2) {type, uuid, cnid, packname,
     * platform, version, versionCode, mac, ip, androidId, imei, imsi, oaid, timestamp}; headers uid,
     * uuid → {code:0, data:{id, createTime, tokenSeed}} (SaveUserInfoCallback). The account is the
     * header uid's when it exists, else the one this device signed up as, else a new device account.
     */
    private JsonObject saveUserInfo(Backend.Call call) {
        JsonObject info = payload(call.param("a", ""));
        if (info == null || !info.has("type") || info.get("type").getAsInt() != 2) {
            return Backend.fail(1, "参数错误");
        }
        String uuid = info.has("uuid") ? info.get("uuid").getAsString() : call.header("uuid");
        if (uuid == null || uuid.isEmpty()) {
            return Backend.fail(1, "缺少设备标识");
        }
        JsonObject account = backend.account(call);
        if (account == null && backend.devices.containsKey(uuid)) {
            account = backend.accounts.get(backend.devices.get(uuid));
        }
        if (account == null) {
            account = backend.newAccount(null);
        }
        long id = account.get("id").getAsLong();
        backend.devices.put(uuid, id);
        JsonObject session = session(id);
        session.add("device", info);
        return Backend.ok(Backend.obj("id", id, "createTime", session.get("createTime"), "tokenSeed", session.get("tokenSeed")));
    }

    /** The form value "a": plain JSON, or JSON URL-encoded once more by the app (WelcomeActivity:151). */
    private static JsonObject payload(String a) {
        String text = a.trim();
        for (int i = 0; i < 2 && !text.startsWith("{"); i++) {
            text = URLDecoder.decode(text, StandardCharsets.UTF_8).trim();
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject session(long id) {
        return sessions.computeIfAbsent(id, key -> Backend.obj("createTime", LocalDateTime.now().format(TIME),
                "tokenSeed", UUID.randomUUID().toString().replace("-", "")));
    }

    /**
     * {code:0, data:{list:[{advId, name, adSwitch, ads:[{id, sdkId, postId}]}]}}: the drama's ad
     * slots (drama.adSlots) as "ads" configures them. AdConfigureCallback stores the body as it came
     * (MMKV "ad_configure"); nothing reads it back yet.
     */
    private JsonObject adConfigure() {
        JsonObject slots = backend.data.getAsJsonObject("ads").getAsJsonObject("slots");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : conf.getAsJsonArray("adSlots")) {
            JsonObject slot = slots.getAsJsonObject(id.getAsString());
            if (slot == null) {
                continue;
            }
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement e : slot.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                ads.add(Backend.obj("id", ad.get("id"), "sdkId", ad.has("sdkId") ? ad.get("sdkId") : "SELF_AD",
                        "postId", ad.has("postId") ? ad.get("postId") : ""));
            }
            boolean on = !slot.has("enabled") || slot.get("enabled").getAsBoolean();
            list.add(Backend.obj("advId", id.getAsString(), "name", slot.get("name"), "adSwitch", on ? 1 : 0, "ads", ads));
        }
        return Backend.ok(Backend.obj("list", list));
    }

    /**
     * {code:0, data:{drama.initData..., serverTime, userId}}: the episode unlock settings.
     * DynamicInitDataCallback stores the body as it came (MMKV "dynamic_init_data").
     */
    private JsonObject initData(Backend.Call call) {
        JsonObject data = conf.getAsJsonObject("initData").deepCopy();
        data.addProperty("serverTime", System.currentTimeMillis());
        JsonObject account = backend.account(call);
        data.addProperty("userId", account == null ? -1 : account.get("id").getAsLong());
        return Backend.ok(data);
    }

    /**
     * uid, uuid, cnid, version, packname, platform, timestamp, token, SensorsId, preference →
     * {code:0, data:{userId, versionInfo:{id, isUpdate, code, type, versionInfo, url, isShow}}}
     * (SidebarCallback: isShow 1 opens the update dialog). The token must be the upper-case MD5 of
     * cnid + URL-encoded token seed + timestamp + salt (MainActivity:188-202), the seed being the one
     * saveUserInfo gave the user or device, or the device's uuid (ApiConfig.tokenSeed's fallback).
     */
    private JsonObject sidebar(Backend.Call call) throws Exception {
        String uuid = call.param("uuid", "");
        Set<String> seeds = new LinkedHashSet<>();
        long uid = parseLong(call.param("uid", "-1"));
        if (sessions.containsKey(uid)) {
            seeds.add(sessions.get(uid).get("tokenSeed").getAsString());
        }
        if (backend.devices.containsKey(uuid) && sessions.containsKey(backend.devices.get(uuid))) {
            seeds.add(sessions.get(backend.devices.get(uuid)).get("tokenSeed").getAsString());
        }
        seeds.add(uuid);
        String token = call.param("token", "");
        boolean valid = false;
        for (String seed : seeds) {
            String expected = md5(call.param("cnid", "") + URLEncoder.encode(seed, StandardCharsets.UTF_8)
                    + call.param("timestamp", "") + conf.get("tokenSalt").getAsString());
            valid |= expected.equalsIgnoreCase(token);
        }
        if (!valid) {
            return Backend.fail(1001, "token 校验失败");
        }
        JsonObject latest = conf.getAsJsonObject("version");
        boolean newer = compareVersions(latest.get("name").getAsString(), call.param("version", "")) > 0;
        JsonObject versionInfo = Backend.obj("id", latest.get("id"), "isUpdate", newer ? 1 : 0, "code", latest.get("code"),
                "type", latest.get("type"), "versionInfo", latest.get("info"), "url", latest.get("url"), "isShow", newer ? 1 : 0);
        return Backend.ok(Backend.obj("userId", uid, "versionInfo", versionInfo));
    }

    /** Dotted version names compared part by part as numbers ("1.10" > "1.9"); a missing part counts 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? parseLong(x[i]) : 0, i < y.length ? parseLong(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9-]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
