/*
 * Keeps its own back stack of ActivityControllers and alternates two phases: act applies one
 * scripted action, and settle runs the app. act applies the action to whatever is in front, which
 * is a showing popup, otherwise a showing dialog, otherwise the top activity. settle advances the
 * main looper in 50 ms steps and follows started intents. It resolves implicit intents to
 * activities, grants requested permissions, and keeps any other intent in external for a later
 * pick. It pops finished activities and hands back their results, then prints and screenshots the
 * screen only when its description changed. The fields stack, external, shown and toast are shared
 * state between these phases.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatec.rykueryeqrg.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, in Robolectric, with the replacement server up: runs the app's own
 * timers and navigation, prints each screen reached (activity, texts, toast, dialog) and saves a screenshot of
 * it under target/screens/. A user's actions come from -Dapp.actions, separated by ";":
 * {@code wait <ms>}, {@code click <id>}, {@code tap <text>}, {@code type <id> <text>}, {@code input <text>} (into
 * the first text field shown), {@code item <id> <position>},
 * {@code swipe <id>} (next page of the pager in it), {@code sms <id> <mobile>} (types the code the server texted),
 * {@code pick <file>} (answers the camera or gallery intent the app sent), {@code user <mobile> <男|女>} (another person
 * signs up on their own phone, password pw1234), {@code banner <url>} (the operator puts up a banner linking there), {@code back}. The phone has the Alipay and WeChat
 * apps; a screen started for a result hands it back when it closes. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = JobSupport.Mp4Metadata.class)
public class AppStart {

    /**
     * The last controller is the foreground activity; the ones below it are paused and stopped
     * until the screen above finishes.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private AppServer server;
    /**
     * The latest intent no activity in the app handled, such as a camera or gallery request; pick
     * answers it.
     */
    private Intent external;
    /**
     * Numbers screenshot files in order, so target/screens sorts by when each screen appeared.
     */
    private int screens = 0;
    /**
     * The last printed description; settle prints and screenshots only when the new description
     * differs.
     */
    private String shown = "";
    /**
     * The last toast printed, compared by reference, so a later toast with the same text but a new
     * object is printed again.
     */
    private CharSequence toast;

    @Test
    public void start() throws Exception {
        server = AppServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (String payApp : new String[]{"com.eg.android.AlipayGphone", "com.tencent.mm"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = payApp;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
        open(launcher);
        // Printing after only 100 ms captures the launch screen before the next 1.5 s of timers
        // can navigate away from it.
        settle(100);
        settle(1500);
        for (String action : System.getProperty("app.actions", "").split(";")) {
            if (!action.trim().isEmpty()) {
                System.out.println("> " + action.trim());
                // The limit of 3 keeps any spaces in the last field intact: "type et_name Ann Lee"
                // gives type, et_name and "Ann Lee".
                act(action.trim().split(" ", 3));
                settle(1500);
            }
        }
    }

    private void act(String[] a) throws Exception {
        View root = top().getWindow().getDecorView();
        // Later checks overwrite root, so a showing popup wins over a showing dialog, which wins
        // over the activity window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            root = popup.getContentView();
        }
        switch (a[0]) {
            case "wait":
                return;
            case "back":
                top().onBackPressed();
                return;
            case "click":
                find(root, a[1]).performClick();
                return;
            case "type":
                ((EditText) find(root, a[1])).setText(a[2]);
                return;
            case "pick": {
                Uri output = external.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // Only a camera-style intent carries an output Uri; the file's bytes are copied
                // there before the result is delivered.
                if (output != null) {
                    try (OutputStream out = top().getContentResolver().openOutputStream(output)) {
                        out.write(Files.readAllBytes(new File(a[1]).toPath()));
                    }
                }
                // The result always carries the chosen file as its data Uri, whether or not an
                // output Uri was written, and it answers the intent stored in external.
                shadowOf(top()).receiveResult(external, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(a[1]))));
                return;
            }
            case "user":
                // The gender field maps 男 to 1 and any other value to 2.
                System.out.println("  [server] user " + server.signUp(a[1], "pw1234", a[2].equals("男") ? 1 : 2) + " signed up on another phone");
                return;
            case "input":
                // With the split limit of 3, input text split at its first space is rejoined:
                // "input hi there" types "hi there".
                firstEdit(root).setText(a.length > 2 ? a[1] + " " + a[2] : a[1]);
                return;
            case "sms":
                ((EditText) find(root, a[1])).setText(server.lastCode(a[2]));
                return;
            case "tap": {
                // Rejoined the same way as input, because split cut the text after its first word.
                View view = withText(root, a.length > 2 ? a[1] + " " + a[2] : a[1]);
                if (view == null) {
                    throw new IllegalArgumentException("no text " + a[1] + " on " + top().getClass().getSimpleName());
                }
                // Walks up from the matched text: the first clickable view is clicked, and an item
                // inside an AdapterView is clicked as a list item at its own position.
                for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
                    if (child.isClickable()) {
                        child.performClick();
                        return;
                    }
                    if (child.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) child.getParent();
                        int position = list.getPositionForView(child);
                        list.performItemClick(child, position, list.getItemIdAtPosition(position));
                        return;
                    }
                }
                // Reached when the walk meets the top of the hierarchy without a hit.
                // clickableParent also tests that topmost view and otherwise falls back to the
                // text view itself.
                clickableParent(view).performClick();
                return;
            }
            case "swipe": {
                ViewPager pager = pager(find(root, a[1]));
                // A swipe is modelled as moving the first pager found inside the view one page
                // forward.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                return;
            }
            case "item": {
                View list = find(root, a[1]);
                int position = Integer.parseInt(a[2]);
                if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    // The position doubles as the item id passed to the listener.
                    adapterView.performItemClick(adapterView.getChildAt(position), position, position);
                } else {
                    ViewGroup pages = pager(list);
                    (pages != null ? pages : (ViewGroup) list).getChildAt(position).performClick();
                }
                return;
            }
            case "banner":
                server.addBanner(1, a[1], "");
                return;
            default:
                throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private View find(View root, String idName) {
        // Ids are looked up by name in the app's package; getIdentifier returns 0 for an unknown
        // name, which is reported like a missing view.
        int id = root.getResources().getIdentifier(idName, "id", "com.eldatec.rykueryeqrg");
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    /**
     * Depth-first in child order, returning the first EditText that is actually shown, or null.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search that also matches the view itself, returning the first ViewPager or null.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly and only on a shown view; the first match in depth-first
     * order wins.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Climbs until a clickable view or the root; returns the original view when no view on that
     * path is clickable.
     */
    private static View clickableParent(View view) {
        View parent = view;
        while (!parent.isClickable() && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        return parent.isClickable() ? parent : view;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Only intents already carrying a component reach here, and the class is loaded from it to
        // build that activity type.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // The old top is paused and stopped before the new one is created, following the order
            // a launch takes.
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, JobSupport.parceled(intent)).setup());
    }

    /** Lets the app run for a while (timers, network answers), following its navigation. */
    private void settle(long millis) throws Exception {
        // Runs ceil(millis / 50) steps, for example 30 for 1500 ms and 2 for 100 ms.
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each step also sleeps 20 ms of real time so background threads, such as network
            // calls to AppServer, can progress between looper advances.
            Thread.sleep(20);
            Intent next = shadowOf(top()).getNextStartedActivity();
            // Only implicit intents are resolved; one that matches an activity gets its class name
            // set and is then opened like an explicit one.
            ResolveInfo app = next == null || next.getComponent() != null ? null : top().getPackageManager().resolveActivity(next, 0);
            if (app != null) {
                next.setClassName(app.activityInfo.packageName, app.activityInfo.name);
            }
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the phone's user allows the permissions that the app asks for
                String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("  [allowed] " + String.join(", ", asked));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                // The results array is all zeros, which is PERMISSION_GRANTED for every requested
                // name.
                shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
            } else if (next != null) {
                // Any other intent is kept for a later pick and only printed; a share chooser also
                // prints the text being shared.
                external = next;
                System.out.println("  [intent] " + next);
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                    System.out.println("  [share] " + ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
                }
            }
            // The bottom activity is never popped, so top() always has an activity even if the
            // launcher screen finishes.
            while (stack.size() > 1 && top().isFinishing()) {
                Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
                // The screen below is started before receiving the result and resumed after it,
                // the order an activity returning to the front goes through.
                stack.get(stack.size() - 1).start();
                try {
                    Intent result = shadowOf(done).getResultIntent();
                    // The finished activity's own intent identifies the request; receiveResult
                    // throws when that intent was not started for a result.
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result == null ? null : JobSupport.parceled(result));
                } catch (RuntimeException notStartedForResult) {
                    // started with startActivity: it hands nothing back
                }
                stack.get(stack.size() - 1).resume();
            }
        }
        String now = describe();
        if (!now.equals(shown)) {
            shown = now;
            System.out.print(now);
            screenshot();
        }
        CharSequence latest = ShadowToast.getTextOfLatestToast();
        if (latest != null && latest != toast) {
            toast = latest;
            System.out.println("  [toast] " + latest);
        }
    }

    private String describe() {
        // A header naming the top activity, marked when it is finishing, followed by every shown
        // non-empty text.
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + (top().isFinishing() ? " (finished)" : "") + "\n");
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("  [popup]\n");
            texts(popup.getContentView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id have NO_ID (-1), so only positive ids get a resource-name
            // prefix.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            out.append("  ").append(id).append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void screenshot() throws Exception {
        View root = top().getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero width or height before the first
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Filled white first so transparent parts of the window come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // For example the third screen shown in MainActivity becomes 03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, top().getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screenshot] " + file);
    }
}
