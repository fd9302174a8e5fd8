/*
 * Configuration screen shown when a widget is placed, plus static helpers that keep a per-widget
 * title in shared preferences. onCreate reads the widget id from the launching intent and fills
 * the text box with that widget's stored title. Confirming saves the text, redraws the widget
 * through NewAppWidget.updateAppWidget and returns the id as a successful result. All three
 * helpers use the same preference file and key scheme, so a title can be loaded or deleted by
 * widget id alone.
 */
package brirovik.com.widgetclock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class NewAppWidgetConfigureActivity extends Activity {

    private static final String PREFS_NAME = "brirovik.com.widgetclock.NewAppWidget";
    private static final String PREF_PREFIX_KEY = "appwidget_";
    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no id, and onCreate then closes the
     * screen.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    EditText mAppWidgetText;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            final Context context = NewAppWidgetConfigureActivity.this;
            final String widgetText = mAppWidgetText.getText().toString();
            // Saving before the redraw means the stored title is already in place when the widget
            // is updated.
            saveTitlePref(context, mAppWidgetId, widgetText);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            NewAppWidget.updateAppWidget(context, appWidgetManager, mAppWidgetId);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // Returning the widget id with RESULT_OK tells the host that configuration succeeded
            // and the widget may be kept.
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set first so that leaving by any path other than the add button reports a cancel to the
        // host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.new_app_widget_configure);
        mAppWidgetText = (EditText) findViewById(R.id.appwidget_text);
        findViewById(R.id.add_button).setOnClickListener(mOnClickListener);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing extra falls back to the invalid id, which leads to the same early finish
            // as having no extras.
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {
            mAppWidgetText.setText(loadTitlePref(this, mAppWidgetId));
        }
    }
    static void saveTitlePref(Context context, int appWidgetId, String text) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // The key is the prefix plus the id, so widget 7 is stored under appwidget_7.
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
        // commit writes synchronously and returns only when the edit is done.
        prefs.commit();
    }
    static String loadTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String titleValue = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        // A widget with no saved title gets the appwidget_text string resource instead.
        if (titleValue != null) {
            return titleValue;
        } else {
            return context.getString(R.string.appwidget_text);
        }
    }

    static void deleteTitlePref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Only this widget's key is removed; other widgets' titles in the same file are left
        // alone.
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.commit();
    }
}
