/*
 * Helpers shared by the Robolectric tests. They provide a single StandInServer for the run whose
 * URL goes into the backend and members system properties, and a bounded wait that keeps draining
 * the main looper. They also run started IntentServices synchronously on the caller's thread.
 */
package com.dortavo.manflowyoga;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in servers the app is pointed at, and waiting for the app's work. */
final class AppTestSupport {
    /**
     * Held for the rest of the run and never stopped here; later calls reuse the same instance and
     * port.
     */
    private static StandInServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in servers once for the whole run and points the app's settings at them. */
    static synchronized StandInServer server() {
        // synchronized together with this null check means the server and its properties are set
        // up only once, however many tests call in.
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("manflowyoga.backend.url", server.getUrl());
            System.setProperty("manflowyoga.members.url", server.getUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: the app's network calls finish on io threads. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with a 25 ms sleep give about five seconds plus idling time; on
        // timeout the condition is checked once more so the failure message is reported by
        // assertTrue.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** Runs the services the app has started, as the system would, one intent each. */
    static void runStartedServices() throws Exception {
        // onHandleIntent is protected, so it is reached reflectively; the call dispatches to each
        // concrete service's override.
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        // The queue is read again after each service, so services started by a handled intent are
        // run too, and the method returns only when none are left.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            // onCreate runs through create(), then the intent is handled on this thread, so when
            // the method returns the services' synchronous work is done; work they hand to other
            // threads may still be pending.
            onHandleIntent.invoke(Robolectric.buildService(type, intent).create().get(), intent);
        }
    }
}
