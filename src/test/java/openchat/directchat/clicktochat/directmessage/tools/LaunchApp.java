/*
 * Drives the real start-up path under Robolectric. It asks the package manager for the launcher
 * activity of the app's own package and builds it. It then advances the main looper past the
 * splash delay and builds whichever activity the splash started, using the intent the splash sent.
 * Finally it prints the visible view tree of that screen and renders its decor view to a PNG. It
 * asserts nothing, so a broken step shows up as an exception.
 */
package openchat.directchat.clicktochat.directmessage.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": resolves the LAUNCHER activity from the manifest and starts it, lets the splash's
 * 1.2 s delay pass, builds the activity it started, prints that screen's view tree with its texts and
 * saves a PNG of the window. Not part of the normal test run (surefire excludes tools/):
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false   (PNG: target/screen.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app, so the first match is its launcher activity. An
        // empty result throws on get(0).
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String cls = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> ac = (Class<? extends Activity>) Class.forName(cls);
        Activity splash = Robolectric.buildActivity(ac, new Intent(main).setClassName(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // 1300 ms is 100 ms past the 1.2 s splash delay, so the delayed start has run before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", started: " + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nc = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(nc, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("resumed activity: " + a.getClass().getName() + ", toolbar title: "
                + ((AppCompatActivity) a).getSupportActionBar().getTitle());
        View root = a.getWindow().getDecorView();
        dump(root, 0);
        // The bitmap is sized from the laid-out decor view. With w360dp-h640dp at xhdpi, which is
        // two pixels per dp, that comes to about 720 by 1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The system property "screenshot" overrides the output path. Without it, the PNG goes to
        // target/screen.png relative to the working directory.
        File out = new File(System.getProperty("screenshot", "target/screen.png"));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    /**
     * Prints one line per visible view, indented two spaces per level. Each line holds the simple
     * class name, the resource entry name if there is one, the text of a non-empty TextView, and
     * then width x height. A view that is not visible is skipped along with its whole subtree.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry, such as one generated at run time, makes the lookup
            // throw, and the name is left out.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
