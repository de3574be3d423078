// Replacement for the icepick library, written from the app's calls: finds the <Class>$$Icepick
// injector of the target's class (or of its nearest superclass that has one) and lets it save or
// restore the target's @State fields.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {
    private static final Injector.Object<java.lang.Object> NO_INJECTOR = new Injector.Object<java.lang.Object>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS =
            new HashMap<Class<?>, Injector.Object<java.lang.Object>>();

    public static <T> void saveInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injectorFor(Class<?> cls) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(cls);
        if (injector == null) {
            try {
                injector = (Injector.Object<java.lang.Object>) Class.forName(cls.getName() + "$$Icepick", true,
                        cls.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                // Walks up all the way to Object; the library stops at classes in the android. and
                // java. packages and uses a do-nothing injector for them.
                Class<?> parent = cls.getSuperclass();
                injector = parent == null ? NO_INJECTOR : injectorFor(parent);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create the injector for " + cls.getName(), e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create the injector for " + cls.getName(), e);
            }
            INJECTORS.put(cls, injector);
        }
        return injector;
    }
}
