/*
 * Mutable holder for one recorded dub clip on a timeline, filled field by field through setters.
 */
package com.galsavan.videomark.bean;

/**
 * 时间轴上的一段配音：起止时间（ms）、起点 x、宽度（px）、时长和录音文件。
 */
public class DubbingAudioModel {

    private long startPosition;
    private long endPosition;
    private float startX;
    private int width;
    /**
     * Stored as a float: setDuration widens a long into it, and addDuration can add fractional
     * amounts to the running total.
     */
    private float duration;
    private String path;

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Adds to the current value instead of replacing it, so repeated calls grow the total; it
     * starts from 0 if nothing was set first.
     */
    public void addDuration(float duration) {
        this.duration += duration;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
