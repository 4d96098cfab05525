package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.stats.StatsAgent;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The pay jobs from the demo's pay button, as player and caller see them, against the stand-ins. */
@RunWith(SdkTestRunner.class)
@Config(application = TheDemoApplication.class)
public class PayJobsTest {
    /** The player of these tests (logged in once: the tests share the SDK's statics). */
    private static final String[] USER = Player.newAccount();
    /** What reached the caller's PayCallLister. */
    private final List<PayBackBean> results = new ArrayList<>();

    /** Item, price, default coupon, both balances and the five ways, Alipay chosen. */
    @Test
    public void payPageShowsItemPriceCouponBalancesAndWays() throws Exception {
        Player p = payPage("12", 50, 3.5, true);
        List<String> texts = p.texts();
        for (String shown : new String[]{"灵符", "￥12", "-￥2.00", "10.00", "平台币：50", "代金券：3.50", "支付宝", "微信", "平台币", "代金券", "银联"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        ImageView zfb = p.view("zfb_select_img");
        assertEquals(p.activity.getResources().getIdentifier("icon_oval_yes", "drawable", p.activity.getPackageName()),
                Shadows.shadowOf(zfb.getDrawable()).getCreatedFromResId());
    }

    /** The coupon page's tabs (the coupon is usable, none unusable) and rules; dropping and picking it changes the price. */
    @Test
    public void couponCanBeDroppedAndPickedAgain() throws Exception {
        Player p = payPage("12", 0, 0, true);
        p.tap("yhq_rel").tap("right_img");
        assertTrue(p.texts().contains("优惠券使用说明"));
        p.tap("sure_txt");
        assertTrue(p.sees("满10减2"));
        p.tap("yhq_no");
        assertEquals(1, ((ViewPager) p.view("viewpager")).getCurrentItem());
        assertTrue(p.sees("暂无优惠券"));
        p.tap("txt_nouse");
        assertEquals("-￥0.00", p.text("yhq_txt"));
        assertEquals("12", p.text("need_money_txt"));
        p.tap("yhq_rel").tap("all_lin");
        assertEquals("-￥2.00", p.text("yhq_txt"));
        assertEquals("10.00", p.text("need_money_txt"));
    }

    /** On an emulator Alipay is paid by QR code; "done" checks the order, which is unpaid. */
    @Test
    public void emulatorPaysAlipayByQrAndUnpaidOrderReportsNoStatus() throws Exception {
        Player p = payPage("6", 0, 0, false);
        p.tap("btn");
        assertTrue(p.sees("支付宝面对面支付"));
        assertNotNull(((ImageView) p.view("img_top")).getDrawable());
        p.tap("sure_txt");
        assertResult(PayStatus.NO_STATUS, "取消支付");
        assertTrue(p.sees("菜单"));
    }

    /** On a phone the order (with its coupon) goes to the Alipay SDK, which answers unpaid. */
    @Test
    public void phoneSendsCouponOrderToAlipayAndUnpaidOrderReportsNoStatus() throws Exception {
        Screens.phone();
        PayTask.lastOrderInfo = null;
        Player p = payPage("12", 0, 0, true);
        p.tap("btn");
        assertTrue(p.sees("支付宝支付"));
        assertTrue(Screens.waitUntil(3000, () -> PayTask.lastOrderInfo != null));
        assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.endsWith("&total_amount=10.00"));
        p.tap("top_return");
        assertResult(PayStatus.NO_STATUS, "取消支付");
    }

    /** UnionPay gets the order's TN; an order the test marked paid reaches the caller as SUCCESS. */
    @Test
    public void unionPayPaidOrderReachesSuccess() throws Exception {
        Player p = payPage("6", 0, 0, false);
        p.tap("yl_rel").tap("btn");
        assertTrue(p.sees("银联支付"));
        assertTrue(BackendServer.markPaid(UPPayAssistEx.lastTn));
        p.tap("sure_txt");
        assertResult(PayStatus.SUCCESS, "支付成功");
    }

    /** On a phone WeChat must be installed; the H5 page hands off to WeChat; a paid order succeeds. */
    @Test
    public void weChatNeedsTheAppThenPaysThroughTheH5Page() throws Exception {
        Screens.phone();
        Player p = payPage("6", 0, 0, false);
        p.tap("wx_rel").tap("btn");
        assertEquals("请安装微信后再进行付款！", ShadowToast.getTextOfLatestToast());
        Screens.install("com.tencent.mm");
        p.tap("btn");
        assertTrue(p.sees("微信支付"));
        WebView web = p.view("webview");
        ShadowWebView page = Shadows.shadowOf(web);
        assertEquals("http://sdk.paybox.example", page.getLastAdditionalHttpHeaders().get("Referer"));
        // the H5 page's part: it hands the payment to WeChat by a non-http link
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent toWeChat = Shadows.shadowOf(p.activity).getNextStartedActivity();
        assertEquals("weixin://wap/pay?prepayid=1", toWeChat.getDataString());
        Shadows.shadowOf(p.activity).receiveResult(toWeChat, Activity.RESULT_OK, null);
        assertFalse(Constants.mStopNoOperate);
        String url = page.getLastLoadedUrl();
        assertTrue(BackendServer.markPaid(url.substring(url.lastIndexOf('/') + 1)));
        p.tap("sure_txt");
        assertResult(PayStatus.SUCCESS, "支付成功");
        assertTrue(last(StatsAgent.getEvents()).startsWith("first_pay "));
    }

    /** On an emulator WeChat is paid by QR code, without the app. */
    @Test
    public void emulatorPaysWeChatByQr() throws Exception {
        Player p = payPage("6", 0, 0, false);
        p.tap("wx_rel").tap("btn");
        assertTrue(p.sees("微信面对面支付"));
        assertNotNull(((ImageView) p.view("img_top")).getDrawable());
    }

    /** Platform coins (chosen after vouchers) need a confirmation, are paid from the balance at once; a short balance fails. */
    @Test
    public void platformCoinsPayFromBalanceThenFailWhenSpent() throws Exception {
        Player p = payPage("6", 60, 0, false);
        p.tap("djq_rel").tap("ptb_rel");
        assertEquals("60", p.text("need_money_txt"));
        p.tap("btn");
        assertTrue(p.texts().contains("确定用60平台币进行支付？"));
        p.tap("sure");
        assertResult(PayStatus.SUCCESS, "支付成功");
        openPay(p).tap("ptb_rel").tap("btn").tap("sure");
        assertResult(PayStatus.FAIL, "支付失败");
    }

    /** Vouchers pay the full price, without the coupon, which stays for the next order. */
    @Test
    public void vouchersPayFullPriceAndKeepTheCoupon() throws Exception {
        Player p = payPage("12", 0, 12, true);
        p.tap("djq_rel");
        assertEquals("优惠券不可用", p.text("yhq_txt"));
        assertEquals("12", p.text("need_money_txt"));
        p.tap("btn");
        assertTrue(p.texts().contains("确定用12代金券进行支付？"));
        p.tap("sure");
        assertResult(PayStatus.SUCCESS, "支付成功");
        openPay(p);
        assertTrue(Screens.waitUntil(3000, () -> p.texts().contains("代金券：0.00") && p.texts().contains("-￥2.00")));
    }

    /** Leaving the pay page tells the caller the payment was cancelled, and the ball comes back. */
    @Test
    public void leavingThePayPageReportsCancel() throws Exception {
        Player p = payPage("6", 0, 0, false);
        p.tap("top_return");
        assertResult(PayStatus.NO_STATUS, "取消支付");
        assertTrue(p.sees("菜单"));
    }

    /** A new demo screen (USER logged in once); sets USER's balances and coupon and opens the pay page for {@code money}. */
    private Player payPage(String money, long ptb, double djq, boolean coupon) throws Exception {
        Player p = Player.demo();
        if (!Constants.mHasLogion) {
            p.tap("login_float").login(USER[0], USER[1]);
            assertTrue(Screens.toast("登录成功"));
        }
        String userId = BackendServer.userId(USER[0]);
        BackendServer.setBalance(userId, ptb, djq);
        if (coupon) {
            BackendServer.grantCoupon(userId, "1");
        }
        p.type("money_edit", money);
        return openPay(p);
    }

    /** Taps the demo's pay button and records what reaches the demo's PayCallLister. */
    private Player openPay(Player p) throws Exception {
        p.tap("pay_txt").waitFor("need_money_txt");
        PayCallLister demo = SdkManager.mPayCallLister;
        SdkManager.mPayCallLister = data -> {
            results.add(data);
            demo.payBackResult(data);
        };
        Screens.run(1000);
        return p;
    }

    private void assertResult(PayStatus status, String msg) throws Exception {
        assertTrue(Screens.waitUntil(5000, () -> !results.isEmpty()));
        PayBackBean result = results.remove(0);
        assertEquals(status, result.getStatus());
        assertEquals(msg, result.getMsg());
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
