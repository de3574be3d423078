/*
 * Static holder for showNotification, which takes a Context and returns without acting on it.
 */
package com.dortavo.manflowyoga.core.utils;

import android.content.Context;

public class NotificationUtils {

    public static final void showNotification(Context context){
    }

}
