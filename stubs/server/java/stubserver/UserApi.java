/*
 * Stand-in for the app's backend: the account side. Sign-in (password and SMS), sign-out,
 * profile and babies, regions, delivery addresses, coins (balance, statement, withdrawal account,
 * withdrawal, pay password), help (FAQ, feedback, customer service) and chat.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.StubServer.check;
import static stubserver.StubServer.isEmpty;
import static stubserver.StubServer.ok;

/** Handlers of the account endpoints; each answers the success code its caller checks. */
final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, Function<StubServer.Call, StubServer.Reply>> r) {
        r.put("api/login", UserApi::login);
        r.put("api/fastCheckCode", UserApi::fastCheckCode);
        r.put("api/fastLogin", UserApi::fastLogin);
        r.put("api/logout", UserApi::logout);
        r.put("api/heartbeat", c -> {
            c.user();
            return ok("00000", "在线", null);
        });
        r.put("api/checkMiscCode", UserApi::checkMiscCode);
        r.put("api/mama/getMamaInfo", UserApi::getMamaInfo);
        r.put("api/mama/modifyMamaInfo", UserApi::modifyMamaInfo);
        r.put("api/mama/addBabyInfo", UserApi::addBabyInfo);
        r.put("api/mama/modifyBabyInfo", UserApi::modifyBabyInfo);
        r.put("api/adr/pro", UserApi::provinces);
        r.put("api/adr/cities", UserApi::cities);
        r.put("api/adr/areas", UserApi::areas);
        r.put("api/adr/userAddressList", UserApi::addressList);
        r.put("api/adr/addUserAddress", c -> saveAddress(c, true));
        r.put("api/adr/modifyUserAddress", c -> saveAddress(c, false));
        r.put("api/adr/defaultUserAddress", UserApi::defaultAddress);
        r.put("api/adr/deleteUserAddress", UserApi::deleteAddress);
        r.put("api/lm/getUserLmAmount", UserApi::balance);
        r.put("api/cashout/apply_cashout_record", UserApi::records);
        r.put("api/cashout/findBindCashoutAccount", UserApi::findAccount);
        r.put("api/cashout/bindCashoutAccount", UserApi::bindAccount);
        r.put("api/cashout/apply", UserApi::withdraw);
        r.put("api/password/setPayPwd", UserApi::setPayPwd);
        r.put("api/password/modifyPayPwd", UserApi::modifyPayPwd);
        r.put("api/qa/listAllQuestion", UserApi::listQuestions);
        r.put("api/qa/getQAInfo", UserApi::question);
        r.put("api/qa/addFeedback", UserApi::addFeedback);
        r.put("api/user/getSysCustomer", UserApi::customer);
        r.put("api/chat/send", UserApi::chatSend);
        r.put("api/chat/list", UserApi::chatList);
    }

    // ---- accounts ----

    private static StubServer.Reply login(StubServer.Call c) {
        String name = c.need("userName", "请输入用户名");
        String pwd = c.need("password", "请输入密码");
        JSONObject u = Store.find(c.store.users, "userName", name);
        check(u != null, "用户不存在");
        check(!isEmpty(u.getString("password")) && u.getString("password").equals(pwd), "密码错误");
        return ok("10010", "登录成功", c.server.login(u));
    }

    private static String phone(StubServer.Call c) {
        String phone = c.need("phone", "请输入手机号");
        check(phone.matches("1\\d{10}"), "请输入正确的手机号");
        return phone;
    }

    private static StubServer.Reply fastCheckCode(StubServer.Call c) {
        StubServer.sendSms(phone(c));
        return ok("20050", "验证码已发送", null);
    }

    /** Signs in with the SMS code; a phone that has no account yet gets a new user. */
    private static StubServer.Reply fastLogin(StubServer.Call c) {
        String phone = phone(c);
        StubServer.useSms(phone, c.str("checkCode"));
        JSONObject u = Store.find(c.store.users, "userName", phone);
        if (u == null) {
            u = new JSONObject(true);
            u.put("id", c.store.nextId(c.store.users, "id"));
            u.put("xuid", "u" + Store.randomKey());
            u.put("userName", phone);
            u.put("password", "");
            u.put("payPwd", "");
            u.put("userNick", "用户" + phone.substring(7));
            u.put("headerImg", "");
            u.put("level", "新手妈妈");
            u.put("lmAmount", 0);
            u.put("babies", new JSONArray());
            c.store.users.add(u);
        }
        return ok("00030", "登录成功", c.server.login(u));
    }

    private static StubServer.Reply logout(StubServer.Call c) {
        c.user();
        c.server.logout(c.header.getString("token"));
        return ok("10020", "退出成功", null);
    }

    /** An SMS code for a registered phone (pay password, withdrawal account). */
    private static StubServer.Reply checkMiscCode(StubServer.Call c) {
        String phone = phone(c);
        check(Store.find(c.store.users, "userName", phone) != null, "该手机号未注册");
        StubServer.sendSms(phone);
        return ok("20050", "验证码已发送", null);
    }

    /** The phone a code must have gone to: the signed-in user's own. */
    private static String ownPhone(StubServer.Call c, String key, JSONObject me) {
        String phone = c.str(key);
        check(phone.isEmpty() || phone.equals(me.getString("userName")), "手机号与当前账户不符");
        return me.getString("userName");
    }

    // ---- profile ----

    private static StubServer.Reply getMamaInfo(StubServer.Call c) {
        JSONObject me = c.user();
        String xuid = c.str("xuid");
        JSONObject u = xuid.isEmpty() ? me : Store.find(c.store.users, "xuid", xuid);
        check(u != null, "用户不存在");
        JSONObject info = pick(u, "userNick", "headerImg", "gender", "birthday", "area", "userSig");
        info.put("phone", u.getString("userName"));
        JSONArray babies = new JSONArray();
        for (JSONObject b : Store.each(u.getJSONArray("babies"))) {
            babies.add(pick(b, "xuid", "babyName", "gender", "birthday", "headerImg"));
        }
        JSONObject mama = new JSONObject(true);
        mama.put("mamaInfo", info);
        mama.put("babies", babies);
        return ok("00000", "查询成功", obj("mama", mama));
    }

    private static StubServer.Reply modifyMamaInfo(StubServer.Call c) {
        JSONObject me = c.user();
        String xuid = c.str("xuid");
        check(xuid.isEmpty() || xuid.equals(me.getString("xuid")), "只能修改自己的信息");
        copy(c.data, me, "userNick", "birthday", "area", "userSig", "intro", "gender", "headerImg");
        return ok("00000", "修改成功", null);
    }

    private static StubServer.Reply addBabyInfo(StubServer.Call c) {
        JSONObject me = c.user();
        c.need("babyName", "请输入宝宝昵称");
        JSONObject baby = new JSONObject(true);
        baby.put("xuid", "b" + Store.randomKey());
        baby.put("gender", "1");
        copy(c.data, baby, "babyName", "gender", "birthday", "headerImg");
        if (me.getJSONArray("babies") == null) {
            me.put("babies", new JSONArray());
        }
        me.getJSONArray("babies").add(baby);
        return ok("00000", "添加成功", null);
    }

    private static StubServer.Reply modifyBabyInfo(StubServer.Call c) {
        JSONObject me = c.user();
        JSONObject baby = Store.find(me.getJSONArray("babies"), "xuid", c.need("xuid", "缺少宝宝标识"));
        check(baby != null, "宝宝不存在");
        c.need("babyName", "请输入宝宝昵称");
        copy(c.data, baby, "babyName", "gender", "birthday", "headerImg");
        return ok("00000", "修改成功", null);
    }

    // ---- regions ----

    private static StubServer.Reply provinces(StubServer.Call c) {
        return ok("20010", "查询成功", obj("proList", names(c.store.provinces)));
    }

    private static StubServer.Reply cities(StubServer.Call c) {
        JSONObject p = Store.find(c.store.provinces, "code", c.need("addressCode", "缺少省份编码"));
        check(p != null, "省份不存在");
        return ok("20010", "查询成功", obj("citiesList", names(p.getJSONArray("cities"))));
    }

    private static StubServer.Reply areas(StubServer.Call c) {
        JSONObject p = Store.find(c.store.provinces, "code", c.need("provCode", "缺少省份编码"));
        check(p != null, "省份不存在");
        JSONObject city = Store.find(p.getJSONArray("cities"), "code", c.need("cityCode", "缺少城市编码"));
        check(city != null, "城市不存在");
        return ok("20010", "查询成功", obj("areasList", names(city.getJSONArray("areas"))));
    }

    private static JSONArray names(JSONArray list) {
        JSONArray out = new JSONArray();
        for (JSONObject o : Store.each(list)) {
            out.add(pick(o, "code", "name"));
        }
        return out;
    }

    // ---- addresses ----

    private static final String[] ADDRESS = {"deliveryid", "fullname", "mobilephone", "prov", "city", "areaname",
            "address", "defaultdeliveraddress"};

    /** The user's addresses, the default ("0") first. */
    private static StubServer.Reply addressList(StubServer.Call c) {
        JSONObject me = c.user();
        List<JSONObject> mine = Store.each(c.store.addresses);
        mine.removeIf(a -> a.getLongValue("userId") != me.getLongValue("id"));
        mine.sort(Comparator.comparing((JSONObject a) -> a.getString("defaultdeliveraddress"))
                .thenComparing(a -> a.getLongValue("deliveryid")));
        JSONArray out = new JSONArray();
        for (JSONObject a : mine) {
            out.add(pick(a, ADDRESS));
        }
        return ok("20010", "查询成功", obj("addressList", out));
    }

    /** The signed-in user's address with data's deliveryId. */
    private static JSONObject ownAddress(StubServer.Call c, JSONObject me) {
        JSONObject a = Store.find(c.store.addresses, "deliveryid", c.need("deliveryId", "缺少地址标识"));
        check(a != null && a.getLongValue("userId") == me.getLongValue("id"), "地址不存在");
        return a;
    }

    private static StubServer.Reply saveAddress(StubServer.Call c, boolean add) {
        JSONObject me = c.user();
        JSONObject a = add ? new JSONObject(true) : ownAddress(c, me);
        c.need("fullname", "请输入收货人姓名");
        check(c.need("mobilephone", "请输入手机号").matches("1\\d{10}"), "请输入正确的手机号");
        c.need("prov", "请选择省份");
        c.need("city", "请选择城市");
        c.need("areaname", "请选择区县");
        c.need("address", "请输入详细地址");
        copy(c.data, a, "fullname", "mobilephone", "prov", "city", "areaname", "address");
        if (add) {
            boolean first = Store.find(c.store.addresses, "userId", me.getLongValue("id")) == null;
            a.put("deliveryid", c.store.nextId(c.store.addresses, "deliveryid"));
            a.put("userId", me.getLongValue("id"));
            a.put("defaultdeliveraddress", first ? "0" : "1");
            c.store.addresses.add(a);
        }
        return ok("00000", add ? "添加成功" : "修改成功", null);
    }

    private static StubServer.Reply defaultAddress(StubServer.Call c) {
        JSONObject me = c.user();
        JSONObject chosen = ownAddress(c, me);
        for (JSONObject a : Store.each(c.store.addresses)) {
            if (a.getLongValue("userId") == me.getLongValue("id")) {
                a.put("defaultdeliveraddress", a == chosen ? "0" : "1");
            }
        }
        return ok("20040", "设置默认地址成功", null);
    }

    private static StubServer.Reply deleteAddress(StubServer.Call c) {
        JSONObject me = c.user();
        JSONObject a = ownAddress(c, me);
        c.store.addresses.remove(a);
        JSONObject next = Store.find(c.store.addresses, "userId", me.getLongValue("id"));
        if ("0".equals(a.getString("defaultdeliveraddress")) && next != null) {
            next.put("defaultdeliveraddress", "0");
        }
        return ok("20030", "删除地址成功", null);
    }

    // ---- coins ----

    private static StubServer.Reply balance(StubServer.Call c) {
        return ok("00000", "查询成功", obj("lmAmount", c.user().getDoubleValue("lmAmount")));
    }

    /** The coin statement (msgType "list"). */
    private static StubServer.Reply records(StubServer.Call c) {
        String type = c.header.getString("msgType");
        check("list".equals(type), "不支持的查询类型");
        JSONObject me = c.user();
        List<JSONObject> mine = Store.each(c.store.coinRecords);
        mine.removeIf(r -> r.getLongValue("userId") != me.getLongValue("id"));
        mine.sort(Comparator.comparing((JSONObject r) -> -r.getLongValue("id")));
        JSONArray out = new JSONArray();
        for (JSONObject r : c.page(mine)) {
            JSONObject row = pick(r, "bizType", "orderTotalSum", "createTime");
            row.put("orderTotalSum", r.getString("orderTotalSum"));
            out.add(row);
        }
        return ok("20010", "查询成功", obj("cashoutRecordList", out));
    }

    /** Adds a statement row; sum in hundredths of a yuan. */
    static void addCoinRecord(Store store, JSONObject user, String bizType, long sum) {
        JSONObject r = new JSONObject(true);
        r.put("id", store.nextId(store.coinRecords, "id"));
        r.put("userId", user.getLongValue("id"));
        r.put("bizType", bizType);
        r.put("orderTotalSum", String.valueOf(sum));
        r.put("createTime", Store.now());
        store.coinRecords.add(r);
    }

    private static StubServer.Reply findAccount(StubServer.Call c) {
        JSONObject account = c.user().getJSONObject("cashoutAccount");
        return ok("20010", "查询成功", account == null ? null : obj("cashoutAccount", pick(account, "accountName")));
    }

    private static StubServer.Reply bindAccount(StubServer.Call c) {
        JSONObject me = c.user();
        String account = c.need("newAccountName", "请输入新账号");
        String name = c.need("userName", "请输入姓名");
        StubServer.useSms(ownPhone(c, "mobilephone", me), c.str("checkCode"));
        JSONObject a = new JSONObject(true);
        a.put("accountName", account);
        a.put("userName", name);
        me.put("cashoutAccount", a);
        return ok("20040", "绑定成功", null);
    }

    /** The withdrawal: pay password, amount rules (200 to 10000 yuan) and balance. */
    private static StubServer.Reply withdraw(StubServer.Call c) {
        JSONObject me = c.user();
        double amount = c.data.getDoubleValue("amount");
        String pwd = c.need("payPwd", "请输入支付密码");
        check(!isEmpty(me.getString("payPwd")), "请先设置支付密码");
        check(me.getJSONObject("cashoutAccount") != null, "请先绑定提现账户");
        check(pwd.equals(me.getString("payPwd")), "支付密码错误");
        check(amount >= 200 && amount <= 10000, "单笔提现金额须在200元至10000元之间");
        long sum = Math.round(amount * 100);
        check(sum <= me.getLongValue("lmAmount"), "余额不足");
        me.put("lmAmount", me.getLongValue("lmAmount") - sum);
        addCoinRecord(c.store, me, "2", sum);
        return ok("00000", "提现申请已提交", null);
    }

    private static String newPayPwd(StubServer.Call c, String key) {
        String pwd = c.need(key, "请输入支付密码");
        check(pwd.matches("\\d{6}"), "支付密码须为6位数字");
        return pwd;
    }

    /** Sets (or resets) the pay password with an SMS code. */
    private static StubServer.Reply setPayPwd(StubServer.Call c) {
        JSONObject me = c.user();
        String pwd = newPayPwd(c, "payPwd");
        StubServer.useSms(ownPhone(c, "phone", me), c.str("checkCode"));
        me.put("payPwd", pwd);
        return ok("20180", "设置成功", null);
    }

    private static StubServer.Reply modifyPayPwd(StubServer.Call c) {
        JSONObject me = c.user();
        check(!isEmpty(me.getString("payPwd")), "尚未设置支付密码");
        check(c.need("oldPayPwd", "请输入原支付密码").equals(me.getString("payPwd")), "原支付密码错误");
        me.put("payPwd", newPayPwd(c, "newPayPwd"));
        return ok("20180", "修改成功", null);
    }

    // ---- help ----

    private static StubServer.Reply listQuestions(StubServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject cat : Store.each(c.store.faq)) {
            JSONObject row = pick(cat, "code", "name");
            JSONArray qlist = new JSONArray();
            for (JSONObject q : Store.each(cat.getJSONArray("questions"))) {
                qlist.add(pick(q, "xuid", "question"));
            }
            row.put("qlist", qlist);
            out.add(row);
        }
        return ok("20010", "查询成功", obj("qaList", out));
    }

    private static StubServer.Reply question(StubServer.Call c) {
        String xuid = c.need("xuid", "缺少问题标识");
        for (JSONObject cat : Store.each(c.store.faq)) {
            JSONObject q = Store.find(cat.getJSONArray("questions"), "xuid", xuid);
            if (q != null) {
                return ok("00000", "查询成功", obj("qa", pick(q, "question", "answer", "answerUrl")));
            }
        }
        throw new StubServer.Fail("问题不存在");
    }

    private static StubServer.Reply addFeedback(StubServer.Call c) {
        JSONObject me = c.user();
        JSONObject f = new JSONObject(true);
        f.put("id", c.store.nextId(c.store.feedback, "id"));
        f.put("userId", me.getLongValue("id"));
        f.put("content", c.need("content", "请输入反馈内容"));
        f.put("time", Store.now());
        c.store.feedback.add(f);
        return ok("00000", "感谢您的反馈", null);
    }

    /** The service account of the asked type (4: customer service). */
    private static StubServer.Reply customer(StubServer.Call c) {
        JSONObject s = Store.find(c.store.customers, "type", c.num("type", 4));
        check(s != null, "暂无客服");
        return ok("20020", "查询成功", obj("customer", pick(s, "username", "userNick", "avatarImg")));
    }

    // ---- chat ----

    /** Stores a message to another account; a service account answers at once. */
    private static StubServer.Reply chatSend(StubServer.Call c) {
        JSONObject me = c.user();
        String to = c.need("toUser", "缺少聊天对象");
        String msg = c.need("msg", "请输入消息内容");
        check(c.store.account(to) != null, "聊天对象不存在");
        check(!to.equals(me.getString("userName")), "不能给自己发消息");
        addMessage(c.store, me.getString("userName"), to, msg);
        if (Store.find(c.store.customers, "username", to) != null) {
            String quote = msg.length() > 20 ? msg.substring(0, 20) + "…" : msg;
            addMessage(c.store, to, me.getString("userName"),
                    "您好，" + me.getString("userNick") + "！客服已收到您的消息「" + quote + "」，会尽快为您处理。");
        }
        return ok("00000", "发送成功", null);
    }

    private static void addMessage(Store store, String from, String to, String msg) {
        JSONObject m = new JSONObject(true);
        m.put("id", store.nextId(store.chats, "id"));
        m.put("fromUser", from);
        m.put("toUser", to);
        m.put("msg", msg);
        m.put("time", Store.now());
        store.chats.add(m);
    }

    /** The conversation between the signed-in user and toUser, oldest first. */
    private static StubServer.Reply chatList(StubServer.Call c) {
        String me = c.user().getString("userName");
        String other = c.need("toUser", "缺少聊天对象");
        JSONArray out = new JSONArray();
        for (JSONObject m : Store.each(c.store.chats)) {
            String from = m.getString("fromUser"), to = m.getString("toUser");
            if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                out.add(pick(m, "fromUser", "toUser", "msg", "time"));
            }
        }
        return ok("20010", "查询成功", obj("msgList", out));
    }

    // ---- JSON helpers ----

    /** A new object with only these keys of o (those it has). */
    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            if (o.containsKey(k)) {
                out.put(k, o.get(k));
            }
        }
        return out;
    }

    /** Copies the keys that from holds (as text) into to. */
    static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) {
            if (from.get(k) != null) {
                to.put(k, from.getString(k).trim());
            }
        }
    }

    static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
