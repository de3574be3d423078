// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls:
// the size and type of profile picture asked for.
package com.sromku.simple.fb.utils;

public class PictureAttributes extends Attributes {
    public enum PictureType {
        LARGE
    }

    int width;
    int height;
    PictureType type;

    PictureAttributes() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(PictureType type) {
        this.type = type;
    }
}
