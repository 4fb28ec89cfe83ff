package com.meltavan.benefit.server;

import static com.meltavan.benefit.server.BackendServer.isMine;
import static com.meltavan.benefit.server.BackendServer.param;
import static com.meltavan.benefit.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the home tab's services: guide dogs (breeds, dogs, applications), used goods (list,
 * classes and brands, offers to the platform), crowdfunding, consult articles and their collections.
 * Collections: breeds, dogs, dogApplications (adoptState "0" applying, "1" agreed, "2" refused: a
 * dog with an agreed application is adopted), usedGoods, usedGoodsClasses, usedGoodsBrands,
 * usedGoodsRecoveries, crowdfunding, articles, articleCollections (memberid, infoId = the article's
 * artId or the post's infoId, type "ZX"/"LT"). Used goods are bought through {@link MallApi}.
 */
final class ServicesApi {

    /** An endpoint that needs the signed-in user. */
    private interface UserApi {
        Object handle(BackendServer.Call call, JsonObject user) throws Exception;
    }

    private ServicesApi() {
    }

    static void register(BackendServer server) {
        // 导盲犬：犬种、某犬种的狗（分页）、详情
        server.route("guide/breed", call -> BackendServer.ok(server.list("breeds")));
        server.route("guide/dog", call -> BackendServer.ok(BackendServer.page(server.items("dogs",
                d -> same(d.getAsJsonObject("breed"), "infoId", param(call, "breed"))), call)));
        server.route("guide/detail", call -> dogDetail(server, call));
        signedIn(server, "guide/applyState", (call, user) -> {
            List<JsonObject> mine = server.items("dogApplications",
                    a -> isMine(a, user) && str(a, "dogId").equals(param(call, "dogId")));
            // 新的在前
            mine.sort(Comparator.comparing((JsonObject a) -> Long.parseLong(str(a, "createDate"))).reversed());
            return BackendServer.ok(array(mine));
        });
        // data 为 true：还没有领到导盲犬，可以申领
        signedIn(server, "guide/isAdopted", (call, user) -> BackendServer.ok(server.items("dogApplications",
                a -> isMine(a, user) && "1".equals(str(a, "adoptState"))).isEmpty()));
        signedIn(server, "guide/apply", (call, user) -> applyDog(server, call, user));

        // 二手：在售列表、回收用的分类和品牌、提交回收
        server.route("goods/getGoodsListForUsed", call -> BackendServer.ok(BackendServer.page(server.items("usedGoods",
                u -> u.get("state").getAsInt() == 1), call)));
        server.route("goods/getAllGoodsClassList", call -> BackendServer.ok(server.list("usedGoodsClasses")));
        server.route("goods/getGoodsBrandList", call -> BackendServer.ok(array(server.items("usedGoodsBrands",
                b -> same(b, "initial", param(call, "initial"))))));
        signedIn(server, "secondGoods/recover", (call, user) -> recover(server, call, user));

        // 众筹，新的在前
        server.route("crowd/list", call -> BackendServer.ok(BackendServer.page(newest(server.items("crowdfunding",
                c -> true)), call)));

        // 资讯：按标题关键字分页，新的在前；收藏状态与收藏/取消收藏
        server.route("info/getInfoList", call -> BackendServer.ok(BackendServer.page(newest(server.items("articles",
                a -> str(a, "title").contains(param(call, "title")))), call)));
        signedIn(server, "info/getYesOrNo", (call, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("collect_sign", collected(server, call, user) != null ? 1 : 0);
            return BackendServer.ok(data);
        });
        signedIn(server, "info/saveCollect", (call, user) -> saveCollect(server, call, user));
    }

    private static void signedIn(BackendServer server, String path, UserApi api) {
        server.route(path, call -> {
            JsonObject user = server.user(call);
            return user == null ? BackendServer.fail("请先登录") : api.handle(call, user);
        });
    }

    // ------------------------------------------------------------------ guide dogs

    /** The dog with its adoption: adoptedState "1" and the adopter as member once an application is agreed. */
    private static Object dogDetail(BackendServer server, BackendServer.Call call) {
        JsonObject dog = server.find("dogs", "infoId", param(call, "dogId"));
        if (dog == null) return BackendServer.fail("导盲犬不存在");
        JsonObject data = dog.deepCopy();
        JsonObject agreed = agreed(server, dog);
        data.addProperty("adoptedState", agreed == null ? "0" : "1");
        if (agreed != null) {
            JsonObject member = new JsonObject();
            member.addProperty("infoId", str(agreed, "memberid"));
            data.add("member", member);
        }
        return BackendServer.ok(data);
    }

    private static JsonObject agreed(BackendServer server, JsonObject dog) {
        List<JsonObject> found = server.items("dogApplications",
                a -> str(dog, "infoId").equals(str(a, "dogId")) && "1".equals(str(a, "adoptState")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** An application for a free dog with the applicant's address and photos (multipart "files"). */
    private static Object applyDog(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject dog = server.find("dogs", "infoId", param(call, "dogId"));
        if (dog == null) return BackendServer.fail("导盲犬不存在");
        if (param(call, "address").isEmpty()) return BackendServer.fail("请输入申领人地址");
        if (agreed(server, dog) != null) return BackendServer.fail("该导盲犬已被申领");
        for (JsonObject a : server.items("dogApplications", a -> isMine(a, user))) {
            if ("1".equals(str(a, "adoptState"))) return BackendServer.fail("您已经申领过导盲犬");
            if ("0".equals(str(a, "adoptState")) && str(dog, "infoId").equals(str(a, "dogId"))) {
                return BackendServer.fail("您已提交申请，请等待审核");
            }
        }
        JsonObject application = new JsonObject();
        application.addProperty("infoId", server.newId());
        application.addProperty("dogId", str(dog, "infoId"));
        application.addProperty("memberid", str(user, "memberid"));
        application.addProperty("address", param(call, "address"));
        application.addProperty("photos", storeAll(server, call));
        application.addProperty("adoptState", "0");
        application.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.list("dogApplications").add(application);
        return BackendServer.ok(null);
    }

    // ------------------------------------------------------------------ used goods

    /** A used good offered to the platform: every field as the form checks them, class and brand known. */
    private static Object recover(BackendServer server, BackendServer.Call call, JsonObject user) {
        String[][] required = {{"goodsName", "请输入商品名称"}, {"goodsBuyPrice", "请输入商品原价"},
                {"memberMessage", "请输入商品留言"}, {"goodsBuyDate", "请输入商品购买时间"},
                {"goodsClassId", "请选择商品类型"}, {"goodsBrand", "请选择商品品牌"}};
        for (String[] field : required) {
            if (param(call, field[0]).isEmpty()) return BackendServer.fail(field[1]);
        }
        if (!param(call, "goodsBuyPrice").matches("\\d+(\\.\\d{1,2})?")) return BackendServer.fail("商品原价格式不正确");
        if (!param(call, "goodsBuyDate").matches("\\d+")) return BackendServer.fail("购买时间格式不正确");
        if (server.find("usedGoodsClasses", "infoId", param(call, "goodsClassId")) == null) return BackendServer.fail("请选择商品类型");
        if (server.find("usedGoodsBrands", "infoId", param(call, "goodsBrand")) == null) return BackendServer.fail("请选择商品品牌");
        JsonObject offer = new JsonObject();
        offer.addProperty("infoId", server.newId());
        offer.addProperty("memberid", str(user, "memberid"));
        for (String key : new String[]{"goodsName", "goodsBuyPrice", "memberMessage", "goodsBuyDate", "goodsClassId",
                "goodsBrand", "goodsMaterial"}) {
            offer.addProperty(key, param(call, key));
        }
        offer.addProperty("photos", storeAll(server, call));
        // 0 待平台审核
        offer.addProperty("state", "0");
        offer.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.list("usedGoodsRecoveries").add(offer);
        return BackendServer.ok(null);
    }

    // ------------------------------------------------------------------ articles

    /** The article ("ZX", by artId) or forum post ("LT", by infoId) the call names, or null. */
    private static JsonObject article(BackendServer server, BackendServer.Call call) {
        return "ZX".equals(param(call, "type")) ? server.find("articles", "artId", param(call, "infoId"))
                : "LT".equals(param(call, "type")) ? server.find("posts", "infoId", param(call, "infoId")) : null;
    }

    private static JsonObject collected(BackendServer server, BackendServer.Call call, JsonObject user) {
        List<JsonObject> found = server.items("articleCollections", c -> isMine(c, user)
                && str(c, "infoId").equals(param(call, "infoId")) && str(c, "type").equals(param(call, "type")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Collects the article, or drops it when already collected: return_code 0 collected, 1 dropped. */
    private static Object saveCollect(BackendServer server, BackendServer.Call call, JsonObject user) {
        if (article(server, call) == null) return BackendServer.fail("资讯不存在");
        JsonObject collection = collected(server, call, user);
        boolean dropped = collection != null;
        if (dropped) {
            server.list("articleCollections").remove(collection);
        } else {
            collection = new JsonObject();
            collection.addProperty("memberid", str(user, "memberid"));
            collection.addProperty("infoId", param(call, "infoId"));
            collection.addProperty("type", param(call, "type"));
            collection.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            server.list("articleCollections").add(collection);
        }
        JsonObject data = new JsonObject();
        data.addProperty("return_code", dropped ? 1 : 0);
        return BackendServer.ok(data);
    }

    // ------------------------------------------------------------------ helpers

    /** Stores the uploaded "files" and returns their paths, comma-separated. */
    private static String storeAll(BackendServer server, BackendServer.Call call) {
        List<String> paths = new ArrayList<>();
        for (byte[] file : call.files("files")) {
            if (file.length > 0) paths.add(server.storeUpload(file));
        }
        return String.join(",", paths);
    }

    /** 按 updateDate（毫秒）新的在前 */
    private static List<JsonObject> newest(List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(str(o, "updateDate"))).reversed());
        return items;
    }

    /** 条件为空时不筛选，否则字段值相同 */
    private static boolean same(JsonObject o, String key, String value) {
        return value.isEmpty() || value.equals(str(o, key));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        return array;
    }
}
