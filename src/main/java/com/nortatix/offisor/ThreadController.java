package com.nortatix.offisor;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *	The ThreadController class is a utility class that can be used to control
 *  a group of threads. The threads are defined by a class name that the threads
 *  run. This class instantiates the correct number of threads and starts them.
 *  Threads record their activity at intervals to indicate they are active. If a
 *  thread does not do so within a given time, it is considered stale and
 *  gets terminated, and a replacing thread is started. Thread controller runs
 *  till asked to stop.
 *
 *  Example: ThreadController is started by calling start() method. After it's
 *  started, it's possible to call stop() to stop ThreadController by another
 *  thread.
 *
 */
public class ThreadController implements Runnable {
    /*
     *  The threadActivity map is accessed by threads when they indicate
     *  activity. This must be thread-safe.
     */
    public static Map threadActivity = Collections.synchronizedMap(new HashMap());
    /**
     * This flag is static, so stop() on any instance stops every controller in the JVM. No code
     * here sets it back to false, so a later run() ends its loop after the first pass.
     */
    public static volatile boolean stopRequested = false;

    private HashSet threads;
    /**
     * Maps each started Thread to its own Runnable, so that finish() can be called on the right
     * instance.
     */
    private HashMap runnables;
    private int threadCount;
    private String className;
    /**
     * Set from staleSeconds in start(), e.g. 30 s gives 30000.
     */
    private int staleMillis;                    // Number of millisecong till thread is "old".
    private long shutdownTimeoutMillis = 10000; // Maximum time to wait for threads to finish on
                                                // shutdown.
    private boolean verbose = false;


    /**
     * Default constructor.
     */
    public ThreadController() {
        threads = new HashSet();
        runnables = new HashMap();
    }


    /**
     * Override for Runnable.run(). This method spawns the asked amount of threads
     * and monitors them.
     */
    public void run() {
        int torespawn;
        int spawned;
        Set stale;

        if (verbose) {
            System.out.println(Thread.currentThread().getName() + " started.");
        }

        // Spawn requested amount of threads
        spawned = spawnThreads(threadCount);
        // Startup is all or nothing. If fewer threads start than asked, the ones that did start
        // are told to finish.
        if (spawned != threadCount ) {
            if (verbose) {
                System.err.println("ThreadController: Couldn't create asked number of threads. Exiting");
            }
            terminateAll();
            return;
        }

        // Sleep, find stale threads and terminate them
        while (stopRequested == false) {
            try {
                // The stale check runs about once a second. An interrupt only cuts one sleep
                // short.
                Thread.sleep(1000);
            } catch (InterruptedException x) {
            }

            // Find stale threads
            stale = findStaleThreads();
            torespawn = stale.size();

            // If there we stale threads, terminate them and spawn substitutes
            if (torespawn > 0) {
                // Only threads that put a Thread -> Date entry in threadActivity can be found
                // stale. A thread that never reports is never replaced.
                terminateThreads(stale, true); // Threads are going to be perhaps
                                               // terminated. Lower their priority.
            }

            // Respawn threads.
            spawned = spawnThreads(torespawn);
            // Spawn failures are reported here but not retried. The pool shrinks by the number
            // that failed.
            if (spawned != torespawn && verbose) {
                System.err.println("ThreadController: Couldn't create asked number of replacing threads");
            }

            // If there is no threads alive, no idea standing here doing nothing
            if (countAliveThreads() == 0) {
                // Leaves the loop once no tracked thread is alive, even if stop() was never
                // called.
                break;
            }
        }

        // If the thread controller was asked to stop, do it. Or do it also if
        // for some reason there is no threads to do useful work.
        awaitThreads();
        // Threads first get up to shutdownTimeoutMillis to end on their own. Any left are then
        // sent finish().
        terminateAll();
    }


    /**
     * Start the thread controller.
     *
     * @param threadCount The number of threads that this ThreadController max will have running
     *                    at any time.
     * @param className The name of the class that implements threads.
     * @param staleSeconds The number of seconds the threads can be idle before they are considered
     *                     stale and will be replaced by new threads.
     * @return Always null.
     */
    public Thread start(int threadCount, String className, int staleSeconds) {
        // Runs the controller on the calling thread and blocks until stop is requested or no
        // thread is alive. It always returns null. isValidClass creates one extra instance of the
        // class.
        if (threadCount < 1 ||
            isValidClass(className) == false ||
            staleSeconds < 1) {

            if (verbose) {
                System.err.println("Invalid parameters.");
            }
            return null;
        }

        this.threadCount = threadCount;
        this.className = className;
        // The product is an int, so staleSeconds must stay at or below 2147483.
        staleMillis = staleSeconds * 1000;

        // Start in this thread.
        run();

        return null;
    }


    /**
     * Stop ThreadController.
     */
    public void stop() {
        // Only sets the flag. run() notices it after its current sleep of up to one second.
        stopRequested = true;
    }


    /**
     * Gracefully shutdown the ThreadController. Tries to give threads some time to finish
     * before they are asked to finish.
     *
     * @param timeoutSeconds The maximum number of seconds this call will block, waiting for
     *                       threads to finish.
     * @see #stop()
     */
    public void shutdown(int timeoutSeconds) {
        // Shutdown timeout is millis. Pass the parameter in seconds for the convinience
        shutdownTimeoutMillis = timeoutSeconds * 1000;

        // The timeout is stored before the flag is raised, so run() reads the new value when it
        // reaches awaitThreads. Example: 5 gives 5000 ms.
        stopRequested = true;
    }


    /**
     * Set the verbose mode for error reports
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }


    /**
     * Builds and discards one instance to check that the class loads and is both Runnable and
     * Finishable.
     */
    private boolean isValidClass(String className) {
        Runnable runnable;

        if (className == null) {
            return false;
        }

        runnable = createRunnable(className);
        if (runnable == null) { // No need to check if it implements Finishable because
                                // createRunnable already has done that.
            return false;
        }
        return true;
    }


    /**
     * Returns null on any failure: unknown class, no usable no-arg constructor, not Runnable (the
     * cast exception is caught), or not Finishable.
     */
    private Runnable createRunnable(String className) {
        Object o;
        Runnable runnable;

        try {
            o = Class.forName(className).newInstance();
            runnable = (Runnable)o;
            if (runnable instanceof Finishable == false) {
                return null;
            }
            return runnable;
        } catch (Exception x) {
            if (verbose) {
                System.err.println("Error creating class " + className + ". Err: " + x.getMessage());
            }
            return null;
        }
    }


    /**
     * Spawns requested number of threads.
     *
     * @return Returns the actual number of threads spawned.
     */
    private int spawnThreads(int threadCount) {
        int ii;
        int spawned;
        Runnable runnable;
        Thread thread;

        spawned = 0;
        // Each iteration creates a fresh instance, so no two threads share a Runnable.
        for (ii = 0; ii < threadCount; ii++) {
            runnable = createRunnable(className);
            if (runnable != null) {
                thread = new Thread(runnable);
                if (thread != null) {
                    threads.add(thread);
                    runnables.put(thread, runnable);
                    thread.start();
                    spawned ++;
                }
            }
        }
        return spawned;
    }


    /**
     * Return set of stale threads.
     */
    private Set findStaleThreads() {
    	HashSet stale;
    	Set keys;
        Thread thread;
        Date time;
        long now;
        Iterator iterator;

        stale = new HashSet();

        keys = threadActivity.keySet();
        // A synchronizedMap must be locked by hand while its key set is iterated. Otherwise a
        // thread reporting activity could change the map mid-scan.
        synchronized (threadActivity) {
			iterator = keys.iterator();
			now = System.currentTimeMillis();
			while (iterator.hasNext() == true) {
				thread = (Thread)iterator.next();
				if (thread == null) {
				    break;
				}

				time = (Date)threadActivity.get(thread);
				// Entries with no time are never stale. With staleMillis 30000, a thread whose
				// last report was 30000 ms ago is kept, and one at 30001 ms is stale.
				if (time == null || now - time.getTime() <= staleMillis) {
				    continue;
				}

				stale.add(thread);
			}
        }

        return stale;
    }


    /**
     * Terminates the threads in the given set
     */
    private void terminateThreads(Set threadsToStop, boolean lowerPriority) {
        Thread thread;

        if (threadsToStop == null) {
            return;
        }

        // finish() is only a request. The thread is dropped from threads and threadActivity at
        // once, whether or not it has ended, so countAliveThreads stops counting it.
        for (Iterator iterator = threadsToStop.iterator (); iterator.hasNext (); ) {
            thread = (Thread)iterator.next ();
            if (thread == null) {
                continue;
            }

            if (lowerPriority) {
                thread.setPriority(Thread.MIN_PRIORITY);
            }

            // Call finish() on the Finishable class to indicate the thread
            // should stop.
            Finishable finishable = (Finishable)runnables.get(thread);
            if (finishable != null) {
                finishable.finish();
            }

            threads.remove(thread);
            runnables.remove(thread);

            synchronized (threadActivity) {
                threadActivity.remove(thread);
            }
        }
    }


    private void terminateAll() {
        // Passes a copy because terminateThreads removes entries from threads while iterating.
        // Using the live set would throw ConcurrentModificationException.
        terminateThreads(new HashSet(threads), false);
    }


    /**
     * Blocks till:
     * 1) shutdownTimeoutMillis has passed
     * 2) all threads have terminated themself
     * 3) The current thread has been interrupted somehow (cancelled)
     */
    private void awaitThreads() {
        Date timeBegin = new Date();
        Thread current = Thread.currentThread();

        // Polls every 500 ms. An interrupt returns at once and skips the rest of the timeout.
        while ((System.currentTimeMillis() - timeBegin.getTime()) < shutdownTimeoutMillis &&
               countAliveThreads() != 0) {
            try {
                Thread.sleep (500);
            } catch (InterruptedException x) {
                return;
            }
        }
    }


    /**
     * Counts only threads still in threads. Threads already sent finish() are not included.
     */
    private int countAliveThreads() {
        int alive = 0;
        for (Iterator iter = threads.iterator(); iter.hasNext();) {
            Thread thr = (Thread) iter.next();
            if (thr.isAlive()) {
                alive++;
            }
        }
        return alive;
    }
}
