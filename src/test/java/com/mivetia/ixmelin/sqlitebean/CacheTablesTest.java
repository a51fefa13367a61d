package com.mivetia.ixmelin.sqlitebean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The LitePal tables as the screens use them: a cache row per user, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class CacheTablesTest {

    private static void cache(int userId, String json) {
        // CommunityNewIndexFragment: save the first time, then updateAll by user
        if (DataSupport.where("userId = ?", "" + userId).find(TwitterIndex.class).isEmpty()) {
            TwitterIndex twitterIndex = new TwitterIndex();
            twitterIndex.setUserId(userId);
            twitterIndex.setTwitterData(json);
            twitterIndex.save();
        } else {
            TwitterIndex twitterIndex = new TwitterIndex();
            twitterIndex.setTwitterData(json);
            twitterIndex.updateAll("userId = ?", "" + userId);
        }
    }

    @Test
    public void eachUserKeepsOneCacheRowUntilItIsDeleted() {
        cache(7, "{\"Code\":0}");
        cache(8, "{\"Code\":1}");
        cache(7, "{\"Code\":2}");

        List<TwitterIndex> rows = DataSupport.where("userId = ?", "7").find(TwitterIndex.class);
        assertEquals(1, rows.size());
        assertEquals("{\"Code\":2}", rows.get(0).getTwitterData());
        assertEquals("{\"Code\":1}", DataSupport.where("userId = ?", "8").find(TwitterIndex.class).get(0).getTwitterData());

        assertEquals(1, DataSupport.deleteAll(TwitterIndex.class, "userId = ?", "7"));
        assertTrue(DataSupport.where("userId = ?", "7").find(TwitterIndex.class).isEmpty());
        assertEquals(1, DataSupport.where("userId = ?", "8").find(TwitterIndex.class).size());
    }

    @Test
    public void searchHistoryListsNewestFirstAndDeletesOneOrAll() {
        String[] contents = {"dota", "王者", "it's 王者"};
        for (int i = 0; i < contents.length; i++) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setContent(contents[i]);
            searchHistory.setTime(1000 + i);
            searchHistory.save();
        }
        List<SearchHistory> all = DataSupport.order("time desc").find(SearchHistory.class);
        assertEquals(contents[2], all.get(0).getContent());
        assertEquals("dota", all.get(2).getContent());
        assertEquals(1, DataSupport.where("content = ?", contents[2]).order("time desc").find(SearchHistory.class).size());

        all.get(1).delete();
        List<SearchHistory> left = DataSupport.order("time desc").find(SearchHistory.class);
        assertEquals(2, left.size());
        assertEquals("dota", left.get(1).getContent());

        DataSupport.deleteAll(SearchHistory.class);
        assertTrue(DataSupport.order("time desc").find(SearchHistory.class).isEmpty());
    }
}
