/*
 * Stand-in for the host, on the test class path only: RxJava 1 tells Android apart by loading
 * android.os.Build$VERSION through the system class loader, outside Robolectric's sandbox, where the
 * android-all class cannot initialise (its native methods exist only inside the sandbox). This class
 * answers that look-up with the SDK level the sandbox runs; inside the sandbox the real class is used.
 */
package android.os;

public class Build {
    /**
     * Only SDK_INT here; Android's Build.VERSION also has RELEASE and CODENAME.
     */
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
