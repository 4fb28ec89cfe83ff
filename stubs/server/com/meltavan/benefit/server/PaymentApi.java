package com.meltavan.benefit.server;

import com.allara.latte.config.AppConfig;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;

/**
 * Billing stand-in: the pay types, and for a trade what the app hands to the WeChat SDK (each such
 * prepay is kept in "prepays": tradeNo, payType). A trade (collection "trades": tradeNo, kind,
 * memberid, amount, paid) is opened by the area that sells something (an order, a course, a
 * recharge). Nothing marks a trade paid over HTTP: billing answers unpaid, and only a test's own
 * call to {@link #markPaid} pays one; the area that opened it then hears of it through the handler
 * it gave {@link #onPaid} for its kind.
 */
public final class PaymentApi {

    private static final String PARTNER_ID = "1230000109";
    private static final String KEY = "stand-in-billing-key";
    private static final Map<String, BiConsumer<BackendServer, JsonObject>> PAID_HANDLERS = new HashMap<>();

    private PaymentApi() {
    }

    static void register(BackendServer server) {
        server.route("payment/getPayCfg", call -> BackendServer.ok(server.list("payTypes")));
        server.route("payment/excute", call -> excute(server, call));
    }

    /** What the area of a kind does once a trade of that kind is paid. */
    static void onPaid(String kind, BiConsumer<BackendServer, JsonObject> handler) {
        PAID_HANDLERS.put(kind, handler);
    }

    /** Opens an unpaid trade for the member and returns it. */
    static JsonObject newTrade(BackendServer server, String kind, String memberid, String amount) {
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeNo", "T" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + server.newId());
        trade.addProperty("kind", kind);
        trade.addProperty("memberid", memberid);
        trade.addProperty("amount", amount);
        trade.addProperty("paid", false);
        server.list("trades").add(trade);
        return trade;
    }

    /** For tests only: the payment of this trade arrived. */
    public static void markPaid(BackendServer server, String tradeNo) {
        synchronized (server) {
            JsonObject trade = server.find("trades", "tradeNo", tradeNo);
            if (trade == null || trade.get("paid").getAsBoolean()) {
                throw new IllegalArgumentException("no unpaid trade " + tradeNo);
            }
            trade.addProperty("paid", true);
            BiConsumer<BackendServer, JsonObject> handler = PAID_HANDLERS.get(trade.get("kind").getAsString());
            if (handler != null) handler.accept(server, trade);
        }
    }

    private static Object excute(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        JsonObject trade = server.find("trades", "tradeNo", String.valueOf(call.param("trade_no")));
        if (trade == null || !trade.get("memberid").getAsString().equals(user.get("memberid").getAsString())) {
            return BackendServer.fail("交易不存在");
        }
        if (trade.get("paid").getAsBoolean()) return BackendServer.fail("该交易已支付");
        if (server.find("payTypes", "payType", String.valueOf(call.param("pay_type"))) == null) {
            return BackendServer.fail("请选择支付方式");
        }
        // 微信APP支付的参数：按参数名排序拼接，加上密钥后MD5
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> results = new TreeMap<>();
        results.put("appid", AppConfig.WECHAT_APP_ID);
        results.put("partnerid", PARTNER_ID);
        // Unlike a real WeChat APP payment, where the prepayid comes back from WeChat's
        // unified-order call, this stub builds it locally from the timestamp and trade number, so
        // WeChat has no such prepay order and the SDK cannot complete a payment with it.
        results.put("prepayid", "wx" + timestamp + trade.get("tradeNo").getAsString());
        results.put("package", "Sign=WXPay");
        results.put("noncestr", md5(trade.get("tradeNo").getAsString() + timestamp).substring(0, 16));
        results.put("timestamp", timestamp);
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : results.entrySet()) content.append(e.getKey()).append('=').append(e.getValue()).append('&');
        results.put("sign", md5(content.append("key=").append(KEY).toString()).toUpperCase());
        // 每次下的预付单都记下（collection "prepays"）
        JsonObject prepay = new JsonObject();
        prepay.addProperty("tradeNo", trade.get("tradeNo").getAsString());
        prepay.addProperty("payType", call.param("pay_type"));
        server.list("prepays").add(prepay);
        JsonObject data = new JsonObject();
        data.add("results", BackendServer.GSON.toJsonTree(results));
        return BackendServer.ok(data);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
