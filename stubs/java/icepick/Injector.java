// Replacement for the icepick library, written from the app's calls: the base of the committed
// <Class>$$Icepick injectors and the helper that keeps their values in a Bundle under its prefix.
package icepick;

import android.os.Bundle;

public class Injector {

    public static class Object<T> {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {
        private final String prefix;

        public Helper(String prefix) {
            this.prefix = prefix;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(prefix + key);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(prefix + key);
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(prefix + key);
        }

        public int[] getIntArray(Bundle state, String key) {
            return state.getIntArray(prefix + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(prefix + key, value);
        }

        public void putLong(Bundle state, String key, long value) {
            state.putLong(prefix + key, value);
        }

        public void putIntArray(Bundle state, String key, int[] value) {
            state.putIntArray(prefix + key, value);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(prefix + key, value);
        }
    }
}
