// Stand-in for the PictureSelector library (com.luck.picture.lib 2.x): selection modes and the result key.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
