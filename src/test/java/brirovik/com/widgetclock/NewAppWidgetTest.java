/*
 * Checks the widget's title flow in Robolectric. The configure activity saves the typed title,
 * refreshes the widget and returns its id. Without an id it cancels. Update and delete broadcasts
 * sent to NewAppWidget show each widget's own title and remove only the deleted widget's title.
 * The title() helper reads the text the widget manager last received for a given id.
 */
package brirovik.com.widgetclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow keeps each widget's last RemoteViews applied to a real view, which title() reads
     * back.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private String title(int widgetId) {
        View widget = widgets.getViewFor(widgetId);
        return ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString();
    }

    @Test
    public void configureStoresTheTypedTitleAndReturnsTheWidget() {
        // A widget must be placed first so that the configure activity and the update have an id
        // to target.
        int id = widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, NewAppWidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity configure = Robolectric.buildActivity(NewAppWidgetConfigureActivity.class, intent)
                .setup().get();
        EditText text = (EditText) configure.findViewById(R.id.appwidget_text);
        // Before anything is saved, the field is filled from the loaded title, which is the
        // string-resource default.
        assertEquals(app.getString(R.string.appwidget_text), text.getText().toString());

        text.setText("Kitchen");
        // One click must do three things: save the title, update the widget's view and finish with
        // a result. The asserts below check each one.
        configure.findViewById(R.id.add_button).performClick();

        assertEquals("Kitchen", NewAppWidgetConfigureActivity.loadTitlePref(app, id));
        assertEquals("Kitchen", title(id));
        ShadowActivity shadow = shadowOf(configure);
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // -1 is only the fallback when the extra is missing, and it can never equal a real widget
        // id here.
        assertEquals(id, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void configureWithoutAWidgetIdIsCancelled() {
        // No EXTRA_APPWIDGET_ID is set, so the activity must finish with RESULT_CANCELED.
        Activity configure = Robolectric.setupActivity(NewAppWidgetConfigureActivity.class);
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
    }

    @Test
    public void widgetsShowTheirOwnTitlesAndDeletingOneDropsOnlyItsTitle() {
        int[] ids = widgets.createWidgets(NewAppWidget.class, R.layout.new_app_widget, 2);
        // Only the first widget gets a title, so a single update shows both a saved title and the
        // default.
        NewAppWidgetConfigureActivity.saveTitlePref(app, ids[0], "Office");
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        assertEquals("Office", title(ids[0]));
        assertEquals(app.getString(R.string.appwidget_text), title(ids[1]));

        // Saved without an update, so the checks after the delete look at stored titles rather
        // than views.
        NewAppWidgetConfigureActivity.saveTitlePref(app, ids[1], "Hall");

        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        // After the delete, loading the first id falls back to the default, which shows its entry
        // is gone.
        assertEquals(app.getString(R.string.appwidget_text),
                NewAppWidgetConfigureActivity.loadTitlePref(app, ids[0]));
        // The other widget's title must survive a delete that named a different id.
        assertEquals("Hall", NewAppWidgetConfigureActivity.loadTitlePref(app, ids[1]));
    }

    /** Sends a broadcast to the widget provider as the home screen does. */
    private void send(Intent intent) {
        // An explicit component targets NewAppWidget directly. AppWidgetProvider then sends the
        // action to onUpdate or onDeleted.
        app.sendBroadcast(intent.setClass(app, NewAppWidget.class));
        // The broadcast is delivered on the main looper, so idling runs the provider before the
        // asserts.
        shadowOf(app.getMainLooper()).idle();
    }
}
