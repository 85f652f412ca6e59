/*
 * Gets an image's height, waiting for the image to load when the height is not yet known.
 */
package com.nortatix.offisor;

import java.io.IOException;

public class ImageHeightObserver extends ImageLoadWaiter {

    public ImageHeightObserver() {
        super(6);
    }

    public static int getHeightSafe(DrawableImage image) throws IOException {
        int height;
        if (image != null) {
            try {
                ImageHeightObserver obs;
                // A negative height means it is not yet available: the observer passed here is
                // waited on, then the height is read again without one. A failed wait or an
                // interrupt becomes an IOException, and a null image has height 0.
                if ((height = image.getHeight(obs = new ImageHeightObserver())) < 0) {
                    if (obs.awaitResult()) {
                        height = image.getHeight(null);
                    } else {
                        throw new IOException("ImageHeightObserver:getHeightSafe:failed to get image height.");
                    }
                }
            } catch (InterruptedException e) {
                throw new IOException("ImageHeightObserver:getHeightSafe:image loading interrupted.");
            }
        } else {
            height = 0;
        }
        return height;
    }
}

/* End of file */
