/*
 * Launcher: plays the host's part for one program under Robolectric. Run it with
 *   mvn -q test -Dtest=Launch -Dlaunch=<activity class>
 * It starts the stand-in server, grants the runtime permissions a user would allow, builds the
 * activity through create/start/resume (following the activities it starts in this app), idles
 * the main looper, prints the visible views and any shown dialog, and saves target/launch.png.
 * It is not part of the plain test run.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch", "");
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            System.out.println("launch: no activity class " + name + " is built");
            return;
        }
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            // Grants every permission the manifest requests, all at once and before the activity
            // starts, whereas a device asks the user for each runtime permission and the user may
            // refuse it.
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        settle();
        // Follows at most five activity starts, building each started activity through to resumed
        // as the first one was built; a sixth start is left unbuilt and is not printed.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("launch: started " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
        }
        System.out.println("launch: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("launch: dialog");
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("  title: " + shadowOf(alert).getTitle());
                System.out.println("  message: " + shadowOf(alert).getMessage());
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    if (alert.getButton(which) != null && alert.getButton(which).getVisibility() == View.VISIBLE) {
                        System.out.println("  button: " + alert.getButton(which).getText());
                    }
                }
            } else {
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launch: saved " + png.getAbsolutePath());
    }

    /** Lets the main looper and the app's worker threads run for a while. */
    private static void settle() throws InterruptedException {
        // Advances the main looper's clock by 300 ms thirty times, about 9 s of app time, and
        // sleeps 100 ms of real time between steps so worker threads can post their results; work
        // that needs longer is not seen.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getId() >>> 24 == 0 ? String.valueOf(view.getId())
                        : view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
