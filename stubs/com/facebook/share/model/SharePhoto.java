/* Stand-in for the Facebook SDK's SharePhoto (com.facebook.share.model): a photo to share, as a
 * bitmap with a caption. */
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * A photo to share and its caption.
 */
public final class SharePhoto {

    private final Bitmap bitmap;
    private final String caption;

    private SharePhoto(Builder builder) {
        this.bitmap = builder.bitmap;
        this.caption = builder.caption;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Builds a {@link SharePhoto}; the share dialog refuses one without a bitmap.
     */
    public static final class Builder {
        private Bitmap bitmap;
        private String caption;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
