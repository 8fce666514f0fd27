/*
 * Runs a list of callbacks one after another on an Android Handler, waiting the same delay before
 * each, and then reports completion. doTheseWithDelay stores the list and schedules the first
 * step. Each step runs one callback, advances index and schedules the next, and after the last one
 * calls finished. stop sets a flag that the next scheduled step checks, and that step then calls
 * finished without running further callbacks.
 */
package com.torvolin.milliomos.util;

import android.os.Handler;

public class ProceduralCodeCaller {

    protected Handler handler;
    protected Integer index;
    protected Integer delayStored;
    /**
     * The flag is never reset, so after stop, later runs on the same instance finish at their
     * first step without running any callback.
     */
    protected Boolean stopped = false;

    protected CodeCallback[] callbacksStored;
    protected ProcedureCodeCallerCallback callback;

    /**
     * The first callback also waits the delay, so with delay 500 and three callbacks they run
     * about 500, 1000 and 1500 ms after the call. Index 0 runs on the first step, so the array
     * needs at least one element.
     */
    public void doTheseWithDelay(Integer delay, CodeCallback[] callbacks, ProcedureCodeCallerCallback c)
    {
        callbacksStored = callbacks;
        index = 0;
        delayStored = delay;
        callback = c;
        doNext();
    }

    protected void doNext()
    {
        // new Handler() binds to the calling thread's Looper, and later steps are scheduled from
        // inside run, so every callback runs on the thread that started the sequence.
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                if (stopped)
                {
                    callback.finished();
                }
                else {
                    callbacksStored[index].doThis();
                    index++;
                    if (index < callbacksStored.length) {

                        doNext();
                    } else {
                        //finished
                        callback.finished();
                    }
                }

            }
        }, delayStored);
    }

    public void stop()
    {
        // Does not cancel the pending post. If a step is already queued, it still fires and
        // reports finished once, without running its callback.
        stopped = true;
    }

    public static abstract class CodeCallback
    {
        public abstract void doThis();
    }

    public static abstract class ProcedureCodeCallerCallback
    {
        public abstract void finished();
    }
}
