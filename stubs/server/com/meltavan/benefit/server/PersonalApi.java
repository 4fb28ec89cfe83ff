package com.meltavan.benefit.server;

import static com.meltavan.benefit.server.BackendServer.isMine;
import static com.meltavan.benefit.server.BackendServer.param;
import static com.meltavan.benefit.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the personal centre: the token check, profile changes (photo, fields, phone), the
 * 星币 account (recharge options, records, recharge), the user's posts and replies, the lists of
 * collections, subscriptions, watch records and orders, un-collecting goods, and the volunteer,
 * cooperation and about pages with their forms. Collections: xinbOptions, xinbLogs (buyType "1"
 * spent, "2" recharged), postReplies (postId, parentId: the reply it answers, "" for a reply to the
 * post), infoPages (kind volunteer/cooper/about), volunteers, cooperations; it reads users, posts,
 * courses, courseCollections, courseSubscribes, courseSeelogs, articles, articleCollections, goods,
 * goodsCollections and orders. The balance is the user's "userSum"; a recharge (trade kind
 * "recharge") adds to it only once its trade is paid: PaymentApi.markPaid, from a test.
 */
final class PersonalApi {

    /** An endpoint that needs the signed-in user. */
    private interface UserApi {
        Object handle(BackendServer.Call call, JsonObject user) throws Exception;
    }

    private PersonalApi() {
    }

    static void register(BackendServer server) {
        // 登录是否还有效
        server.route("token/validate", call -> server.user(call) == null
                ? BackendServer.fail("登录失效，请重新登录") : BackendServer.ok(null));
        signedIn(server, "member/updatePhoto", (call, user) -> updatePhoto(server, call, user));
        signedIn(server, "member/updateInfo", (call, user) -> updateInfo(call, user));
        signedIn(server, "member/updatePhone", (call, user) -> updatePhone(server, call, user));

        // 星币：充值选项、记录（新的在前）、充值
        server.route("xinb/findList", call -> BackendServer.ok(server.list("xinbOptions")));
        signedIn(server, "xinb/findLogList", (call, user) -> {
            List<JsonObject> logs = newest(server.items("xinbLogs", l -> isMine(l, user)), "buyDate");
            JsonObject data = new JsonObject();
            data.addProperty("count", logs.size());
            data.add("list", array(logs));
            return BackendServer.ok(data);
        });
        signedIn(server, "xinb/recharge", (call, user) -> recharge(server, call, user));
        // 充值的交易付款后：星币到账，记一笔充值记录
        PaymentApi.onPaid("recharge", (s, trade) -> {
            JsonObject user = s.find("users", "memberid", str(trade, "memberid"));
            user.addProperty("userSum", new BigDecimal(sum(user)).add(new BigDecimal(str(trade, "xinbNum"))).toPlainString());
            JsonObject log = new JsonObject();
            log.addProperty("memberid", str(user, "memberid"));
            log.addProperty("buyType", "2");
            log.addProperty("remarks", "充值");
            log.addProperty("useXinb", str(trade, "xinbNum"));
            log.addProperty("useMoney", str(trade, "amount"));
            log.addProperty("buyDate", String.valueOf(System.currentTimeMillis()));
            s.list("xinbLogs").add(log);
        });

        // 我的帖子、我的留言，新的在前
        signedIn(server, "forum/getSelfPostsPage", (call, user) -> selfPosts(server, call, user));
        signedIn(server, "forum/getSelfReplyPage", (call, user) -> selfReplies(server, call, user));

        // 收藏、订阅、观看记录，新的在前
        // 收藏的 infoId 是收藏记录的，course/delCourseCollection 按它取消
        signedIn(server, "course/getCourseCollectionList", (call, user) -> courseList(server, call, user,
                "courseCollections", "createDate", (row, collection) -> row.addProperty("infoId", str(collection, "infoId"))));
        signedIn(server, "course/getCourserSubscribeList", (call, user) -> courseList(server, call, user,
                "courseSubscribes", "createDate", (row, subscribe) -> row.addProperty("coursePaydate", str(subscribe, "createDate"))));
        signedIn(server, "course/getCourseSeelog", (call, user) -> courseList(server, call, user,
                "courseSeelogs", "updateDate", (row, log) -> {
                    // 观看记录的课程编号就是课程的 id，App 拿它打开课程
                    row.addProperty("courseNo", str(log, "courseId"));
                    row.addProperty("courseSeedate", str(log, "updateDate"));
                }));
        signedIn(server, "info/getCollectList", (call, user) -> articleCollections(server, call, user));
        signedIn(server, "goods/getGoodsCollectionList", (call, user) -> goodsCollections(server, call, user));
        signedIn(server, "goods/cancelCollection", (call, user) -> {
            JsonObject collection = server.find("goodsCollections", "infoId", param(call, "collection_id"));
            if (collection == null || !isMine(collection, user)) return BackendServer.fail("未收藏该商品");
            server.list("goodsCollections").remove(collection);
            return BackendServer.ok(null);
        });

        // 订单记录：按状态筛选，空为全部
        signedIn(server, "order/getOrderList", (call, user) -> BackendServer.ok(BackendServer.page(newest(server.items("orders",
                o -> isMine(o, user) && (param(call, "orderState").isEmpty() || param(call, "orderState").equals(str(o, "orderState")))),
                "createDate"), call)));

        // 志愿者、合作通道、关于我们的介绍，和两张表单
        server.route("info/getVolunteer", call -> infoPage(server, "volunteer"));
        server.route("info/getCooper", call -> infoPage(server, "cooper"));
        server.route("info/getAboutUs", call -> infoPage(server, "about"));
        signedIn(server, "info/toBeVolunteer", (call, user) -> form(server, call, user, "volunteers", new String[][]{
                {"linkName", "请输入姓名"}, {"linkPhone", "请输入正确的联系电话"}, {"linkAddr", "请选择所在地区"},
                {"linkWork", "请输入职业"}, {"serviceTo", "请选择服务类型"}}));
        signedIn(server, "info/enrollCooper", (call, user) -> form(server, call, user, "cooperations", new String[][]{
                {"linkName", "请输入联系人"}, {"linkPhone", "请输入正确的联系电话"}, {"company", "请输入单位/公司"},
                {"cooperIntention", "请输入合作意向"}}));
    }

    private static void signedIn(BackendServer server, String path, UserApi api) {
        server.route(path, call -> {
            JsonObject user = server.user(call);
            return user == null ? BackendServer.fail("请先登录") : api.handle(call, user);
        });
    }

    // ------------------------------------------------------------------ profile

    /** The new avatar (multipart "file") becomes the user's photo. */
    private static Object updatePhoto(BackendServer server, BackendServer.Call call, JsonObject user) {
        List<byte[]> files = call.files("file");
        if (files.isEmpty() || files.get(0).length == 0) return BackendServer.fail("请选择头像");
        user.addProperty("userPhoto", server.storeUpload(files.get(0)));
        JsonObject data = new JsonObject();
        data.add("userPhoto", user.get("userPhoto"));
        return BackendServer.ok(data);
    }

    private static Object updateInfo(BackendServer.Call call, JsonObject user) {
        if (param(call, "nickName").isEmpty()) return BackendServer.fail("请输入昵称");
        if (!param(call, "userSex").matches("[012]")) return BackendServer.fail("请选择性别");
        for (String key : new String[]{"nickName", "userSex", "userAddr", "kidName", "kidAge", "kidBirthday"}) {
            user.addProperty(key, param(call, key));
        }
        return BackendServer.ok(null);
    }

    /** A free phone with the code the SMS stand-in sent to it; the user then logs in again. */
    private static Object updatePhone(BackendServer server, BackendServer.Call call, JsonObject user) {
        String phone = param(call, "phone");
        if (!phone.matches("1[3-9]\\d{9}")) return BackendServer.fail("手机号格式不正确");
        if (server.find("users", "phone", phone) != null) return BackendServer.fail("该手机号已注册");
        if (!AccountApi.useCode(server, phone, param(call, "code"))) return BackendServer.fail("验证码错误");
        user.addProperty("phone", phone);
        user.addProperty("token", "");
        return BackendServer.ok(null);
    }

    // ------------------------------------------------------------------ 星币

    /** An unpaid trade for the option's price; data.tradeNo goes to payment/excute. */
    private static Object recharge(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject option = server.find("xinbOptions", "infoId", param(call, "xinbid"));
        if (option == null) return BackendServer.fail("充值选项不存在");
        JsonObject trade = PaymentApi.newTrade(server, "recharge", str(user, "memberid"), str(option, "money"));
        trade.addProperty("xinbNum", str(option, "xinbNum"));
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", str(trade, "tradeNo"));
        return BackendServer.ok(data);
    }

    private static String sum(JsonObject user) {
        return user.has("userSum") ? str(user, "userSum") : "0";
    }

    // ------------------------------------------------------------------ forum

    private static Object selfPosts(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject data = BackendServer.page(newest(server.items("posts", p -> isMine(p, user)), "updateDate"), call);
        JsonArray list = new JsonArray();
        for (JsonObject post : items(data)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"infoId", "title", "postH5Url", "abstracts", "userPhoto"}) row.addProperty(key, str(post, key));
            row.addProperty("createDate", str(post, "updateDate"));
            row.addProperty("replySum", String.valueOf(server.items("postReplies", r -> str(post, "infoId").equals(str(r, "postId"))).size()));
            list.add(row);
        }
        data.add("list", list);
        return BackendServer.ok(data);
    }

    /** The user's replies with their post, and the replies to each (oldest first; absent when none). */
    private static Object selfReplies(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject data = BackendServer.page(newest(server.items("postReplies", r -> isMine(r, user)), "createDate"), call);
        JsonArray list = new JsonArray();
        for (JsonObject reply : items(data)) {
            JsonObject post = server.find("posts", "infoId", str(reply, "postId"));
            JsonObject row = replyRow(reply);
            row.addProperty("bbsTitle", str(post, "title"));
            row.addProperty("postH5Url", str(post, "postH5Url"));
            List<JsonObject> answers = server.items("postReplies", r -> str(reply, "infoId").equals(str(r, "parentId")));
            answers.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(str(r, "createDate"))));
            if (!answers.isEmpty()) {
                JsonArray replyByObj = new JsonArray();
                for (JsonObject answer : answers) replyByObj.add(replyRow(answer));
                row.add("replyByObj", replyByObj);
            }
            list.add(row);
        }
        data.add("list", list);
        return BackendServer.ok(data);
    }

    private static JsonObject replyRow(JsonObject reply) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"replyUserName", "replyPhoto", "replyContent", "createDate"}) row.addProperty(key, str(reply, key));
        return row;
    }

    // ------------------------------------------------------------------ collections

    /** What a list of courses adds to each row from its own record. */
    private interface CourseRow {
        void fill(JsonObject row, JsonObject record);
    }

    /** The user's records of a course collection, newest first, each with its course. */
    private static Object courseList(BackendServer server, BackendServer.Call call, JsonObject user, String name,
                                     String dateKey, CourseRow extra) {
        JsonObject data = BackendServer.page(newest(server.items(name, r -> isMine(r, user)), dateKey), call);
        JsonArray list = new JsonArray();
        for (JsonObject record : items(data)) {
            JsonObject course = server.find("courses", "infoId", str(record, "courseId"));
            JsonObject row = new JsonObject();
            row.addProperty("courseId", str(course, "infoId"));
            for (String key : new String[]{"courseName", "courseIsfree", "courseImgurl"}) row.addProperty(key, str(course, key));
            // 免费课程没有价格
            row.addProperty("coursePrice", "1".equals(str(course, "courseIsfree")) ? "" : str(course, "coursePrice"));
            extra.fill(row, record);
            list.add(row);
        }
        data.add("list", list);
        return BackendServer.ok(data);
    }

    /** The user's collected consult articles (type "ZX"); infoId is the article's, as info/saveCollect takes it. */
    private static Object articleCollections(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject data = BackendServer.page(newest(server.items("articleCollections",
                c -> isMine(c, user) && "ZX".equals(str(c, "type"))), "createDate"), call);
        JsonArray list = new JsonArray();
        for (JsonObject collection : items(data)) {
            JsonObject article = server.find("articles", "artId", str(collection, "infoId"));
            JsonObject row = new JsonObject();
            for (String key : new String[]{"artId", "title", "picPath", "url"}) row.addProperty(key, str(article, key));
            row.addProperty("infoId", str(article, "artId"));
            row.addProperty("type", str(collection, "type"));
            row.addProperty("createDate", str(collection, "createDate"));
            list.add(row);
        }
        data.add("list", list);
        return BackendServer.ok(data);
    }

    /** The user's collected goods; infoId is the collection's, as goods/cancelCollection takes it. */
    private static Object goodsCollections(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject data = BackendServer.page(server.items("goodsCollections", c -> isMine(c, user)), call);
        JsonArray list = new JsonArray();
        for (JsonObject collection : items(data)) {
            JsonObject goods = server.find("goods", "infoId", str(collection, "goodsId"));
            JsonObject row = new JsonObject();
            row.addProperty("infoId", str(collection, "infoId"));
            row.addProperty("goodsId", str(goods, "infoId"));
            for (String key : new String[]{"name", "brandName", "texture", "price", "picurl"}) row.addProperty(key, str(goods, key));
            list.add(row);
        }
        data.add("list", list);
        return BackendServer.ok(data);
    }

    // ------------------------------------------------------------------ pages and forms

    private static Object infoPage(BackendServer server, String kind) {
        JsonObject page = server.find("infoPages", "kind", kind);
        return page == null ? BackendServer.fail("暂无内容") : BackendServer.ok(page);
    }

    /** A form sent by the user: every field filled, the phone a mobile number, serviceTo 1-3. */
    private static Object form(BackendServer server, BackendServer.Call call, JsonObject user, String name, String[][] fields) {
        JsonObject entry = new JsonObject();
        entry.addProperty("infoId", server.newId());
        entry.addProperty("memberid", str(user, "memberid"));
        for (String[] field : fields) {
            String value = param(call, field[0]);
            boolean bad = value.isEmpty()
                    || "linkPhone".equals(field[0]) && !value.matches("1[3-9]\\d{9}")
                    || "serviceTo".equals(field[0]) && !value.matches("[123]");
            if (bad) return BackendServer.fail(field[1]);
            entry.addProperty(field[0], value);
        }
        entry.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.list(name).add(entry);
        return BackendServer.ok(null);
    }

    // ------------------------------------------------------------------ helpers

    /** Newest first by a date in milliseconds. */
    private static List<JsonObject> newest(List<JsonObject> items, String dateKey) {
        items.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(str(o, dateKey))).reversed());
        return items;
    }

    private static List<JsonObject> items(JsonObject page) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("list")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }
}
