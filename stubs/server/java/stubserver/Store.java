/*
 * Stand-in for the app's backend: its database. Holds every collection in memory as fastjson
 * objects, loaded from the seed file (stubs/server/seed.json), and the small look-ups and
 * formats the handlers share.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/** The server's data, one JSONArray per collection, as the seed file names them. */
final class Store {

    static final long HOUR = 3600_000L;

    final JSONArray users, customers, provinces, faq, templates, crowdfunds, diaries, addresses,
            cart, orders, coinRecords, chats, feedback;

    /** Reads the seed; crowdfund end times given as "endInHours" become absolute "endTime" millis. */
    Store(Path seed) {
        JSONObject s;
        try {
            s = JSON.parseObject(new String(Files.readAllBytes(seed), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed " + seed.toAbsolutePath(), e);
        }
        users = list(s, "users");
        customers = list(s, "customers");
        provinces = list(s, "provinces");
        faq = list(s, "faq");
        templates = list(s, "templates");
        crowdfunds = list(s, "crowdfunds");
        diaries = list(s, "diaries");
        addresses = list(s, "addresses");
        cart = list(s, "cart");
        orders = list(s, "orders");
        coinRecords = list(s, "coinRecords");
        chats = list(s, "chats");
        feedback = list(s, "feedback");
        long now = System.currentTimeMillis();
        for (JSONObject cf : each(crowdfunds)) {
            if (cf.containsKey("endInHours")) {
                cf.put("endTime", now + (long) (cf.getDoubleValue("endInHours") * HOUR));
                cf.remove("endInHours");
            }
        }
    }

    private static JSONArray list(JSONObject seed, String key) {
        JSONArray a = seed.getJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    /** A copy of the array's elements as JSONObjects (none for null), so loops may remove from the array. */
    static List<JSONObject> each(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    /** First element whose key has this value (compared as text), or null. */
    static JSONObject find(JSONArray a, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (JSONObject o : each(a)) {
            if (String.valueOf(value).equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** Last id handed out per collection, so ids of removed entries are not given again. */
    private final Map<JSONArray, Long> lastIds = new IdentityHashMap<>();

    /** A new id for the collection: above every id in it and every id handed out before. */
    long nextId(JSONArray a, String key) {
        long max = lastIds.getOrDefault(a, 0L);
        for (JSONObject o : each(a)) {
            max = Math.max(max, o.getLongValue(key));
        }
        lastIds.put(a, max + 1);
        return max + 1;
    }

    JSONObject user(long id) {
        return find(users, "id", id);
    }

    /** The account with this user name (a user's phone number or a service account's username). */
    JSONObject account(String name) {
        JSONObject u = find(users, "userName", name);
        return u != null ? u : find(customers, "username", name);
    }

    JSONObject crowdfund(String cfNum) {
        return find(crowdfunds, "cfNum", cfNum);
    }

    /** Milliseconds left before the crowdfund ends, 0 when ended or not started. */
    static long remainTime(JSONObject cf) {
        return Math.max(0, cf.getLongValue("endTime") - System.currentTimeMillis());
    }

    /** The stored status, except that an open crowdfund (4) whose time is up counts as finished (5). */
    static int cfSta(JSONObject cf) {
        int sta = cf.getIntValue("cfSta");
        return sta == 4 && remainTime(cf) == 0 ? 5 : sta;
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The millis of a "yyyy-MM-dd HH:mm:ss" time, 0 when unreadable. */
    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException | RuntimeException e) {
            return 0;
        }
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** A baby's age from its "yyyy-MM-dd" birthday, e.g. "2岁8个月12天"; "" when unknown. */
    static String age(String birthday) {
        try {
            Period p = Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now());
            return (p.getYears() > 0 ? p.getYears() + "岁" : "") + p.getMonths() + "个月" + p.getDays() + "天";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The user's first baby, or null. */
    static JSONObject firstBaby(JSONObject user) {
        JSONArray babies = user.getJSONArray("babies");
        return babies == null || babies.isEmpty() ? null : babies.getJSONObject(0);
    }

    /** A short random key for new xuids and stored file names. */
    static String randomKey() {
        return Long.toString(ThreadLocalRandom.current().nextLong(1L << 40, 1L << 45), 36);
    }
}
