/*
 * Runs the app headless under Robolectric. It finds the launcher activity the manifest declares,
 * builds it through its lifecycle and lets queued main-thread work run. It then prints the visible
 * view tree and any dialog that is showing. main drives the single test through JUnit, so the
 * class also works as a plain program.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: launches the manifest's launcher activity as
 * the system does and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        // Failure traces go to stderr, and the exit code is 0 on success and 1 otherwise.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Idling the main looper runs tasks posted during startup, such as dialogs or deferred
        // view changes, before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + info.name + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText().toString().trim() + "\"" : "";
        // Views with neither an id nor text are not printed, yet their children are still walked.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                // The indent is passed unchanged, so the output lists views flat rather than
                // nested.
                print(group.getChildAt(n), indent);
            }
        }
    }
}
