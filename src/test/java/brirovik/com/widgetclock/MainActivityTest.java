/*
 * Drives MainActivity in Robolectric. Each test builds the activity from the launch intent and
 * uses page() to turn the pager and fetch the fragment shown there. The tests check the page order
 * and that each design button leaves only its own clock visible on every placed widget. They also
 * check that the rate button opens the store listing, or shows an "Error" toast when no activity
 * can handle it.
 */
package brirovik.com.widgetclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetService.class)
public class MainActivityTest {

    /**
     * Expected fragment classes in pager order. It must stay in step with MainActivity's own list.
     */
    private static final Class<?>[] PAGES = {FragmentWidget.class, FragmentWidget2.class,
            FragmentWidget3.class, FragmentWidget4.class, FragmentWidgetFinal.class};
    /**
     * Clock view ids inside the widget layout. The index is the design number used by the button
     * test.
     */
    private static final int[] CLOCKS = {R.id.AnalogClock0, R.id.AnalogClock1,
            R.id.AnalogClock2, R.id.AnalogClock3};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh, fully
     * set-up activity and pager.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    private final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

    /** Turns to the page and returns the fragment that shows it. */
    private Fragment page(int position) {
        pager.setCurrentItem(position, false);
        shadowOf(activity.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment it adds as "android:switcher:" followed by the
        // pager id and the position. The lookup therefore finds null until the idle above has
        // committed the page.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    @Test
    public void startShowsTheFivePagesInOrder() {
        assertEquals(PAGES.length, pager.getAdapter().getCount());
        for (int i = 0; i < PAGES.length; i++) {
            Fragment fragment = page(i);
            assertEquals(PAGES[i], fragment.getClass());
            assertTrue(fragment.getView().isShown());
        }
    }

    @Test
    public void eachDesignButtonShowsOnlyItsClockOnEveryWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(NewAppWidget.class, R.layout.new_app_widget, 2);
        // The button ids come from each page's own layout. Design 0 uses R.id.button, and designs
        // 1 to 3 use R.id.button2.
        int[] buttons = {R.id.button, R.id.button2, R.id.button2, R.id.button2};
        for (int design = 0; design < CLOCKS.length; design++) {
            page(design).getView().findViewById(buttons[design]).performClick();
            for (int id : ids) {
                View widget = widgets.getViewFor(id);
                for (int clock = 0; clock < CLOCKS.length; clock++) {
                    // For example, after design 2's button is pressed, only AnalogClock2 should be
                    // VISIBLE and the other three INVISIBLE, on both widgets.
                    int expected = clock == design ? View.VISIBLE : View.INVISIBLE;
                    assertEquals(expected, widget.findViewById(CLOCKS[clock]).getVisibility());
                }
            }
        }
    }

    @Test
    public void rateOpensTheStoreListing() {
        page(4).getView().findViewById(R.id.rate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=brirovik.com.widgetclock", intent.getDataString());
    }

    @Test
    public void rateWithoutAStoreAppShowsAnErrorToast() {
        // With this setting, starting an activity that nothing resolves throws, as on a device
        // with no store app. The click path must catch this to show the toast.
        shadowOf(app).checkActivities(true);
        page(4).getView().findViewById(R.id.rate).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The error must not close the activity.
        assertFalse(activity.isFinishing());
    }
}
