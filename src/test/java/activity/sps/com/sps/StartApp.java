/*
 * Launches the app from DefaultActivity under Robolectric and follows each screen the current one
 * starts, until none arrives within three seconds or ten hops pass. It then prints the visible
 * texts of the screen it lands on and draws that screen's decor view to target/start.png. It runs
 * as a single test method so the ordinary test runner can drive it.
 */
package activity.sps.com.sps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import activity.sps.com.sps.activity.login.DefaultActivity;

/**
 * 启动示例（不是测试）：启动桩服务器，从清单里的启动页 DefaultActivity 开始，
 * 跟着打开的页面走到停下的那一页，打印它和它上面看得见的文字，并把它画到 target/start.png。
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            Activity current = screen;
            long end = System.currentTimeMillis() + 3000;
            Intent next;
            // Idling the main looper runs posted work, which is where a screen may start the next
            // one. Polling every 20 ms until the 3 s deadline avoids waiting out a fixed delay.
            while ((next = shadowOf(current).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            if (next == null) break;
            // The next screen is built from the class named in the intent's component, with that
            // same intent, so its extras reach it; a class that is not an Activity makes
            // asSubclass throw.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // The size comes from the decor view as laid out by setup; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with its whole subtree, so only text a user could
        // see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
