package com.fentera.comi.data.image;

/**
 * 标记接口：实现此接口的 ImageView 不由 BaseImageDisplayer 直接设置图片
 */
public interface IComiImageView {
}
