/*
 * Starts MainActivity through the package's launch intent and turns to each pager page in turn. It
 * draws the window's decor view into a bitmap and writes it as a PNG, which leaves a screenshot of
 * every page for manual checking.
 */
package brirovik.com.widgetclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does and saves a picture of each page into target/screens/.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Building from the launch intent and calling setup() takes the activity through create,
        // start and resume, as a launcher start would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        View screen = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Passing false skips the scroll animation, so the page is already in place when it is
            // drawn.
            pager.setCurrentItem(i, false);
            // Idling the main looper runs the pending fragment transactions and layout passes, so
            // the new page is attached and measured before capture.
            shadowOf(activity.getMainLooper()).idle();
            // The bitmap matches the decor view's laid-out size, so the whole window fits.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The file number is one-based, so with five pages the files are page1.png to
            // page5.png, and a later run overwrites them.
            try (OutputStream out = new FileOutputStream(new File(dir, "page" + (i + 1) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
