// Stand-in for the game's backend, which can't be had here: the reward host (rest/v2/...), the statistics host (rest/v1/...) and the time source, in one small in-memory HTTP server on 127.0.0.1.
package backend;

import com.android.chengyu.rewards.base.stat.retrofit.encrypt.DESUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers every path the app calls, each with a ResponseDTO {success, code, content} whose content
 * is DES-encrypted JSON as DESUtils makes it; any other GET answers empty, with the Date header
 * that the app reads as net time. The caller is the user whose id and token the decrypted
 * {@code mobile} query names. The settings come from {@link #DATA_FILE} (path relative to the
 * project directory). Codes: 0 done, 1 refused (a cash-out above the balance), 2 unknown user.
 */
public final class BackendStandIn {

    public static final String DATA_FILE = "stubs/backend/backend.json";

    /** The statistics events received (the Stat bodies), oldest first. */
    public static final List<JsonObject> events = new CopyOnWriteArrayList<>();

    private static final Gson gson = new Gson();
    private static final Map<Long, User> users = new HashMap<>();
    private static String url;
    private static JsonObject data;
    private static JsonObject rewardConfig;

    private static class User {
        String token = UUID.randomUUID().toString();
        String mobileId = UUID.randomUUID().toString();
        /** The reward records received, by request id. */
        Map<Integer, JsonObject> records = new LinkedHashMap<>();
        JsonArray cashOuts = new JsonArray();
        List<JsonObject> prizes = new ArrayList<>();
    }

    /**
     * Starts the server once (per class loader) on a free port and points the app's three base
     * URLs (system properties chengyu.base_url, chengyu.statistics_url, chengyu.time_url) at it.
     *
     * @return its URL, e.g. http://127.0.0.1:41234/
     */
    public static synchronized String start() {
        if (url == null) {
            try (Reader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
                rewardConfig = buildRewardConfig(data.getAsJsonObject("reward_config"));
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendStandIn::handle);
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("chengyu.base_url", url);
        System.setProperty("chengyu.statistics_url", url);
        System.setProperty("chengyu.time_url", url);
        return url;
    }

    /**
     * The client's form of the per-scene configs: config_list (each entry over the defaults, with
     * its level) and scene_list (each scene's levels).
     */
    private static JsonObject buildRewardConfig(JsonObject file) {
        JsonObject config = new JsonObject();
        config.add("rate", file.get("rate"));
        config.add("rate_int", file.get("rate_int"));
        config.add("red_packet_cash_out_limit", file.get("red_packet_cash_out_limit"));
        JsonArray configList = new JsonArray();
        JsonArray sceneList = new JsonArray();
        for (Map.Entry<String, JsonElement> scene : file.getAsJsonObject("scenes").entrySet()) {
            JsonArray levels = new JsonArray();
            for (JsonElement entry : scene.getValue().getAsJsonArray()) {
                JsonObject bean = file.getAsJsonObject("defaults").deepCopy();
                entry.getAsJsonObject().entrySet().forEach(field -> bean.add(field.getKey(), field.getValue()));
                bean.addProperty("reward_level", configList.size() + 1);
                configList.add(bean);
                levels.add(configList.size());
            }
            JsonObject rewardScene = new JsonObject();
            rewardScene.addProperty("for_scene", scene.getKey());
            rewardScene.add("reward_level_list", levels);
            sceneList.add(rewardScene);
        }
        config.add("config_list", configList);
        config.add("scene_list", sceneList);
        return config;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer = path.startsWith("/rest/") ? answer(path, query, JsonParser.parseString(body)) : "";
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static synchronized String answer(String path, Map<String, String> query, JsonElement body) {
        switch (path) {
            case "/rest/v2/user/add":
                return addUser();
            case "/rest/v1/stat/collect":
                events.add(body.getAsJsonObject());
                return ok(new JsonObject());
            case "/rest/v1/shot":
                JsonArray shots = new JsonArray();
                shots.add(data.get("shot"));
                return ok(shots);
            case "/rest/v1/shot/ad":
                JsonObject positions = new JsonObject();
                for (Map.Entry<String, JsonElement> position : data.getAsJsonObject("ad_positions").entrySet()) {
                    JsonObject adConfig = new JsonObject();
                    adConfig.add("open", position.getValue());
                    JsonArray adConfigs = new JsonArray();
                    adConfigs.add(adConfig);
                    positions.add(position.getKey(), adConfigs);
                }
                return ok(positions);
            case "/rest/v1/attribution":
                return ok(data.get("attribution"));
            case "/rest/v1/medium_event":
            case "/rest/v1/email":
            case "/rest/v1/unlike_feedback":
                return ok(new JsonObject());
        }
        User user = caller(query.get("mobile"));
        if (user == null) {
            return path.startsWith("/rest/v2/") ? fail(2) : null;
        }
        switch (path) {
            case "/rest/v2/user_reward_config":
                return ok(rewardConfig);
            case "/rest/v2/user_reward_record":
                JsonArray confirmed = new JsonArray();
                for (JsonElement record : body.getAsJsonArray()) {
                    int requestId = record.getAsJsonObject().get("request_id").getAsInt();
                    user.records.putIfAbsent(requestId, record.getAsJsonObject());
                    confirmed.add(requestId);
                }
                JsonObject totals = totals(user);
                totals.add("succ_request_id_list", confirmed);
                return ok(totals);
            case "/rest/v2/cash_out/config":
                JsonObject cashOutConfig = data.getAsJsonObject("cash_out").deepCopy();
                cashOutConfig.add("rate", rewardConfig.get("rate"));
                cashOutConfig.add("rate_int", rewardConfig.get("rate_int"));
                JsonObject balance = totals(user);
                cashOutConfig.add("bonus", balance.get("bonus"));
                cashOutConfig.add("gold_coin", balance.get("gold_coin"));
                return ok(cashOutConfig);
            case "/rest/v2/cash_out/apply":
                JsonObject account = body.getAsJsonObject();
                float amount = account.get("bonus").getAsFloat();
                if (Math.round(amount * rewardConfig.get("rate_int").getAsInt()) > totals(user).get("gold_coin").getAsInt()) {
                    return fail(1);
                }
                JsonObject cashOut = new JsonObject();
                cashOut.addProperty("bonus", amount);
                cashOut.add("cash_out_type", account.get("cash_out_type"));
                cashOut.addProperty("create_time", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                user.cashOuts.add(cashOut);
                return ok(new JsonObject());
            case "/rest/v2/cash_out/history":
                return ok(user.cashOuts);
            case "/rest/v2/lottery/apply":
                user.prizes.add(body.getAsJsonObject());
                return ok(new JsonObject());
        }
        return null;
    }

    private static String addUser() {
        long id = users.size() + 1;
        User user = new User();
        users.put(id, user);
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", id);
        bean.addProperty("user_token", user.token);
        bean.addProperty("mobile_id", user.mobileId);
        bean.addProperty("gold_coin", 0);
        bean.addProperty("bonus", 0);
        return ok(bean);
    }

    /** The user whose user_id and user_token the mobile parameter (a Mobile as JSON) carries. */
    private static User caller(String mobile) {
        String json = mobile == null ? null : DESUtils.decrypt(mobile);
        if (json == null) {
            return null;
        }
        JsonObject fields = JsonParser.parseString(json).getAsJsonObject();
        User user = fields.has("user_id") ? users.get(fields.get("user_id").getAsLong()) : null;
        return user != null && fields.has("user_token") && user.token.equals(fields.get("user_token").getAsString()) ? user : null;
    }

    /**
     * The user's currencies from all records received, each counted as the app adds it locally
     * (coins twice when need_double, the rest multiple_times times), less the coins paid out.
     */
    private static JsonObject totals(User user) {
        long coins = 0;
        long points = 0;
        long phoneFragments = 0;
        long giftFragments = 0;
        double bonus = 0;
        double redPackets = 0;
        for (JsonObject record : user.records.values()) {
            int times = number(record, "multiple_times");
            coins += number(record, "gold_coin") * (record.has("need_double") && record.get("need_double").getAsBoolean() ? 2 : 1);
            points += number(record, "points");
            phoneFragments += number(record, "phone_fragment") * times;
            giftFragments += number(record, "gift_fragment") * times;
            bonus += record.has("bonus") ? record.get("bonus").getAsDouble() : 0;
            redPackets += record.has("red_packet_money") ? record.get("red_packet_money").getAsDouble() * times : 0;
        }
        for (JsonElement cashOut : user.cashOuts) {
            coins -= Math.round(cashOut.getAsJsonObject().get("bonus").getAsFloat() * rewardConfig.get("rate_int").getAsInt());
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("gold_coin", coins);
        totals.addProperty("points", points);
        totals.addProperty("bonus", (float) bonus);
        totals.addProperty("phone_fragment", phoneFragments);
        totals.addProperty("gift_fragment", giftFragments);
        totals.addProperty("red_packet_money", (float) redPackets);
        return totals;
    }

    private static int number(JsonObject record, String name) {
        return record.has(name) ? record.get(name).getAsInt() : 0;
    }

    private static String ok(JsonElement content) {
        JsonObject dto = new JsonObject();
        dto.addProperty("success", true);
        dto.addProperty("code", 0);
        dto.addProperty("content", DESUtils.encrypt(gson.toJson(content)));
        return gson.toJson(dto);
    }

    private static String fail(int code) {
        JsonObject dto = new JsonObject();
        dto.addProperty("success", false);
        dto.addProperty("code", code);
        return gson.toJson(dto);
    }
}
