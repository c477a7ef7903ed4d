package com.calsazo.livemeeting.sdk.biz.core;

import com.calsazo.livemeeting.sdk.WBImageModel;

/**
 * Texture holding a whiteboard image.
 */
public class ABCBitmapTexture extends ABCElement {

    /** Image texture image. */
    private WBImageModel image;

    /**
     * Create a Bitmap Texture with the specified parameters.
     * @param uid    Unique identifier. 唯一id
     */
    public ABCBitmapTexture(String uid) {
        super(uid);
    }

    /**
     * Sets the image stored in this Texture.
     */
    public void setImage(WBImageModel image) {
        this.image = image;
    }

    /**
     * Get the image stored in this Texture.
     */
    public WBImageModel getImage() {
        // Returns null until setImage is called. ABCBaseSketch.drawPhotoImage reads the path, flip
        // flags, rotation, scale and center from this model.
        return image;
    }

}
