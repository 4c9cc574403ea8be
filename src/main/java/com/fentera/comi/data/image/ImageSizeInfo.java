/*
 * Holds the url and pixel size that ImageUrlCalculator picks for showing an image.
 */
package com.fentera.comi.data.image;

/**
 * 需要展示使用的图片的信息
 */
public class ImageSizeInfo {

    public String url;
    public int width;
    public int height;
}
