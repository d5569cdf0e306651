/*
 * A counter synchronized on its instance. incr wraps to 0 at max, so with max 2 it runs 0, 1, 2,
 * 0, while decr has no lower bound.
 */
package com.evronor.util;

public class VLongCounter {
    private long cnt = 0;  
   /**
    * Each counter keeps its own bound.
    */
   private long max = Long.MAX_VALUE;

    public VLongCounter(long max) {
        this.max = max;
    }
 
    public synchronized void incr() {
        if (cnt < max) {
            cnt++;
        } else {
            cnt = 0;
        }
    }

    public synchronized void decr() {
        cnt--;
    }

    public synchronized void reset() {
        cnt = 0;
    }

    public synchronized long value() {
        return cnt;
    }    
}
