/*
 * Plain mutable bean for one item of the thumbnail strip, filled through setters and read through
 * getters, with no logic of its own.
 */
package com.galsavan.videomark.ui.view.thumbnail;

/**
 * 缩略图条的一项：视频路径、时间点（ms）、宽高（px）；type 2 为占位项。
 */
public class ThumbnailModel {

    private String path;
    private long position;
    private int width;
    private int height;
    /**
     * Stays 0 unless setType is called, so an item built without it is not a placeholder.
     */
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
