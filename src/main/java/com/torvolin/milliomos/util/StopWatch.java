/*
 * Measures whole seconds from construction to stop; getDuration returns 0 until stop is called,
 * and 2500 ms gives 2.
 */
package com.torvolin.milliomos.util;

import java.util.Date;

public class StopWatch {
    protected Date startTime;
    private int duration;

    public StopWatch() {
        this.startTime = new Date();
    }

    public void stop() {
        Date end = new Date();

        long diffInMs = end.getTime() - this.startTime.getTime();
        long diffInSec = diffInMs / 1000;
        this.duration = (int) diffInSec;
    }

    public int getDuration() {
        return duration;
    }
}
