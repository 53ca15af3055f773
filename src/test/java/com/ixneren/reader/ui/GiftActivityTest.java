/*
 * Robolectric tests of GiftActivity for book 1001. giftPage opens the page the way the book end's
 * 打赏 does and waits until the gift list is shown and the balance has loaded. One test sets a count
 * of two rockets, checks the ¥100 total and pays with Alipay, then expects the unpaid toast. The
 * other earns 10 coins through the welfare sign-in and gives a flower. It waits for the success
 * dialog and the page's updated contribution, then checks the fans ranking the dialog opens.
 */
package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.BookFansBean;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import testing.Accounts;
import testing.Screens;

/** Gift giving: coins pay a gift they cover, money pays one they don't (and stays unpaid). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GiftActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The book's gift page, opened as the book end's 打赏 opens it, once it shows the gifts and the balance. */
    private static View giftPage(FrameActivity frame) {
        // "bookEnd" is the source passed as the book end passes it.
        Screens.onMain(() -> IntentNavigator.openGiftPage(frame, "1001", "青云剑录", "bookEnd"));
        View page = Accounts.next(GiftActivity.class).getWindow().getDecorView();
        // The balance's "--" placeholder going away marks the balance as loaded from the server.
        Screens.waitFor("the gifts and the balance", () -> Screens.find(page, "火箭  500金币") != null
                && Screens.find(page, "金币余额：--") == null);
        return page;
    }

    @Test
    public void aGiftPaidWithAlipayStaysUnpaid() throws Exception {
        View page = giftPage(Accounts.signedIn("13800000023"));
        Screens.onMain(() -> Screens.tap(page, "火箭  500金币"));
        // Tapping the count row opens the count input dialog, which is the latest dialog in the
        // next step.
        Screens.onMain(() -> Screens.tap(page, "数量：1"));
        Screens.onMain(() -> {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.et_gift_input_count)).setText("2");
            dialog.findViewById(R.id.tv_gift_input_count_confirm).performClick();
        });
        // 赠送 opens the payment dialog for the chosen gift and count.
        Screens.onMain(() -> Screens.tap(page, "赠送"));
        Screens.onMain(() -> {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // two rockets at ¥50 each
            assertNotNull(Screens.find(dialog, "¥100"));
            Screens.tap(dialog, "支付宝支付");
            dialog.findViewById(R.id.tv_dialog_gift_pay_confirm).performClick();
        });
        // Screens.toast gives the latest toast text, which must be the unpaid answer.
        Screens.waitFor("the unpaid answer", () -> "支付未完成，礼物未送出".equals(Screens.toast()));
    }

    @Test
    public void aGiftTheCoinsCoverIsGivenAndCounted() throws Exception {
        // today's sign-in on the welfare page: 10 coins, a flower's price
        FrameActivity frame = Accounts.signedIn("13800000024");
        // The sign-in request uses the uid of the account just signed in.
        Accounts.post("/api/welfare/signIn", "uid=" + GlobalApp.getInstance().getUserId());
        View page = giftPage(frame);
        Screens.onMain(() -> Screens.tap(page, "鲜花  10金币"));
        Screens.onMain(() -> Screens.tap(page, "赠送"));
        Screens.waitFor("the given gift", () -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "贡献值+10") != null);
        // The page's fans row must show the book's contribution of 10 after the gift.
        Screens.waitFor("the book's contribution", () -> Screens.find(page, "粉丝榜  贡献值 10 >") != null);
        Screens.onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_gift_pay_success_fans_rank).performClick());
        FansActivity fans = Accounts.next(FansActivity.class);
        assertNotNull(fans);
        // The fans page's extra must carry the contribution value 10 at index 0.
        assertEquals(10, ((BookFansBean) fans.getIntent()
                .getSerializableExtra(FansActivity.EXTRA_BOOK_FANS)).getContributeValue(0));
    }
}
