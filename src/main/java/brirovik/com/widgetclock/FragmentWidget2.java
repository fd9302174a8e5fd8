/*
 * Lets the user pick the second of four analog clock designs for the widget. onCreateView inflates
 * the page and fonts the button. It also prepares a RemoteViews of the widget layout plus the ids
 * of the four clock views. A press makes design 1 the only visible one and sends that layout to
 * every instance of the widget provider.
 */
package brirovik.com.widgetclock;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RemoteViews;

public class FragmentWidget2 extends Fragment {

    RemoteViews remoteViews;
    Button selectButton;
    View layoutView;

    private int numDesigns;
    private int[] designs;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutView = inflater.inflate(R.layout.widget_fragment2, container, false);
        // Fixed at four because the handler below touches exactly indices 0 to 3.
        numDesigns = 4;

        final Typeface typeFace = Typeface.createFromAsset(MainActivity.context.getAssets(), "fonts/Saiyan-Sans.ttf");

        selectButton = (Button) layoutView.findViewById(R.id.button2);
        selectButton.setTypeface(typeFace);
        selectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every design's visibility is set explicitly, so the result does not depend on
                // which design the widget showed before.
                remoteViews.setViewVisibility(designs[0], View.INVISIBLE);
                remoteViews.setViewVisibility(designs[1], View.VISIBLE);
                remoteViews.setViewVisibility(designs[2], View.INVISIBLE);
                remoteViews.setViewVisibility(designs[3], View.INVISIBLE);

                ComponentName comp = new ComponentName(MainActivity.context, NewAppWidget.class);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(MainActivity.context);
                // The manager replaces the widget's views with the base layout plus the recorded
                // visibility changes.
                appWidgetManager.updateAppWidget(comp, remoteViews);
            }
        });

        designs = new int[numDesigns];
        // Builds the names AnalogClock0 to AnalogClock3 and resolves each to a view id in this
        // package.
        for (int d=0; d < numDesigns; d++)
            designs[d] = getResources().getIdentifier("AnalogClock" + d, "id", MainActivity.context.getPackageName());
        // Created after the listener is registered but before any click can happen, so the handler
        // never sees it unset.
        remoteViews = new RemoteViews(MainActivity.context.getApplicationContext().getPackageName(), R.layout.new_app_widget);

        return layoutView;
    }
}
