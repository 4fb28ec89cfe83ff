package com.meltavan.benefit.server;

import static com.meltavan.benefit.server.BackendServer.isMine;
import static com.meltavan.benefit.server.BackendServer.param;
import static com.meltavan.benefit.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the mall: goods detail and reviews, collecting goods, the cart, addresses, orders
 * (made from the cart or bought at once), their state changes, express traces and reviews.
 * Collections: goods, goodsEvaluations, goodsCollections, carts, addresses, orders, orderTraces;
 * trades and pay types belong to {@link PaymentApi}.
 */
final class MallApi {

    /** An endpoint that needs the signed-in user. */
    private interface UserApi {
        Object handle(BackendServer.Call call, JsonObject user) throws Exception;
    }

    private MallApi() {
    }

    static void register(BackendServer server) {
        server.route("goods/getGoodsDetail", call -> goodsDetail(server, call));
        server.route("goods/getGoodsEvaluateList", call -> evaluations(server, call));
        signedIn(server, "goods/addCart", (call, user) -> addCart(server, call, user));
        signedIn(server, "goods/updateCollection", (call, user) -> toggleCollection(server, call, user));
        signedIn(server, "goods/getCartList", (call, user) -> cartList(server, user));
        signedIn(server, "goods/updateNumOfCart", (call, user) -> cartNum(server, call, user));
        signedIn(server, "goods/updateIsChecked", (call, user) -> cartChecked(server, call, user));
        signedIn(server, "goods/deleteCart", (call, user) -> deleteCart(server, call, user));
        signedIn(server, "member/getAddrList", (call, user) -> {
            JsonObject data = new JsonObject();
            data.add("addresss", array(server.items("addresses", a -> isMine(a, user))));
            return BackendServer.ok(data);
        });
        signedIn(server, "member/getDefAddr", (call, user) -> {
            List<JsonObject> found = server.items("addresses", a -> isMine(a, user) && "1".equals(str(a, "defaultAble")));
            return found.isEmpty() ? BackendServer.fail("请添加收货地址") : BackendServer.ok(found.get(0));
        });
        signedIn(server, "member/getAddrById", (call, user) -> {
            JsonObject address = mine(server, "addresses", param(call, "id"), user);
            return address == null ? BackendServer.fail("地址不存在") : BackendServer.ok(address);
        });
        signedIn(server, "member/setDefault", (call, user) -> {
            JsonObject address = mine(server, "addresses", param(call, "id"), user);
            if (address == null) return BackendServer.fail("地址不存在");
            makeDefault(server, address, user);
            return BackendServer.ok(null);
        });
        signedIn(server, "member/delAddr", (call, user) -> {
            JsonObject address = mine(server, "addresses", param(call, "id"), user);
            if (address == null) return BackendServer.fail("地址不存在");
            server.list("addresses").remove(address);
            return BackendServer.ok(null);
        });
        signedIn(server, "member/editAddress", (call, user) -> editAddress(server, call, user));
        signedIn(server, "order/submitOrder", (call, user) -> submitOrder(server, call, user));
        signedIn(server, "order/getOrderDetail", (call, user) -> {
            JsonObject order = mine(server, "orders", param(call, "order_id"), user);
            return order == null ? BackendServer.fail("订单不存在") : BackendServer.ok(order);
        });
        signedIn(server, "order/cancelOrder", (call, user) -> changeState(server, call, user, 10, 0, "订单当前不能取消"));
        signedIn(server, "order/confirmOrder", (call, user) -> changeState(server, call, user, 30, 40, "订单当前不能确认收货"));
        signedIn(server, "order/deleteOrder", (call, user) -> {
            JsonObject order = mine(server, "orders", param(call, "order_id"), user);
            if (order == null) return BackendServer.fail("订单不存在");
            int state = order.get("orderState").getAsInt();
            if (state != 0 && state != 50) return BackendServer.fail("订单当前不能删除");
            server.list("orders").remove(order);
            return BackendServer.ok(null);
        });
        signedIn(server, "order/getOrderTraces", (call, user) -> {
            JsonObject order = mine(server, "orders", param(call, "order_id"), user);
            if (order == null) return BackendServer.fail("订单不存在");
            List<JsonObject> traces = server.items("orderTraces", t -> str(order, "infoId").equals(str(t, "orderId")));
            // 最新的在前
            traces.sort(Comparator.comparing((JsonObject t) -> Long.parseLong(str(t, "trackTime"))).reversed());
            return BackendServer.ok(array(traces));
        });
        signedIn(server, "order/evaluateOrder", (call, user) -> evaluateOrder(server, call, user));
        // 订单的交易付款后，订单待发货
        PaymentApi.onPaid("order", (s, trade) -> {
            JsonObject order = s.find("orders", "tradeNo", str(trade, "tradeNo"));
            if (order != null && order.get("orderState").getAsInt() == 10) order.addProperty("orderState", 20);
        });
    }

    private static void signedIn(BackendServer server, String path, UserApi api) {
        server.route(path, call -> {
            JsonObject user = server.user(call);
            return user == null ? BackendServer.fail("请先登录") : api.handle(call, user);
        });
    }

    // ------------------------------------------------------------------ goods

    private static Object goodsDetail(BackendServer server, BackendServer.Call call) {
        JsonObject goods = goods(server, param(call, "goods_id"));
        if (goods == null) return BackendServer.fail("商品不存在");
        JsonObject data = goods.deepCopy();
        JsonObject user = server.user(call);
        data.addProperty("isCollection", user != null && collection(server, goods, user) != null ? 1 : 0);
        return BackendServer.ok(data);
    }

    private static Object evaluations(BackendServer server, BackendServer.Call call) {
        JsonObject goods = server.find("goods", "infoId", param(call, "goods_id"));
        if (goods == null) return BackendServer.fail("商品不存在");
        List<JsonObject> all = server.items("goodsEvaluations", e -> str(goods, "infoId").equals(str(e, "goodsId")));
        all.sort(Comparator.comparing((JsonObject e) -> Long.parseLong(str(e, "gevalTime"))).reversed());
        JsonObject data = BackendServer.page(all, call);
        int size = Math.max(1, call.intParam("pageSize", 10));
        data.addProperty("countPage", (all.size() + size - 1) / size);
        return BackendServer.ok(data);
    }

    private static JsonObject collection(BackendServer server, JsonObject goods, JsonObject user) {
        List<JsonObject> found = server.items("goodsCollections",
                c -> isMine(c, user) && str(goods, "infoId").equals(str(c, "goodsId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Collects the goods, or drops it when already collected: return_code 0 collected, 1 dropped. */
    private static Object toggleCollection(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject goods = goods(server, param(call, "goods_id"));
        if (goods == null) return BackendServer.fail("商品不存在");
        JsonObject collected = collection(server, goods, user);
        boolean dropped = collected != null;
        if (dropped) {
            server.list("goodsCollections").remove(collected);
        } else {
            collected = new JsonObject();
            collected.addProperty("infoId", server.newId());
            collected.addProperty("memberid", str(user, "memberid"));
            collected.addProperty("goodsId", str(goods, "infoId"));
            server.list("goodsCollections").add(collected);
        }
        JsonObject data = new JsonObject();
        data.addProperty("return_code", dropped ? 1 : 0);
        JsonObject reply = BackendServer.ok(data);
        reply.addProperty("msg", dropped ? "已取消收藏" : "收藏成功");
        return reply;
    }

    // ------------------------------------------------------------------ cart

    private static Object addCart(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject goods = onSale(server, param(call, "goods_id"));
        if (goods == null) return BackendServer.fail("商品不存在或已下架");
        int num = call.intParam("goodsNum", 0);
        if (num < 1) return BackendServer.fail("数量不能少于1");
        List<JsonObject> rows = server.items("carts", c -> isMine(c, user) && str(goods, "infoId").equals(str(c, "goodsId")));
        if (!rows.isEmpty()) {
            rows.get(0).addProperty("goodsNum", rows.get(0).get("goodsNum").getAsInt() + num);
        } else {
            JsonObject row = new JsonObject();
            row.addProperty("infoId", server.newId());
            row.addProperty("memberid", str(user, "memberid"));
            row.addProperty("goodsId", str(goods, "infoId"));
            row.addProperty("goodsNum", num);
            row.addProperty("isChecked", 1);
            server.list("carts").add(row);
        }
        return BackendServer.ok(null);
    }

    /** The user's cart rows, each with its goods: infoId is the cart row's id. */
    private static Object cartList(BackendServer server, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject row : server.items("carts", c -> isMine(c, user))) {
            JsonObject goods = goods(server, str(row, "goodsId"));
            JsonObject item = new JsonObject();
            item.addProperty("infoId", str(row, "infoId"));
            item.addProperty("goodsId", str(goods, "infoId"));
            for (String key : new String[]{"name", "brandName", "price", "picurl"}) item.addProperty(key, str(goods, key));
            item.add("goodsNum", row.get("goodsNum"));
            item.add("isChecked", row.get("isChecked"));
            item.add("state", goods.get("state"));
            list.add(item);
        }
        return BackendServer.ok(list);
    }

    private static Object cartNum(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject row = mine(server, "carts", param(call, "cart_id"), user);
        if (row == null) return BackendServer.fail("购物车中没有该商品");
        int num = call.intParam("goodsNum", 0);
        if (num < 1) return BackendServer.fail("数量不能少于1");
        row.addProperty("goodsNum", num);
        return BackendServer.ok(null);
    }

    /** Ticks or unticks one row, or with cart_id "all" every row of the user. */
    private static Object cartChecked(BackendServer server, BackendServer.Call call, JsonObject user) {
        String checked = param(call, "isChecked");
        if (!"0".equals(checked) && !"1".equals(checked)) return BackendServer.fail("参数错误");
        List<JsonObject> rows;
        if ("all".equals(param(call, "cart_id"))) {
            rows = server.items("carts", c -> isMine(c, user));
        } else {
            JsonObject row = mine(server, "carts", param(call, "cart_id"), user);
            if (row == null) return BackendServer.fail("购物车中没有该商品");
            rows = new ArrayList<>();
            rows.add(row);
        }
        for (JsonObject row : rows) row.addProperty("isChecked", Integer.parseInt(checked));
        return BackendServer.ok(null);
    }

    private static Object deleteCart(BackendServer server, BackendServer.Call call, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : param(call, "cart_ids").split(",")) {
            JsonObject row = mine(server, "carts", id, user);
            if (row == null) return BackendServer.fail("购物车中没有该商品");
            rows.add(row);
        }
        for (JsonObject row : rows) server.list("carts").remove(row);
        return BackendServer.ok(null);
    }

    // ------------------------------------------------------------------ addresses

    private static Object editAddress(BackendServer server, BackendServer.Call call, JsonObject user) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : new String[]{"acceptName", "linkPhone", "acceptCity", "acceptAddr", "postNo"}) {
            fields.put(key, param(call, key));
            if (fields.get(key).isEmpty()) return BackendServer.fail("请将收货信息填写完整");
        }
        if (!fields.get("linkPhone").matches("1\\d{10}")) return BackendServer.fail("手机号格式不正确");
        if (!fields.get("postNo").matches("\\d{6}")) return BackendServer.fail("邮政编码格式不正确");
        JsonObject address;
        if (param(call, "id").isEmpty()) {
            address = new JsonObject();
            address.addProperty("infoId", server.newId());
            address.addProperty("memberid", str(user, "memberid"));
            address.addProperty("defaultAble", "0");
            server.list("addresses").add(address);
        } else {
            address = mine(server, "addresses", param(call, "id"), user);
            if (address == null) return BackendServer.fail("地址不存在");
        }
        for (Map.Entry<String, String> e : fields.entrySet()) address.addProperty(e.getKey(), e.getValue());
        if ("1".equals(param(call, "defaultAble"))) {
            makeDefault(server, address, user);
        } else {
            address.addProperty("defaultAble", "0");
        }
        return BackendServer.ok(address);
    }

    private static void makeDefault(BackendServer server, JsonObject address, JsonObject user) {
        for (JsonObject a : server.items("addresses", a -> isMine(a, user))) a.addProperty("defaultAble", a == address ? "1" : "0");
    }

    // ------------------------------------------------------------------ orders

    /**
     * An order from the cart rows named in cart_ids (the ticked ones), or else from goods_list
     * (buy now). Prices are the goods' own; the ordered goods leave the user's cart; the order
     * waits for payment of its trade.
     */
    private static Object submitOrder(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject address = mine(server, "addresses", param(call, "address_id"), user);
        if (address == null) return BackendServer.fail("请选择收货地址");
        if (server.find("payTypes", "payType", param(call, "pay_type")) == null) return BackendServer.fail("请选择支付方式");
        Map<String, Integer> wanted = new LinkedHashMap<>();
        if (!param(call, "cart_ids").isEmpty()) {
            for (String id : param(call, "cart_ids").split(",")) {
                JsonObject row = mine(server, "carts", id, user);
                if (row == null) return BackendServer.fail("购物车已变化，请刷新后重试");
                wanted.put(str(row, "goodsId"), row.get("goodsNum").getAsInt());
            }
        } else if (!param(call, "goods_list").isEmpty()) {
            for (JsonElement e : new JsonParser().parse(param(call, "goods_list")).getAsJsonArray()) {
                wanted.put(str(e.getAsJsonObject(), "goods_id"), e.getAsJsonObject().get("num").getAsInt());
            }
        }
        if (wanted.isEmpty()) return BackendServer.fail("请选择商品");
        JsonArray lines = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            JsonObject goods = onSale(server, w.getKey());
            if (goods == null) return BackendServer.fail("商品不存在或已下架");
            if (w.getValue() < 1) return BackendServer.fail("数量不能少于1");
            JsonObject line = new JsonObject();
            line.addProperty("goodsId", w.getKey());
            for (String key : new String[]{"name", "brandName", "price"}) line.addProperty(key, str(goods, key));
            line.addProperty("goodsNum", w.getValue());
            line.addProperty("picurl", str(goods, "picurl"));
            lines.add(line);
            amount = amount.add(new BigDecimal(str(goods, "price")).multiply(BigDecimal.valueOf(w.getValue())));
        }
        String total = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        Date now = new Date();
        String id = server.newId();
        JsonObject trade = PaymentApi.newTrade(server, "order", str(user, "memberid"), total);
        String[] region = {"", "", ""};
        String[] parts = str(address, "acceptCity").split("-");
        System.arraycopy(parts, 0, region, 0, Math.min(3, parts.length));
        JsonObject order = new JsonObject();
        order.addProperty("infoId", id);
        order.addProperty("code", "DD" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + id);
        order.addProperty("memberid", str(user, "memberid"));
        order.addProperty("orderState", 10);
        order.addProperty("createDate", String.valueOf(now.getTime()));
        // 30分钟内未付款失效
        order.addProperty("invalidDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now.getTime() + 30 * 60 * 1000)));
        order.addProperty("reciverName", str(address, "acceptName"));
        order.addProperty("reciverMobPhone", str(address, "linkPhone"));
        order.addProperty("reciverProvince", region[0]);
        order.addProperty("reciverCity", region[1]);
        order.addProperty("reciverDistrict", region[2]);
        order.addProperty("reciverAddress", str(address, "acceptAddr"));
        order.addProperty("goodsAmount", total);
        order.addProperty("orderAmount", total);
        order.addProperty("payType", param(call, "pay_type"));
        order.addProperty("tradeNo", str(trade, "tradeNo"));
        order.add("goodsList", lines);
        server.list("orders").add(order);
        Set<String> ordered = new HashSet<>(wanted.keySet());
        for (JsonObject row : server.items("carts", c -> isMine(c, user) && ordered.contains(str(c, "goodsId")))) {
            server.list("carts").remove(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", str(trade, "tradeNo"));
        data.addProperty("orderId", id);
        data.addProperty("orderNo", str(order, "code"));
        return BackendServer.ok(data);
    }

    private static Object changeState(BackendServer server, BackendServer.Call call, JsonObject user, int from, int to, String refused) {
        JsonObject order = mine(server, "orders", param(call, "order_id"), user);
        if (order == null) return BackendServer.fail("订单不存在");
        if (order.get("orderState").getAsInt() != from) return BackendServer.fail(refused);
        order.addProperty("orderState", to);
        return BackendServer.ok(null);
    }

    /** One review per goods of a received order: score 1-5 and some words; the order is then done. */
    private static Object evaluateOrder(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject order = mine(server, "orders", param(call, "order_id"), user);
        if (order == null) return BackendServer.fail("订单不存在");
        if (order.get("orderState").getAsInt() != 40) return BackendServer.fail("订单当前不能评价");
        Set<String> inOrder = new HashSet<>();
        for (JsonElement line : order.getAsJsonArray("goodsList")) inOrder.add(str(line.getAsJsonObject(), "goodsId"));
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(param(call, "evaluate_list")).getAsJsonArray()) {
            JsonObject review = e.getAsJsonObject();
            if (!inOrder.contains(str(review, "goods_id"))) return BackendServer.fail("商品不在订单中");
            int score = Integer.parseInt(str(review, "score"));
            if (score < 1 || score > 5) return BackendServer.fail("请为商品评分");
            if (str(review, "content").trim().isEmpty()) return BackendServer.fail("请填写评价内容");
            reviews.add(review);
        }
        if (reviews.isEmpty()) return BackendServer.fail("请填写评价内容");
        String now = String.valueOf(System.currentTimeMillis());
        for (JsonObject review : reviews) {
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("infoId", server.newId());
            evaluation.addProperty("goodsId", str(review, "goods_id"));
            evaluation.addProperty("orderId", str(order, "infoId"));
            evaluation.addProperty("memberName", str(user, "nickName"));
            evaluation.addProperty("memberPhoto", str(user, "userPhoto"));
            evaluation.addProperty("score", str(review, "score"));
            evaluation.addProperty("content", str(review, "content").trim());
            evaluation.addProperty("gevalTime", now);
            server.list("goodsEvaluations").add(evaluation);
        }
        order.addProperty("orderState", 50);
        JsonObject reply = BackendServer.ok(null);
        reply.addProperty("msg", "评价成功");
        return reply;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject onSale(BackendServer server, String goodsId) {
        JsonObject goods = goods(server, goodsId);
        return goods == null || goods.get("state").getAsInt() != 1 ? null : goods;
    }

    /** Goods of the mall, or else a used good (its detail, collection, cart and order go through here too). */
    private static JsonObject goods(BackendServer server, String goodsId) {
        JsonObject goods = server.find("goods", "infoId", goodsId);
        return goods != null ? goods : server.find("usedGoods", "infoId", goodsId);
    }

    /** The item of the collection with this infoId when it belongs to the user. */
    private static JsonObject mine(BackendServer server, String name, String id, JsonObject user) {
        JsonObject item = server.find(name, "infoId", id);
        return item != null && isMine(item, user) ? item : null;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }
}
