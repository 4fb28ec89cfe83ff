package com.meltavan.benefit.server;

import static com.meltavan.benefit.server.BackendServer.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Endpoints of the forum: the boards ("forumBoards": infoId, typeName, typeNo, isActivity, typeImg,
 * classifyAffixurl), a board's header image, and the publish page with the post it sends. The post
 * pages themselves are HomeApi's forum/getPostsPage items, served by postH5Url.
 */
final class ForumApi {

    private ForumApi() {
    }

    static void register(BackendServer server) {
        // 论坛版块
        server.route("forum/getForumClassify", call -> BackendServer.ok(server.list("forumBoards")));

        // 版块头图：按版块 infoid
        server.route("forum/fetchClassifyBList", call -> {
            JsonObject board = server.find("forumBoards", "infoId", param(call, "infoid"));
            if (board == null) {
                return BackendServer.fail("版块不存在");
            }
            JsonArray images = new JsonArray();
            if (board.has("classifyAffixurl")) {
                JsonObject image = new JsonObject();
                image.add("classifyAffixurl", board.get("classifyAffixurl"));
                images.add(image);
            }
            return BackendServer.ok(images);
        });

        // 发帖页：标题、内容；发布按钮调页面里的 submitPost()，结果通过 window.android.callAndroid 提示
        server.routePage("/pwoz/html/forumPostPublish.html", call -> {
            JsonObject board = server.find("forumBoards", "typeNo", param(call, "typeNo"));
            return board == null ? null : publishPage(board.get("typeName").getAsString());
        });

        // 发帖页提交的帖子：登录用户发到这个版块，最新的排在前面
        server.route("forum/savePost", call -> savePost(server, call));
    }

    private static Object savePost(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) return BackendServer.fail("请先登录");
        String typeNo = param(call, "typeNo");
        if (server.find("forumBoards", "typeNo", typeNo) == null) return BackendServer.fail("版块不存在");
        String title = param(call, "title").trim();
        String content = param(call, "content").trim();
        if (title.isEmpty()) return BackendServer.fail("请输入标题");
        if (content.isEmpty()) return BackendServer.fail("请输入内容");
        String id = server.newId();
        JsonObject post = new JsonObject();
        post.addProperty("infoId", id);
        post.addProperty("title", title);
        post.addProperty("postH5Url", "/html/post.html?id=" + id);
        post.addProperty("typeNo", typeNo);
        post.addProperty("abstracts", content.length() > 40 ? content.substring(0, 40) : content);
        post.addProperty("content", content);
        post.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        post.addProperty("readSum", 0);
        post.addProperty("memberid", user.get("memberid").getAsString());
        post.addProperty("userName", user.get("nickName").getAsString());
        post.addProperty("userPhoto", user.get("userPhoto").getAsString());
        post.addProperty("isSetTop", "0");
        server.list("posts").add(post);
        JsonObject reply = BackendServer.ok(post);
        reply.addProperty("msg", "发布成功");
        return reply;
    }

    /** The form; typeNo and token come from the page's own query, as the app wrote them. */
    private static String publishPage(String boardName) {
        return "<html><head><meta charset=\"utf-8\"><title>发帖</title></head><body>"
                + "<h1>发帖：" + boardName + "</h1>"
                + "<p><input id=\"title\" placeholder=\"标题\"></p>"
                + "<p><textarea id=\"content\" placeholder=\"内容\"></textarea></p>"
                + "<script>\n"
                + "function submitPost() {\n"
                + "  var query = new URLSearchParams(location.search);\n"
                + "  var form = new URLSearchParams();\n"
                + "  form.append('typeNo', query.get('typeNo') || '');\n"
                + "  form.append('token', query.get('token') || '');\n"
                + "  form.append('title', document.getElementById('title').value);\n"
                + "  form.append('content', document.getElementById('content').value);\n"
                + "  var xhr = new XMLHttpRequest();\n"
                + "  xhr.open('POST', '/pwoz/api/forum/savePost');\n"
                + "  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  xhr.onload = function () {\n"
                + "    var reply = JSON.parse(xhr.responseText);\n"
                + "    window.android.callAndroid(reply.msg);\n"
                + "    if (reply.status == 1) {\n"
                + "      document.getElementById('title').value = '';\n"
                + "      document.getElementById('content').value = '';\n"
                + "    }\n"
                + "  };\n"
                + "  xhr.send(form.toString());\n"
                + "}\n"
                + "</script></body></html>";
    }
}
