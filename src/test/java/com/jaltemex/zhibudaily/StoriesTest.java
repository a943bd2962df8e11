/*
 * Exercises the list, detail and about screens against a fresh local server for each test, started
 * in setUp and stopped in tearDown. launchAndLoad opens the app and waits for 11 stories: the
 * latest day's 3 plus the day before's 8. The tests cover paging, refresh, the HTTP cache, read
 * marks, the detail screen and its failure bar, and the swipe-back gesture. Each one drives views
 * and reads them back through Start's helpers.
 */
package com.jaltemex.zhibudaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaltemex.zhibudaily.bean.StoriesList;
import com.jaltemex.zhibudaily.db.StoryDB;
import com.jaltemex.zhibudaily.ui.activity.AboutActivity;
import com.jaltemex.zhibudaily.ui.activity.StoriesDetailActivity;
import com.jaltemex.zhibudaily.ui.fragment.StoriesListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import newsapi.NewsApiStandIn;

/**
 * The app against the stand-in, whose days hold 3, 8, 3 and 2 stories. The tests share the read
 * table and the caches: only the read test taps row 2, only the failed load opens row 1.
 */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    private NewsApiStandIn mStandIn;

    @Before
    public void setUp() throws Exception {
        mStandIn = Start.startStandIn();
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failed test, so the next setUp can bind the same port
        // again.
        mStandIn.stop();
    }

    private static Activity launchAndLoad() throws Exception {
        Activity activity = Start.launch();
        Start.waitUntil(() -> Start.storyCount(activity) == 3 + 8);
        return activity;
    }

    @Test
    public void latestDayOfFewerThanEightIsFollowedAtOnceByTheDayBefore() throws Exception {
        Activity activity = launchAndLoad();
        assertEquals("A night library opens", Start.titles(activity).get(0).getText().toString());
        // Row 3 is the first story of the day before, right after the latest day's three rows.
        assertEquals("A plastic bridge", Start.titles(activity).get(3).getText().toString());
        ImageView image = (ImageView) ((ViewGroup) Start.titles(activity).get(0).getParent()).getChildAt(0);
        // The placeholder is a plain bitmap; the story's image replaces it.
        Start.waitUntil(() -> !(image.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void reachingTheEndAppendsTheDayBeforeTheLastOneDayByDay() throws Exception {
        Activity activity = launchAndLoad();
        Start.scrollToEnd(activity);
        // Each time the end is reached, one more day is added: 11 + 3 = 14, then 14 + 2 = 16.
        Start.waitUntil(() -> Start.storyCount(activity) == 11 + 3);
        Start.scrollToEnd(activity);
        Start.waitUntil(() -> Start.storyCount(activity) == 14 + 2);
    }

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        Activity activity = launchAndLoad();
        Start.scrollToEnd(activity);
        Start.waitUntil(() -> Start.storyCount(activity) == 14);
        // A refresh drops the appended day and goes back to the first two days, 11 stories.
        Start.refresh(activity);
        Start.waitUntil(() -> Start.storyCount(activity) == 11);
    }

    @Test
    public void latestListIsReusedFromTheCacheWithinAMinute() throws Exception {
        launchAndLoad();
        // Counted after the first launch; the second launch must be answered from the HTTP cache,
        // so the count stays the same.
        int served = mStandIn.requests("stories/latest");
        launchAndLoad();
        assertEquals(served, mStandIn.requests("stories/latest"));
    }

    @Test
    public void tappedStoryTurnsReadAndComesBackReadAfterARestart() throws Exception {
        Activity activity = launchAndLoad();
        TextView tapped = Start.titles(activity).get(2);
        assertFalse(Start.isRead(tapped));
        ((View) tapped.getParent()).performClick();
        assertTrue(Start.isRead(tapped));
        // The colour changes at once, but the restart waits until the row's id, 12162, is in the
        // read table, so the new launch can find it.
        Start.waitUntil(() -> new StoryDB(activity).getAllReadStory().contains("12162"));
        Activity again = launchAndLoad();
        assertTrue(Start.isRead(Start.titles(again).get(2)));
        // Row 3 was never tapped and must stay unread after the restart.
        assertFalse(Start.isRead(Start.titles(again).get(3)));
    }

    @Test
    public void onlyAStoredIdMarksAStoryRead() throws Exception {
        Activity activity = Start.launch();
        new StoryDB(activity).insertReadStory("77");
        // A read flag in the JSON does not count: 7 says read but only 77 is stored. 777 shows
        // that ids are matched whole rather than by prefix.
        StoriesList list = new Gson().fromJson("{'stories':[{'id':7,'read':true},{'id':77},{'id':777}]}", StoriesList.class);
        ((StoriesListFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer)).changeReadState(list);
        assertFalse(list.getStories().get(0).isRead());
        assertTrue(list.getStories().get(1).isRead());
        assertFalse(list.getStories().get(2).isRead());
    }

    private static Activity openDetail(int row, NewsApiStandIn stopFirst) throws Exception {
        Activity list = launchAndLoad();
        ((View) Start.titles(list).get(row).getParent()).performClick();
        // Under Robolectric the click only records the intent; the detail activity is built from
        // it by hand below.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(StoriesDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Stopping the server after the list has loaded makes only the detail request fail.
        if (stopFirst != null) {
            stopFirst.stop();
        }
        return Robolectric.buildActivity(StoriesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void tappedRowOpensItsStory() throws Exception {
        Activity detail = openDetail(0, null);
        TextView title = detail.findViewById(R.id.tv_detail_title);
        Start.waitUntil(() -> title.getText().toString().equals("A night library opens"));
        WebView body = detail.findViewById(R.id.wv_detail_body);
        // The web view gets the story's body string exactly as served.
        assertEquals("<p>Story 12160.</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        ImageView image = detail.findViewById(R.id.iv_detail_image);
        Start.waitUntil(() -> !(image.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void failedStoryLoadShowsTheBar() throws Exception {
        Activity detail = openDetail(1, mStandIn);
        Start.waitUntil(() -> detail.getString(R.string.load_fail).equals(Start.bar(detail)));
    }

    /**
     * A finger down at the first x, moved through the others and let go at the last.
     */
    private static void drag(Activity detail, float... xs) {
        // The first x is sent as ACTION_DOWN, the last as ACTION_UP, and every one in between as
        // ACTION_MOVE, all at a fixed y of 300.
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < xs.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            detail.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs[i], 300, 0));
        }
    }

    @Test
    @Config(qualifiers = "w600dp-mdpi")
    public void onlyALongDragFromTheLeftEdgeCloses() throws Exception {
        Activity detail = openDetail(0, null);
        // The edge is 360 pixels wide; a drag past half of the 600 pixels closes.
        drag(detail, 400, 440, 590, 590);
        // The drag from 400 starts outside the edge and is left to the content. This one starts in
        // the edge but lets go after moving 240 pixels, under 300, so the content goes back.
        drag(detail, 10, 50, 250, 250);
        assertFalse(detail.isFinishing());
        // Moved 490 pixels, past 300, so the release finishes the activity.
        drag(detail, 10, 50, 500, 500);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aboutItemOpensTheAboutScreen() throws Exception {
        Activity activity = Start.launch();
        // The menu item's view may not exist right after launch, so the test waits for it before
        // clicking.
        Start.waitUntil(() -> activity.findViewById(R.id.menu_action_about) != null);
        activity.findViewById(R.id.menu_action_about).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ArrayList<View> text = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(text, about.getString(R.string.about_text), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text.isEmpty());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}
