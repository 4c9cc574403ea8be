/*
 * Picks the image URL and display size for a picture, asking the image host for a width-scaled
 * copy of relative paths and, where the device supports it, a WebP copy. makeSuitableInfo turns
 * the screen width and a per-network quality preference into a target width bucket. It then
 * prefers the original or a larger variant already in ComiImageLoader's disk cache before asking
 * for a new size. buildImageUrl adds the host and the imageView2 query parameters, and
 * makeResizedInfo rescales the height to the chosen width.
 */
package com.fentera.comi.data.image;

import com.fentera.comi.BaseConfig;
import com.fentera.comi.toolbox.DeviceInfo;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.comi.toolbox.TextTool;

/**
 * ImageUrl 规则设置
 *
 */
public class ImageUrlCalculator {

    private static ImageSizeInfo makeResizedInfo(String url, int width, int height, int screenMinSize) {

        ImageSizeInfo result = new ImageSizeInfo();
        result.url = url;
        result.width = width;
        result.height = height;
        if (!TextTool.isEmpty(url)) {

            // Keeps the aspect ratio: width 1200, height 1800 and target 800 give a height of
            // 1800*800/1200 = 1200. An empty url keeps the input size unchanged.
            result.height = (int)((float)height * screenMinSize / width);
            result.width = screenMinSize;
            result.url = buildImageUrl(url, screenMinSize, BaseConfig.getImgHost());
        }
        return result;
    }

    public static ImageSizeInfo makeSuitableInfo(String url, int width, int height, boolean forceOriginSize) {

        int readImageLevel;
        int networkType = DeviceInfo.getNetworkType();
        if (networkType == 110) {   // 110 为 wifi
            readImageLevel = PreferenceTool.getInt("read_image_level_wifi", 3);
        } else {
            readImageLevel = PreferenceTool.getInt("read_image_level_2g", 1);
        }

        int maxScreenWidth = DeviceInfo.getScreenWidth();
        // Levels 1, 2 and 3 keep 50, 70 and 90 percent of the screen width; any other level keeps
        // the whole width. The compound assignment truncates, so 1080 at level 3 gives 972.
        switch (readImageLevel) {
            case 1:
                maxScreenWidth *= 0.5;
                break;
            case 2:
                maxScreenWidth *= 0.7;
                break;
            case 3:
                maxScreenWidth *= 0.9;
                break;
            default:
                break;
        }

        // Snaps down to the largest of 360, 480, 640, 800 and 1080 that is not above the scaled
        // width, with 360 as the floor: 972 gives 800, 540 gives 480, and 300 still gives 360.
        int screenMinSize = 360;
        if (maxScreenWidth >= 480) {
            screenMinSize = 480;
        }

        if (maxScreenWidth >= 640) {
            screenMinSize = 640;
        }

        if (maxScreenWidth >= 800) {
            screenMinSize = 800;
        }

        if (maxScreenWidth >= 1080) {
            screenMinSize = 1080;
        }


        ImageSizeInfo result = new ImageSizeInfo();
        result.url = url;
        result.width = width;
        result.height = height;

        // Only images wider than the bucket are resized; forced or narrow images keep their size
        // and get the plain host URL.
        if (!forceOriginSize && width > screenMinSize) {
            // 每次查询缓存前先确保 ComiImageLoader 已创建
            ComiImageLoader.getInstance();
            // An original already on disk is reused at full size rather than fetching a smaller
            // copy.
            if(!ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 0, BaseConfig.getImgHost()))){

                // Each bucket first reuses a larger variant already cached, checked in the order
                // written, before asking for its own width. For example, with bucket 480, width
                // 1000 and only a 640 copy cached, the result has width 640 and a height scaled to
                // match.
                switch (screenMinSize) {

                    case 1080:
                        result = makeResizedInfo(url, width, height, 1080);
                        break;
                    case 800:
                        ComiImageLoader.getInstance();
                        if(ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 1080, BaseConfig.getImgHost()))){

                            result = makeResizedInfo(url, width, height, 1080);
                        }else {
                            result = makeResizedInfo(url, width, height, 800);
                        }
                        break;
                    case 640:
                        ComiImageLoader.getInstance();
                        if (ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 800, BaseConfig.getImgHost()))) {
                            result = makeResizedInfo(url, width, height, 800);
                        } else {

                            result = makeResizedInfo(url, width, height, 640);
                        }
                        break;
                    case 480:
                        ComiImageLoader.getInstance();
                        if (ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 800, BaseConfig.getImgHost()))) {
                            result = makeResizedInfo(url, width, height, 800);
                        } else {
                            ComiImageLoader.getInstance();
                            if (ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 640, BaseConfig.getImgHost()))) {
                                result = makeResizedInfo(url, width, height, 640);
                            } else {

                                result = makeResizedInfo(url, width, height, 480);
                            }
                        }
                        break;
                    case 360:
                        ComiImageLoader.getInstance();
                        if (ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 800, BaseConfig.getImgHost()))) {
                            result = makeResizedInfo(url, width, height, 800);
                        } else {
                            ComiImageLoader.getInstance();
                            if (ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 640, BaseConfig.getImgHost()))) {
                                result = makeResizedInfo(url, width, height, 640);
                            } else {
                                ComiImageLoader.getInstance();
                                if (ComiImageLoader.isCachedOnDisk(buildImageUrl(url, 480, BaseConfig.getImgHost()))) {
                                    result = makeResizedInfo(url, width, height, 480);
                                } else {

                                    result = makeResizedInfo(url, width, height, 360);
                                }
                            }
                        }
                        break;
                    default:
                        break;

                }
            }else{

                // Width and height stay as given, since the original is used.
                result.url = buildImageUrl(url, 0, BaseConfig.getImgHost());
            }
        } else {
            result.url = buildImageUrl(url, 0, BaseConfig.getImgHost());
        }

        return result;
    }

	/**
	 * Size 0 means no width parameter, so only the host and the optional WebP format are added.
	 */
	public static String getImageUrl(String url) {
        return buildImageUrl(url, 0, BaseConfig.getImgHost());
    }

    private static String buildImageUrl(String url, int imageSize, String imageHost) {

        String result = url;
        // Absolute http, https and file urls pass through unchanged, without size or format
        // parameters; an empty url is also returned as is.
        if (!TextTool.isEmpty(result) && !result.startsWith("http://") && !result.startsWith("https://") && !result.startsWith("file:/")) {
            result = imageHost + result;

            if(imageSize > 0){

                // Parameters are chained onto an existing imageView2/2 query, or else start one. A
                // relative path with size 640 and WebP support ends in
                // ?imageView2/2/w/640/format/webp.
                if (result.contains("?imageView2/2")) {
                    result += ("/w/" + imageSize);
                } else {
                    result += ("?imageView2/2/w/" + imageSize);
                }
            }

            // The WebP format is appended after the width, so both share one imageView2/2 chain.
            if (DeviceInfo.isWebpSupported()) {

                if (result.contains("?imageView2/2")) {
                    result += ("/format/webp");
                } else {
                    result += ("?imageView2/2/format/webp");
                }
            }
        }
        return result;
    }
}
