/*
 * Puts a LoadFrom fragment in the content area on a fresh start and builds an options menu with a
 * search box and one item per entry of TITLES. Selecting one of those items replaces the content
 * with a new fragment of the matching kind through show. Submitting a search starts SearchActivity
 * instead. The item ids set in onCreateOptionsMenu and the fragment array in onOptionsItemSelected
 * must stay in the same order.
 */
package indicator.android.port;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

/**
 * Main screen opened by SplashPage: shows LoadFrom first, its menu switches between the five
 * fragments, and a submitted search opens SearchActivity with the text as "search_key".
 */
public class Port extends AppCompatActivity {

    /**
     * Order matters: entry i becomes menu item id i + 1, and onOptionsItemSelected maps that id
     * back to the fragment at index i, so a title and its fragment must share a position.
     */
    static final String[] TITLES = {"Load From", "Latest News", "Customer Support", "Feedback", "Who We Are"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the fragment already shown;
        // showing again would swap it for a fresh LoadFrom.
        if (savedInstanceState == null) {
            show(new LoadFrom());
        }
    }

    void show(Fragment fragment) {
        // replace drops whatever fragment sits in the content view, so one screen shows at a time;
        // commit queues the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        // Built in code and attached as the action view of the inflated searchimage item, so
        // R.menu.search must contain that item.
        SearchView sv = new SearchView(this);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent i = new Intent(getApplicationContext(), SearchActivity.class);
                i.putExtra("search_key", query);
                startActivity(i);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        menu.findItem(R.id.searchimage).setActionView(sv);
        // Item ids 1 to 5 pick the fragment at that place in TITLES.
        for (int i = 0; i < TITLES.length; i++) {
            menu.add(Menu.NONE, i + 1, Menu.NONE, TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new fragment of each kind is built on every selection, so reselecting a screen starts
        // it afresh.
        Fragment[] fragments = {new LoadFrom(), new LatestNews(), new CustomerSupport(), new Feedback(), new WhoWeAre()};
        // Ids 1 to 5 map to indexes 0 to 4, e.g. "Feedback" has id 4 and index 3; any other id,
        // such as one from R.menu.search, goes to the superclass.
        int index = item.getItemId() - 1;
        if (index < 0 || index >= fragments.length) {
            return super.onOptionsItemSelected(item);
        }
        show(fragments[index]);
        return true;
    }
}
