/*
 * Stand-in for the app's backend: the content and shop side. Community records (list, praisers,
 * praise and down-votes, writing and removing), crowdfunds and design templates, the cart, orders
 * and order reviews.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static stubserver.StubServer.check;
import static stubserver.StubServer.isEmpty;
import static stubserver.StubServer.ok;
import static stubserver.UserApi.obj;
import static stubserver.UserApi.pick;

/** Handlers of the content endpoints; each answers the success code its caller checks. */
final class ContentApi {

    private ContentApi() {
    }

    /**
     * Fills the route table: each request path maps to a handler that takes the call and gives the
     * reply. The two crowdfund list routes share cfList and differ only in the filter and in the
     * own flag.
     */
    static void register(Map<String, Function<StubServer.Call, StubServer.Reply>> r) {
        r.put("api/msg/ listDiaryMsgDetail", ContentApi::listDiaries);
        r.put("api/follow/diaryRaiseTopx", ContentApi::raiseTop);
        r.put("api/follow/raise", ContentApi::raise);
        r.put("api/follow/getRaiseByCf", ContentApi::praisers);
        r.put("api/msg/removeDiary", ContentApi::removeDiary);
        r.put("api/msg/addDiary", ContentApi::addDiary);
        // The public list keeps crowdfunds whose status, as computed by Store.cfSta rather than
        // read from the stored cfSta field, is 4 or 5.
        r.put("api/cf/list", c -> cfList(c, cf -> Store.cfSta(cf) == 4 || Store.cfSta(cf) == 5, false));
        r.put("api/cf/myList", c -> {
            // Reads the signed-in user's id once per request; the filter lambda below then keeps
            // only that owner's crowdfunds, and own=true selects the owner's columns.
            long me = c.user().getLongValue("id");
            return cfList(c, cf -> cf.getLongValue("userId") == me, true);
        });
        r.put("api/cf/get", ContentApi::cfGet);
        r.put("api/cf/modifyCf", ContentApi::modifyCf);
        r.put("api/mt/get", ContentApi::template);
        // Returns every template at once, with no paging, nested as designList.productList.
        r.put("api/mt/list", c -> ok("20010", "查询成功",
                obj("designList", obj("productList", c.store.templates))));
        r.put("api/basket/search", ContentApi::cartList);
        r.put("api/basket/edit", ContentApi::cartEdit);
        r.put("api/basket/remove", ContentApi::cartRemove);
        r.put("api/cforder/add", ContentApi::orderAdd);
        r.put("api/cforder/list", ContentApi::orderList);
        r.put("api/cforder/getOrderMsg", ContentApi::orderDetail);
        r.put("api/cforder/cancel", ContentApi::orderCancel);
        r.put("api/cforder/confirmRecipient", ContentApi::orderConfirm);
        r.put("api/cforder/del", ContentApi::orderDelete);
        r.put("api/comments/add", ContentApi::comment);
    }

    // ---- records ----

    /** Records newest first, a page at a time; an empty page has no dataList. */
    private static StubServer.Reply listDiaries(StubServer.Call c) {
        // A caller who is not signed in gets null here, so diaryRow uses -1 as the id, and both
        // flags come out false unless a list holds -1.
        JSONObject viewer = c.userOrNull();   // whose praise and down-vote flags are shown
        List<JSONObject> all = Store.each(c.store.diaries);
        // Sorting on the negated id puts higher ids first; ids 3, 7, 5 come out as 7, 5, 3.
        all.sort(Comparator.comparing((JSONObject d) -> -d.getLongValue("id")));
        // fastjson's JSONObject(true) keeps keys in insertion order, so the reply fields come out
        // in the order they are put.
        JSONObject page = new JSONObject(true);
        JSONArray rows = new JSONArray();
        for (JSONObject d : c.page(all)) {
            rows.add(diaryRow(c.store, d, viewer));
        }
        if (!rows.isEmpty()) {
            page.put("dataList", rows);
        }
        return ok("20010", "查询成功", obj("dmsgList", page));
    }

    private static JSONObject diaryRow(Store store, JSONObject d, JSONObject viewer) {
        // The author may no longer be stored; every field read from the author or the baby then
        // falls back to "" (gender to 1).
        JSONObject author = store.user(d.getLongValue("userId"));
        JSONObject baby = author == null ? null : Store.firstBaby(author);
        JSONObject row = pick(d, "id", "userId", "xuid", "tag", "content");
        // postTime is stored as text and turned into milliseconds only for the reply.
        row.put("postTime", Store.millis(d.getString("postTime")));
        row.put("userNick", author == null ? "" : author.getString("userNick"));
        row.put("userHeaderImg", author == null ? "" : author.getString("headerImg"));
        row.put("imgList", urls(d.getJSONArray("imgList")));
        // The flags are computed for the viewer, so the same record gives different priv values to
        // different users.
        long me = viewer == null ? -1 : viewer.getLongValue("id");
        JSONObject priv = new JSONObject(true);
        priv.put("praised", has(d.getJSONArray("praisers"), me));
        priv.put("downed", has(d.getJSONArray("downers"), me));
        // Both arrays must be present on every record, as addDiary creates them; score is their
        // difference, so 5 praisers and 2 down-voters give 3.
        int praises = d.getJSONArray("praisers").size(), downs = d.getJSONArray("downers").size();
        JSONObject stat = new JSONObject(true);
        stat.put("praiseCount", praises);
        stat.put("downCount", downs);
        stat.put("score", praises - downs);
        JSONObject babyInfo = new JSONObject(true);
        babyInfo.put("rankTitle", author == null ? "" : author.getString("level"));
        // The default gender here is the int 1, while praisers() sends babySex as the string "1".
        babyInfo.put("babyGender", baby == null ? 1 : baby.getIntValue("gender"));
        babyInfo.put("babyAgeDesc", baby == null ? "" : Store.age(baby.getString("birthday")));
        JSONObject ext = new JSONObject(true);
        ext.put("priv", priv);
        ext.put("stat", stat);
        ext.put("babyInfo", babyInfo);
        row.put("extInfo", ext);
        return row;
    }

    /** Whether the id list holds the user id. */
    private static boolean has(JSONArray ids, long id) {
        for (Object o : ids) {
            // Comparing string forms lets an id stored as Integer, Long or String match; Integer 7
            // and long 7 both read "7".
            if (String.valueOf(o).equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject diary(StubServer.Call c) {
        // A missing tid reads as 0, so the lookup asks for id 0.
        JSONObject d = Store.find(c.store.diaries, "id", c.num("tid", 0));
        check(d != null, "记录不存在");
        return d;
    }

    /** The record's latest ten praisers. */
    private static StubServer.Reply raiseTop(StubServer.Call c) {
        JSONObject d = diary(c);
        JSONArray follow = new JSONArray();
        List<Object> ids = d.getJSONArray("praisers");
        // Praisers are appended in raise(), so walking back from the end gives the newest first;
        // with 12 praisers, indices 11 down to 2 are taken.
        for (int i = ids.size() - 1; i >= 0 && follow.size() < 10; i--) {
            // Ids are parsed through their string form, since the array may hold Integer, Long or
            // String values.
            JSONObject u = c.store.user(Long.parseLong(String.valueOf(ids.get(i))));
            JSONObject f = new JSONObject(true);
            f.put("userId", u.getLongValue("id"));
            f.put("userImg", u.getString("headerImg"));
            follow.add(f);
        }
        JSONObject out = new JSONObject(true);
        out.put("tid", d.getLongValue("id"));
        out.put("followList", follow);
        return ok("00000", "查询成功", out);
    }

    /** The praisers of a record (tid), latest first, paged. */
    private static StubServer.Reply praisers(StubServer.Call c) {
        JSONObject d = diary(c);
        List<JSONObject> users = new ArrayList<>();
        // Inserting each user at index 0 reverses the list, so praisers [4, 9, 2] become users 2,
        // 9, 4.
        for (Object id : d.getJSONArray("praisers")) {
            users.add(0, c.store.user(Long.parseLong(String.valueOf(id))));
        }
        JSONArray rows = new JSONArray();
        // Paging runs on the reversed list, so the first page holds the latest praisers.
        for (JSONObject u : c.page(users)) {
            JSONObject baby = Store.firstBaby(u);
            JSONObject row = new JSONObject(true);
            row.put("id", u.getLongValue("id"));
            row.put("nickName", u.getString("userNick"));
            row.put("userHeadImg", u.getString("headerImg"));
            row.put("userLevel", u.getString("level"));
            row.put("babySex", baby == null ? "1" : baby.getString("gender"));
            row.put("babyAge", baby == null ? "" : Store.age(baby.getString("birthday")));
            rows.add(row);
        }
        return ok("20010", "查询成功", obj("page", obj("dataList", rows)));
    }

    /** xtype 1 praise, 0 take the praise back, 2 down-vote, 3 take the down-vote back. */
    private static StubServer.Reply raise(StubServer.Call c) {
        // Unlike listDiaries, voting requires a signed-in user. The id is kept as a boxed Long and
        // is stored in that form below.
        Long me = c.user().getLong("id");
        JSONObject d = diary(c);
        JSONArray praisers = d.getJSONArray("praisers"), downers = d.getJSONArray("downers");
        // A missing xtype reads as -1, which the range check below rejects.
        int xtype = (int) c.num("xtype", -1);
        check(xtype >= 0 && xtype <= 3, "不支持的操作");
        // Removal uses the same string comparison as has(), so the user's id is cleared whether it
        // was stored as Integer or Long.
        praisers.removeIf(id -> String.valueOf(id).equals(String.valueOf(me)));
        downers.removeIf(id -> String.valueOf(id).equals(String.valueOf(me)));
        // A user has at most one of the two votes on a record, so both are cleared first.
        if (xtype == 1) {
            praisers.add(me);
        } else if (xtype == 2) {
            downers.add(me);
        }
        // xtype 0 and 3 add nothing after the clearing, so the user ends with no vote at all. For
        // example, xtype 3 on a praised record also drops the praise.
        return ok("00000", "操作成功", null);
    }

    private static StubServer.Reply removeDiary(StubServer.Call c) {
        JSONObject me = c.user();
        // Records are removed by their xuid text key, not by the numeric id used for voting.
        JSONObject d = Store.find(c.store.diaries, "xuid", c.need("xuid", "缺少记录标识"));
        check(d != null, "记录不存在");
        // The owner check comes before the removal, so another user's record stays in the list.
        check(d.getLongValue("userId") == me.getLongValue("id"), "只能删除自己的记录");
        c.store.diaries.remove(d);
        return ok("20030", "删除记录成功", null);
    }

    private static StubServer.Reply addDiary(StubServer.Call c) {
        JSONObject me = c.user();
        JSONObject d = new JSONObject(true);
        d.put("id", c.store.nextId(c.store.diaries, "id"));
        // The xuid is the letter d followed by Store.randomKey(); removeDiary finds records by
        // this key.
        d.put("xuid", "d" + Store.randomKey());
        d.put("userId", me.getLongValue("id"));
        // tag is required before content, so a request missing both is answered with the tag
        // message.
        d.put("tag", c.need("tag", "请选择标签"));
        d.put("content", c.need("content", "请输入内容"));
        d.put("postTime", Store.now());
        // The three lists start empty, which lets diaryRow and raise read them without null
        // checks.
        d.put("imgList", new JSONArray());
        d.put("praisers", new JSONArray());
        d.put("downers", new JSONArray());
        c.store.diaries.add(d);
        return ok("00000", "发布成功", null);
    }

    // ---- crowdfunds and templates ----

    /**
     * Crowdfunds that pass the filter, newest first, paged: with owner id, nick and picture for the
     * public list, with approvedTime and the template (mlId) for one's own.
     */
    private static StubServer.Reply cfList(StubServer.Call c, Predicate<JSONObject> filter, boolean own) {
        List<JSONObject> all = Store.each(c.store.crowdfunds);
        // removeIf with the negated filter keeps exactly the entries that pass the filter.
        all.removeIf(filter.negate());
        // Newest first by cfId, in the same way as the record list.
        all.sort(Comparator.comparing((JSONObject cf) -> -cf.getLongValue("cfId")));
        JSONArray rows = new JSONArray();
        for (JSONObject cf : c.page(all)) {
            JSONObject row = pick(cf, "cfNum", "cfName", "cfShortDescription", "designSketchFront", "price", "num", "payNum");
            // Status and remaining time are always computed by Store rather than copied from the
            // stored fields.
            row.put("cfSta", Store.cfSta(cf));
            row.put("remainTime", Store.remainTime(cf));
            if (own) {
                row.put("approvedTime", cf.getString("approvedTime"));
                row.put("mlId", cf.getLongValue("mlId"));
            } else {
                // The owner's nick and picture are looked up per row, and an owner who is no
                // longer stored gives "".
                JSONObject owner = c.store.user(cf.getLongValue("userId"));
                row.put("userId", cf.getLongValue("userId"));
                row.put("ownerHeader", owner == null ? "" : owner.getString("headerImg"));
                row.put("userNickname", owner == null ? "" : owner.getString("userNick"));
            }
            rows.add(row);
        }
        return ok("20010", "查询成功", obj("cfList", obj("dataList", rows)));
    }

    /** One crowdfund as {cf:{msg:{...}}}; an empty cfNum (a design not saved yet) answers {cf:{}}. */
    private static StubServer.Reply cfGet(StubServer.Call c) {
        String cfNum = c.str("cfNum");
        // An empty cfNum answers with code 20020 and an empty cf object instead of a lookup error.
        if (cfNum.isEmpty()) {
            return ok("20020", "暂无众筹信息", obj("cf", new JSONObject()));
        }
        JSONObject cf = c.store.crowdfund(cfNum);
        check(cf != null, "众筹不存在");
        JSONObject msg = pick(cf, "cfId", "cfName", "description", "price", "cfTime", "designSketchFront", "designSketchBehind");
        msg.put("cfSta", Store.cfSta(cf));
        msg.put("imgList", urls(cf.getJSONArray("imgList")));
        msg.put("audioList", urls(cf.getJSONArray("audioList")));
        JSONArray videos = new JSONArray();
        // Each stored video is an object with url and snapImg, as modifyCf builds it; only those
        // two fields are sent.
        for (JSONObject v : Store.each(cf.getJSONArray("videoList"))) {
            videos.add(pick(v, "url", "snapImg"));
        }
        msg.put("videoList", videos);
        return ok("20020", "查询成功", obj("cf", obj("msg", msg)));
    }

    private static StubServer.Reply template(StubServer.Call c) {
        // A missing id reads as 0, so the lookup asks for template 0.
        JSONObject t = Store.find(c.store.templates, "id", c.num("id", 0));
        check(t != null, "模板不存在");
        // sorderamount and price are the fields modifyCf takes as a new crowdfund's default target
        // count and price.
        return ok("00000", "查询成功", obj("mdata", pick(t, "description", "sorderamount", "price")));
    }

    /**
     * Saves a crowdfund: temporarySave "1" keeps it as a draft (status 1), "0" submits it for review
     * (status 3). Without a cfNum a new entry is made; only the owner's drafts can be changed.
     * Price, target, days and template left at 0 keep the template's (mlId) or the stored values.
     */
    private static StubServer.Reply modifyCf(StubServer.Call c) {
        JSONObject me = c.user();
        String type = c.str("temporarySave");
        // temporarySave is compared as text, so only "0" or "1" pass.
        check(type.equals("0") || type.equals("1"), "缺少保存类型");
        JSONObject m = c.data.getJSONObject("cfBasicMsg");
        check(m != null, "缺少众筹信息");
        String name = m.getString("cfName") == null ? "" : m.getString("cfName").trim();
        String desc = m.getString("description") == null ? "" : m.getString("description").trim();
        // Both fields are trimmed first, so a name of spaces counts as empty; at least one of the
        // two must have text.
        check(!name.isEmpty() || !desc.isEmpty(), "请输入众筹名称或描述");
        JSONObject cf;
        if (!isEmpty(m.getString("cfNum"))) {
            cf = c.store.crowdfund(m.getString("cfNum"));
            check(cf != null, "众筹不存在");
            check(cf.getLongValue("userId") == me.getLongValue("id"), "只能修改自己的众筹");
            // This reads the stored cfSta field, not Store.cfSta, so only entries last saved as
            // drafts (1) can be edited.
            check(cf.getIntValue("cfSta") == 1, "众筹已提交,不能修改");
        } else {
            cf = new JSONObject(true);
            long id = c.store.nextId(c.store.crowdfunds, "cfId");
            cf.put("cfId", id);
            // The number is CF, then the day as yyyyMMdd, then the id padded to four digits; id 12
            // gives the suffix 0012, and ids above 9999 give more digits.
            cf.put("cfNum", "CF" + Store.today("yyyyMMdd") + String.format("%04d", id));
            cf.put("userId", me.getLongValue("id"));
            cf.put("payNum", 0);
            // A new entry is added to the store before its fields are filled in below.
            c.store.crowdfunds.add(cf);
        }
        // The request's template wins when it is above 0, otherwise the stored one is kept, and
        // the template lookup uses the result.
        long mlId = firstSet(m.getLongValue("mlId"), cf.getLongValue("mlId"));
        JSONObject t = Store.find(c.store.templates, "id", mlId);
        // Without a name, the first 15 characters of the description are used; a 40-character
        // description gives its first 15.
        cf.put("cfName", name.isEmpty() ? desc.substring(0, Math.min(15, desc.length())) : name);
        cf.put("description", desc);
        // Only descriptions longer than 20 characters are cut, to 20 characters plus an ellipsis;
        // exactly 20 are kept whole.
        cf.put("cfShortDescription", desc.length() > 20 ? desc.substring(0, 20) + "…" : desc);
        // The order is the request, then the template, then the stored value. Request 0, template
        // 3000 and stored 2500 give 3000, so a template overrides an earlier stored price.
        cf.put("price", firstSet(m.getLongValue("price"), t == null ? 0 : t.getLongValue("price"), cf.getLongValue("price")));
        cf.put("num", firstSet(m.getLongValue("num"), t == null ? 0 : t.getLongValue("sorderamount"), cf.getLongValue("num")));
        // Days come from the request, then the stored value, and otherwise default to 7.
        cf.put("cfTime", firstSet(m.getLongValue("cfTime"), cf.getLongValue("cfTime"), 7));
        cf.put("mlId", mlId);
        cf.put("designerId", firstSet(m.getLongValue("designerId"), cf.getLongValue("designerId")));
        JSONArray imgs = c.data.getJSONArray("imgList");
        // Image and audio lists are replaced on every save; a list not sent becomes empty.
        cf.put("imgList", imgs != null ? imgs : new JSONArray());
        JSONArray audios = c.data.getJSONArray("audioList");
        cf.put("audioList", audios != null ? audios : new JSONArray());
        JSONArray videos = new JSONArray(), urls = c.data.getJSONArray("videoList"), snaps = c.data.getJSONArray("videoTitleImgList");
        // Videos are paired with title pictures by index; 3 urls with 2 pictures give the third
        // video an empty snapImg.
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject v = new JSONObject(true);
            v.put("url", urls.getString(i));
            v.put("snapImg", snaps != null && i < snaps.size() ? snaps.getString(i) : "");
            videos.add(v);
        }
        cf.put("videoList", videos);
        // The front sketch is set only while it is empty, so the first save fixes it: the
        // template's frontPic, else the first image, else "".
        if (isEmpty(cf.getString("designSketchFront"))) {
            cf.put("designSketchFront", t != null ? t.getString("frontPic") : imgs != null && !imgs.isEmpty() ? imgs.getString(0) : "");
        }
        // The stored status is the raw value that the edit check above reads on the next save.
        cf.put("cfSta", type.equals("1") ? 1 : 3);
        return ok("00000", type.equals("1") ? "保存成功" : "提交成功", obj("cfNum", cf.getString("cfNum")));
    }

    /** The first value above 0, else 0. */
    private static long firstSet(long... values) {
        // Zero and negative values are both skipped; firstSet(0, 3000, 2500) gives 3000, and
        // firstSet(-1, 0) gives 0.
        for (long v : values) {
            if (v > 0) {
                return v;
            }
        }
        return 0;
    }

    /**
     * Wraps each name as {url: name}; a null array gives an empty one.
     */
    private static JSONArray urls(JSONArray names) {
        JSONArray out = new JSONArray();
        for (int i = 0; names != null && i < names.size(); i++) {
            out.add(obj("url", names.getString(i)));
        }
        return out;
    }

    // ---- cart ----

    /** The user's cart lines, each with its crowdfund's title, picture, price and status. */
    private static StubServer.Reply cartList(StubServer.Call c) {
        JSONObject me = c.user();
        JSONArray goods = new JSONArray();
        for (JSONObject line : Store.each(c.store.cart)) {
            JSONObject cf = c.store.crowdfund(line.getString("cfNum"));
            // Lines of other buyers and lines whose crowdfund is no longer stored are skipped
            // silently.
            if (line.getLongValue("buyerId") != me.getLongValue("id") || cf == null) {
                continue;
            }
            JSONObject row = pick(line, "id", "sizeId", "sizeName", "num");
            // The cfId field carries the crowdfund's cfNum text, not its numeric cfId.
            row.put("cfId", cf.getString("cfNum"));
            row.put("userId", cf.getLongValue("userId"));
            row.put("price", cf.getIntValue("price"));
            row.put("cfSta", Store.cfSta(cf));
            row.put("cfDesignSketch", cf.getString("designSketchFront"));
            row.put("cfTitle", cf.getString("cfName"));
            goods.add(row);
        }
        return ok("00000", "查询成功", obj("goods", goods));
    }

    private static JSONObject cartLine(StubServer.Call c, JSONObject me, Object id) {
        // The lookup and the owner check share one message, so another buyer's line answers as if
        // it did not exist.
        JSONObject line = Store.find(c.store.cart, "id", id);
        check(line != null && line.getLongValue("buyerId") == me.getLongValue("id"), "购物车商品不存在");
        return line;
    }

    private static StubServer.Reply cartEdit(StubServer.Call c) {
        JSONObject line = cartLine(c, c.user(), c.need("cid", "缺少购物车商品"));
        long amount = c.num("amount", 0);
        // A missing amount reads as 0 and is rejected.
        check(amount >= 1, "数量至少为1");
        line.put("num", amount);
        return ok("00000", "修改成功", null);
    }

    private static StubServer.Reply cartRemove(StubServer.Call c) {
        c.store.cart.remove(cartLine(c, c.user(), c.need("id", "缺少购物车商品")));
        return ok("00000", "删除成功", null);
    }

    // ---- orders ----

    /**
     * Makes one order (status 1 待付款) per line of orderList, all under one new tradeId, priced from
     * the crowdfund (total = price * num, hundredths), and removes the cart lines they came from.
     * The amount to pay (payNum) must be the sum of the lines' totals as the request gives them.
     */
    private static StubServer.Reply orderAdd(StubServer.Call c) {
        JSONObject me = c.user();
        List<JSONObject> lines = Store.each(c.data.getJSONArray("orderList"));
        check(!lines.isEmpty(), "请选择要购买的商品");
        long sum = 0;
        // Every line is checked in this first loop before the second loop makes any order or
        // removes any cart line.
        for (JSONObject o : lines) {
            // The sum adds the request's own totals, not price times num; lines with totals 5000
            // and 3000 need payNum 8000.
            sum += o.getLongValue("total");
            JSONObject cf = c.store.crowdfund(o.getString("cfNum"));
            check(cf != null, "众筹不存在");
            // Only crowdfunds whose computed status is 4 can be ordered.
            check(Store.cfSta(cf) == 4, "「" + cf.getString("cfName") + "」众筹已结束,无法下单");
            check(o.getIntValue("num") >= 1, "购买数量至少为1");
            JSONObject a = Store.find(c.store.addresses, "deliveryid", o.getLong("addressId"));
            check(a != null && a.getLongValue("userId") == me.getLongValue("id"), "请选择收货地址");
            if (o.get("cartId") != null) {
                // A given cartId must name one of this buyer's cart lines; the line itself is
                // removed only after its order is made.
                cartLine(c, me, o.get("cartId"));
            }
        }
        // A missing payNum reads as -1, so it cannot equal a sum of non-negative totals.
        check(c.num("payNum", -1) == sum, "支付金额与订单金额不符");
        String tradeId = null;
        for (JSONObject o : lines) {
            JSONObject cf = c.store.crowdfund(o.getString("cfNum"));
            JSONObject a = Store.find(c.store.addresses, "deliveryid", o.getLong("addressId"));
            long id = c.store.nextId(c.store.orders, "id");
            // The trade id is taken from the first order's id: T, then the timestamp as
            // yyyyMMddHHmmss, then the id padded to four digits, and every line shares it.
            if (tradeId == null) {
                tradeId = "T" + Store.today("yyyyMMddHHmmss") + String.format("%04d", id);
            }
            JSONObject order = new JSONObject(true);
            order.put("id", id);
            // orderId is the day as yyyyMMdd followed by the id padded to five digits; ownOrder
            // finds orders by this key.
            order.put("orderId", Store.today("yyyyMMdd") + String.format("%05d", id));
            order.put("tradeId", tradeId);
            order.put("userId", me.getLongValue("id"));
            order.put("cfNum", cf.getString("cfNum"));
            order.put("cfTitle", cf.getString("cfName"));
            order.put("cfPicture", cf.getString("designSketchFront"));
            order.put("sizeId", o.getString("sizeId"));
            order.put("sizeName", o.getString("sizeName"));
            order.put("num", o.getIntValue("num"));
            order.put("price", cf.getIntValue("price"));
            // The stored total is recomputed from the crowdfund's price: price 2500 and num 2 give
            // 5000.
            order.put("total", cf.getLongValue("price") * o.getIntValue("num"));
            order.put("orderSta", 1);
            order.put("stime", Store.now());
            JSONObject to = new JSONObject(true);
            to.put("userName", a.getString("fullname"));
            to.put("userPhone", a.getString("mobilephone"));
            // The address parts are joined with no separator into one line.
            to.put("address", a.getString("prov") + a.getString("city") + a.getString("areaname") + a.getString("address"));
            order.put("address", to);
            c.store.orders.add(order);
            if (o.get("cartId") != null) {
                c.store.cart.remove(Store.find(c.store.cart, "id", o.get("cartId")));
            }
        }
        return ok("00000", "下单成功", obj("tradeId", tradeId));
    }


    /** The user's orders, newest first, paged; type "" all, else only that orderSta. */
    private static StubServer.Reply orderList(StubServer.Call c) {
        JSONObject me = c.user();
        String type = c.str("type");
        List<JSONObject> mine = Store.each(c.store.orders);
        // type is compared with the string form of orderSta, so type "2" keeps orders with status
        // 2 and "-1" keeps cancelled ones.
        mine.removeIf(o -> o.getLongValue("userId") != me.getLongValue("id")
                || !type.isEmpty() && !type.equals(o.getString("orderSta")));
        mine.sort(Comparator.comparing((JSONObject o) -> -o.getLongValue("id")));
        JSONArray rows = new JSONArray();
        for (JSONObject o : c.page(mine)) {
            JSONObject row = pick(o, "id", "orderId", "tradeId", "orderSta", "cfTitle", "cfPicture", "sizeName", "num",
                    "price", "total");
            JSONObject cf = c.store.crowdfund(o.getString("cfNum"));
            // A crowdfund that is no longer stored gives a remaining time of 0.
            row.put("remainTime", cf == null ? 0 : Store.remainTime(cf));
            rows.add(row);
        }
        return ok("20010", "查询成功", obj("cfList", obj("dataList", rows)));
    }

    /** The signed-in user's order, by orderId (or by id for reviews). */
    private static JSONObject ownOrder(StubServer.Call c, String key, Object value) {
        JSONObject o = Store.find(c.store.orders, key, value);
        // A missing order and another user's order answer with the same message.
        check(o != null && o.getLongValue("userId") == c.user().getLongValue("id"), "订单不存在");
        return o;
    }

    private static StubServer.Reply orderDetail(StubServer.Call c) {
        c.user();
        JSONObject o = ownOrder(c, "orderId", c.need("orderId", "缺少订单号"));
        JSONObject out = new JSONObject(true);
        out.put("addressInfo", o.getJSONObject("address"));
        out.put("order", pick(o, "orderId", "tradeId", "orderSta", "cfPicture", "cfTitle", "sizeName", "num", "price",
                "total", "stime"));
        // Logistics are sent only once an order has them.
        if (o.get("logistics") != null) {
            out.put("logisticsInfo", o.getJSONObject("logistics"));
        }
        return ok("20010", "查询成功", out);
    }

    /** Cancels an unpaid (1) or paid but unshipped (2) order; a paid one is refunded in coins. */
    private static StubServer.Reply orderCancel(StubServer.Call c) {
        JSONObject me = c.user();
        JSONObject o = ownOrder(c, "orderId", c.need("orderId", "缺少订单号"));
        int sta = o.getIntValue("orderSta");
        check(sta == 1 || sta == 2, "当前订单不能取消");
        // Only a paid order (2) is refunded: its total is added to lmAmount, and a coin record of
        // type "7" is written, so total 5000 on a balance of 100 gives 5100.
        if (sta == 2) {
            me.put("lmAmount", me.getLongValue("lmAmount") + o.getLongValue("total"));
            UserApi.addCoinRecord(c.store, me, "7", o.getLongValue("total"));
        }
        // Cancelled orders take status -1, one of the statuses orderDelete accepts.
        o.put("orderSta", -1);
        return ok("20010", "取消成功", obj("result", true));
    }

    private static StubServer.Reply orderConfirm(StubServer.Call c) {
        JSONObject o = ownOrder(c, "orderId", c.need("orderId", "缺少订单号"));
        // Only a shipped order (3) can be confirmed; it becomes finished (4).
        check(o.getIntValue("orderSta") == 3, "订单尚未发货,不能确认收货");
        o.put("orderSta", 4);
        return ok("20010", "确认收货成功", obj("result", true));
    }

    /** Deletes a cancelled, closed or finished order. */
    private static StubServer.Reply orderDelete(StubServer.Call c) {
        JSONObject o = ownOrder(c, "orderId", c.need("orderId", "缺少订单号"));
        int sta = o.getIntValue("orderSta");
        // Orders with status 1, 2 or 3 are kept; -1, 0 and anything from 4 upward can be removed.
        check(sta == -1 || sta == 0 || sta >= 4, "进行中的订单不能删除");
        c.store.orders.remove(o);
        return ok("20030", "删除成功", obj("result", true));
    }

    /** Reviews a finished order (tid = the order's id); it becomes 已评价 (5). */
    private static StubServer.Reply comment(StubServer.Call c) {
        // tid is matched against the numeric id, not the orderId text the other order calls use.
        JSONObject o = ownOrder(c, "id", c.need("tid", "缺少订单"));
        String text = c.need("postText", "请输入评论");
        int sta = o.getIntValue("orderSta");
        // The already-reviewed check comes first so that status 5 gets its own message; only
        // statuses 4 and 6 can then be reviewed.
        check(sta != 5, "订单已评价");
        check(sta == 4 || sta == 6, "订单完成后才能评价");
        o.put("comment", text);
        o.put("orderSta", 5);
        return ok("00000", "评论成功", null);
    }
}
