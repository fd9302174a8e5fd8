package brirovik.com.widgetclock;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentWidgetFinal extends Fragment {

    View layoutView;
    Button rateButton;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.widget_fragment_final, container, false);
        // Loaded once for each view creation and shared by the button and the caption below.
        final Typeface typeFace = Typeface.createFromAsset(MainActivity.context.getAssets(), "fonts/Myriad.ttf");

        rateButton = (Button) layoutView.findViewById(R.id.rate);
        rateButton.setTypeface(typeFace);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adding the package name makes the link point at this app's own listing.
                final Uri uri = Uri.parse("market://details?id=" + MainActivity.context.getPackageName());
                final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.context, "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView myTextView = (TextView) layoutView.findViewById(R.id.textRate);
        myTextView.setTypeface(typeFace);

        return layoutView;
    }
}
