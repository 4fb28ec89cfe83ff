/*
 * Robolectric tests for the mall screens (goods detail, cart, order submission and detail,
 * addresses, express traces and reviews) run against a local BackendServer. Each test signs in the
 * seeded member, opens screens by pushing delegates or clicking, and then checks the server
 * collections carts, orders, trades, addresses and goodsEvaluations. Waits replace sleeps:
 * TestApp.waitFor polls a condition, and toast counts show when the order screen's two replies
 * have arrived. row and rows look at a RecyclerView on the top delegate: row sees only attached
 * children, while rows counts adapter items. tap sends real touch events for views that react to
 * touch rather than clicks.
 */
package com.meltavan.benefit.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.prefs.PrefsStore;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.server.PaymentApi;
import com.meltavan.benefit.ui.fragment.PersonalCenter.AddressDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.EditorsAddress;
import com.meltavan.benefit.ui.fragment.mall.EvaluateDelegate;
import com.meltavan.benefit.ui.fragment.mall.ExpressInfoDelegate;
import com.meltavan.benefit.ui.fragment.mall.GoodsDetailDelegate;
import com.meltavan.benefit.ui.fragment.mall.GoodsShoppingListDelegate;
import com.meltavan.benefit.ui.fragment.mall.OrderDetailDelegate;
import com.meltavan.benefit.ui.fragment.mall.OrderSubmitDelegate;
import com.meltavan.benefit.ui.fragment.mall.PaySuccessDelegate;
import com.meltavan.benefit.ui.fragment.mall.ShoppingCartDelegate;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The mall jobs (issue 9): goods, cart, orders, addresses, express, reviews. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    private BackendServer server;
    private FragmentActivity main;

    @Before
    public void signIn() {
        // Prefs are cleared first so no token from an earlier test leaks into this session.
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        // 种子用户登录（登录页面另有人做）
        TestApp.signInSeedUser(server, "mall-token");
        main = (FragmentActivity) TestApp.startFromSplash();
    }

    @After
    public void stop() {
        // Pending work is settled while the server still runs; the login flag is cleared and the
        // server stopped afterwards.
        TestApp.settle();
        LoginManager.setLoggedIn(false);
        server.stop();
    }

    @Test
    public void goodsDetailShowsGoodsAndReviewsCollectsAddsToCartAndBuysNow() {
        // The detail screen is pushed straight onto the top delegate with the goods id as its
        // argument.
        open(GoodsDetailDelegate.newInstance("2001"));
        waitText("折叠轮椅");
        assertNotNull(find("品牌：康扬"));
        assertNotNull(find("¥1280.00"));
        TestApp.clickText(main, "评价");
        waitText("做工扎实，折叠很方便。");

        click(R.id.collect_iv);
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one collection record for goods 2001 means one click stores one record.
        assertEquals(1, server.items("goodsCollections", c -> c.get("goodsId").getAsString().equals("2001")).size());
        assertTrue(shows(view(R.id.collect_iv), R.drawable.ic_collected));

        TestApp.clickText(main, "加入购物车");
        TestApp.waitFor(() -> cartOf("2001") != null);
        // Goods 2001 had no cart row before, so adding creates one with a count of 1.
        assertEquals(1, cartOf("2001").get("goodsNum").getAsInt());

        // 第二件：已在购物车里的商品加一件
        main.onBackPressed();
        open(GoodsDetailDelegate.newInstance("2002"));
        waitText("智能盲杖");
        TestApp.clickText(main, "加入购物车");
        // Goods 2002 is already in the cart with one piece, so adding raises the same row to 2
        // instead of creating another.
        TestApp.waitFor(() -> cartOf("2002").get("goodsNum").getAsInt() == 2);

        // Buy-now orders one piece of the shown goods whatever the cart holds, so the total is one
        // piece at 199.00.
        openOrderScreen("立即购买");
        assertNotNull(find("×1"));
        assertNotNull(find("智能盲杖"));
        assertEquals("¥199.00", text(R.id.total_price_tv));
    }

    @Test
    public void cartChangesCountsTicksDeletesAndSettlesTheTickedGoods() {
        openCart();
        // The total counts only ticked rows; at the start only goods 2002, one piece at 199.00, is
        // ticked.
        assertEquals("¥199.00", text(R.id.price_tv));
        // 行图用购物车自己的占位图（首页先用别的占位图加载过）
        Object request = row(R.id.cart_rv, "耳背式助听器").findViewById(R.id.goods_iv).getTag();
        assertEquals(R.drawable.ic_cart_placeholder,
                ((BaseRequestOptions<?>) ReflectionHelpers.getField(request, "requestOptions")).getPlaceholderId());
        row(R.id.cart_rv, "耳背式助听器").findViewById(R.id.cart_plus).performClick();
        // The hearing aid row goes from 2 pieces to 3 on the server.
        TestApp.waitFor(() -> cartOf("2003").get("goodsNum").getAsInt() == 3);
        row(R.id.cart_rv, "耳背式助听器").findViewById(R.id.check_iv).performClick();
        // Ticking it adds 3 × 560.50 to the 199.00 already ticked: 199.00 + 1681.50 = 1880.50.
        TestApp.waitFor(() -> "¥1880.50".equals(text(R.id.price_tv)));
        assertEquals(1, cartOf("2003").get("isChecked").getAsInt());

        // 数量为1时减号不起作用
        row(R.id.cart_rv, "智能盲杖").findViewById(R.id.cart_minus).performClick();
        TestApp.idle();
        // At a count of 1 the minus button sends nothing, so the server still holds 1.
        assertEquals(1, cartOf("2002").get("goodsNum").getAsInt());

        // A long click asks for confirmation; after deletion the total falls to the hearing aid
        // alone, 3 × 560.50 = 1681.50.
        row(R.id.cart_rv, "智能盲杖").performLongClick();
        TestApp.clickInDialog("确定");
        TestApp.waitFor(() -> "¥1681.50".equals(text(R.id.price_tv)));
        assertNull(cartOf("2002"));
        // row returns null because no attached child shows the deleted goods any more.
        assertNull(row(R.id.cart_rv, "智能盲杖"));

        // Settling builds the order from ticked rows only, so it carries the hearing aid ×3 at the
        // cart total.
        openOrderScreen("结算");
        assertNotNull(find("×3"));
        assertNotNull(find("耳背式助听器"));
        assertEquals("¥1681.50", text(R.id.total_price_tv));
    }

    @Test
    public void orderOfTheTickedGoodsGoesToTheChosenAddressAndLeavesTheCart() {
        openCart();
        row(R.id.cart_rv, "耳背式助听器").findViewById(R.id.check_iv).performClick();
        // Ticking the hearing aid with its seeded 2 pieces gives 199.00 + 2 × 560.50 = 1320.00.
        TestApp.waitFor(() -> "¥1320.00".equals(text(R.id.price_tv)));
        openOrderScreen("结算");
        assertNotNull(find("王明 13800000001"));
        assertNotNull(find("北京市-北京市-朝阳区建国路88号"));
        // The count is of goods lines: two lines here although they hold three pieces.
        assertNotNull(find("共2件商品"));

        click(R.id.goods_list_cl);
        waitShown(GoodsShoppingListDelegate.class);
        assertNotNull(row(R.id.goods_rv, "智能盲杖"));
        assertNotNull(row(R.id.goods_rv, "耳背式助听器"));
        main.onBackPressed();
        TestApp.idle();

        // The address row opens the address list; tapping a row chooses it and returns to the
        // order screen with that name and phone.
        click(R.id.addr_cl);
        waitShown(AddressDelegate.class);
        TestApp.waitFor(() -> row(R.id.rv_address, "李华") != null);
        row(R.id.rv_address, "李华").performClick();
        TestApp.idle();
        waitText("李华 13900000002");
        // This pay option is stored as payType "2" on the created order.
        click(R.id.alipay_check_iv);
        TestApp.clickText(main, "提交订单");
        waitShown(PaySuccessDelegate.class);

        // orderState 10 is an unpaid order; excluding the seeded 5001 leaves the one just
        // submitted.
        JsonObject order = server.items("orders", o -> o.get("orderState").getAsInt() == 10 && !o.get("infoId").getAsString().equals("5001")).get(0);
        assertEquals("李华", order.get("reciverName").getAsString());
        assertEquals("天河区", order.get("reciverDistrict").getAsString());
        assertEquals("2", order.get("payType").getAsString());
        assertEquals("1320.00", order.get("orderAmount").getAsString());
        assertEquals(2, order.getAsJsonArray("goodsList").size());
        // The trade record for the order's tradeNo stays unpaid, since no payment has been made.
        assertFalse(server.find("trades", "tradeNo", order.get("tradeNo").getAsString()).get("paid").getAsBoolean());
        assertNotNull(find(order.get("code").getAsString()));
        // 下单的商品离开购物车，购物车页面随之刷新
        assertTrue(server.items("carts", c -> true).isEmpty());
        // The cart delegate stays in the fragment manager under its class name, so its list can be
        // checked while another screen is on top.
        ShoppingCartDelegate cart = (ShoppingCartDelegate) main.getSupportFragmentManager().findFragmentByTag(ShoppingCartDelegate.class.getName());
        TestApp.waitFor(() -> ((RecyclerView) cart.getView().findViewById(R.id.cart_rv)).getAdapter().getItemCount() == 0
                && cart.getView().findViewById(R.id.cart_no_data_iv).getVisibility() == View.VISIBLE);

        // The success screen's button opens the new order's detail, which still offers payment.
        TestApp.clickText(main, "查看订单");
        waitShown(OrderDetailDelegate.class);
        waitText(order.get("code").getAsString());
        assertNotNull(find("去支付"));
    }

    @Test
    public void addressListAddsEditsSetsDefaultAndDeletes() {
        openAddressList();

        // 新增：手机号填错一次
        TestApp.clickText(main, "新增收货地址");
        waitShown(EditorsAddress.class);
        input(R.id.name_rl, "赵敏");
        // A short phone number passes the field dialog and is rejected only when saving.
        input(R.id.phone_rl, "1380000");
        // The region picker is confirmed with its preset choice, which becomes the city string
        // checked below.
        click(R.id.rl_3);
        TestApp.clickInDialog("确定");
        input(R.id.rl_4, "长安街1号");
        input(R.id.rl_5, "100010");
        // Each click toggles the default switch; the third click leaves it on, so the address is
        // saved as the default.
        click(R.id.switch_iv);
        assertTrue(shows(view(R.id.switch_iv), R.drawable.ellipse_true));
        click(R.id.switch_iv);
        assertTrue(shows(view(R.id.switch_iv), R.drawable.roundedrectangle));
        click(R.id.switch_iv);
        TestApp.clickText(main, "保存");
        TestApp.waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // No record with the new name exists, so the failed save sent nothing to the server.
        assertTrue(server.items("addresses", a -> a.get("acceptName").getAsString().equals("赵敏")).isEmpty());
        input(R.id.phone_rl, "13700000003");
        // Idle before saving so the corrected phone from the dialog is applied first.
        TestApp.idle();
        TestApp.clickText(main, "保存");
        waitShown(AddressDelegate.class);
        TestApp.waitFor(() -> row(R.id.rv_address, "赵敏") != null);
        JsonObject added = address("赵敏");
        assertEquals("北京市-北京市-东城区", added.get("acceptCity").getAsString());
        // Saving a new default clears the flag on the previous default address.
        assertEquals("1", added.get("defaultAble").getAsString());
        assertEquals("0", address("王明").get("defaultAble").getAsString());
        assertEquals("默认地址", ((TextView) row(R.id.rv_address, "赵敏").findViewById(R.id.address_tvs)).getText().toString());

        // 编辑李华的地址
        tap(row(R.id.rv_address, "李华").findViewById(R.id.rl_1));
        waitShown(EditorsAddress.class);
        waitText("体育西路1号");
        input(R.id.rl_4, "体育东路9号");
        TestApp.clickText(main, "保存");
        waitShown(AddressDelegate.class);
        TestApp.waitFor(() -> find("广东省-广州市-天河区体育东路9号") != null);
        assertEquals("0", address("李华").get("defaultAble").getAsString());

        // 设为默认，再删除赵敏
        tap(row(R.id.rv_address, "李华").findViewById(R.id.address_tvs));
        TestApp.waitFor(() -> "默认地址".equals(((TextView) row(R.id.rv_address, "李华").findViewById(R.id.address_tvs)).getText().toString()));
        assertEquals("1", address("李华").get("defaultAble").getAsString());
        assertEquals("0", address("赵敏").get("defaultAble").getAsString());
        // rl_2 deletes the address; the server record disappears first, then the row.
        tap(row(R.id.rv_address, "赵敏").findViewById(R.id.rl_2));
        TestApp.waitFor(() -> address("赵敏") == null);
        TestApp.waitFor(() -> row(R.id.rv_address, "赵敏") == null && row(R.id.rv_address, "李华") != null);
    }

    @Test
    public void aFailedAddressReloadKeepsTheRowsOnTheirAddresses() {
        openAddressList();
        // 新增页开着时登录失效：退回时列表刷新失败；再登录好后删李华
        TestApp.clickText(main, "新增收货地址");
        waitShown(EditorsAddress.class);
        // An empty stored token makes the server reject the list reload that runs when the editor
        // closes.
        server.find("users", "memberid", "1").addProperty("token", "");
        main.onBackPressed();
        TestApp.waitForReplies();
        // The token is restored before the delete so only the reload fails.
        server.find("users", "memberid", "1").addProperty("token", "mall-token");
        // The rows kept after the failed reload must still map to their own addresses: deleting
        // the tapped row removes that record, and the other stays.
        tap(row(R.id.rv_address, "李华").findViewById(R.id.rl_2));
        TestApp.waitFor(() -> address("李华") == null);
        assertNotNull(address("王明"));
    }

    @Test
    public void orderDetailPaysUnpaidCancelsDeletesAndConfirmsReceipt() {
        open(OrderDetailDelegate.newInstance("5001"));
        waitText("DD20240301100001");
        assertNotNull(find("请在2024-03-01 10:30前完成支付"));
        // 付款方式一个也没取到：确定不下单；下次打开时重新取
        JsonArray payTypes = server.list("payTypes").deepCopy();
        while (server.list("payTypes").size() > 0) server.list("payTypes").remove(0);
        TestApp.clickText(main, "去支付");
        TestApp.waitForReplies();
        // With no pay types the dialog's confirm places nothing and cancel closes it; no prepay
        // record is created.
        TestApp.clickInDialog("确定");
        TestApp.clickInDialog("取消");
        assertTrue(server.items("prepays", p -> true).isEmpty());
        // The saved types are put back, and the next pay tap asks for them again.
        server.list("payTypes").addAll(payTypes);
        TestApp.clickText(main, "去支付");
        confirmPay();
        // Waiting for the request dialogs to close means the pay flow's requests have finished
        // before the order state is read.
        waitLoaders();
        // 计费替身不付款：订单仍待付款
        assertEquals(10, order("5001").get("orderState").getAsInt());
        assertFalse(server.find("trades", "tradeNo", "T20240301100001").get("paid").getAsBoolean());
        assertNotNull(find("去支付"));

        // Cancelling moves the order to state 0, and the detail then offers deletion instead of
        // payment.
        TestApp.clickText(main, "取消订单");
        waitText("删除订单");
        assertEquals(0, order("5001").get("orderState").getAsInt());
        TestApp.clickText(main, "删除订单");
        // 删除后离开详情
        TestApp.waitFor(() -> !(TestApp.shown(main) instanceof OrderDetailDelegate));
        assertNull(order("5001"));

        open(OrderDetailDelegate.newInstance("5003"));
        waitText("确认收货");
        // Confirming receipt moves order 5003 to state 40, where a review can be written.
        TestApp.clickText(main, "确认收货");
        waitText("去评价");
        assertEquals(40, order("5003").get("orderState").getAsInt());
    }

    @Test
    public void expressTracesShowNewestFirst() {
        // The trace dates are shown as MM-dd; Locale.CHINA fixes the month and day digits.
        SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.CHINA);
        open(OrderDetailDelegate.newInstance("5003"));
        waitText("查看物流");
        TestApp.clickText(main, "查看物流");
        waitShown(ExpressInfoDelegate.class);
        TestApp.waitFor(() -> rows(R.id.express_rv) == 3);
        View first = ((RecyclerView) view(R.id.express_rv)).getChildAt(0);
        assertEquals("【北京市】快递员正在派送，电话13700000003", ((TextView) first.findViewById(R.id.express_tv)).getText().toString());
        // The newest trace comes first; its time is the base millis minus 58 hours, formatted with
        // the JVM's default zone.
        assertEquals(day.format(1709258400000L - 58 * 3600_000L), ((TextView) first.findViewById(R.id.date_tv)).getText().toString());

        // Two backs close the express screen and the order detail before the next order is opened.
        main.onBackPressed();
        main.onBackPressed();
        open(OrderDetailDelegate.newInstance("5004"));
        waitText("查看物流");
        TestApp.clickText(main, "查看物流");
        waitShown(ExpressInfoDelegate.class);
        TestApp.waitFor(() -> rows(R.id.express_rv) == 3);
        View latest = ((RecyclerView) view(R.id.express_rv)).getChildAt(0);
        // Order 5004 also lists three traces, newest first, so its top row is the delivery record.
        assertEquals("【北京市】已签收，签收人：王明", ((TextView) latest.findViewById(R.id.express_tv)).getText().toString());
    }

    @Test
    public void reviewOfAReceivedOrderNeedsStarsAndWordsThenTheOrderIsDone() {
        open(OrderDetailDelegate.newInstance("5004"));
        waitText("去评价");
        TestApp.clickText(main, "去评价");
        waitShown(EvaluateDelegate.class);
        TestApp.clickText(main, "提交");
        // Submitting with no text is refused with a toast, and the order stays at 40.
        TestApp.waitFor(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, order("5004").get("orderState").getAsInt());

        // The container holds one review item per ordered goods, in order, so children 0 and 1 are
        // the two goods.
        View container = view(R.id.container);
        review(((ViewGroup) container).getChildAt(0), 5, "轮椅很结实，推着省力。");
        review(((ViewGroup) container).getChildAt(1), 3, "助行器偏重。");
        TestApp.clickText(main, "提交");
        waitShown(OrderDetailDelegate.class);
        // 评价后详情重新取回：已完成，只能删除
        waitText("删除订单");
        // After the review the detail is fetched again and shows state 50, where only deletion is
        // left.
        assertEquals(50, order("5004").get("orderState").getAsInt());
        // The score is stored as a string, and the review is stored against the second goods,
        // 2004.
        assertEquals(1, server.items("goodsEvaluations", e -> e.get("content").getAsString().equals("助行器偏重。")
                && e.get("goodsId").getAsString().equals("2004") && e.get("score").getAsString().equals("3")).size());

        // The first review is then shown on goods 2001's review list, so it was stored against the
        // first goods.
        open(GoodsDetailDelegate.newInstance("2001"));
        TestApp.clickText(main, "评价");
        waitText("轮椅很结实，推着省力。");
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void signedOutUserSeesGoodsButIsAskedToSignInForTheCart() {
        PrefsStore.removeToken();
        open(GoodsDetailDelegate.newInstance("2002"));
        waitText("智能盲杖");
        TestApp.clickText(main, "加入购物车");
        TestApp.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The cart row keeps its count of 1, so the signed-out add never reached the server.
        assertEquals(1, cartOf("2002").get("goodsNum").getAsInt());
    }

    @Test
    public void orderNeedsAnAddressAndTickedGoods() {
        // Clearing every default flag leaves the order screen with no address to preselect.
        for (JsonElement a : server.list("addresses")) a.getAsJsonObject().addProperty("defaultAble", "0");
        openCart();
        row(R.id.cart_rv, "智能盲杖").findViewById(R.id.check_iv).performClick();
        // Unticking the only ticked goods leaves the total at 0.00.
        TestApp.waitFor(() -> "¥0.00".equals(text(R.id.price_tv)));
        openOrderScreen("结算");
        assertNotNull(find("请添加收货地址"));
        TestApp.clickText(main, "提交订单");
        // The address check runs on the click itself, so the toast is read without waiting.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        click(R.id.addr_cl);
        TestApp.waitFor(() -> row(R.id.rv_address, "王明") != null);
        row(R.id.rv_address, "王明").performClick();
        TestApp.idle();
        waitText("王明 13800000001");
        TestApp.clickText(main, "提交订单");
        // With an address chosen, the goods check refuses next, and the server still holds only
        // its five seeded orders.
        TestApp.waitFor(() -> "请选择商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.list("orders").size());
    }

    @Test
    public void reviewsArePagedToTheLastOne() {
        open(GoodsDetailDelegate.newInstance("2001"));
        TestApp.clickText(main, "评价");
        waitText("做工扎实，折叠很方便。");
        RecyclerView list = (RecyclerView) view(R.id.goods_evaluate_rv);
        // 滚到底就取下一页，直到最后一页
        TestApp.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 13;
        });
        waitText("第二次购买了，质量稳定。");
    }

    @Test
    public void aReviewWithoutItsTimeShowsWithoutADate() {
        // The review route is replaced with a single-page reply (status 1, countPage 1) holding
        // one review with its time field removed.
        server.route("goods/getGoodsEvaluateList", call -> {
            JsonObject review = server.find("goodsEvaluations", "infoId", "6001").deepCopy();
            review.remove("gevalTime");
            JsonArray list = new JsonArray();
            list.add(review);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("countPage", 1);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.add("data", data);
            return reply;
        });
        open(GoodsDetailDelegate.newInstance("2001"));
        TestApp.clickText(main, "评价");
        waitText("做工扎实，折叠很方便。");
        View review = row(R.id.goods_evaluate_rv, "做工扎实，折叠很方便。");
        // A review without a time gets an empty date text.
        assertEquals("", ((TextView) review.findViewById(R.id.date_tv)).getText().toString());
    }

    @Test
    public void aCartReloadThatFailsLeavesNoTotalToSettle() {
        openCart();
        assertEquals("¥199.00", text(R.id.price_tv));
        // The cart route now throws, so the next reload fails on the server side.
        server.route("goods/getCartList", call -> {
            throw new IllegalStateException("数据库不可用");
        });
        // 下拉刷新
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(view(R.id.refresh_layout), "mListener").onRefresh();
        TestApp.waitForReplies();
        // A failed reload empties the list, resets the total to 0.00 and hides the bottom bar, so
        // nothing can be settled.
        assertEquals(0, rows(R.id.cart_rv));
        assertEquals("¥0.00", text(R.id.price_tv));
        assertEquals(View.GONE, view(R.id.bottom_bar_cl).getVisibility());
    }

    @Test
    public void staleOrderActionsAreRefusedAfterThePaymentArrived() {
        open(OrderDetailDelegate.newInstance("5001"));
        waitText("取消订单");
        // markPaid moves order 5001 to state 20 on the server while the screen still shows it as
        // unpaid.
        PaymentApi.markPaid(server, "T20240301100001");
        assertEquals(20, order("5001").get("orderState").getAsInt());
        TestApp.clickText(main, "取消订单");
        // The server refuses cancellation of a paid order, and the screen reports the refusal.
        TestApp.waitFor(() -> "订单当前不能取消".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.clickText(main, "去支付");
        confirmPay();
        // Paying again is refused because the trade is already paid; the state stays at 20.
        TestApp.waitFor(() -> "该交易已支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, order("5001").get("orderState").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    private void open(LatteDelegate delegate) {
        // Pushes the delegate from the one on top and idles so its view exists before any lookup.
        TestApp.shown(main).getSupportDelegate().start(delegate);
        TestApp.idle();
    }

    private void openCart() {
        // The cart is reached from a goods detail's cart button; the wait needs the hearing aid
        // row attached.
        open(GoodsDetailDelegate.newInstance("2001"));
        waitText("折叠轮椅");
        TestApp.clickText(main, "购物车");
        TestApp.waitFor(() -> row(R.id.cart_rv, "耳背式助听器") != null);
    }

    /** Opens the order screen with this button and waits for its address and pay types. */
    private void openOrderScreen(String button) {
        // Counted before the click so only the new screen's two toasts satisfy the wait.
        int toasts = ShadowToast.shownToastCount();
        TestApp.clickText(main, button);
        waitShown(OrderSubmitDelegate.class);
        // 两个回复各提示一次
        TestApp.waitFor(() -> ShadowToast.shownToastCount() >= toasts + 2);
    }

    /** Confirms the pay dialog once it has the pay types (a tap before that is ignored). */
    /** From buying a goods at once, the order screen's address row opens the address list. */
    private void openAddressList() {
        // Buy-now on goods 2004 gives an order screen whose address row leads to the address list.
        open(GoodsDetailDelegate.newInstance("2004"));
        waitText("四脚助行器");
        openOrderScreen("立即购买");
        click(R.id.addr_cl);
        TestApp.waitFor(() -> row(R.id.rv_address, "李华") != null);
    }

    private void confirmPay() {
        // Each poll taps the confirm button if it is there; the condition is true only on a poll
        // that finds none, so tapping repeats until the dialog has gone.
        TestApp.waitFor(() -> {
            View sure = TestApp.inDialog("确定");
            if (sure != null) sure.performClick();
            return sure == null;
        });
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

    /** Waits until no request's progress dialog is showing. */
    private void waitLoaders() {
        // Polls until no ProgressDialog among the shown dialogs is still showing.
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private void click(int id) {
        view(id).performClick();
        TestApp.idle();
    }

    private View view(int id) {
        return TestApp.shown(main).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The shown row of the list that shows this text. */
    private View row(int listId, String text) {
        // Checks only attached children, so a row scrolled out or deleted gives null; tests rely
        // on that null for removed rows.
        RecyclerView list = (RecyclerView) view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private int rows(int listId) {
        RecyclerView list = (RecyclerView) view(listId);
        // Counts adapter items, including rows not laid out, and 0 before an adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private boolean shows(View image, int drawable) {
        // Compares the ImageView's own drawable, not its background, against the resource.
        return TestApp.isResource(main, ((ImageView) image).getDrawable(), drawable);
    }

    /** A finger tap: the row's touch listener sees it as the view's click does. */
    private void tap(View v) {
        // 先滚到能看见它
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        TestApp.idle();
        // The centre point is worked out in window coordinates, because the events are sent to the
        // window's decor view.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so touch listeners and the click logic both
        // see one tap.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }

    /** Opens a field's input dialog on the address editor, types the text and confirms. */
    private void input(int rowId, String text) {
        // Clicking the row opens its input dialog; after idling, the newest dialog is the one just
        // opened.
        view(rowId).performClick();
        TestApp.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        edit.setText(text);
        TestApp.clickInDialog("确定");
    }

    /**
     * Depth-first search that returns the first EditText found, or null if the tree holds none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Rating and text are set directly on the item's views; the review screen reads them when
     * submitting.
     */
    private void review(View item, int stars, String words) {
        ((RatingBar) item.findViewById(R.id.rating_bar)).setRating(stars);
        ((EditText) item.findViewById(R.id.content_edt)).setText(words);
    }

    private JsonObject cartOf(String goodsId) {
        // Null when the goods has no cart row; if several rows match, the first is used.
        List<JsonObject> rows = server.items("carts", c -> c.get("goodsId").getAsString().equals(goodsId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JsonObject order(String id) {
        // Null once the order has been deleted, which the order tests check for.
        return server.find("orders", "infoId", id);
    }

    private JsonObject address(String name) {
        return server.find("addresses", "acceptName", name);
    }
}
