/*
 * Blocks a caller until AWT reports an image fully loaded or failed: imageUpdate records the
 * outcome and wakes waiters, and awaitCompletion waits on the same monitor and returns that
 * outcome.
 */
package com.nortatix.offisor;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Observer class to wait for image load completion.
 *
 * Reference from java docs, see
 * getWidth(ImageObserver),
 * getHeight(ImageObserver), and
 * ImageConsumer
 */
public class
ImageLoadObserver
implements ImageObserver
{
    public static final int	        DEFAULT_MAX_RETRIES = 20;

    private Boolean    loaded;
    private int    		        maxRetries;

    public
    ImageLoadObserver()
    {
        this(DEFAULT_MAX_RETRIES);
    }

    public
    ImageLoadObserver(int maxRetries)
    {
        this.maxRetries = maxRetries;
    }

    public synchronized boolean
    awaitCompletion()
        throws InterruptedException
    {
        int		loopCount;

        loopCount = 0;

        while (loaded == null)
        {
            wait(5000);
            // The counter is tested before it is incremented, so with the default of 20 the wait
            // can run 22 times, about 110 seconds, before giving up.
            if (loopCount++ > maxRetries)
            {
                throw
                    new InterruptedException("ImageCompleteObserver:complete:"
                            + "Maximum number of retries reached (" + maxRetries + ")");
            }
        }

        return loaded.booleanValue();
    }

    public synchronized boolean
    imageUpdate(Image image, int status, int x, int y, int width, int height)
    {
        // Abort or error wins over ALLBITS in the same update.
        if ((status & (ImageObserver.ABORT | ImageObserver.ERROR)) != 0)
        {
            loaded = Boolean.FALSE;
        }
        else if ((status & ImageObserver.ALLBITS) != 0)
        {
            loaded = Boolean.TRUE;
        }

        // Returning true asks for further updates; once an outcome exists, false tells AWT to stop
        // sending them.
        if (loaded == null)
        {
            return true;
        }

        notifyAll();
        return false;
    }

}
