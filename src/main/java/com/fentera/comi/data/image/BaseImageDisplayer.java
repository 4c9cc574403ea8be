/*
 * Sets a decoded bitmap straight on the wrapped ImageView and leaves views implementing
 * IComiImageView untouched, so those views must get their bitmap another way. Any ImageAware that
 * is not an ImageViewAware is rejected with IllegalArgumentException.
 */
package com.fentera.comi.data.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 直接把图片设置到 ImageView 上，IComiImageView 除外
 */
public class BaseImageDisplayer implements BitmapDisplayer{

	@Override
	public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException(
					"ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		// IComiImageView 不在这里设置图片
		if (imageAware.getWrappedView() instanceof IComiImageView) {
			imageAware.getWrappedView();
        } else {

			imageAware.setImageBitmap(bitmap);
		}
	}
}
