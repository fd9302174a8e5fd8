package brirovik.com.widgetclock;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Test stand-in for the home screen's widget service: Robolectric's AppWidgetManager ignores an
 * update keyed on a provider, so this one hands it to every widget placed for that provider.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetService extends ShadowAppWidgetManager {

    /**
     * Replaces only this overload; every other method behaves as in ShadowAppWidgetManager.
     */
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Every widget created for the provider gets the views; with none placed, nothing is
        // updated.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
