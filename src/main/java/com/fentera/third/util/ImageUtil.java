/*
 * Loads an image file and returns it scaled to a 64 by 64 bitmap, or null when the path is not a
 * regular file, decoding fails or memory runs out.
 */
package com.fentera.third.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentera.comi.toolbox.FileTool;

public class ImageUtil {

	public static Bitmap loadThumbnail(String filePath) {
		Bitmap result = null;
		if (FileTool.isRegularFile(filePath)) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opt);
			
			int thumWidth = 64;
			if (opt.outWidth > 0) {
				opt.inSampleSize = opt.outWidth / thumWidth;
			}
			
			if (opt.inSampleSize <= 0) {
				opt.inSampleSize = 1;
			}
			
			opt.inJustDecodeBounds = false;
			try {
				Bitmap decoded = BitmapFactory.decodeFile(filePath);
				if (decoded != null) {
					// Both sides are forced to 64, so non-square images are stretched.
					result = Bitmap.createScaledBitmap(decoded, thumWidth, thumWidth, true);
				}
			} catch (OutOfMemoryError e) { 
				e.printStackTrace(); 
			}
			
		}
		
		return result;
	}
}
