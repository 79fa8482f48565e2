/*
 * Builds MainMenuActivity2 once with native graphics, prints every visible non-empty text in its
 * window, then draws the whole decor view into an ARGB bitmap and writes it as a PNG file.
 */
package vn.velnedor.englisheveryday;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: GameApplication, then the launcher MainMenuActivity2 on the
 * Robolectric host; prints the texts on the main screen and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainMenuActivity2 activity = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor's laid-out size, so setup() must have run layout; a width or
        // height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist in the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Depth-first walk that returns at any view that is not VISIBLE, so INVISIBLE and GONE views
     * are skipped together with all of their children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
