/*
 * Public-field holder that pairs an extracted frame's image path with its time.
 */
package com.galsavan.videomark.ui.view.thumbnail;

/**
 * 提取出的一帧：图片文件路径和所在时间（ms）。
 */
public class VideoFrameModel {
    public String path;
    public long time;
}
