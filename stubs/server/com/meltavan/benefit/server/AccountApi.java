package com.meltavan.benefit.server;

import static com.meltavan.benefit.server.BackendServer.param;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Endpoints of login and account: SMS codes, phone login, third-party login, registration, binding
 * a phone, password reset, the user terms and the user's profile. The SMS gateway stand-in keeps
 * the code it "sent" in the state ("sms": phone, code, verified); tests read it through
 * BackendServer.smsCode(phone).
 */
final class AccountApi {

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(BackendServer server) {
        server.route("regist/sendCode", call -> sendCode(server, call));
        server.route("login", call -> login(server, call));
        server.route("loginByOther", call -> loginByOther(server, call));
        server.route("regist/validateCode", call -> validateRegister(server, call));
        server.route("regist/complete", call -> completeRegister(server, call));
        server.route("regist/bindPhone", call -> bindPhone(server, call));
        server.route("member/validateCode", call -> validateForgot(server, call));
        server.route("member/updatePassByPgone", call -> resetPassword(server, call));
        server.route("info/getAgreeMent", call -> agreement(server));
        server.route("member/getInfo", call -> profile(server, call));
    }

    /** Sends a 6-digit code: sms_findp needs a registered phone, the others (register, bind) a free one. */
    private static Object sendCode(BackendServer server, BackendServer.Call call) {
        String phone = param(call, "phone");
        String type = param(call, "type");
        if (!phone.matches("1[3-9]\\d{9}")) return BackendServer.fail("手机号格式不正确");
        boolean registered = userByPhone(server, phone) != null;
        if ("sms_findp".equals(type) && !registered) return BackendServer.fail("该手机号未注册");
        if (!"sms_findp".equals(type) && registered) return BackendServer.fail("该手机号已注册");
        removeWhere(server, "sms", phone);
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.addProperty("verified", false);
        server.list("sms").add(sms);
        return BackendServer.ok(null);
    }

    private static Object login(BackendServer server, BackendServer.Call call) {
        String phone = param(call, "username");
        String password = param(call, "password");
        if (phone.isEmpty() || password.isEmpty()) return BackendServer.fail("请输入手机号和密码");
        JsonObject user = userByPhone(server, phone);
        if (user == null) return BackendServer.fail("该手机号未注册");
        if (!password.equals(user.get("password").getAsString())) return BackendServer.fail("密码错误");
        return BackendServer.ok(loginData(user));
    }

    /** A WeChat/QQ/Weibo account: made on its first login; logged in once a phone is bound. */
    private static Object loginByOther(BackendServer server, BackendServer.Call call) {
        String type = param(call, "regtype");
        String id = param(call, "regtypeid");
        if (type.isEmpty() || id.isEmpty()) return BackendServer.fail("授权信息不完整");
        List<JsonObject> found = server.items("users", u -> u.has("regtypeid")
                && type.equals(u.get("regtype").getAsString()) && id.equals(u.get("regtypeid").getAsString()));
        JsonObject user;
        if (found.isEmpty()) {
            user = newUser(server, "", "", param(call, "nickname"), param(call, "photo"));
            user.addProperty("regtype", type);
            user.addProperty("regtypeid", id);
        } else {
            user = found.get(0);
        }
        if (user.get("phone").getAsString().isEmpty()) {
            JsonObject data = new JsonObject();
            data.addProperty("tip", "");
            data.addProperty("bind_state", "0");
            data.addProperty("memberid", user.get("memberid").getAsString());
            return BackendServer.ok(data);
        }
        return BackendServer.ok(bindData(user));
    }

    /** Step 1 of registration: checks the code and keeps the phone and password until step 2. */
    private static Object validateRegister(BackendServer server, BackendServer.Call call) {
        String phone = param(call, "phone");
        String password = param(call, "password");
        if (password.isEmpty()) return BackendServer.fail("请设置密码");
        if (userByPhone(server, phone) != null) return BackendServer.fail("该手机号已注册");
        if (!useCode(server, phone, param(call, "code"))) return BackendServer.fail("验证码错误");
        removeWhere(server, "registrations", phone);
        JsonObject pending = new JsonObject();
        pending.addProperty("phone", phone);
        pending.addProperty("password", password);
        server.list("registrations").add(pending);
        return BackendServer.ok(null);
    }

    /** Step 2: nickname and avatar (multipart "files"); makes the user and logs them in. */
    private static Object completeRegister(BackendServer server, BackendServer.Call call) {
        String phone = param(call, "phone");
        String nickname = param(call, "nickname");
        JsonObject pending = server.find("registrations", "phone", phone);
        if (pending == null) return BackendServer.fail("请先验证手机号");
        if (nickname.trim().isEmpty()) return BackendServer.fail("请输入昵称");
        List<byte[]> files = call.files("files");
        if (files.isEmpty() || files.get(0).length == 0) return BackendServer.fail("请上传头像");
        JsonObject user = newUser(server, phone, pending.get("password").getAsString(), nickname,
                server.storeUpload(files.get(0)));
        removeWhere(server, "registrations", phone);
        return BackendServer.ok(loginData(user));
    }

    private static Object bindPhone(BackendServer server, BackendServer.Call call) {
        String phone = param(call, "phone");
        JsonObject user = server.find("users", "memberid", param(call, "memberid"));
        if (user == null) return BackendServer.fail("用户不存在");
        if (!useCode(server, phone, param(call, "code"))) return BackendServer.fail("验证码错误");
        if (userByPhone(server, phone) != null) return BackendServer.fail("该手机号已注册");
        user.addProperty("phone", phone);
        return BackendServer.ok(bindData(user));
    }

    /** Forgot password, step 1: the code is marked verified; data is the phone for step 2. */
    private static Object validateForgot(BackendServer server, BackendServer.Call call) {
        String phone = param(call, "phone");
        JsonObject sms = server.find("sms", "phone", phone);
        if (sms == null || !sms.get("code").getAsString().equals(param(call, "code"))) {
            return BackendServer.fail("验证码错误");
        }
        if (userByPhone(server, phone) == null) return BackendServer.fail("该手机号未注册");
        sms.addProperty("verified", true);
        return BackendServer.ok(phone);
    }

    /** Step 2: only for a phone whose code was just verified. */
    private static Object resetPassword(BackendServer server, BackendServer.Call call) {
        String phone = param(call, "phone");
        String password = param(call, "password");
        if (password.isEmpty()) return BackendServer.fail("请输入新密码");
        if (!password.equals(param(call, "password1"))) return BackendServer.fail("两次密码输入不一致");
        JsonObject sms = server.find("sms", "phone", phone);
        if (sms == null || !sms.get("verified").getAsBoolean()) return BackendServer.fail("请先验证手机号");
        JsonObject user = userByPhone(server, phone);
        if (user == null) return BackendServer.fail("该手机号未注册");
        user.addProperty("password", password);
        removeWhere(server, "sms", phone);
        return BackendServer.ok(null);
    }

    /** The newest user terms. */
    private static Object agreement(BackendServer server) {
        JsonObject latest = null;
        for (JsonElement e : server.list("agreements")) {
            JsonObject o = e.getAsJsonObject();
            if (latest == null || Long.parseLong(o.get("updateDate").getAsString())
                    > Long.parseLong(latest.get("updateDate").getAsString())) latest = o;
        }
        return latest == null ? BackendServer.fail("暂无用户条款") : BackendServer.ok(latest);
    }

    /** The profile of the user whose token the call carries, under UserProfileBean's names. */
    private static Object profile(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("登录失效，请重新登录");
        JsonObject data = new JsonObject();
        data.addProperty("infoId", user.get("memberid").getAsString());
        data.addProperty("userPhone", user.get("phone").getAsString());
        for (String key : new String[]{"realName", "userSex", "nickName", "userAddr", "kidName", "kidAge",
                "kidBirthday", "userPhoto"}) {
            data.add(key, user.get(key));
        }
        return BackendServer.ok(data);
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject userByPhone(BackendServer server, String phone) {
        return phone.isEmpty() ? null : server.find("users", "phone", phone);
    }

    private static JsonObject newUser(BackendServer server, String phone, String password, String nickname, String photo) {
        JsonObject user = new JsonObject();
        user.addProperty("memberid", server.newId());
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("token", "");
        user.addProperty("nickName", nickname);
        user.addProperty("realName", "");
        user.addProperty("userSex", "2");
        user.addProperty("userAddr", "");
        user.addProperty("kidName", "");
        user.addProperty("kidAge", "");
        user.addProperty("kidBirthday", "");
        user.addProperty("userPhoto", photo);
        server.list("users").add(user);
        return user;
    }

    /** A new token for the user: LoginBean's data. */
    private static JsonObject loginData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(user));
        data.addProperty("tip", "");
        data.addProperty("phone", user.get("phone").getAsString());
        return data;
    }

    /** A new token for a user with a bound phone: LoginsBean's data. */
    private static JsonObject bindData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(user));
        data.addProperty("tip", "");
        data.addProperty("bind_state", "1");
        data.addProperty("memberid", user.get("memberid").getAsString());
        return data;
    }

    private static String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }

    /** True when the code is the one sent to the phone; a used code is gone. */
    static boolean useCode(BackendServer server, String phone, String code) {
        JsonObject sms = server.find("sms", "phone", phone);
        if (sms == null || !sms.get("code").getAsString().equals(code)) return false;
        removeWhere(server, "sms", phone);
        return true;
    }

    private static void removeWhere(BackendServer server, String name, String phone) {
        for (Iterator<JsonElement> it = server.list(name).iterator(); it.hasNext(); ) {
            if (phone.equals(it.next().getAsJsonObject().get("phone").getAsString())) it.remove();
        }
    }
}
