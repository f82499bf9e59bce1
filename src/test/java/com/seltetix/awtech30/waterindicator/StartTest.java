/*
 * Starts the app the way the launcher would, by taking the manifest's launch intent from the
 * package manager and opening LoginActivity with it. The test then walks the visible view tree,
 * collecting field hints, button labels and plain texts. It prints them, checks that the login
 * form's four texts are present and renders the window into a PNG. NATIVE graphics mode makes
 * Robolectric draw with real graphics, so the saved picture has content.
 */
package com.seltetix.awtech30.waterindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.awtech30.waterindicator.basicactivity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the manifest's launcher opens with the server settings pointed at
 * the stand-in; the texts on the screen are printed and a picture is saved to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        // The launch intent comes from the manifest, so the assertion below fails if LoginActivity
        // stops being the launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        View root = activity.getWindow().getDecorView();
        System.out.println("App server stand-in: " + base + "api/");
        StringBuilder texts = new StringBuilder();
        printTexts(root, texts);
        System.out.print(texts);
        // The collected text is the failure message, so a missing label shows what was on screen
        // instead.
        assertTrue(texts.toString(), texts.toString().contains("E-mail") && texts.toString().contains("Password")
                && texts.toString().contains("Login") && texts.toString().contains("Sign up"));
        saveScreen(root, new File("target/start.png"));
    }

    private static void printTexts(View view, StringBuilder texts) {
        // A hidden view is skipped together with all of its children, so only what a user could
        // see is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The order of these checks matters: EditText and Button both extend TextView, so they
        // must be tested first or they would be listed as plain text. Fields are listed by their
        // hint, not their content.
        if (view instanceof EditText) {
            texts.append("[field: ").append(((EditText) view).getHint()).append("]\n");
        } else if (view instanceof Button) {
            texts.append("[button: ").append(((Button) view).getText()).append("]\n");
        } else if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void saveScreen(View root, File file) throws IOException {
        // The root must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
