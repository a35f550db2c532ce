/*
 * Stand-in for the maker's backend (not reachable here): a small HTTP server on 127.0.0.1:80. The app's
 * .example host names point at it through stubs/hosts. State is in memory: its own RSA key pair, the
 * tokens it issued and the per-app configuration it serves. Answers are built from that state and from
 * what the app sent.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public class Backend {
    private static final File MEDIA = new File("stubs/backend/media");
    private static HttpServer server;
    private static KeyPair keyPair;
    /** token -> public key of the client it was issued to */
    public static final Map<String, String> TOKENS = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** the forms the app posted, by path */
    public static final Map<String, Map<String, String>> REQUESTS = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    /** configuration served, by name: switches, domains, share and SDK keys; "down" makes every answer a 404 */
    public static final Map<String, Object> CONFIG = Collections.synchronizedMap(new HashMap<String, Object>());

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /** the default configuration; the tokens issued stay valid, as on a real server */
    public static void reset() {
        REQUESTS.clear();
        CONFIG.clear();
        CONFIG.put("switch", map("gameSceneYouTube", "1", "mvStatus", "1"));
        CONFIG.put("media", map("banner", "1", "startUp", "1", "shutDown", "1", "infix", "1", "welcomeRe", "1",
                "gameRe", "1", "push", "1", "box", "1", "introduction", "1", "natural", "0", "mvRe", "1",
                "donwloadType", "1", "pay4Ad", "1", "adWallState", "1", "boxStyle", "1"));
        CONFIG.put("ad", map("banner", "1", "startUp", "1", "infix", "1", "parentBanner", "1", "paster", "1",
                "rest", "1", "unlock", "1", "custom", "0"));
        CONFIG.put("thirdAd", map("banner", "1", "startUp", "0", "netWork", "1"));
        CONFIG.put("domains", map("domain", "http://pic.kidsapp.example/", "domainZip", "http://cache-api.kidsapp.example/"));
        CONFIG.put("share", map("wxAppId", "wx-share-app", "wxAppSecret", "wx-share-secret", "sinaAppId", "sina-app",
                "sinaAppSecret", "sina-secret", "wxTemplateId", "wx-template"));
        List<Object> videos = new ArrayList<>();
        videos.add(map("title", "洗手歌", "type", "1", "category", "song", "url", "http://pic.kidsapp.example/video/wash.mp4"));
        videos.add(map("title", "刷牙歌", "type", "1", "category", "song", "url", "http://pic.kidsapp.example/video/teeth.mp4"));
        videos.add(map("title", "过马路", "type", "1", "category", "safety", "url", "http://pic.kidsapp.example/video/road.mp4"));
        CONFIG.put("videos", videos);
        List<Object> welcome = new ArrayList<>();
        welcome.add(map("type", "1", "link", "http://www.kidsapp.example/app/music", "appKey", "com.ralbetec.jalnoren.music",
                "appName", "儿歌", "title", "新的儿歌", "intro", "和宝宝一起唱"));
        CONFIG.put("welcome", welcome);
        // the app box's channel: its apps and focus pictures, whose links go out encrypted with the channel's key
        List<Object> apps = new ArrayList<>();
        apps.add(map("app_key", "com.ralbetec.jalnoren.music", "app_name", "儿歌", "app_logo", "com.ralbetec.jalnoren.music.png",
                "url", "http://www.kidsapp.example/app/music"));
        apps.add(map("app_key", "com.ralbetec.jalnoren", "app_name", "Jalnoren", "app_logo", "com.ralbetec.jalnoren.png",
                "url", "http://www.kidsapp.example/app/jalnoren"));
        apps.add(map("app_key", "com.ralbetec.story", "app_name", "故事", "app_logo", "com.ralbetec.story.png",
                "url", "http://www.kidsapp.example/app/story"));
        CONFIG.put("channel", map("secret_key", "box-channel-key", "resource_url", "http://pic.kidsapp.example/box/",
                "data", map("applist", apps, "focuslist", list(map("app_key", "com.ralbetec.story", "app_name", "故事",
                        "app_logo", "com.ralbetec.story.png", "url", "http://www.kidsapp.example/app/story")))));
        // the account server's users, by phone: each with its user info and online devices; nobody can sign in
        CONFIG.put("users", new LinkedHashMap<String, Object>());
        // the VIP plans, the renewal text, the apps a VIP should update (below "normal") and their download links
        CONFIG.put("plans", list(map("id", "1", "name", "连续包月", "price", "15.00", "original_price", "25.00"),
                map("id", "2", "name", "12个月", "price", "148.00", "original_price", "148.00")));
        CONFIG.put("payTitle", list(map("buy_renew", map("title", "续费立享优惠"))));
        CONFIG.put("payUpdate", list(map("normal", "100", "special", new ArrayList<>(), "no_update", new ArrayList<>())));
        CONFIG.put("apkUrls", map("com.ralbetec.story", "http://www.kidsapp.example/apk/story.apk"));
        CONFIG.put("pages", map("rule", "会员权益", "protocol", "会员服务协议", "question", "常见问题"));
        // the activity card, and its page
        CONFIG.put("card", map("id", "7", "url", "www.kidsapp.example/activity/7.html", "code", "SUMMER7"));
        // the ads of each placement under the list key its loader reads (the exit screen "2": "common"; the banner
        // "17": "ad"), pictures served from the media folder
        Map<String, Object> ads = new LinkedHashMap<>();
        List<Object> exitAds = new ArrayList<>();
        exitAds.add(map("id", "901", "ident", "3001", "appKey", "com.ralbetec.jalnoren.music", "appName", "儿歌",
                "openType", "1", "openUrl", "http://www.kidsapp.example/app/music", "mediaType", "2", "image", "ad/exit_1.png",
                "showNum", "2", "updateTime", "1", "showApps", "", "regionCountry", ""));
        exitAds.add(map("id", "902", "ident", "3002", "appKey", "com.ralbetec.jalnoren.story", "appName", "故事",
                "openType", "1", "openUrl", "http://www.kidsapp.example/app/story", "mediaType", "2", "image", "ad/exit_2.png",
                "showNum", "2", "updateTime", "1", "showApps", "", "regionCountry", ""));
        ads.put("2", map("common", exitAds));
        ads.put("17", map("ad", list(map("id", "1701", "ident", "1701", "appKey", "com.ralbetec.jalnoren.music",
                "appName", "儿歌", "openType", "1", "openUrl", "http://www.kidsapp.example/app/music", "mediaType", "2",
                "image", "ad/banner_1.png", "showNum", "-1", "updateTime", "1", "showApps", "com.ralbetec.jalnoren", "regionCountry", "中国"))));
        CONFIG.put("ads", ads);
        CONFIG.put("adsTime", "1");
        CONFIG.put("icons", map("logozip", "box/icons.zip",
                "iconBeen", list(map("appKey", "com.ralbetec.story", "logo", "box/com.ralbetec.story.png", "updatetime", "1"))));
        CONFIG.put("sdk.1", map("advertiser_type", "13", "ad_app_id", "splash-app", "ad_unit_id", "splash-unit", "ad_format", "5"));
        CONFIG.put("sdk.17", map("advertiser_type", "11", "ad_app_id", "banner-app", "ad_unit_id", "banner-unit", "ad_format", "7"));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestURI().getQuery() != null) {
                path += "?" + exchange.getRequestURI().getQuery();
            }
            Map<String, String> form = parseForm(read(exchange.getRequestBody()));
            Object answer = answer(path, form);
            REQUESTS.put(path, form);
            byte[] body = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Throwable e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static Object answer(String path, Map<String, String> form) throws Exception {
        if (CONFIG.containsKey("down")) {
            return null;
        }
        if (path.startsWith("/promote/") && path.endsWith(".zip")) {
            return promoteZip(path.substring("/promote/".length(), path.length() - 4));
        }
        if (path.startsWith("/slow/")) {
            // a slow network: the file under the rest of the path comes after a second
            Thread.sleep(1000);
            path = path.substring("/slow".length());
        }
        File media = new File(MEDIA, path);
        if (media.isFile()) {
            return Files.readAllBytes(media.toPath());
        }
        if (path.startsWith("/api.php?s=/Apps2d/get_app_video_list/app_key/")) {
            return ok(CONFIG.get("videos"));
        }
        if (path.startsWith("/api.php/v2/boxindex/")) {
            return ok(channel());
        }
        if (path.equals("/Vip/exchange")) {
            // no exchange code is valid here
            return map("status", "0", "msg", "兑换码无效");
        }
        if (path.equals("/Vip/exchangeLog")) {
            return ok(new ArrayList<>());
        }
        if (path.startsWith("/V2/Goods/getList")) {
            return ok(CONFIG.get("plans"));
        }
        if (path.startsWith("/Web/Index/")) {
            // the pay pages; nobody has bought anything here, so a purchase record is empty
            String page = path.substring("/Web/Index/".length()).split("\\?")[0];
            Object title = page.equals("record") ? "暂无购买记录" : ((Map<?, ?>) CONFIG.get("pages")).get(page);
            return title == null ? null : "<html><head><title>" + title + "</title></head><body>" + title + "</body></html>";
        }
        if (path.startsWith("/User/")) {
            return account(path, form);
        }
        switch (path) {
            case "/V2/Ad/getTitle":
                return ok(CONFIG.get("payTitle"));
            case "/V2/Apk/getUpdateInfo":
                return ok(CONFIG.get("payUpdate"));
            case "/V2/Apk/getDlUrl":
                Object url = ((Map<?, ?>) CONFIG.get("apkUrls")).get(form.get("app_key"));
                return url == null ? map("status", "0") : ok(list(map("open_url", url)));
            case "/api.php/v4/activity":
                return ok(CONFIG.get("card"));
            case "/api.php/v2/shakeHand":
                return ok(map("pubkey", "-----BEGIN PUBLIC KEY-----\n"
                        + Base64.getMimeEncoder().encodeToString(keyPair.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----"));
            case "/api.php/v2/getToken":
                return token(form);
            case "/api.php/v4/get_switch":
                return ok(list(CONFIG.get("switch")));
            case "/api.php/v2/get_all_switch":
                return ok(map("media", CONFIG.get("media"), "ad", CONFIG.get("ad"), "thirdAd", CONFIG.get("thirdAd")));
            case "/api.php/v3/resource_url":
                return ok(CONFIG.get("domains"));
            case "/api.php/v4/get_share_sdk":
                return ok(list(CONFIG.get("share")));
            case "/api.php/v4/get_promote":
                return promote(form);
            case "/api.php/v2/get_push_welcome":
                return ok(CONFIG.get("welcome"));
            case "/api.php/v4/get_and_logo_list":
                return ok(list(CONFIG.get("icons")));
            case "/api.php/v4/get_third_config":
                return ok(list(map("1", list(CONFIG.get("sdk.1")), "17", list(CONFIG.get("sdk.17")))));
            default:
                return null;
        }
    }

    /**
     * The app sends its session AES key encrypted with this server's public key, the request time encrypted
     * with that AES key, and its own public key; the new token goes back encrypted with the app's public key.
     */
    private static Object token(Map<String, String> form) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        String aesKey = new String(rsa.doFinal(Base64.getMimeDecoder().decode(form.get("aeskey"))), StandardCharsets.UTF_8);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        long time = Long.parseLong(new String(aes.doFinal(Base64.getMimeDecoder().decode(form.get("dsn"))), StandardCharsets.UTF_8));
        if (Math.abs(System.currentTimeMillis() / 1000 - time) > 600) {
            return map("status", "0", "msg", "expired");
        }
        String clientKey = form.get("pubkey");
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(clientKey)));
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, clientKey);
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        return ok(map("token", Base64.getEncoder().encodeToString(rsa.doFinal(token.getBytes(StandardCharsets.UTF_8)))));
    }

    /**
     * The ad lists: the app sends "package|platform|channel|versionCode|0|age" encrypted with its session key,
     * with its token and session key encrypted with this server's key. Each placement's list is a zip to fetch.
     */
    private static Object promote(Map<String, String> form) throws Exception {
        String aesKey = decrypt(form.get("aeskey"));
        String answer;
        if (!issued(form.get("token"))) {
            answer = new Gson().toJson(map("status", "1007"));
        } else {
            String list = new Gson().fromJson(aes(Cipher.DECRYPT_MODE, aesKey, form.get("data")), Map.class).get("list").toString();
            String[] params = list.split("\\|");
            List<Object> infos = new ArrayList<>();
            for (String type : ((Map<String, Object>) CONFIG.get("ads")).keySet()) {
                // the lists of all ages ("9", "10", "11", "16", "17", "18") are named without the age
                String tag = params[1] + "_" + params[3] + "_" + type
                        + (Arrays.asList("9", "10", "11", "16", "17", "18").contains(type) ? "" : "_" + params[5]);
                infos.add(map("adType", type, "file", "promote/" + tag + ".zip", "updatetime", CONFIG.get("adsTime"), "province", "", "city", ""));
            }
            answer = new Gson().toJson(ok(infos));
        }
        return aes(Cipher.ENCRYPT_MODE, aesKey, answer);
    }

    /** a placement's ad list as the zip the app unpacks: "<tag>.json" with its ads under their keys */
    private static byte[] promoteZip(String tag) throws Exception {
        Map<String, Object> json = map("ad", new ArrayList<>(), "common", new ArrayList<>(), "inde", new ArrayList<>(), "specage", new ArrayList<>());
        json.putAll((Map<String, Object>) ((Map<String, Object>) CONFIG.get("ads")).get(tag.split("_")[2]));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(tag + ".json"));
        zip.write(new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private static boolean issued(String enToken) {
        try {
            return TOKENS.containsKey(decrypt(enToken));
        } catch (Exception e) {
            return false;
        }
    }

    private static String aes(int mode, String key, String text) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(aes.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(aes.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** decrypts what the app encrypted with this server's public key (the stored enToken) */
    public static String decrypt(String base64) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(rsa.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /**
     * The account server: checks, updates and logs out the users it holds and takes their devices offline.
     * Signing in (login, verification codes) is refused.
     */
    @SuppressWarnings("unchecked")
    private static Object account(String path, Map<String, String> form) {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) CONFIG.get("users");
        if (path.startsWith("/User/login/") || path.startsWith("/User/sendCode/")) {
            return map("status", "0", "msg", "登录服务暂不可用");
        }
        if (path.startsWith("/User/updateUser/")) {
            Map<String, Object> user = (Map<String, Object>) new Gson().fromJson(form.get("userinfo"), List.class).get(0);
            Map<String, Object> known = users.get((String) user.get("phone"));
            if (known != null) {
                known.put("userinfo", list(user));
            }
        }
        Map<String, Object> known = users.get(form.get("phone"));
        if (known == null) {
            return map("status", "0", "msg", "用户不存在");
        }
        if (path.startsWith("/User/offDevice/")) {
            List<Map<String, Object>> devices = (List<Map<String, Object>>) known.get("devicelist");
            if (!devices.removeIf(device -> device.get("ident").equals(form.get("off_ident")))) {
                return map("status", "0", "msg", "设备不在线");
            }
            return map("status", "1", "msg", "已下线", "data", list(known));
        }
        return ok(list(known));
    }

    /** the channel with each link encrypted (3DES, the channel's key padded to 24 bytes) */
    @SuppressWarnings("unchecked")
    private static Object channel() throws Exception {
        Map<String, Object> channel = new Gson().fromJson(new Gson().toJson(CONFIG.get("channel")), Map.class);
        Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(((String) channel.get("secret_key")).getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        for (Object items : ((Map<String, Object>) channel.get("data")).values()) {
            for (Map<String, Object> item : (List<Map<String, Object>>) items) {
                item.put("url", Base64.getEncoder().encodeToString(des.doFinal(((String) item.get("url")).getBytes(StandardCharsets.UTF_8))));
            }
        }
        return channel;
    }

    private static Map<String, Object> ok(Object data) {
        return map("status", "1", "data", data);
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
