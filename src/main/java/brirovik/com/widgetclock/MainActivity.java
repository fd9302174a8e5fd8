package brirovik.com.widgetclock;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pages through the four clock designs, each with a button that puts it on every placed widget,
 * then the last page, where the user can rate the app.
 */
public class MainActivity extends FragmentActivity {

    /** Read by the pages; set before super.onCreate, which may restore them. */
    static Context context;

    /**
     * Swipe order of the pages; position n shows PAGES[n], and getCount follows the length.
     * MainActivityTest keeps its own copy of this list, so both must change together.
     */
    private static final Class<?>[] PAGES = {FragmentWidget.class, FragmentWidget2.class,
            FragmentWidget3.class, FragmentWidget4.class, FragmentWidgetFinal.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application context outlives this activity, so keeping it in a static field does not
        // hold on to a finished activity.
        context = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Fragment.instantiate builds the page through its no-argument constructor, so
                // every class in PAGES needs a public one.
                return Fragment.instantiate(MainActivity.this, PAGES[position].getName());
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }
        });
    }
}
