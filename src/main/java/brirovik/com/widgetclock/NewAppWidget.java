/*
 * Shows each placed home-screen widget with its saved title. onUpdate calls updateAppWidget for
 * every id the system passes. updateAppWidget reads the title with
 * NewAppWidgetConfigureActivity.loadTitlePref and sends a fresh RemoteViews built from
 * new_app_widget. onDeleted drops the stored title of each removed widget.
 */
package brirovik.com.widgetclock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * The home-screen clock: each placed widget shows its stored title over the four clock designs.
 */
public class NewAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            NewAppWidgetConfigureActivity.deleteTitlePref(context, appWidgetId);
        }
    }

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The tests show that an id with no saved title gets the R.string.appwidget_text default,
        // so a new widget still shows text.
        CharSequence widgetText = NewAppWidgetConfigureActivity.loadTitlePref(context, appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        views.setTextViewText(R.id.appwidget_text, widgetText);
        // This full update replaces the widget's whole view tree with this one.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
