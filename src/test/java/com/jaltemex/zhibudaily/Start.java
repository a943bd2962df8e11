/*
 * Runs the app under Robolectric against the local test server and prints each visible title with
 * its read state. Its static helpers start the server, launch the app, wait, and read the list and
 * the snackbar, and the other tests share them. waitUntil drives the main looper so that results
 * posted to the main thread are delivered.
 */
package com.jaltemex.zhibudaily;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiStandIn;

/**
 * The start (see README): the stand-in comes up and the launcher activity opens, on a screen tall
 * enough for the whole first load; each row that it shows is printed. The tests start the app the
 * same way, with the helpers here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class Start {

    @Test
    public void start() throws Exception {
        NewsApiStandIn standIn = startStandIn();
        Activity activity = launch();
        waitUntil(() -> !titles(activity).isEmpty());
        int count;
        do {
            // The day before may follow at once: wait till the count holds still.
            count = storyCount(activity);
            Thread.sleep(2000);
            // waitUntil(() -> true) only idles the main looper once, so posted results land before
            // the count is read again.
            waitUntil(() -> true);
        } while (storyCount(activity) != count);
        waitUntil(() -> titles(activity).size() == storyCount(activity));
        for (TextView title : titles(activity)) {
            System.out.println(title.getText() + (isRead(title) ? " (read)" : " (unread)"));
        }
        standIn.stop();
    }

    static NewsApiStandIn startStandIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server listens on the port of api_base_url, so the app's requests reach it without
        // any change to that setting.
        return new NewsApiStandIn(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs the main thread's work, and waits for the loads, until the condition holds.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // idleFor only advances the looper's simulated clock, while the loads run on real threads.
        // The 20 ms real sleep in each of the 500 rounds is what lets those loads finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail();
    }

    static RecyclerView recycler(Activity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
    }

    /**
     * How many stories the list holds, besides its header and footer.
     */
    static int storyCount(Activity activity) {
        // An empty list gives 0, since the wrapping adapter always adds two rows.
        return recycler(activity).getAdapter().getItemCount() - 2;
    }

    static List<TextView> titles(Activity activity) {
        RecyclerView recycler = recycler(activity);
        List<TextView> titles = new ArrayList<>();
        // Only attached children are read, so the result holds just the rows laid out on screen.
        // Header and footer have no title view and are skipped.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.tv_news_title);
            if (title != null) {
                titles.add(title);
            }
        }
        return titles;
    }

    static boolean isRead(TextView title) {
        // A title counts as read exactly when its text is drawn in color_read.
        return title.getCurrentTextColor() == ContextCompat.getColor(title.getContext(), R.color.color_read);
    }

    static void scrollToEnd(Activity activity) {
        // One scroll far longer than any list here reaches the bottom, which the paging listener's
        // scroll check reacts to.
        recycler(activity).scrollBy(0, 100000);
    }

    static void refresh(Activity activity) throws Exception {
        // The refresh listener is read from SwipeRefreshLayout's private field by reflection and
        // called as a pull would call it. This depends on that field's name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.ptrrv))).onRefresh();
    }

    static String bar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
