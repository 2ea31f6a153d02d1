/*
 * Drives MainActivity under Robolectric against the bookmark and settings tables that openStore
 * opens before each test. Bookmarks are seeded through store before start, and rows are counted or
 * read back afterwards. finishLoading stands in for a completed load by calling the WebViewClient
 * that MainActivity installed, and rowTitle renders a menu row through the adapter. HOME is
 * expected to match the app's home_url, since the fallback and Home-row cases compare against it.
 */
package social.media.times;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HOME = "https://shop.example/";
    private static final String PAGE = "https://shop.example/item/7";
    private AppDataBaseAdapter store;

    @Before
    public void openStore() {
        // Opened on the application context; rows seeded here appear in the activity's menu, so
        // both adapters read the same tables.
        store = new AppDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
    }

    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    private static ListView menu(Activity activity) {
        return (ListView) activity.findViewById(R.id.menu_list);
    }

    private static String rowTitle(ListView menu, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the title can be read
        // without a layout pass.
        View row = menu.getAdapter().getView(position, null, menu);
        return ((TextView) row.findViewById(R.id.menu_name)).getText().toString();
    }

    private static void finishLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Invokes MainActivity's client directly, running its LAST_PAGE and bookmark-title
        // handling for this URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    private int count(String table) {
        Cursor cursor = store.getDatabaseInstance().query(table, null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void deeplinkLoadsBurlAndNullBurlFallsBackToHome() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("deeplink");
        // Copying link keeps the burl extra out of the second start.
        assertEquals(PAGE, shadowOf(webView(start(new Intent(link).putExtra("burl", PAGE)))).getLastLoadedUrl());
        // With no burl, onCreate reads LAST_PAGE; nothing is stored in this test, so home_url is
        // loaded.
        assertEquals(HOME, shadowOf(webView(start(link))).getLastLoadedUrl());
    }

    @Test
    public void plainStartOpensTheLastFinishedPageKeptOnce() {
        WebView webView = webView(start(new Intent()));
        finishLoading(webView, HOME);
        finishLoading(webView, PAGE);
        // Two finished pages still leave one row, so the last page is replaced rather than
        // appended.
        assertEquals(1, count("SETTINGS"));
        assertEquals(PAGE, shadowOf(webView(start(new Intent()))).getLastLoadedUrl());
    }

    @Test
    public void menuListsItemsAndBookmarksAndHomeButtonShowsIt() {
        store.insertBookmark(PAGE, "Item seven", new byte[0]);
        Activity activity = start(new Intent());
        ListView menu = menu(activity);
        // The menu starts hidden until the home button is pressed.
        assertEquals(View.GONE, menu.getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Two fixed items plus the one seeded bookmark.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("Home", rowTitle(menu, 0));
        assertEquals("Add bookmark", rowTitle(menu, 1));
        assertEquals("Item seven", rowTitle(menu, 2));
    }

    @Test
    public void addingAPageTwiceKeepsOneRowWithTheNewestTitle() {
        store.insertBookmark(PAGE, "Old title", new byte[0]);
        Activity activity = start(new Intent());
        WebView webView = webView(activity);
        webView.loadUrl(PAGE);
        // A favicon makes addBookmark take its PNG-compress branch.
        shadowOf(webView).setFavicon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ListView menu = menu(activity);
        // Position 1 is Add bookmark.
        menu.performItemClick(null, 1, 1);
        // Re-adding an existing URL leaves one row; getSingleBookmark is compared against the page
        // title, which replaced "Old title".
        assertEquals(1, count("BOOKMARKS"));
        assertEquals(webView.getTitle(), store.getSingleBookmark(PAGE));
        assertEquals(webView.getTitle(), rowTitle(menu, 2));
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void bookmarkRowOpensItsPageAndLongPressRemovesIt() {
        store.insertBookmark(PAGE, "Item seven", new byte[0]);
        Activity activity = start(new Intent());
        ListView menu = menu(activity);
        // Position 2 is the first bookmark row.
        menu.performItemClick(null, 2, 2);
        assertEquals(PAGE, shadowOf(webView(activity)).getLastLoadedUrl());
        menu.performItemClick(null, 0, 0);
        assertEquals(HOME, shadowOf(webView(activity)).getLastLoadedUrl());

        // Index 2 is a bookmark, so it is deleted and the rebuilt menu keeps only the two fixed
        // rows.
        menu.getOnItemLongClickListener().onItemLongClick(menu, null, 2, 2);
        assertNull(store.getSingleBookmark(PAGE));
        assertEquals(2, menu.getAdapter().getCount());
    }

    @Test
    public void finishedPageUpdatesItsBookmarkTitleAndKeepsTheFavicon() {
        byte[] favicon = {1, 2, 3};
        store.insertBookmark(PAGE, "Old title", favicon);
        Activity activity = start(new Intent());
        finishLoading(webView(activity), PAGE);
        assertEquals(webView(activity).getTitle(), store.getSingleBookmark(PAGE));
        assertEquals(webView(activity).getTitle(), rowTitle(menu(activity), 2));
        Cursor cursor = store.getDatabaseInstance().query("BOOKMARKS", new String[]{"FAVICON"},
                "URL=?", new String[]{PAGE}, null, null, null);
        cursor.moveToFirst();
        // updateEntry changed only the title; the seeded bytes are still stored.
        assertArrayEquals(favicon, cursor.getBlob(0));
        cursor.close();
    }
}
