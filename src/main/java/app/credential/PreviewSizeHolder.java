/*
 * Holds the camera preview dimensions as a Play services Size; previewSize must be non-null, since
 * its width and height are read directly.
 */
package app.credential;

import android.hardware.Camera;

public final class PreviewSizeHolder {
	private final com.google.android.gms.common.images.Size size;

	public final com.google.android.gms.common.images.Size getSize() {
		return this.size;
	}

	public PreviewSizeHolder(Camera.Size previewSize, Camera.Size pictureSize) {
		this.size = new com.google.android.gms.common.images.Size(previewSize.width, previewSize.height);
		if (pictureSize != null) {
			int width = pictureSize.width;
			int height = pictureSize.height;
		}

	}
}
