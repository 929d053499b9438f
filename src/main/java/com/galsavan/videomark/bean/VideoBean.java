/*
 * Read-only parse result; either getter returns null when its field was never filled.
 */
package com.galsavan.videomark.bean;

import java.util.List;

/**
 * 解析结果：视频地址 url，或图片地址列表 img_list。
 */
public class VideoBean {

    private String url;
    private List<String> img_list;

    public String getUrl() {
        return url;
    }

    public List<String> getImg_list() {
        return img_list;
    }
}
