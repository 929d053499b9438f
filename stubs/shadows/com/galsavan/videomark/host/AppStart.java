/*
 * The app's start on its host here: Robolectric stands in for the device. It launches the app the way
 * Android does (the manifest's launcher activity), prints the words each screen shows and writes a PNG
 * screenshot of it: the first launch with the agreement dialog, the screen after agreeing, and a later
 * launch. Run through the README's start command; screenshots go to target/screens/.
 */
package com.galsavan.videomark.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavan.videomark.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Activity start = launchApp();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean agreement = dialog != null && dialog.isShowing();
            show("1-first-launch", start, agreement ? dialog : null);
            if (agreement) {
                dialog.findViewById(R.id.right_btn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                show("2-after-agreeing", next(start), null);
                show("3-later-launch", next(launchApp()), null);
            }
        }

        /** Starts the activity that the manifest names as the launcher, as the home screen does. */
        private Activity launchApp() throws Exception {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            return start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        }

        /** Starts the activity that the given one asked for, if any; otherwise stays on it. */
        private Activity next(Activity from) throws Exception {
            Intent intent = shadowOf(from).getNextStartedActivity();
            return intent == null ? from : start(intent);
        }

        @SuppressWarnings("unchecked")
        private Activity start(Intent intent) throws Exception {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        }

        /** Prints the words the screen shows (the activity and a dialog over it) and writes its screenshot. */
        private void show(String name, Activity activity, Dialog dialog) throws Exception {
            View screen = activity.getWindow().getDecorView();
            View over = dialog != null ? dialog.getWindow().getDecorView() : null;
            System.out.println("== " + name + ": " + activity.getClass().getSimpleName()
                    + (over != null ? " + " + dialog.getClass().getSimpleName() : ""));
            printTexts(screen);
            if (over != null) printTexts(over);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            screen.draw(canvas);
            if (over != null) {
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
                over.draw(canvas);
                canvas.restore();
            }
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        }

        private void printTexts(View view) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    System.out.println("   " + text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }
}
