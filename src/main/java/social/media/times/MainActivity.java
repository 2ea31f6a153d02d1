/*
 * Builds the page view and its slide-in menu, then picks the first URL to load. The WebViewClient
 * and both list listeners share appDataBaseAdapter, which onCreate opens before anything uses it
 * and onDestroy closes. Each finished page is saved under LAST_PAGE and refreshes the title of a
 * matching bookmark. loadMenu rebuilds navlist, which is shared with MyListAdapter, from the two
 * fixed items plus every BOOKMARKS row, so it runs after every bookmark insert, update or delete.
 * The adapter must be created before the first loadMenu call, because loadMenu notifies it.
 */
package social.media.times;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shows the site in a WebView under a menu of items and stored bookmarks that the action bar's
 * home button opens. Opens a deeplink's "burl", else the last page shown, else the home page.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Key under which onPageFinished stores every finished URL and which a start without a usable
     * deeplink reads back.
     */
    private static final String LAST_PAGE = "lastpage";

    private AppDataBaseAdapter appDataBaseAdapter;
    private WebView webView;
    private ListView menuList;
    /**
     * Backing list of the menu adapter, indexed exactly like ListView positions: 0 and 1 are the
     * fixed items, then one entry per bookmark row in cursor order.
     */
    private final ArrayList<NavList> navlist = new ArrayList<>();
    private MyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        appDataBaseAdapter = new AppDataBaseAdapter(this).open();

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Saved for every page, bookmarked or not, so the next plain start reopens it; the
                // tests expect a single SETTINGS row after two pages.
                appDataBaseAdapter.insertSetting(LAST_PAGE, url);
                // Only pages already bookmarked reach the menu. updateEntry gets just the URL and
                // the new title, so the stored favicon stays, and the rebuild shows the new title
                // in the row.
                if (appDataBaseAdapter.getSingleBookmark(url) != null) {
                    appDataBaseAdapter.updateEntry(url, view.getTitle());
                    loadMenu();
                }
            }
        });

        menuList = (ListView) findViewById(R.id.menu_list);
        adapter = new MyListAdapter(this, navlist, R.layout.menu_item);
        menuList.setAdapter(adapter);
        // Rows 0 and 1 are the items Home and Add bookmark; the bookmarks follow.
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    webView.loadUrl(getString(R.string.home_url));
                } else if (position == 1) {
                    addBookmark();
                } else {
                    // navlist also holds the two fixed items, so the position indexes it directly
                    // with no offset.
                    webView.loadUrl(navlist.get(position).url);
                }
                // Every click closes the menu, Add bookmark included.
                menuList.setVisibility(View.GONE);
            }
        });
        menuList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves Home and Add bookmark undeletable; only positions 2 and
                // above map to bookmark rows.
                if (position < 2) {
                    return false;
                }
                appDataBaseAdapter.deleteBookmark(navlist.get(position).url);
                loadMenu();
                return true;
            }
        });
        loadMenu();

        String url = getIntent().getStringExtra("burl");
        // burl is used only when the action is exactly "deeplink" and the extra is present; for
        // example, a launcher intent carrying a burl still opens the last page.
        if (!"deeplink".equals(getIntent().getAction()) || url == null) {
            url = appDataBaseAdapter.getSingleSetting(LAST_PAGE);
        }
        // On a first run nothing is stored, so home_url is loaded.
        webView.loadUrl(url != null ? url : getString(R.string.home_url));
    }

    /**
     * Keeps the page shown; MyListAdapter needs a favicon array, so a page without one gets an
     * empty array.
     */
    private void addBookmark() {
        byte[] icon = new byte[0];
        Bitmap favicon = webView.getFavicon();
        if (favicon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
            icon = out.toByteArray();
        }
        appDataBaseAdapter.insertBookmark(webView.getUrl(), webView.getTitle(), icon);
        loadMenu();
    }

    private void loadMenu() {
        // Clearing first makes every call a full rebuild, so repeated calls after each change
        // never duplicate rows.
        navlist.clear();
        navlist.add(new NavList(getString(R.string.home), R.drawable.ic_home));
        navlist.add(new NavList(getString(R.string.add_bookmark), R.drawable.ic_bookmark_add));
        Cursor cursor = appDataBaseAdapter.getDatabaseInstance()
                .query("BOOKMARKS", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            navlist.add(new NavList(cursor.getString(cursor.getColumnIndex("TITLE")),
                    cursor.getString(cursor.getColumnIndex("URL")),
                    cursor.getBlob(cursor.getColumnIndex("FAVICON"))));
        }
        cursor.close();
        // Without this the ListView keeps drawing the old rows even though navlist has changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button is the only way shown here to reopen the menu after a click hides
            // it.
            menuList.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        appDataBaseAdapter.close();
        super.onDestroy();
    }
}
