/*
 * Drives the app by hand on Robolectric's paused main looper, whose clock moves only when the test
 * calls idle or idleFor. Work on other threads, such as server replies, runs in real time. That is
 * why the waits mix Thread.sleep, which gives the server time to answer, with idling, which runs
 * the callbacks those answers post. The server starts first and its URL is published as the
 * shop.server system property before any activity is built. The server is stopped in finally
 * whatever happens.
 */
package com.zenvavel.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavel.shop.server.ShopServer;
import com.zenvavel.shop.ui.WelcomeActivity;
import com.zenvavel.shop.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in its host (Robolectric) against the shop server stand-in. It launches
 * the launcher activity, lets the splash run out, waits for the home screen's banner and product list
 * and prints what the screen shows; a picture of it goes to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShopStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        System.setProperty("shop.server", server.url());
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Moves the main looper clock forward 3.1 s, so the splash screen's delayed work runs
            // and starts the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            // The intent WelcomeActivity started is reused to build MainActivity, so MainActivity
            // receives the same extras.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            System.out.println("Splash done, opening " + next.getComponent().getShortClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            View root = main.getWindow().getDecorView();
            RecyclerView products = root.findViewById(R.id.recyclerView);
            // Waits until the banner is visible and the product list has at least two items. It
            // waits for at most 200 rounds of 50 ms, about 10 s, and looks the list up again each
            // round in case it did not exist yet.
            for (int i = 0; i < 200 && (root.findViewById(R.id.layout_banner).getVisibility() != View.VISIBLE
                    || products == null || products.getAdapter() == null || products.getAdapter().getItemCount() < 2); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                products = root.findViewById(R.id.recyclerView);
            }
            // 40 more rounds move both real time and the looper clock forward 50 ms each, about 2
            // s in all.
            for (int i = 0; i < 40; i++) { // a moment more for the pictures (frames run as the clock moves)
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            System.out.println("The home screen shows:");
            print(root);
            // NATIVE graphics mode makes drawing produce real pixels. The bitmap takes the decor
            // view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap)); // starts the pictures' fade-in, which the second drawing shows done
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture written to target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first, skips invisible views together with their children, and
     * prints the text of each non-empty TextView indented by two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
