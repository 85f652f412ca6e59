package com.nortatix.util;

import com.nortatix.core.Public;

/**
 * Measures the resources used by a series of items, each between begin and end: the elapsed
 * time, the heap memory the item added and the heap size after it. Only the measures asked for
 * are reported.
 */
public class ResourceUsageAnalyzer implements Public
{
    private final boolean memory, size, time;
    private final Runtime runtime;

    private String label;
    private long beginTime, beginMemory;
    private long lastTime, lastMemory, lastSize;
    private int items;
    private long totalTime, totalMemory, maxSize;

    /**
     * @param runtime the runtime measured, or null for the current one
     */
    public ResourceUsageAnalyzer(boolean memory, boolean size, boolean time, Runtime runtime)
    {
        this.memory = memory;
        this.size = size;
        this.time = time;
        this.runtime = (runtime != null) ? runtime : Runtime.getRuntime();
    }

    /** True when at least one measure is asked for. */
    public boolean measure()
    {
        return memory || size || time;
    }

    public void begin(String label)
    {
        this.label = label;
        beginMemory = runtime.totalMemory() - runtime.freeMemory();
        beginTime = System.currentTimeMillis();
    }

    public void end()
    {
        lastTime = System.currentTimeMillis() - beginTime;
        lastSize = runtime.totalMemory();
        lastMemory = lastSize - runtime.freeMemory() - beginMemory;
        items++;
        totalTime += lastTime;
        totalMemory += lastMemory;
        maxSize = Math.max(maxSize, lastSize);
    }

    /** The measures of the last item, e.g. "report.doc: time 120 ms". */
    public String getReport()
    {
        return label + ":" + format(lastTime, lastMemory, lastSize);
    }

    /** The measures summed over all items, with the largest heap size. */
    public String getSummary()
    {
        return items + " items:" + format(totalTime, totalMemory, maxSize);
    }

    private String format(long ms, long bytes, long heap)
    {
        StringBuilder b = new StringBuilder();
        if (time)
            b.append(" time ").append(ms).append(" ms");
        if (memory)
            b.append(" memory ").append(bytes / 1024).append(" KB");
        if (size)
            b.append(" heap ").append(heap / 1024).append(" KB");
        return b.toString();
    }
}
