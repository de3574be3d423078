// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls:
// the base of the attributes asked for with a profile property.
package com.sromku.simple.fb.utils;

public abstract class Attributes {
    public static PictureAttributes createPictureAttributes() {
        return new PictureAttributes();
    }
}
