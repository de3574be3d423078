/*
 * Boots the app's Application under Robolectric with its backend and members URLs pointed at a
 * local StandInServer. It runs the services started at boot to completion, then opens the
 * manifest's launcher activity, prints its visible texts and renders its window to
 * target/start.png. main starts the server and sets both system properties before JUnitCore runs
 * the single test, so they exist before Robolectric creates the application. The process exit code
 * reports whether that test passed.
 */
package com.dortavo.manflowyoga;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, under Robolectric, against the stand-in servers of
 * stubs/server. BaseApplication starts, the services it started run, then the manifest's launcher
 * activity opens; the texts it shows are printed and a screenshot is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // Port 0 lets the operating system pick a free port, and the URL from getUrl carries
        // whichever port was chosen.
        StandInServer server = StandInServer.start(0);
        System.setProperty("manflowyoga.backend.url", server.getUrl());
        System.setProperty("manflowyoga.members.url", server.getUrl());
        System.out.println("Stand-in servers at " + server.getUrl());
        Result result = new JUnitCore().run(Start.class);
        // Traces are printed before the server stops and the process exits, so a failing run still
        // shows why it failed.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // An exit code of 1 on any failure lets a calling script tell a broken start from a good
        // one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onHandleIntent is protected in IntentService, so it is looked up on the base class and
        // made accessible; invoking that Method still dispatches to each service subclass's
        // override.
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        // The started-services queue is polled again on every pass, so a service that starts
        // another service during its work has that one run too; the loop ends only when the queue
        // is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<?> serviceClass = Class.forName(intent.getComponent().getClassName());
            // create() runs the service's onCreate, then onHandleIntent is called directly on this
            // thread rather than on an IntentService worker, so each service's work has finished
            // before the next intent is taken.
            onHandleIntent.invoke(Robolectric.buildService(serviceClass.asSubclass(IntentService.class), intent).create().get(), intent);
        }
        // Twenty rounds of idling plus a 100 ms sleep give roughly two seconds for work that other
        // threads post back to the main looper to arrive and run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and making it visible, so its
        // views are laid out before they are read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);

        // The decor view's measured size is used, so this relies on layout having run; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks the view tree depth first, printing each visible TextView's text, or its hint in
     * brackets when the text is empty. A view that is not VISIBLE is skipped together with all of
     * its children.
     */
    private static void print(Object shownView) {
        View view = (View) shownView;
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Inside a TextInputLayout the hint is shown by the layout, so the parent's hint is
            // preferred over the field's own.
            CharSequence hint = view.getParent() instanceof TextInputLayout ? ((TextInputLayout) view.getParent()).getHint() : text.getHint();
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + hint + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
