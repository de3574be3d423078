// Replacement for the holdr library, written from the app's calls: the base of the committed
// Holdr_* classes, which look up their views under the root view passed to this constructor.
// Nothing else of the base is called, so it keeps nothing itself.
package me.tatarka.holdr;

import android.view.View;

public abstract class Holdr {
    public Holdr(View view) {
    }
}
