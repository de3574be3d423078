/*
 * Creates its own PreferenceManager in onCreate, binds that manager's screen to a plain ListView
 * in onActivityCreated, and forwards activity results to it. A subclass must call
 * addPreferencesFromResource after super.onCreate, when the manager exists, and before
 * onActivityCreated, which binds whatever screen exists then. Each hidden member is looked up by
 * name and parameter types at call time, so any mismatch on a platform surfaces as a
 * RuntimeException.
 */
package com.dortavo.manflowyoga.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A support Fragment that shows a framework android.preference screen in a ListView. The
 * PreferenceManager members it needs are hidden API, so they are reached through reflection.
 */
public abstract class PreferenceFragment extends Fragment {
    private static final int FIRST_REQUEST_CODE = 100;
    private PreferenceManager preferenceManager;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> constructor =
                    PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            constructor.setAccessible(true);
            preferenceManager = constructor.newInstance(getActivity(), FIRST_REQUEST_CODE);
        } catch (Exception e) {
            // A missing or inaccessible constructor ends the fragment's creation with an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new list for each view; the screen is bound to it again in onActivityCreated.
        list = new ListView(getActivity());
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getPreferenceScreen is null until a resource has been added, so the bind below throws
        // NullPointerException on a fragment with no preferences.
        super.onActivityCreated(savedInstanceState);
        // The screen fills the list and handles its clicks.
        getPreferenceScreen().bind(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callPreferenceManager("dispatchActivityResult", new Class<?>[]{int.class, int.class, Intent.class},
                requestCode, resultCode, data);
    }

    /**
     * Inflates the XML into the current screen (a new one the first time).
     */
    public void addPreferencesFromResource(int preferencesResId) {
        PreferenceScreen screen = (PreferenceScreen) callPreferenceManager("inflateFromResource",
                new Class<?>[]{Context.class, int.class, PreferenceScreen.class},
                getActivity(), preferencesResId, getPreferenceScreen());
        // The manager must keep the returned screen, since getPreferenceScreen reads it back from
        // there.
        callPreferenceManager("setPreferences", new Class<?>[]{PreferenceScreen.class}, screen);
    }

    public PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) callPreferenceManager("getPreferenceScreen", new Class<?>[0]);
    }

    public Preference findPreference(CharSequence key) {
        // Throws NullPointerException when no screen has been added yet.
        return getPreferenceScreen().findPreference(key);
    }

    /**
     * Looks the method up afresh on every call, with args matching parameterTypes in order; an
     * exception thrown inside the hidden method arrives wrapped in InvocationTargetException and
     * then in RuntimeException.
     */
    private Object callPreferenceManager(String name, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = PreferenceManager.class.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(preferenceManager, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
