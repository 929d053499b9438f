// Stand-in for the PictureSelector library (com.luck.picture.lib 2.x): the kinds of media a gallery lists.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
