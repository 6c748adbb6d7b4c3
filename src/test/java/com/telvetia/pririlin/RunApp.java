package com.telvetia.pririlin;

import android.view.View;

import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: `mvn -q test -Dtest=RunApp` runs the app in Robolectric from PririLinApplication and the
 * launcher on, with the backend stand-in running, prints the home screen's texts and then those of the opened
 * side menu, and saves PNG screenshots of both (target/screenshots/). Not matched by Surefire's *Test pattern.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RunApp {
    @Test
    public void run() throws Exception {
        // Everything printed and both screenshots come from this one activity and its window.
        ActivityController<NavigationActivity> controller = AppDriver.start();
        NavigationActivity nav = controller.get();
        View screen = nav.getWindow().getDecorView();
        // The screenshots system property, when given, replaces the output directory; a relative
        // path resolves against the working directory.
        File dir = new File(System.getProperty("screenshots", "target/screenshots"));
        System.out.println("---- " + nav.getClass().getSimpleName() + ": " + AppDriver.content(nav).getClass().getSimpleName()
                + " (" + screen.getWidth() + "x" + screen.getHeight() + ") ----");
        System.out.print(AppDriver.texts(screen));
        AppDriver.screenshot(screen, new File(dir, "home.png"));
        // The drawer opens with an animation; the idle call gives it time to finish before its
        // list is read and the screen is captured.
        nav.openDrawer();
        AppDriver.idle(1000);
        System.out.println("---- side menu ----");
        System.out.print(AppDriver.texts(nav.findViewById(R.id.left_drawer_list)));
        // The whole decor view is captured again, so this picture shows the drawer over the home
        // screen.
        AppDriver.screenshot(screen, new File(dir, "side-menu.png"));
        System.out.println("---- screenshots: " + dir.getAbsolutePath() + "/home.png, side-menu.png");
    }
}
