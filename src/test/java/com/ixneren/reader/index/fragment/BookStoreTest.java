/*
 * Drives the store screens in Robolectric against a local backend started once for the class. Each
 * test builds the intent a row or link would build, starts the screen through the Screens helpers
 * and waits for the served titles to appear. It then checks the texts on screen, the intent a tap
 * starts, or fields of the fragment behind the screen. The looper runs in instrumentation-test
 * mode, so views are touched and read only inside onMain or get, while waitFor polls from the test
 * thread. Robolectric does not launch the intents a tap starts, so the test takes them from the
 * shadow and starts the next screen itself.
 */
package com.ixneren.reader.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.find;
import static testing.Screens.get;
import static testing.Screens.onMain;
import static testing.Screens.start;
import static testing.Screens.tap;
import static testing.Screens.texts;
import static testing.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cysanor.freebook.common.DeepLinkActivity;
import com.cysanor.freebook.common.DeepLinkRegistry;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;
import com.ixneren.reader.ui.BillBoardAllActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.topic.TopListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import deeplink.client.bridge.core.BoardItemHelper;

/**
 * The book store from the store tab: the server's tabs and boards, a board's "more", the rankings,
 * a category's books with their filters and the topic square, each opened the way its row opens it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookStoreTest {

    @BeforeClass
    public static void startBackend() {
        // Shared by every test in the class; the screens load their tabs, boards and books from
        // it.
        Backend.start();
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, so text lookups see the title bar as well as the
        // fragment's views.
        return activity.getWindow().getDecorView();
    }

    /** The screen a client link opens, started the way BoardItemHelper starts it. */
    private static SecondContainerActivity openLink(String link) {
        // A bare container screen serves only as the context the helper starts from; its next
        // started intent is the one the link produced.
        Activity from = start(SecondContainerActivity.class, new Intent());
        onMain(() -> BoardItemHelper.openUrl(from, link));
        Intent next = shadowOf(from).getNextStartedActivity();
        // A link that maps to any other screen fails here instead of being started as a container.
        assertEquals(SecondContainerActivity.class.getName(), next.getComponent().getClassName());
        return start(SecondContainerActivity.class, next);
    }

    @Test
    public void storeTabShowsTheKeptTabWithItsBoardsAndBooks() {
        // Set before the frame starts, so the store loads with this hobby already chosen.
        onMain(() -> GlobalApp.getInstance().setUserHobby("男生"));
        FrameActivity frame = start(FrameActivity.class, FrameActivity.instance(GlobalApp.getInstance(), 1));
        // A listen-tab book title showing means the tab's boards have loaded.
        waitFor("the listen tab's boards", () -> find(root(frame), "锦绣嫡女") != null);

        // The store fragment is found by the tag the frame gives each tab, "tab" followed by the
        // tab's constant.
        CompetitiveAllFragment store = (CompetitiveAllFragment) frame.getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_STORE);
        // the first commit keeps only the tabs named 听书
        assertEquals(Arrays.asList("听书"), store.mStrings);
        List<String> shown = get(() -> texts(root(frame)));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("精品", "排行榜", "人气榜", "青云剑录")));
        // the title bar follows the kept tab's own data: 听书's theme title picture
        View titleBar = ReflectionHelpers.getField(store, "selectTitleBg");
        // The background becomes a bitmap only once the picture has loaded, so the wait ends on
        // that instead of a fixed delay.
        waitFor("the listen tab's title picture", () -> get(titleBar::getBackground) instanceof BitmapDrawable);
    }

    @Test
    public void boardsOfATabDrawAndMoreOpensTheBoardsList() {
        // The extras name the fragment the container hosts, its title, and the tag's type, place
        // and name.
        Intent intent = new Intent().putExtra("fragment", NewCompetitiveFragment.class.getName()).putExtra("title", "男生")
                .putExtra("tagType", 6).putExtra("tagPlace", 2).putExtra("tagName", "男生");
        SecondContainerActivity page = start(SecondContainerActivity.class, intent);
        waitFor("the boards of 男生", () -> find(root(page), "男生主编推荐") != null);
        List<String> shown = get(() -> texts(root(page)));
        // the boy tab's first board: its best graded boy books
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("青云剑录", "星海归途")));
        // A title from another channel must not appear among 男生's boards.
        assertTrue(shown.toString(), !shown.contains("锦绣嫡女"));

        onMain(() -> {
            View board = find(root(page), "男生主编推荐");
            // Climbs from the board's title to the nearest ancestor that holds a 查看更多 button, so
            // the click hits this board's button and not the first one on the page.
            while (find(board, "查看更多") == null) {
                board = (View) board.getParent();
            }
            find(board, "查看更多").performClick();
        });
        // The click only records the intent; BoardMoreActivity is then started from it by hand.
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(BoardMoreActivity.class.getName(), more.getComponent().getClassName());
        BoardMoreActivity list = start(BoardMoreActivity.class, more);
        // The list must hold the board's book and also a further title, 都市最强医仙.
        waitFor("the board's books", () -> find(root(list), "青云剑录") != null && find(root(list), "都市最强医仙") != null);
    }

    @Test
    public void rankingTitleOpensTheWholeRanking() {
        Intent intent = new Intent().putExtra("fragment", BillBoardFragment.class.getName()).putExtra("title", "风云榜");
        SecondContainerActivity page = start(SecondContainerActivity.class, intent);
        // The trailing " >" is part of the ranking title's text, so the lookup has to match it
        // exactly.
        waitFor("the rankings", () -> find(root(page), "人气榜 >") != null);
        onMain(() -> find(root(page), "人气榜 >").performClick());
        Intent all = shadowOf(page).getNextStartedActivity();
        // With a default of 0, a missing extra fails this check; 人气榜 is expected to pass bid 1.
        assertEquals(1, all.getIntExtra("bid", 0));
        BillBoardAllActivity ranking = start(BillBoardAllActivity.class, all);
        // 人气榜: the hottest first, with author and state
        waitFor("the ranking's rows", () -> find(root(ranking), "锦绣嫡女") != null);
        List<String> shown = get(() -> texts(root(ranking)));
        // indexOf gives -1 for a missing title, so this check also fails if 青云剑录 is not shown at
        // all.
        assertTrue(shown.toString(), shown.indexOf("锦绣嫡女") < shown.indexOf("青云剑录"));
        assertTrue(shown.toString(), shown.contains("沈清欢 · 连载"));
    }

    @Test
    public void rankingLinkShowsTheChosenRankingOfTheChosenClassification() {
        // The query picks the 女生 ranking type and the 好评榜 classification.
        SecondContainerActivity page = openLink("client://ranking?currentBookRankType=女生&rankClassifyType=好评榜");
        // No.3 appearing means at least three rows of the chosen ranking are drawn.
        waitFor("the ranking's books", () -> find(root(page), "女生排行榜 ▾") != null && find(root(page), "No.3") != null);

        BookRankingsFragment rankings = (BookRankingsFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Texts are read from the child fragment's view alone, so the ranking names around it stay
        // out of the order check.
        View shownPage = rankings.childFragment.getView();
        List<String> shown = get(() -> texts(shownPage));
        assertTrue(shown.toString(), shown.indexOf("锦绣嫡女") < shown.indexOf("余生请多指教")
                && shown.indexOf("余生请多指教") < shown.indexOf("花间茶事"));
        // A title from the other ranking type must not be listed.
        assertTrue(shown.toString(), !shown.contains("青云剑录"));
        assertEquals("好评榜", rankings.childFragment.bdName);
    }

    @Test
    public void topicSquareListsTheTopicsAndATapOpensTheTopic() {
        Intent intent = new Intent().putExtra("fragment", PlazaFragment.class.getName()).putExtra("title", "话题广场");
        SecondContainerActivity page = start(SecondContainerActivity.class, intent);
        waitFor("the topics", () -> find(root(page), "#书荒了？来晒晒你私藏的宝藏小说#") != null);

        onMain(() -> tap(root(page), "#书荒了？来晒晒你私藏的宝藏小说#"));
        Intent topic = shadowOf(page).getNextStartedActivity();
        // The tap starts a link intent, not a screen class, so the test follows how that link
        // resolves.
        assertEquals("opentopicdetail", topic.getData().getScheme());
        assertEquals("2", topic.getData().getPathSegments().get(0));
        // The manifest must route this scheme to DeepLinkActivity, and the registry must then map
        // the same link to TopListActivity.
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(topic, 0).activityInfo.name);
        assertEquals(TopListActivity.class, new DeepLinkRegistry().parseUri(topic.getDataString()).getActivityClass());
    }

    @Test
    public void categoryLinkListsItsBooksAndAFilterChangesTheList() {
        // flid and pindaoId both name category 21, and mChannelType is given empty.
        SecondContainerActivity page = openLink("client://store_child?flid=21&mChannelType=&pindaoId=21&mBoardName=古言&from=test");
        waitFor("the category's books", () -> find(root(page), "锦绣嫡女") != null && find(root(page), "花间茶事") != null);

        // 完结 is one of the category's filter buttons; clicking it reloads the list.
        onMain(() -> find(root(page), "完结").performClick());
        // The wait passes only once the unfinished title has gone and the finished one stayed,
        // which shows the list was reloaded with the filter.
        waitFor("the finished books only", () -> find(root(page), "锦绣嫡女") == null && find(root(page), "花间茶事") != null);
        BookStoreChildFragment child = (BookStoreChildFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The 完结 filter is expected to leave mState at 3.
        assertEquals(3, child.mState);
    }
}
