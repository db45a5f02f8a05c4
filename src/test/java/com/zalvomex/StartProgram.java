package com.zalvomex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric, its host here (README): the application class and the
 * launcher activity that AndroidManifest.xml names, or -Dactivity=<class>; prints what the screen
 * shows and saves it as target/screenshots/<class>.png. Not one of the tests: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land") // the panel's and the player's landscape screen
public class StartProgram {
    @Test
    public void start() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        // the player's backend (params.BuildConfig.url2): its loopback stand-in
        com.zalvomex.params.BuildConfig.url2 = new standin.PlayerBackend().startServer().url();
        // as Android does: an activity that is not installed (another app) fails to start
        org.robolectric.Shadows.shadowOf((android.app.Application) app).checkActivities(true);
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            name = found.get(0).activityInfo.name;
        } else {
            intent = new Intent();
        }
        intent.setClassName(app, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("activity: " + activity.getClass().getName());
        // follow what it starts, as Android would, while the started activity is in this program
        for (int hop = 0; hop < 3; hop++) {
            Intent next, found = null;
            for (int wait = 0; wait < 100 && org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() == null; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            while ((next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("it starts: " + next.getComponent());
                if (found == null && app.getPackageManager().resolveActivity(next, 0) != null) found = next;
            }
            if (found == null) break;
            name = found.getComponent().getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> started = (Class<? extends Activity>) Class.forName(name);
            activity = Robolectric.buildActivity(started, found).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("activity: " + name);
        }
        View root = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        System.out.println("the screen shows:");
        for (String s : shown) System.out.println("  " + s);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/" + name + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream f = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("screenshot: " + out.getPath());
        }
    }

    /** Texts of the views, and of Compose's semantics nodes where a Compose view is shown. */
    private static void collect(View view, List<String> shown) throws Exception {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
            Method owner = view.getClass().getMethod("getSemanticsOwner");
            Object semantics = owner.invoke(view);
            Object node = semantics.getClass().getMethod("getUnmergedRootSemanticsNode").invoke(semantics);
            collectSemantics(node, shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), shown);
        }
    }

    private static void collectSemantics(Object node, List<String> shown) throws Exception {
        Object config = node.getClass().getMethod("getConfig").invoke(node);
        for (Object item : (Iterable<?>) config) {
            java.util.Map.Entry<?, ?> entry = (java.util.Map.Entry<?, ?>) item;
            Object key = entry.getKey();
            String keyName = String.valueOf(key.getClass().getMethod("getName").invoke(key));
            if (keyName.equals("Text") || keyName.equals("EditableText") || keyName.equals("ContentDescription")) {
                shown.add(String.valueOf(entry.getValue()));
            }
        }
        for (Object child : (List<?>) node.getClass().getMethod("getChildren").invoke(node)) {
            collectSemantics(child, shown);
        }
    }
}
