package com.nortatix.offisor;

import java.awt.Image;

/**
 * ImageObserver for waiting on an image.
 * The imageUpdate method gets called back whenever new data about the image is available.
 * It checks for the error, abort and all-bits flags as well as the accepted flags, then stores
 * the result and wakes up the waiting threads.
 *
 */
public abstract class ImageLoadWaiter
	implements
		java.awt.image.ImageObserver {

	/**
	* Timeout in milliseconds of a single wait.
	*/
	public static final long TIMEOUT_MILLIS = 5000L;

	/**
	* Selected flags.
	*/
	private int flagMask;

	/**
	* Boolean result.
	*/
	private Boolean loaded;

	/**
	* Construct an ImageLoadWaiter.
	* @param acceptFlags Flags to accept.
	*/
	public ImageLoadWaiter(int acceptFlags) {
		flagMask = acceptFlags;
	}

	/**
	* Wait until the result is known and return whether the image finished loading.
	*/
	public synchronized boolean awaitResult() throws InterruptedException {
		// See if we are done yet.
		while (loaded == null) {
			// Each wait is bounded by TIMEOUT_MILLIS, but the loop only ends once imageUpdate sets
			// a result. Interruption ends it with InterruptedException.
			wait(TIMEOUT_MILLIS);
		}
		return loaded.booleanValue();
	}

	/**
	* Callback of the ImageObserver interface.
	*/
	public synchronized boolean imageUpdate(
													Image img,
													int infoflags,
													int x,
													int y,
													int width,
													int height) {
		// Error and abort are tested first, so a failure wins even if ALLBITS or an accepted flag
		// arrives in the same call.
		if ((infoflags & (ERROR | ABORT)) != 0)
			loaded = Boolean.FALSE;
		else if ((infoflags & ALLBITS) != 0)
			loaded = Boolean.TRUE;
		else if ((infoflags & flagMask) != 0)
			loaded = Boolean.TRUE;
		// Returning true asks the image producer for more updates. Once a result is stored, false
		// stops further callbacks.
		if (loaded == null)
			return true; // For more information.
		else {
			notifyAll();
			return false; // No further updates needed.
		}
	}

}
