/*
 * Checks that a failed first load and a failed load-more each show a bar whose action retries. The
 * local test server is started only after each failure, so the retry succeeds. The list then holds
 * 11 stories after the first retry and 14 after paging.
 */
package com.jaltemex.zhibudaily;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newsapi.NewsApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoadFailTest {

    @Test
    public void failedLoadsShowABarWhoseRefreshRetries() throws Exception {
        // No server is running yet, so the first request fails.
        Activity activity = Start.launch();
        Start.waitUntil(() -> activity.getString(R.string.load_fail).equals(Start.bar(activity)));
        NewsApiStandIn standIn = Start.startStandIn();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Start.waitUntil(() -> Start.storyCount(activity) == 11 && Start.bar(activity) == null);
        standIn.stop();

        Start.scrollToEnd(activity);
        Start.waitUntil(() -> activity.getString(R.string.load_more_fail).equals(Start.bar(activity)));
        standIn = Start.startStandIn();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Start.waitUntil(() -> Start.storyCount(activity) == 14);
        standIn.stop();
    }
}
