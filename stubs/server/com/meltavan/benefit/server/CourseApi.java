package com.meltavan.benefit.server;

import static com.meltavan.benefit.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of a course: its detail, the watch log, collections, comments, buying it (with the
 * user's balance of 星币 and the billing stand-in) and the download record. State: "courses"
 * (seed; courseAffixurl is the video under fileUrl, courseRelevances the related courses),
 * "courseComments" (courseSee "1" = shown), "courseCollections", "courseSeelogs",
 * "courseSubscribes" (memberid, courseId: the user may watch and download a paid course),
 * "courseAffixRecords"; the balance is the user's "userSum". A paid course opens only once its
 * trade (kind "course", opened by addCourserSubscribe) is paid: PaymentApi.markPaid, from a test.
 */
final class CourseApi {

    private CourseApi() {
    }

    static void register(BackendServer server) {
        server.route("course/getCourseDetail", call -> detail(server, call));
        server.route("course/addCourseSeelog", call -> seeLog(server, call));
        server.route("course/addCourseCollection", call -> collect(server, call));
        server.route("course/delCourseCollection", call -> uncollect(server, call));
        server.route("course/getCourseReview", call -> reviews(server, call));
        server.route("course/addCourseMsginfo", call -> addComment(server, call));
        server.route("course/addCourserSubscribe", call -> subscribe(server, call));
        server.route("course/addCourseAffixRecord", call -> affixRecord(server, call));
        server.route("xinb/usersum", call -> balance(server, call));
        // 课程交易付款后：扣掉下单时用的星币，订阅这门课
        PaymentApi.onPaid("course", (s, trade) -> {
            JsonObject user = s.find("users", "memberid", str(trade, "memberid"));
            BigDecimal left = new BigDecimal(sum(user)).subtract(new BigDecimal(str(trade, "xinb")));
            user.addProperty("userSum", left.max(BigDecimal.ZERO).toPlainString());
            addSubscribe(s, user, str(trade, "courseId"), str(trade, "tradeNo"));
        });
    }

    /** 课程详情：收藏、订阅状态按当前用户；收费课程未购买时不给视频地址 */
    private static Object detail(BackendServer server, BackendServer.Call call) {
        JsonObject course = server.find("courses", "infoId", call.param("infoId"));
        if (course == null) return BackendServer.fail("课程不存在");
        JsonObject user = server.user(call);
        String courseId = str(course, "infoId");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"infoId", "courseName", "courseIntro", "courseIsfree", "coursePrice",
                "courseImgurl", "courseLooked", "courseProid", "courseProna", "createDate"}) {
            data.addProperty(key, str(course, key));
        }
        data.addProperty("courseRenum", String.valueOf(shownComments(server, courseId).size()));
        data.addProperty("courseIsCollection", user != null && mine(server, "courseCollections", user, courseId) != null ? "1" : "0");
        data.addProperty("courseIsSubscirbe", user != null && mine(server, "courseSubscribes", user, courseId) != null ? "1" : "0");
        JsonObject affix = new JsonObject();
        affix.addProperty("courseAffixurl", open(server, user, course) ? str(course, "courseAffixurl") : "");
        // 没有视频的课程没有附件
        if (course.has("courseAffixurl")) data.add("pwozCourseAffix", affix);
        JsonArray related = new JsonArray();
        if (course.has("courseRelevances")) {
            for (JsonElement id : course.getAsJsonArray("courseRelevances")) {
                JsonObject other = server.find("courses", "infoId", id.getAsString());
                if (other == null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("courseId", courseId);
                r.addProperty("courseRelateid", str(other, "infoId"));
                for (String key : new String[]{"courseName", "courseImgurl", "coursePrice", "courseIntro", "courseIsfree", "courseLooked"}) {
                    r.addProperty(key, str(other, key));
                }
                r.addProperty("courseAffixurl", open(server, user, other) ? str(other, "courseAffixurl") : "");
                r.addProperty("courseReNum", String.valueOf(shownComments(server, str(other, "infoId")).size()));
                related.add(r);
            }
        }
        data.add("pwozCourseRelevances", related);
        return BackendServer.ok(data);
    }

    /** 观看记录：每人每门课一条，第一次看时“学过”的人数加一 */
    private static Object seeLog(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        JsonObject course = server.find("courses", "infoId", call.param("courseId"));
        if (course == null) return BackendServer.fail("课程不存在");
        JsonObject log = mine(server, "courseSeelogs", user, call.param("courseId"));
        if (log == null) {
            log = record(server, "courseSeelogs", user, call.param("courseId"));
            course.addProperty("courseLooked", String.valueOf(Integer.parseInt(str(course, "courseLooked")) + 1));
        }
        log.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        return BackendServer.ok(null);
    }

    private static Object collect(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        if (server.find("courses", "infoId", call.param("courseId")) == null) return BackendServer.fail("课程不存在");
        if (mine(server, "courseCollections", user, call.param("courseId")) != null) return BackendServer.fail("已收藏该课程");
        record(server, "courseCollections", user, call.param("courseId"));
        return BackendServer.ok(null);
    }

    /** 取消收藏：课程详情发 courseId，“我的收藏”发 collection_id（收藏的 infoId） */
    private static Object uncollect(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        JsonObject collection = call.param("courseId") != null
                ? mine(server, "courseCollections", user, call.param("courseId"))
                : server.find("courseCollections", "infoId", String.valueOf(call.param("collection_id")));
        if (collection == null || !str(collection, "memberid").equals(str(user, "memberid"))) {
            return BackendServer.fail("未收藏该课程");
        }
        server.list("courseCollections").remove(collection);
        return BackendServer.ok(null);
    }

    /** 一门课的评论分页，新的在前；未通过审核的（courseSee 不是 "1"）也在列表里，由 App 隐去 */
    private static Object reviews(BackendServer server, BackendServer.Call call) {
        JsonObject course = server.find("courses", "infoId", call.param("infoId"));
        if (course == null) return BackendServer.fail("课程不存在");
        List<JsonObject> comments = server.items("courseComments", c -> str(c, "courseId").equals(str(course, "infoId")));
        comments.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(str(c, "createDate"))).reversed());
        JsonObject info = new JsonObject();
        info.addProperty("courseName", str(course, "courseName"));
        info.addProperty("courseRenum", String.valueOf(shownComments(server, str(course, "infoId")).size()));
        JsonObject page = BackendServer.page(comments, call);
        JsonArray list = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("course", info);
            list.add(c);
        }
        page.add("list", list);
        return BackendServer.ok(page);
    }

    private static Object addComment(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        String text = call.param("memberInfo") == null ? "" : call.param("memberInfo").trim();
        if (text.isEmpty()) return BackendServer.fail("评论内容不能为空");
        if (server.find("courses", "infoId", call.param("courseId")) == null) return BackendServer.fail("课程不存在");
        JsonObject comment = new JsonObject();
        comment.addProperty("infoId", "CM" + server.newId());
        comment.addProperty("courseId", call.param("courseId"));
        comment.addProperty("memberId", str(user, "memberid"));
        comment.addProperty("memberNa", str(user, "nickName"));
        comment.addProperty("memberImg", str(user, "userPhoto"));
        comment.addProperty("memberInfo", text);
        comment.addProperty("courseSee", "1");
        comment.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.list("courseComments").add(comment);
        return BackendServer.ok(null);
    }

    /**
     * 购买课程：useXinb 为 "1" 时先用星币抵扣。星币够付时直接订阅，tradeNo 为空；
     * 不够时开一笔待付款的交易（差价），付款后才订阅。
     */
    private static Object subscribe(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        JsonObject course = server.find("courses", "infoId", call.param("courseId"));
        if (course == null) return BackendServer.fail("课程不存在");
        if ("1".equals(str(course, "courseIsfree"))) return BackendServer.fail("免费课程无需购买");
        if (mine(server, "courseSubscribes", user, str(course, "infoId")) != null) return BackendServer.fail("已购买该课程");
        BigDecimal price = new BigDecimal(str(course, "coursePrice"));
        BigDecimal xinb = "1".equals(call.param("useXinb")) ? price.min(new BigDecimal(sum(user))) : BigDecimal.ZERO;
        JsonObject data = new JsonObject();
        if (xinb.compareTo(price) == 0) {
            user.addProperty("userSum", new BigDecimal(sum(user)).subtract(xinb).toPlainString());
            addSubscribe(server, user, str(course, "infoId"), "");
            data.addProperty("tradeNo", "");
        } else {
            JsonObject trade = PaymentApi.newTrade(server, "course", str(user, "memberid"), price.subtract(xinb).toPlainString());
            trade.addProperty("courseId", str(course, "infoId"));
            trade.addProperty("xinb", xinb.toPlainString());
            data.addProperty("tradeNo", str(trade, "tradeNo"));
        }
        return BackendServer.ok(data);
    }

    /** 下载记录：免费课程或已购买的课程才记 */
    private static Object affixRecord(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        JsonObject course = server.find("courses", "infoId", call.param("infoId"));
        if (course == null) return BackendServer.fail("课程不存在");
        if (!open(server, user, course)) return BackendServer.fail("请先购买该课程");
        record(server, "courseAffixRecords", user, str(course, "infoId"));
        return BackendServer.ok(null);
    }

    private static Object balance(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        JsonObject data = new JsonObject();
        data.addProperty("userSum", sum(user));
        return BackendServer.ok(data);
    }

    /** 免费课程，或这个用户买过的收费课程 */
    private static boolean open(BackendServer server, JsonObject user, JsonObject course) {
        return "1".equals(str(course, "courseIsfree"))
                || user != null && mine(server, "courseSubscribes", user, str(course, "infoId")) != null;
    }

    private static void addSubscribe(BackendServer server, JsonObject user, String courseId, String tradeNo) {
        record(server, "courseSubscribes", user, courseId).addProperty("tradeNo", tradeNo);
    }

    private static List<JsonObject> shownComments(BackendServer server, String courseId) {
        return server.items("courseComments", c -> str(c, "courseId").equals(courseId) && "1".equals(str(c, "courseSee")));
    }

    /** 这个用户对这门课的一条记录（收藏、订阅、观看），没有时为 null */
    private static JsonObject mine(BackendServer server, String name, JsonObject user, String courseId) {
        List<JsonObject> found = server.items(name, o -> str(o, "memberid").equals(str(user, "memberid"))
                && str(o, "courseId").equals(String.valueOf(courseId)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject record(BackendServer server, String name, JsonObject user, String courseId) {
        JsonObject o = new JsonObject();
        o.addProperty("infoId", server.newId());
        o.addProperty("memberid", str(user, "memberid"));
        o.addProperty("courseId", courseId);
        o.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.list(name).add(o);
        return o;
    }

    private static String sum(JsonObject user) {
        return user.has("userSum") ? str(user, "userSum") : "0";
    }
}
