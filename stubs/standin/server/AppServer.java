package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app server that www.thl.mvp.base.Urls names (the "app/..." endpoints), for the
 * IR-code database paths ("c2/..."), for the cloud account calls ("dev/v1/...", answered in the
 * account service's {"status":...} envelope), the support pages
 * and the files it serves (firmware images). It runs on 127.0.0.1 and answers every call but the
 * pages, files and IR-code database in one envelope: {"code":200,"msg":"success","data":...}.
 * What the app posts (backups with their devices and activities, surveys, feedback, shares, logs)
 * is kept in memory and read back by the list/get endpoints; look-ups (firmware, types, brands,
 * models, IR codes, FAQ, videos, messages, terms, pages, IR-code database) come from data.json
 * next to this file, in which "${base}" stands for this server's address.
 */
public class AppServer {

    /** Endpoints whose posts are kept, each with the kind of record it keeps. */
    private static final String[][] RECORDS = {
            {"feedback", "feedback"}, {"putSurvey", "survey"}, {"shareCode", "share"},
            {"shareFixCode", "share"}, {"sharePowerConfig", "share"}, {"shareInputConfig", "share"},
            {"shareModelMsg", "share"}, {"reportChannel", "channel"},
            {"addlog", "log"}, {"login", "login"}, {"checkNode", "node"},
            {"addBackup", "backup"}, {"addBackupU", "backupU"}, {"upDevice", "device"},
            {"upDeviceU", "deviceU"}, {"upActivity", "activity"}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, JsonArray> records = new HashMap<>();
    private final Map<String, Integer> apiState = new HashMap<>();
    /** Order numbers the purchase check (checkOrder) accepts: none until a caller registers one. */
    private final Set<String> orders = new HashSet<>();
    /** The state the cloud tells of a kept node mapping: "confirmed", unless a caller sets another. */
    public volatile String mappingStatus = "confirmed";
    private int nextId = 1;
    private HttpServer server;
    private String base;

    public AppServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base address, ending in '/'. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an order number as bought, so that the purchase check accepts it. */
    public synchronized void order(String number) {
        orders.add(number);
    }

    /** Starts the stand-in and points the app at it (the u1.server setting that Urls reads). */
    public static AppServer startForApp() throws IOException {
        AppServer appServer = new AppServer(Paths.get("stubs/standin/server/data.json"));
        System.setProperty("u1.server", appServer.start(0));
        return appServer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type == null || type.contains("urlencoded")) {
            parseForm(body, params);
        }
        byte[] reply;
        int status = 200;
        synchronized (this) {
            if (data.getAsJsonObject("pages").has(path)) {
                reply = data.getAsJsonObject("pages").get(path).getAsString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            } else if (path.startsWith("files/")) {
                JsonElement file = data.getAsJsonObject("files").get(path.substring(6));
                reply = file == null ? new byte[0] : hex(file.getAsString());
                status = file == null ? 404 : 200;
            } else if (path.startsWith("dev/v1/") && !path.equals("dev/v1/user")) {
                // the cloud account calls answer in the cloud's own form (the user account below)
                reply = gson.toJson(cloud(path.substring(7), exchange.getRequestMethod(), params)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("c2/")) {
                // The IR-code database answers in its own envelope, its fields beside result_code.
                JsonObject found = irdb(path.substring(3), params);
                JsonObject answer = found == null ? new JsonObject() : found;
                answer.addProperty("result_code", found == null ? 0 : 1);
                answer.addProperty("result_des", found == null ? "none" : "success");
                reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("dev/v1/")) {
                // The account service answers in its own envelope: {"status":"success"|"failure",...}.
                params.put("method", exchange.getRequestMethod());
                params.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
                JsonElement answer = answer(path, params);
                JsonObject envelope = answer != null && answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject();
                envelope.addProperty("status", answer == null ? "failure" : "success");
                envelope.addProperty("description", answer == null ? "Request failed" : "Request successful");
                status = answer == null ? 400 : 200;
                reply = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement answer = answer(path.startsWith("app/") ? path.substring(4) : path, params);
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", answer == null ? 400 : 200);
                envelope.addProperty("msg", answer == null ? "none" : "success");
                envelope.add("data", answer == null ? JsonNull.INSTANCE : answer);
                if (path.equals("app/systemmessage")) {
                    // the newest message time, which the app sends back as add_time
                    String time = params.getOrDefault("add_time", "");
                    for (JsonElement message : lookup("systemmessage", params).getAsJsonArray()) {
                        String added = message.getAsJsonObject().get("add_time").getAsString();
                        time = added.compareTo(time) > 0 ? added : time;
                    }
                    envelope.addProperty("time", time);
                }
                reply = gson.toJson(envelope).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The data of one call, or null (answered as a failure) when there is nothing to give. */
    JsonElement answer(String endpoint, Map<String, String> params) {
        for (String[] record : RECORDS) {
            if (record[0].equals(endpoint)) {
                return keep(record[1], params);
            }
        }
        switch (endpoint) {
            case "getFeedbacks":
                return select("feedback", "email", params.get("email"));
            case "getReply":
            case "getBackupById":
            case "getBackupByIdU":
                return find(endpoint.equals("getReply") ? "feedback" : kindOf(endpoint, "backup"), "id", params.get("id"));
            case "delFeedback":
            case "delBackup":
            case "delBackupU":
                return remove(endpoint.equals("delFeedback") ? "feedback" : kindOf(endpoint, "backup"), params.get("id"));
            case "confirmBackup":
            case "confirmBackupU":
                JsonObject backup = find(kindOf(endpoint, "backup"), "id", params.get("id"));
                if (backup != null) {
                    backup.addProperty("status", 1);
                }
                return backup;
            case "getBackupByToken":
            case "getBackupByTokenU":
                return find(kindOf(endpoint, "backup"), "token", params.get("token"));
            case "listBackup":
            case "listBackupU":
                return select(kindOf(endpoint, "backup"), "email", params.get("email"));
            case "listDevice":
            case "listDeviceU":
                return select(kindOf(endpoint, "device"), "backup_id", params.get("id"));
            case "listActivity":
                return select("activity", "backup_id", params.get("id"));
            case "getDataById":
            case "getDataByIdU":
                JsonObject item = find(kindOf(endpoint, "device"), "id", params.get("id"));
                return item != null ? item : find("activity", "id", params.get("id"));
            case "isSurvey":
                // Answered only once the user has submitted; before that the app offers the survey.
                return select("survey", "email", params.get("email")).isEmpty() ? null : new JsonPrimitive(1);
            case "checkFirmwareUpgrade":
                // Offers the data file's firmware only when it is newer than the one the device runs.
                JsonElement firmware = lookup(endpoint, params);
                String running = params.getOrDefault("software_code", "0");
                return firmware == null || firmware.getAsJsonObject().get("software_code").getAsInt()
                        <= Integer.parseInt(running.isEmpty() ? "0" : running) ? null : firmware;
            case "checkOrder":
                // The purchase check: only an order number registered on the stand-in activates the hub.
                return orders.contains(params.get("awsOrderId")) ? keep("order", params) : null;
            case "systemmessage":
                // the messages added after the time the app sends (add_time)
                JsonArray newer = new JsonArray();
                for (JsonElement message : lookup(endpoint, params).getAsJsonArray()) {
                    if (message.getAsJsonObject().get("add_time").getAsString().compareTo(params.getOrDefault("add_time", "")) > 0) {
                        newer.add(message);
                    }
                }
                return newer;
            case "getApiState":
                JsonObject state = new JsonObject();
                state.addProperty("isUse", apiState.getOrDefault(params.get("user_name"), 0));
                return state;
            case "setApiState":
                apiState.put(params.get("user_name"), Integer.parseInt(params.getOrDefault("isUse", "0")));
                return new JsonPrimitive(1);
            case "setRead":
                return keep("read", params);
            case "dev/v1/user":
                // The account of the access token: GET reads it; DELETE ?request=true sends the
                // verification code (data.json's), DELETE ?verification_code= with it deletes it.
                JsonObject token = find("token", "accesstoken", params.get("token"));
                JsonObject account = token == null ? null : find("account", "user_name", token.get("user_name").getAsString());
                if (account == null || params.get("method").equals("GET")) {
                    return account == null ? null : user(account);
                }
                if (params.containsKey("verification_code")
                        && !params.get("verification_code").equals(lookup("verificationCode", params).getAsString())) {
                    return null;
                }
                if (params.containsKey("verification_code")) {
                    remove("account", account.get("id").getAsString());
                }
                return new JsonObject();
            case "filterFixCode":
                return fixCodes(params.get("brandName"), params.get("etype_id"), params.get("fid"));
            case "getFixCode":
                return fixCode(params.get("key_id"));
            case "getBrandsByType":
                return related("getAllBrands", "brand_id", "etype_id", params.get("etype_id"));
            case "getTypesByBrandId":
                return related("getTypes", "etype_id", "brand_id", params.get("brand_id"));
            case "getCodeMsg2":
                // the reassign and macro key lists read the same code sets as getCodeMsg
                return lookup("getCodeMsg", params);
            case "getCommonProblem":
                // the problem of this id in the problems list
                for (JsonElement problem : lookup("getCommonProblems", params).getAsJsonArray()) {
                    if (problem.getAsJsonObject().get("commonproblem_id").getAsString().equals(params.get("commonproblem_id"))) {
                        return problem;
                    }
                }
                return null;
            case "getUnReadNum":
                return new JsonPrimitive(Math.max(0, lookup("systemmessage", params).getAsJsonArray().size()
                        - select("read", "email", params.get("email")).size()));
            default:
                return lookup(endpoint, params);
        }
    }

    /**
     * Registers an account for the cloud login, a test's own call as the app has no registration
     * call; an email already registered keeps its account.
     */
    public synchronized void register(String email, String password) {
        if (find("account", "user_name", email) == null) {
            keep("account", Map.of("user_name", email, "password", password));
        }
    }

    /**
     * The cloud stand-in: login signs a registered account in by its password, or refreshes by a
     * refresh token it issued to that user, giving an id token (its "custom:user_id" claim is the
     * account's id), a new access token and the refresh token; anything else is refused with the
     * cloud's error code. user/nodes/mapping keeps a node mapping (POST, answered with its request
     * id) and tells its state (GET by request_id).
     */
    private JsonObject cloud(String endpoint, String method, Map<String, String> params) {
        JsonObject answer = new JsonObject();
        if (endpoint.equals("login")) {
            JsonObject account = find("account", "user_name", params.get("user_name"));
            JsonObject issued = find("token", "refreshtoken", params.get("refreshtoken"));
            boolean byPassword = params.containsKey("password");
            if (account == null || (byPassword ? !account.get("password").getAsString().equals(params.get("password"))
                    : issued == null || !issued.get("user_name").equals(account.get("user_name")))) {
                answer.addProperty("status", "failure");
                answer.addProperty("error_code", byPassword ? 101009 : 101017);
                answer.addProperty("description", byPassword ? "Incorrect user name or password" : "Refresh token failed");
                return answer;
            }
            String refresh = byPassword ? UUID.randomUUID().toString() : params.get("refreshtoken");
            JsonObject token = keep("token", Map.of("user_name", params.get("user_name"),
                    "accesstoken", UUID.randomUUID().toString(), "refreshtoken", refresh));
            JsonObject claims = user(account);
            claims.add("custom:user_id", claims.remove("user_id"));
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            answer.addProperty("status", "success");
            answer.addProperty("idtoken", base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + base64.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".none");
            answer.add("accesstoken", token.get("accesstoken"));
            answer.addProperty("refreshtoken", refresh);
        } else if (endpoint.equals("user/nodes/mapping") && method.equals("POST")) {
            answer.addProperty("status", "success");
            answer.addProperty("request_id", keep("mapping", params).get("id").getAsString());
        } else if (endpoint.equals("user/nodes/mapping") && find("mapping", "id", params.get("request_id")) != null) {
            answer.addProperty("request_status", mappingStatus);
        } else {
            answer.addProperty("status", "failure");
            answer.addProperty("description", "no such request");
        }
        return answer;
    }

    /**
     * The candidate codes of one key (fid) for a brand's devices of one type: that key in the code
     * sets (getCodeMsg) of the brand's models of that type (getAllBrands, getAllModels), one
     * candidate per distinct code, with the code sets and the keys ("code set-fid") that hold it.
     */
    private JsonArray fixCodes(String brandName, String etypeId, String fid) {
        Map<String, JsonObject> candidates = new LinkedHashMap<>();
        for (JsonElement brand : data.getAsJsonObject("lookups").getAsJsonArray("getAllBrands")) {
            if (!brand.getAsJsonObject().get("brand_name").getAsString().equals(brandName)) {
                continue;
            }
            Map<String, String> byBrand = Map.of("brand_id", brand.getAsJsonObject().get("brand_id").getAsString());
            for (JsonElement model : lookup("getAllModels", byBrand).getAsJsonArray()) {
                String ecode = model.getAsJsonObject().get("ecode_id").getAsString();
                JsonObject key = codeKey(ecode, fid);
                if (key == null || !model.getAsJsonObject().get("etype_id").getAsString().equals(etypeId)) {
                    continue;
                }
                JsonObject candidate = candidates.computeIfAbsent(key.get("fre").getAsString() + "/" + key.get("pulse").getAsString(), code -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("fid", fid);
                    c.addProperty("name", key.get("keyname").getAsString());
                    c.addProperty("fre", key.get("fre").getAsString());
                    c.addProperty("pulse", key.get("pulse").getAsString());
                    c.addProperty("type", key.get("type").getAsString());
                    c.add("ecode_ids", new JsonArray());
                    c.add("key_ids", new JsonArray());
                    return c;
                });
                candidate.getAsJsonArray("ecode_ids").add(ecode);
                candidate.getAsJsonArray("key_ids").add(ecode + "-" + fid);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject candidate : candidates.values()) {
            // the app takes both lists as JSON text
            candidate.addProperty("ecode_ids", candidate.get("ecode_ids").toString());
            candidate.addProperty("key_ids", candidate.get("key_ids").toString());
            out.add(candidate);
        }
        return out;
    }

    /**
     * The IR-code database over data.json's "irdb": its regions, device types and brands by id, its
     * code sets (region name, deviceId, brandId, codeNum, the codes by key label id) and key labels,
     * and the one-key test's remotes (rid, type, brand, country, keys); each answer is what the
     * request's parameters select. Null: a call the database does not know.
     */
    private JsonObject irdb(String call, Map<String, String> params) {
        JsonObject db = data.getAsJsonObject("irdb"), found = new JsonObject(), answer = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(call.startsWith("kk") ? "remotes" : "codeSets")) {
            JsonObject set = e.getAsJsonObject();
            if (call.startsWith("kk")) {
                boolean type = set.get("type").getAsString().equals(params.get("type"));
                if (call.equals("kkRemoteIds") && type && set.get("brand").getAsString().equals(params.get("brand"))
                        && set.get("country").getAsString().equals(params.get("country"))) {
                    list.add(set.get("rid"));
                } else if (call.equals("kkIrData") && type && set.get("rid").getAsString().equals(params.get("rid"))) {
                    list.add(set);
                } else if (call.equals("kkMatchKeys") && type) {
                    for (JsonElement k : set.getAsJsonArray("keys")) {
                        JsonObject key = new JsonObject();
                        key.add("rid", set.get("rid"));
                        key.add("functionId", k.getAsJsonObject().get("fid"));
                        key.add("functionName", k.getAsJsonObject().get("fname"));
                        key.add("frequency", set.get("fre"));
                        key.add("pulseData", k.getAsJsonObject().get("test"));
                        list.add(key);
                    }
                }
                continue;
            }
            String[] by = {"region", "deviceId", "brandId", "codeNum"};
            int match = 0;
            while (match < by.length && set.get(by[match]).getAsString().equals(params.get(by[match]))) {
                match++;
            }
            // 2: types of a region, 3: brands of a type, 5: code sets of a brand, 8: key labels of a
            // type, 502: the codes of one code set
            if (call.equals("2") && match >= 1) {
                found.add(set.get("deviceId").getAsString(), db.getAsJsonObject("types").get(set.get("deviceId").getAsString()));
            } else if (call.equals("3") && match >= 2) {
                found.add(set.get("brandId").getAsString(), db.getAsJsonObject("brands").get(set.get("brandId").getAsString()));
            } else if (call.equals("5") && match >= 3) {
                found.add(set.get("codeNum").getAsString(), new JsonObject());
            } else if (call.equals("8") && match >= 2 || call.equals("502") && match >= 2
                    && set.get("codeNum").getAsString().equals(params.get("codeNum"))) {
                for (String id : set.getAsJsonObject("codes").keySet()) {
                    found.add(id, call.equals("8") ? db.getAsJsonObject("labels").get(id) : set.getAsJsonObject("codes").get(id));
                }
            }
        }
        switch (call) {
            case "1":
                answer.addProperty("region", db.get("regions").toString());
                return answer;
            case "2":
            case "3":
                answer.addProperty(call.equals("2") ? "deviceName15" : "brandName", found.toString());
                return answer;
            case "5":
            case "502":
                answer.add("codeNum", found);
                return answer;
            case "8":
                answer.add("AV", new JsonObject());
                answer.getAsJsonObject("AV").addProperty("KeyLabel7", found.toString());
                return answer;
            case "907":
                answer.addProperty("server_time", System.currentTimeMillis() / 1000);
                return answer;
            case "kkRemoteIds":
            case "kkMatchKeys":
            case "kkIrData":
                answer.add(call.equals("kkRemoteIds") ? "rids" : call.equals("kkIrData") ? "irDataList" : "keys", list);
                return answer;
            default:
                return null;
        }
    }

    /** One key of the code data by the key id that fixCodes gives ("code set-fid"), or null. */
    private JsonObject fixCode(String keyId) {
        String[] parts = String.valueOf(keyId).split("-");
        return parts.length == 2 ? codeKey(parts[0], parts[1]) : null;
    }

    /** The key with this fid in a code set (getCodeMsg), or null. */
    private JsonObject codeKey(String ecode, String fid) {
        JsonElement set = lookup("getCodeMsg", Map.of("ecode_id", ecode));
        for (JsonElement key : set == null ? new JsonArray() : set.getAsJsonObject().getAsJsonArray("keys")) {
            if (key.getAsJsonObject().get("fid").getAsString().equals(fid)) {
                return key.getAsJsonObject();
            }
        }
        return null;
    }

    /** An account as the cloud tells it: its id and user name. */
    private static JsonObject user(JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "u-" + account.get("id").getAsString());
        user.add("user_name", account.get("user_name"));
        return user;
    }

    private static String kindOf(String endpoint, String kind) {
        return endpoint.endsWith("U") ? kind + "U" : kind;
    }

    /**
     * A look-up from data.json: either the value itself, or {"by": param, "values": {...}} that
     * picks the value by that parameter; a value it does not hold gets its "none" (a list look-up's
     * empty list), or null (not found) where it has none.
     */
    private JsonElement lookup(String endpoint, Map<String, String> params) {
        JsonElement value = data.getAsJsonObject("lookups").get(endpoint);
        if (value != null && value.isJsonObject() && value.getAsJsonObject().has("by")) {
            JsonObject values = value.getAsJsonObject().getAsJsonObject("values");
            String key = params.get(value.getAsJsonObject().get("by").getAsString());
            value = key != null && values.has(key) ? values.get(key) : value.getAsJsonObject().get("none");
        }
        return value == null ? null : value.deepCopy();
    }

    /**
     * The entries of a data.json list (brands or types) that data.json's one brand-type relation
     * (brandTypes) pairs with this value of the other side: the brands of a type, the types of a
     * brand; an empty list when it pairs none. The Bluetooth type (15), which the app names itself
     * and getTypes does not list, is none of a brand's types.
     */
    private JsonArray related(String list, String key, String by, String value) {
        Set<String> ids = new HashSet<>();
        for (JsonElement pair : data.getAsJsonObject("lookups").getAsJsonArray("brandTypes")) {
            if (pair.getAsJsonObject().get(by).getAsString().equals(value)) {
                ids.add(pair.getAsJsonObject().get(key).getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("lookups").getAsJsonArray(list)) {
            if (ids.contains(e.getAsJsonObject().get(key).getAsString())) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private JsonObject keep(String kind, Map<String, String> params) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            record.addProperty(e.getKey(), e.getValue());
        }
        record.addProperty("id", nextId++);
        record.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (kind.startsWith("backup")) {
            record.addProperty("token", UUID.randomUUID().toString().substring(0, 8));
            record.addProperty("status", 0);
        }
        if (kind.matches("device.*|activity") && !params.containsKey("backup_id")) {
            record.addProperty("backup_id", params.get("id"));
        }
        records.computeIfAbsent(kind, k -> new JsonArray()).add(record);
        return record;
    }

    private JsonArray select(String kind, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records.getOrDefault(kind, new JsonArray())) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject find(String kind, String field, String value) {
        JsonArray found = select(kind, field, value);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private JsonElement remove(String kind, String id) {
        JsonObject record = find(kind, "id", id);
        if (record == null) {
            return null;
        }
        records.get(kind).remove(record);
        return new JsonPrimitive(1);
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
