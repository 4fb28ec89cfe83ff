package com.meltavan.benefit.server;

import static com.meltavan.benefit.server.BackendServer.str;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Endpoints of the home tab: banners, pinned posts, course strip and topics, search, messages. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer server) {
        // 首页轮播图
        server.route("info/fetchBanerInfo", call -> BackendServer.ok(server.list("banners")));

        // 帖子分页，新的在前；置顶、版块、标题关键字都是可选的筛选
        server.route("forum/getPostsPage", call -> BackendServer.ok(BackendServer.page(newest(server.items("posts",
                p -> same(p, "isSetTop", call.param("isSetTop"))
                        && same(p, "typeNo", call.param("typeNo"))
                        && has(p, "title", call.param("searchTitle")))), call)));

        // 课程分页：课程名（首页发 coursename，课程页发 courseName）、专题名、是否免费
        server.route("course/getCourseList", call -> {
            String name = call.param("courseName") != null ? call.param("courseName") : call.param("coursename");
            return BackendServer.ok(BackendServer.page(server.items("courses", c -> has(c, "courseName", name)
                    && has(c, "courseProna", call.param("courseprona"))
                    && same(c, "courseIsfree", call.param("courseIsfree"))), call));
        });

        // 专题分页，可按专题名筛选
        server.route("course/getCourseProList", call -> BackendServer.ok(BackendServer.page(server.items("courseTopics",
                t -> has(t, "courseProna", call.param("courseProna"))), call)));

        // 一个专题下的课程
        server.route("course/getCourseAndCourseProList", call -> {
            String topicId = call.param("infoId");
            if (server.find("courseTopics", "infoId", topicId) == null) {
                return BackendServer.fail("专题不存在");
            }
            return BackendServer.ok(BackendServer.page(server.items("courses", c -> same(c, "courseProid", topicId)), call));
        });

        // 全站搜索：标题或品牌/犬种里含关键字的各类条目
        server.route("solr/findByText", call -> {
            String keyword = call.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject hit : searchAll(server)) {
                if (has(hit, "title", keyword) || has(hit, "brand", keyword)) {
                    found.add(hit);
                }
            }
            return BackendServer.ok(BackendServer.page(found, call));
        });

        // 推送消息分页，新的在前
        server.route("message/jpushMessage", call ->
                BackendServer.ok(BackendServer.page(newest(server.items("messages", m -> true)), call)));

        // 消息详情，时间给出可读的日期
        server.route("message/getMessageDetail", call -> {
            JsonObject message = server.find("messages", "infoId", call.param("infoId"));
            if (message == null) {
                return BackendServer.fail("消息不存在");
            }
            JsonObject data = message.deepCopy();
            data.addProperty("updateDate", format(str(message, "updateDate"), "yyyy-MM-dd HH:mm"));
            return BackendServer.ok(data);
        });
    }

    /** 搜索条目，模块名与 SearchAllConverter 读的一致 */
    private static List<JsonObject> searchAll(BackendServer server) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : server.items("courses", o -> true)) {
            all.add(hit("course", c, "courseName", "courseImgurl", "createDate"));
        }
        for (JsonObject a : server.items("articles", o -> true)) {
            JsonObject hit = hit("info", a, "title", "picPath", "updateDate");
            hit.addProperty("url", str(a, "url"));
            hit.addProperty("artId", str(a, "artId"));
            all.add(hit);
        }
        for (JsonObject p : server.items("posts", o -> true)) {
            JsonObject hit = hit("forum", p, "title", "coverImgUrl", "updateDate");
            hit.addProperty("url", str(p, "postH5Url"));
            all.add(hit);
        }
        for (JsonObject f : server.items("crowdfunding", o -> true)) {
            JsonObject hit = hit("crowd", f, "crowdTitle", "facePath", "crowdPublishDate");
            hit.addProperty("url", str(f, "crowdUrl"));
            all.add(hit);
        }
        for (JsonObject g : server.items("goods", o -> true)) {
            JsonObject hit = hit("goods", g, "name", "picurl", null);
            hit.addProperty("price", str(g, "price"));
            all.add(hit);
        }
        for (JsonObject u : server.items("usedGoods", o -> true)) {
            JsonObject hit = hit("secondgoods", u, "name", "picurl", null);
            hit.addProperty("brand", str(u, "brandName"));
            hit.addProperty("price", str(u, "price"));
            all.add(hit);
        }
        for (JsonObject d : server.items("dogs", o -> true)) {
            JsonObject hit = hit("guide", d, "dogName", "picurl", null);
            hit.addProperty("brand", d.has("breed") ? str(d.getAsJsonObject("breed"), "breed") : "");
            hit.addProperty("code", str(d, "code"));
            all.add(hit);
        }
        return all;
    }

    private static JsonObject hit(String module, JsonObject item, String titleKey, String picKey, String dateKey) {
        JsonObject hit = new JsonObject();
        hit.addProperty("module", module);
        hit.addProperty("infoId", str(item, "infoId"));
        hit.addProperty("title", str(item, titleKey));
        hit.addProperty("picPath", str(item, picKey));
        if (dateKey != null) {
            hit.addProperty("releaseTime", format(str(item, dateKey), "yyyy-MM-dd"));
        }
        return hit;
    }

    /** 按 updateDate（毫秒）新的在前 */
    private static List<JsonObject> newest(List<JsonObject> items) {
        items.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "updateDate"))).reversed());
        return items;
    }

    /** 条件为空时不筛选，否则字段值相同 */
    private static boolean same(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || value.equals(str(o, key));
    }

    /** 条件为空时不筛选，否则字段里含这个词 */
    private static boolean has(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || str(o, key).contains(value);
    }

    private static String format(String millis, String pattern) {
        return millis.isEmpty() ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(Long.parseLong(millis));
    }
}
