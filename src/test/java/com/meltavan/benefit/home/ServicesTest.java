/*
 * Robolectric tests that drive the home page's service screens against a local BackendServer:
 * guide dogs, used goods, crowdfunding and consult articles. Each test clears stored prefs, starts
 * the server, signs in the seeded member and launches the app from its splash screen. It then
 * clicks views on main and checks both what the screen shows and what the server collections hold.
 * The view helpers always resolve ids against whichever delegate TestApp.shown reports on top. A
 * helper called before waitShown can therefore read the previous screen.
 */
package com.meltavan.benefit.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allara.latte.account.LoginManager;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.prefs.PrefsStore;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.fragment.SeeingEyeDogDelegate;
import com.meltavan.benefit.ui.fragment.home.ApplyDogSubmit;
import com.meltavan.benefit.ui.fragment.home.ConsultDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.CrowdFundingDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.DogCenterDelegate;
import com.meltavan.benefit.ui.fragment.home.DogDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.ui.fragment.home.TreatyDogDelegate;
import com.meltavan.benefit.ui.fragment.home.UsedGoodCenterDelegate;
import com.meltavan.benefit.ui.fragment.home.UsedGoodDetialDelegate;
import com.meltavan.benefit.ui.fragment.home.UsedGoodSubmitDelegate;
import com.meltavan.benefit.ui.fragment.mall.OrderSubmitDelegate;
import com.meltavan.benefit.ui.fragment.mall.PaySuccessDelegate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home services jobs (issue 10): guide dogs, used goods, crowdfunding, consult articles and share. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Per-test backend; tests read and change its collections directly through items, list and
     * find, and can swap a route's handler.
     */
    private BackendServer server;
    private FragmentActivity main;

    @Before
    public void signIn() {
        // Prefs are cleared before anything starts so no token from an earlier test reaches the
        // new session.
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        // 种子用户王明已登录
        TestApp.signInSeedUser(server, "services-token");
        // Kept as a FragmentActivity because the helpers need its window and its support fragment
        // manager.
        main = (FragmentActivity) TestApp.startFromSplash();
    }

    @After
    public void stop() {
        // Pending work is settled while the server is still running; only then is the login flag
        // cleared and the server stopped.
        TestApp.settle();
        LoginManager.setLoggedIn(false);
        server.stop();
    }

    @Test
    public void guideDogsByBreedDetailTreatyAndApplication() throws Exception {
        click(R.id.index_seeing_dog_layout);
        // 犬种页来了之后，看到的是当前犬种那一页
        LatteDelegate shown = TestApp.shown(main);
        // The home tile may leave either the holder or one of its breed pages on top; a
        // DogCenterDelegate on top is replaced by its parent, so centre is always the
        // SeeingEyeDogDelegate holder.
        LatteDelegate centre = shown instanceof DogCenterDelegate ? (LatteDelegate) shown.getParentFragment() : shown;
        assertEquals(SeeingEyeDogDelegate.class, centre.getClass());
        // Breed pages appear one by one; dogs returns null for a page without a view and rows
        // turns null into 0, so the wait keeps polling instead of throwing.
        TestApp.waitFor(() -> rows(dogs(centre, "BR1")) == 1 && rows(dogs(centre, "BR2")) == 1 && rows(dogs(centre, "BR3")) == 1);
        for (String tab : new String[]{"拉布拉多导盲犬", "金毛导盲犬", "德国牧羊犬"}) assertNotNull(find(tab));
        assertNotNull(TestApp.findText(dogs(centre, "BR3"), "犬名 : 阿黄"));

        TestApp.clickText(main, "犬名 : 乐乐");
        waitShown(DogDetailDelegate.class);
        waitText("乐乐：性格温顺的拉布拉多");
        assertNotNull(find("犬种 : 拉布拉多导盲犬"));
        assertNotNull(find("编号 : DG2024001"));
        // Applying before the agreement is ticked only raises a toast and leaves the detail screen
        // on top.
        TestApp.clickText(main, "我要申领");
        assertEquals("请阅读免责条款", TestApp.latestToast());
        TestApp.clickText(main, "《导盲犬申领免责条款》");
        assertEquals(TreatyDogDelegate.class, TestApp.shown(main).getClass());
        // Back from the terms screen returns to the dog detail, where the agreement box is still
        // unticked.
        main.onBackPressed();
        TestApp.idle();

        TestApp.clickText(main, "我已阅读并同意");
        TestApp.clickText(main, "我要申领");
        // The form is filled in from the signed-in member's profile, so the phone and name appear
        // without typing.
        waitShown(ApplyDogSubmit.class);
        waitText("13800000001");
        assertNotNull(find("王明"));
        // 没填地址：不提交
        TestApp.clickText(main, "提交申请");
        assertEquals("\u8bf7\u8f93\u5165\u7533\u9886\u4eba\u5730\u5740", TestApp.latestToast());
        type(R.id.apply_person_address, "北京市朝阳区建国路88号");
        pickPhoto();
        TestApp.clickText(main, "提交申请");
        // A successful submit returns to the dog detail, whose state text changes to the pending
        // wording.
        waitShown(DogDetailDelegate.class);
        waitText("申领中");
        // memberid "1" is the seeded member signed in by signIn, so this picks the application the
        // form just created.
        JsonObject application = server.items("dogApplications", a -> a.get("memberid").getAsString().equals("1")).get(0);
        assertEquals("D1", application.get("dogId").getAsString());
        assertEquals("北京市朝阳区建国路88号", application.get("address").getAsString());
        // photos is a comma-separated list of stored paths; one path means exactly the single
        // picked image was uploaded.
        assertEquals(1, application.get("photos").getAsString().split(",").length);
        // 存下的是选的那张图
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/img/dog1.png")),
                fetch(AppConfig.fileUrl + application.get("photos").getAsString()));
        // Pressing apply again on a dog already under application only produces the reviewing
        // toast.
        click(R.id.apply_dog);
        TestApp.waitFor(() -> "审核中...".equals(TestApp.latestToast()));
    }

    @Test
    public void usedGoodsOfferedWithEveryFieldThenCollectedAddedToCartAndBought() throws Exception {
        click(R.id.index_good_layout);
        waitShown(UsedGoodCenterDelegate.class);
        waitText("二手盲文打字机");
        // The seeded goods price is shown with two decimals and the currency sign.
        assertNotNull(find("￥120.00"));

        TestApp.clickText(main, "平台回收");
        waitShown(UsedGoodSubmitDelegate.class);
        // The header's right button opens the message centre; back returns to the form with its
        // fields intact.
        click(R.id.header_right);
        assertEquals(MessageCenterDelegate.class, TestApp.shown(main).getClass());
        main.onBackPressed();
        TestApp.idle();
        // 六项依次检查，每次补上一项
        submitExpecting("请输入商品名称");
        type(R.id.good_name, "助行器");
        submitExpecting("请输入商品原价");
        type(R.id.good_orgin_price, "300");
        submitExpecting("请输入商品留言");
        type(R.id.good_leave_message, "用了半年，九成新");
        submitExpecting("请输入商品购买时间");
        // The purchase time comes from a date dialog that is confirmed with its preset value.
        click(R.id.good_buy_selector);
        TestApp.clickInDialog("确定");
        submitExpecting("请选择商品类型");
        // 两个选择器取的是点开时已到的分类和品牌
        TestApp.waitForReplies();
        click(R.id.good_type_selector);
        pickOption("读写辅具");
        assertEquals("读写辅具", text(R.id.good_type_text));
        submitExpecting("请选择商品品牌");
        click(R.id.good_brand_selector);
        pickOption("点字");
        pickPhoto();
        TestApp.clickText(main, "提交");
        waitShown(UsedGoodCenterDelegate.class);
        assertEquals("上传成功", TestApp.latestToast());
        // The test reads the first recovery record, so the collection must hold no earlier record
        // for this to be the new offer.
        JsonObject offer = server.list("usedGoodsRecoveries").get(0).getAsJsonObject();
        assertEquals("助行器", offer.get("goodsName").getAsString());
        assertEquals("300", offer.get("goodsBuyPrice").getAsString());
        // UC2 and UB2 are the server ids of the category and brand picked by name above; the app
        // sends ids, not the shown names.
        assertEquals("UC2", offer.get("goodsClassId").getAsString());
        assertEquals("UB2", offer.get("goodsBrand").getAsString());
        assertEquals("1", offer.get("memberid").getAsString());
        assertEquals(1, offer.get("photos").getAsString().split(",").length);

        TestApp.clickText(main, "二手导盲鞍");
        waitShown(UsedGoodDetialDelegate.class);
        waitText("品牌 : 安行");
        assertNotNull(find("材质 : 真皮"));
        click(R.id.used_good_collect);
        // The collect view is a CheckedTextView whose checked state turns on once the server reply
        // arrives.
        TestApp.waitFor(() -> ((CheckedTextView) view(R.id.used_good_collect)).isChecked());
        assertNotNull(server.find("goodsCollections", "goodsId", "U1"));
        TestApp.clickText(main, "加入购物车");
        TestApp.waitFor(() -> main.getString(R.string.add_cart_goods_prompt).equals(TestApp.latestToast()));
        assertNotNull(server.find("carts", "goodsId", "U1"));
        // The order screen asks for the address and the pay types, and each reply shows one toast,
        // so two new toasts mean both have arrived.
        int toasts = ShadowToast.shownToastCount();
        TestApp.clickText(main, "立即购买");
        waitShown(OrderSubmitDelegate.class);
        // 地址和支付方式都回来了
        TestApp.waitFor(() -> ShadowToast.shownToastCount() >= toasts + 2);
        assertNotNull(find("二手导盲鞍"));
        TestApp.clickText(main, "提交订单");
        waitShown(PaySuccessDelegate.class);
        // orderState 10 marks the new unpaid order; matching its first goods on U1 singles it out
        // from the seeded orders.
        JsonObject order = server.items("orders", o -> o.get("orderState").getAsInt() == 10
                && o.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("goodsId").getAsString().equals("U1")).get(0);
        // One piece at the listed 120 gives an amount of "120.00"; after ordering, the U1 cart row
        // is gone.
        assertEquals("120.00", order.get("orderAmount").getAsString());
        assertNull(server.find("carts", "goodsId", "U1"));
    }

    @Test
    public void aFailedFurtherPageOfUsedGoodsSaysWhyAndIsAskedForAgain() {
        // 12 件在售：第一页 10 件
        for (int i = 3; i <= 12; i++) {
            // Ten copies of U1, numbered U3 to U12, are added; the first request returns only the
            // first 10 rows.
            JsonObject goods = server.find("usedGoods", "infoId", "U1").deepCopy();
            goods.addProperty("infoId", "U" + i);
            goods.addProperty("name", "二手物品" + i);
            server.list("usedGoods").add(goods);
        }
        click(R.id.index_good_layout);
        waitShown(UsedGoodCenterDelegate.class);
        RecyclerView list = (RecyclerView) view(R.id.recyclerview);
        TestApp.waitFor(() -> rows(list) == 10);
        // route returns the handler it replaces, kept in pages so the real paging can be restored
        // later.
        BackendServer.Api pages = server.route("goods/getGoodsListForUsed", call -> BackendServer.fail("系统繁忙"));
        // Scrolling to the last loaded row asks for the next page, which now fails and shows the
        // server's message as a toast.
        list.scrollToPosition(9);
        TestApp.waitFor(() -> "系统繁忙".equals(TestApp.latestToast()));
        server.route("goods/getGoodsListForUsed", pages);
        // 再滚到底：取的还是第二页
        TestApp.scrollAgainUntil(list, 12);
    }

    @Test
    public void crowdfundingListOpensEachProjectsPage() throws Exception {
        click(R.id.index_crowdfunding_layout);
        waitText("盲校图书众筹");
        assertNotNull(find("助盲基金会"));
        // The list shows the project date as yyyy.MM.dd; the expected text is formatted here with
        // the JVM's default zone.
        assertNotNull(find(new SimpleDateFormat("yyyy.MM.dd").format(1710936000000L)));
        // Each entry holds the title shown in the list, the project id used in the page URL, and a
        // phrase the page's HTML must contain.
        for (String[] project : new String[][]{{"盲校图书众筹", "CF2", "五百册盲文书"}, {"为导盲犬基地众筹", "CF1", "两间犬舍"}}) {
            TestApp.clickText(main, project[0]);
            waitShown(CrowdFundingDetailDelegate.class);
            assertEquals(project[0], text(R.id.crowfunding_title));
            // Robolectric's WebView shadow records the last URL handed to loadUrl; nothing is
            // rendered.
            String url = shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl();
            assertEquals(AppConfig.staticUrl + "/html/crowd.html?id=" + project[1], url);
            // The page itself is fetched over HTTP from the static server and decoded as UTF-8 to
            // check its content.
            assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains(project[2]));
            // Back to the list before the next project, so clickText finds the next title there.
            main.onBackPressed();
            TestApp.idle();
        }
    }

    @Test
    public void consultArticleIsCollectedUncollectedAndSharedWithoutAShareApp() throws Exception {
        openArticle("盲文图书角", "盲文图书角在社区开放");
        // 种子里已收藏
        TestApp.waitFor(() -> shows(R.drawable.ic_collected));
        // Two backs close the article and then the search screen, so openArticle can start again
        // from the home page.
        main.onBackPressed();
        main.onBackPressed();
        TestApp.idle();

        openArticle("无障碍", "无障碍出行指南发布");
        assertEquals(AppConfig.staticUrl + "/html/article.html?id=A2", shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
        // 先等收藏状态的回复到了（没收藏），再点收藏
        TestApp.waitForReplies();
        click(R.id.consult_collect);
        TestApp.waitFor(() -> "收藏成功".equals(TestApp.latestToast()) && shows(R.drawable.ic_collected));
        // The collection record stores type "ZX" for consult articles, keyed by the article's
        // infoId.
        assertEquals("ZX", server.find("articleCollections", "infoId", "A2").get("type").getAsString());
        click(R.id.consult_collect);
        TestApp.waitFor(() -> "取消收藏成功".equals(TestApp.latestToast()) && shows(R.drawable.ic_collect_default));
        // A second click removes the record on the server as well as switching the icon back.
        assertNull(server.find("articleCollections", "infoId", "A2"));

        TestApp.clickText(main, "分享");
        TestApp.clickInDialog("微信");
        // 分享替身：没有可用的分享应用，对话框的监听这样提示
        assertEquals("失败没有安装应用：WEIXIN", TestApp.latestToast());
        // The second share option is no longer found, which shows the share dialog closed after
        // the first choice.
        assertNull(TestApp.inDialog("朋友圈"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aDogAgreedToAnotherMemberIsTakenAndCannotBeApplied() {
        // The dog detail is pushed straight onto the delegate on top, skipping the list.
        TestApp.shown(main).getSupportDelegate().start(DogDetailDelegate.newInstance("D2"));
        waitText("已被领取");
        TestApp.clickText(main, "我已阅读并同意");
        click(R.id.apply_dog);
        TestApp.waitFor(() -> "已被申领".equals(TestApp.latestToast()));
        // Only the seeded application remains; the refused attempt added none.
        assertEquals(1, server.list("dogApplications").size());
    }

    @Test
    public void signedOutReaderIsAskedToSignInToSeeOrChangeCollections() {
        // Only the stored token is removed; the login flag set in signIn stays as it was.
        PrefsStore.removeToken();
        openArticle("盲文图书角", "盲文图书角在社区开放");
        TestApp.waitFor(() -> "请先登录".equals(TestApp.latestToast()));
        assertTrue(shows(R.drawable.ic_collect_default));
        // Reset clears the toast from opening the article, so the next wait can only match a toast
        // raised by the collect click.
        ShadowToast.reset();
        click(R.id.consult_collect);
        TestApp.waitFor(() -> "请先登录".equals(TestApp.latestToast()));
        // The collection count stays at the seeded single record, showing the signed-out click
        // changed nothing.
        assertEquals(1, server.list("articleCollections").size());
    }

    // ------------------------------------------------------------------ steps

    /** Searches from the home page and opens the article found. */
    private void openArticle(String keyword, String title) {
        // The search screen first loads a page of 10 for the empty keyword; typing earlier could
        // let that reply replace the filtered one.
        click(R.id.index_search);
        RecyclerView list = (RecyclerView) view(R.id.recyclerview);
        // 先等空关键字的第一页回来，再输入
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        type(R.id.search_keyword, keyword);
        // Setting the keyword alone triggers the search; the wait needs exactly one result
        // carrying the expected title.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && TestApp.findText(list, title) != null);
        TestApp.clickText(main, title);
        waitShown(ConsultDetailDelegate.class);
    }

    /** The camera/gallery panel, the gallery's pick and the crop screen's output, as the app receives them. */
    private void pickPhoto() throws Exception {
        TestApp.clickText(main, "添加图片");
        // The picked file is the same fixture whose bytes the dog test compares against the stored
        // photo.
        TestApp.pickFromGallery(main, "dog1.png");
    }

    private void submitExpecting(String toast) {
        // Validation runs on the click, so the toast and the screen on top are checked at once
        // without waiting.
        TestApp.clickText(main, "提交");
        assertEquals(toast, TestApp.latestToast());
        assertEquals(UsedGoodSubmitDelegate.class, TestApp.shown(main).getClass());
    }

    /** Chooses a row of the option picker and confirms. */
    private void pickOption(String option) {
        // The option rows come from an asynchronous reply, so the dialog is polled until the
        // wanted text appears.
        TestApp.waitFor(() -> TestApp.inDialog(option) != null);
        View row = TestApp.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        // Each picker column is a ListView; performItemClick at the row's own position selects it
        // as a tap would, and the id argument is unused.
        ListView column = (ListView) row.getParent();
        column.performItemClick(row, column.getPositionForView(row), 0);
        TestApp.clickInDialog("完成");
    }

    /**
     * Searches the holder's child fragments for the page whose dog_classify_id argument matches;
     * every child must carry arguments or the lookup throws, and a page without a view yields
     * null.
     */
    private RecyclerView dogs(LatteDelegate centre, String breedId) {
        for (Fragment page : centre.getChildFragmentManager().getFragments()) {
            if (breedId.equals(page.getArguments().getString("dog_classify_id")) && page.getView() != null) {
                return page.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    private static int rows(RecyclerView list) {
        // A missing list or adapter counts as 0 rows, so waits can poll before the screen is
        // built.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Reads the whole response in 4096-byte chunks; the loop stops when read returns 0 or -1, and
     * the stream is closed by try-with-resources.
     */
    private static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private boolean shows(int drawable) {
        // Compares the collect view's background, not an image drawable, against the given
        // resource.
        return TestApp.isResource(main, view(R.id.consult_collect).getBackground(), drawable);
    }

    private View find(String text) {
        return TestApp.findText(main.getWindow().getDecorView(), text);
    }

    private void waitText(String text) {
        TestApp.waitFor(() -> find(text) != null);
    }

    private void waitShown(Class<?> type) {
        TestApp.waitFor(() -> type.isInstance(TestApp.shown(main)));
    }

    private View view(int id) {
        // Views are looked up only in the delegate on top; findViewById gives null when that
        // screen lacks the id.
        return TestApp.shown(main).getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling after the click lets posted work and fragment transactions run before the next
        // step.
        TestApp.idle();
    }

    /**
     * Sets the text directly without key events; watchers on the field still see the change.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
