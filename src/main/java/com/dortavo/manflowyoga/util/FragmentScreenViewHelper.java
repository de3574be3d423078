/*
 * getUserVisibleHint is true by default, so a fragment outside any pager counts as a new view
 * whenever it is not hidden.
 */
package com.dortavo.manflowyoga.util;

import android.support.v4.app.Fragment;

/**
 * Decides whether a resumed fragment counts as a new screen view: it does when the user can see
 * it, that is, it is not hidden and, inside a pager, its page is the selected one.
 */
public class FragmentScreenViewHelper {

    public boolean isNewScreenView(Fragment fragment) {
        return fragment.getUserVisibleHint() && !fragment.isHidden();
    }
}
