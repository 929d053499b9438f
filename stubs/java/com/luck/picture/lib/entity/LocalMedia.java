// Stand-in for the PictureSelector library (com.luck.picture.lib 2.x): one chosen file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Serializable here, whereas the library's LocalMedia is Parcelable.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String realPath;
    private final String mimeType;

    public LocalMedia(String path, String realPath, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getMimeType() {
        return mimeType;
    }
}
