// Backend stand-in, static files: the H5 pages the web container opens (plain pages with the title
// data.json gives; the account pages with their form; the VIP center, the task center and a book's
// card with their bridge calls), the placeholder picture for covers, avatars
// and ad images, the chapters' audio (silent WAV of data.json "reader.listenSeconds") and the newest
// version's package (a placeholder body: the stand-in has no build of the app).
package backend;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class PageArea implements Backend.Area {
    private final Backend backend;

    PageArea(Backend backend) {
        this.backend = backend;
    }

    /** A WAV file (8 kHz, 8-bit mono PCM) of the given seconds of silence. */
    private static byte[] silence(int seconds) {
        int rate = 8000;
        int size = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }

    @Override
    public Object answer(Backend.Call call) throws Exception {
        if (call.path.startsWith("/img/")) {
            try (InputStream in = Backend.class.getResourceAsStream("cover.png")) {
                return new Backend.Reply(200, "image/png", in.readAllBytes());
            }
        }
        if (call.path.startsWith("/audio/")) {
            return new Backend.Reply(200, "audio/wav", silence(backend.data.getAsJsonObject("reader").get("listenSeconds").getAsInt()));
        }
        if (call.path.startsWith("/apk/")) {
            JsonObject version = backend.data.getAsJsonObject("user").getAsJsonObject("version");
            return new Backend.Reply(200, "application/vnd.android.package-archive",
                    ("placeholder package of version " + version.get("name").getAsString()).getBytes(StandardCharsets.UTF_8));
        }
        if (!call.path.startsWith("/h5")) {
            return null;
        }
        String name = call.path.substring(3).replaceAll("^/+|/+$", "");
        JsonObject pages = backend.data.getAsJsonObject("pages");
        String title = pages.has(name) ? pages.get(name).getAsString() : name;
        return new Backend.Reply(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1>" + (name.equals("vipCenter") ? vipPackages() : name.equals("bookCard")
                        ? bookCard(call.param("bookId", "")) : accountForm(name))
                        + "</body></html>");
    }

    /**
     * The VIP center's packages, each paid through the app's bridge (H5Android.goPayment): a
     * renewing package by Alipay's signed agreement, a one-off one by Alipay or WeChat with its price.
     */
    private String vipPackages() {
        StringBuilder html = new StringBuilder();
        for (var element : backend.data.getAsJsonObject("user").getAsJsonArray("vipPackages")) {
            JsonObject pack = element.getAsJsonObject();
            String name = pack.get("name").getAsString(), link = "vipPay?vipId=" + pack.get("id").getAsInt();
            html.append("<p>").append(name).append(String.format(" ¥%.2f ", pack.get("price").getAsInt() / 100.0))
                    .append(pack.get("desc").getAsString()).append("</p>");
            if (!pack.get("autoRenew").getAsBoolean()) {
                link += "&price=" + pack.get("price").getAsInt() + "&source=1";
                html.append("<button onclick=\"stub.goPayment('").append(link).append("&payType=wx', '").append(name)
                        .append("')\">微信支付</button>");
            }
            html.append("<button onclick=\"stub.goPayment('").append(link).append("&payType=ali', '").append(name)
                    .append("')\">支付宝支付</button>");
        }
        return html.toString();
    }

    /**
     * A book's card (the task center shows it in a web dialog): adding it to the shelf
     * (H5Android.jsAddShelf, which also closes the dialog) or closing it (jsCloseDialog).
     */
    private String bookCard(String bookId) {
        JsonObject book = backend.book(bookId);
        if (book == null) {
            return "<p>书籍不存在</p><button onclick=\"stub.jsCloseDialog()\">关闭</button>";
        }
        String shelf = Backend.obj("bookId", book.get("bookId").getAsString(), "bookName", book.get("name"),
                "author", book.get("author")).toString().replace("\"", "&quot;");
        return "<p>" + book.get("name").getAsString() + " · " + book.get("author").getAsString() + "</p><p>"
                + book.get("intro").getAsString() + "</p><button onclick=\"stub.jsAddShelf(JSON.stringify(" + shelf
                + "))\">加入书架</button><button onclick=\"stub.jsCloseDialog()\">关闭</button>";
    }

    /**
     * The account pages' parts: login and bind get a code from verifyCode, then send tel and code to
     * quickLoginBind (login as action 1, a change of account); unbind sends unbindPhone; each hands
     * the result to the app's bridge (H5Android.jsAccountAction → JsonParser.handleAccountAction) as
     * type 1 (signed in with that account) or 9 (unbound). The personal page picks a birthday
     * (H5Android.jsSelectBirthday).
     */
    private static String accountForm(String name) {
        String post = "<script>var q = new URLSearchParams(location.search);"
                + "function post(path, form, then) { form.uuid = q.get('uuid'); fetch(path, {method: 'POST',"
                + " body: new URLSearchParams(form)}).then(r => r.json()).then(then); }";
        switch (name) {
            case "loginByTel", "bindPhone" -> {
                return "<input id=\"tel\" placeholder=\"手机号\"><button onclick=\"send()\">获取验证码</button>"
                        + "<input id=\"code\" placeholder=\"验证码\"><button onclick=\"done()\">确定</button>" + post
                        + "function send() { post('/api/user/verifyCode', {tel: tel.value}, r => alert(r.msg)); }"
                        + "function done() { post('/api/user/quickLoginBind', {tel: tel.value, code: code.value, action: '"
                        + (name.equals("loginByTel") ? 1 : 0) + "'}, r => r.data"
                        + " ? stub.jsAccountAction(JSON.stringify(Object.assign({type: 1, userId: r.data.id}, r.data))) : alert(r.info)); }"
                        + "</script>";
            }
            case "unbindPhone" -> {
                return "<button onclick=\"done()\">解绑手机</button>" + post
                        + "function done() { post('/api/user/unbindPhone', {}, r => r.code == 0"
                        + " ? stub.jsAccountAction(JSON.stringify({type: 9, isBind: r.data.isBind})) : alert(r.msg)); }</script>";
            }
            case "taskCenter" -> {
                return "<button onclick=\"stub.jsWebAction(1, '/h5/dailySign', 0)\">每日签到</button>"
                        + "<button onclick=\"stub.jsWebAction(2, '/h5/bookCard?bookId=1001', 0.6)\">好书推荐</button>";
            }
            case "myCenter" -> {
                return "<button onclick=\"stub.jsSelectBirthday()\">生日</button>";
            }
            default -> {
                return "";
            }
        }
    }
}
