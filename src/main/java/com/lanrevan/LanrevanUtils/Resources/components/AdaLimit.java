/*
 * Paces a stream-reading loop by sleeping after each chunk so that its throughput settles near a
 * fraction of a measured rate. The caller keeps one adaptiveBandwidthContext per transfer, sets
 * its timestamp and window start to the current time, and then calls applyAdaptiveBandwidthLimit
 * once per chunk read. Each call adds the chunk to running totals. Once an interval has elapsed,
 * the call measures the rate: first to fix an estimate, then to scale the per-chunk delay toward
 * the target. Every call ends by sleeping for that delay.
 */
package com.lanrevan.LanrevanUtils.Resources.components;

import android.util.Log;

import com.lanrevan.LanrevanUtils.nz;

public class AdaLimit {

    /**
     * Holds the tuning values set at construction and the mutable state that successive calls
     * update for a single transfer.
     */
    static public class adaptiveBandwidthContext {
        //adaptable members:
        public long kMinimumAcceptableBW = nz._int("LanrevanUtils.Resources.AdaLimit.kMinimumAcceptableBW.kbps", 150 * 1000);
        public long kInitialInterval = nz._int("LanrevanUtils.Resources.AdaLimit.kInitialInterval.ms", 5000);
        public long kNormalInterval = nz._int("LanrevanUtils.Resources.AdaLimit.kNormalInterval.ms", 1000);
        public int kMinThrottleDelayNS =nz._int("LanrevanUtils.Resources.AdaLimit.kMinThrottleDelayNS.ns", 5000);
        public int kMaxThrottleDelayNS =nz._int("LanrevanUtils.Resources.AdaLimit.kMaxThrottleDelayNS.ns.android", 150*1000);
        public float kTargetBandwidthRatio =nz._float("LanrevanUtils.Resources.AdaLimit.kTargetBandwidthRatio", 0.5f);
        public boolean enableWindowing =nz._bool("LanrevanUtils.Resources.AdaLimit.enableWindowing", true);
        public long kWindowDurationMS =nz._int("LanrevanUtils.Resources.AdaLimit.kWindowDurationMS.ms", 10000);
        //runtime state:
        public long windowStartTimestamp;
        /**
         * End of the previous interval in epoch milliseconds; if left at 0 before the first call,
         * the first deltaT spans the whole epoch.
         */
        public long timestamp;
        public long interval;
        public long bytesInInterval;
        /**
         * Rate in bytes per second fixed by the first qualifying interval; zero means not yet
         * estimated.
         */
        public float estimatedBandwidth;
        public float bandwidth;
        public int throttleDelayNS;
        public boolean shouldLimit;// determined by the conditions.
        public int chunksInInterval;

        public adaptiveBandwidthContext(){
            windowStartTimestamp = 0;
            timestamp = 0;
            interval = kInitialInterval;
            bytesInInterval = 0;
            estimatedBandwidth = 0.0f;
            bandwidth = 0.0f;
            throttleDelayNS = 0;
            shouldLimit = false;
            chunksInInterval = 0;
        }

        public void setTimestamp(long ts){
            this.timestamp = ts;
        }

        public void setWindowStartTimestamp(long ts){
            this.windowStartTimestamp = ts;
        }
    }

    public static void applyAdaptiveBandwidthLimit(int dataReadSize , adaptiveBandwidthContext context) throws InterruptedException {
        context.bytesInInterval += dataReadSize;
        context.chunksInInterval++;

        long current = System.currentTimeMillis();
        // if the interval has been passed
        long deltaT = (current - context.timestamp);
        if (deltaT > context.interval) {
            //bytes read in this interval/deltaT
            context.bandwidth = (float) (context.bytesInInterval) / (float) (deltaT) * 1000.0f;
            Log.i("SPEED", "speed is: " + context.bandwidth / 1000.0f + " KB/s" + " deltaT: " + deltaT + " kilobytes: " + (context.bytesInInterval / 1000.0f) + " chunks: " + context.chunksInInterval);
            // Until an estimate exists, an interval counts only if its rate exceeds
            // kMinimumAcceptableBW; otherwise the next kInitialInterval-long interval tries again.
            if (context.estimatedBandwidth == 0) {
                if (context.bandwidth > context.kMinimumAcceptableBW) {
                    //the bandwidth has been estimated:
                    context.estimatedBandwidth = context.bandwidth;
                    context.interval = context.kNormalInterval;
                    Log.i("SPEED", "BANDWIDTH IS ESTIMATED: " + context.estimatedBandwidth / 1000.0f + " KB/s" + " will try to limit it to " + (context.kTargetBandwidthRatio * 100.0f) + "% ---> " + (context.estimatedBandwidth * context.kTargetBandwidthRatio) / 1000.0f + " KB/s");
                    context.shouldLimit = true;
                } else {
                    Log.i("SPEED", "minimum bw not acceptable: " + context.bandwidth + " min: " + context.kMinimumAcceptableBW);
                }
            } else {
                //adaptive

                if (context.enableWindowing && ((current - context.windowStartTimestamp) > context.kWindowDurationMS)) {
                    // After the window expires, no delay is applied until the next qualifying
                    // interval sets a new estimate and limiting restarts.
                    Log.i("SPEED", "window reached! resetting....");

                    context.estimatedBandwidth = 0;
                    context.interval = context.kInitialInterval;
                    context.shouldLimit = false;
                    context.windowStartTimestamp = current; //reset
                    context.throttleDelayNS = 0;
                }
            }

            if (context.shouldLimit) {
                float bw = context.estimatedBandwidth * context.kTargetBandwidthRatio; // bytes/seconds desired.
                // A zero delay marks the first limited interval after an estimate, so the delay is
                // derived from scratch instead of scaled.
                if (context.throttleDelayNS == 0) {
                    //compute...
                    float bytesExcessInThisInterval = (context.bytesInInterval) - (deltaT * bw / 1000.0f);
                    // Excess bytes per chunk over the target rate gives a wait per chunk in
                    // seconds: with bw 100000, 300000 bytes in 1500 ms and 40 chunks, the excess
                    // is 150000 and the wait 0.0375, which scaling turns into 37500; a negative
                    // excess is lifted by the clamp below.
                    float idealDelay = (bytesExcessInThisInterval / (bw * (float) (context.chunksInInterval)));
                    idealDelay = (int) (idealDelay * (1000 * 1000));
                    Log.i("SPEED", "delay must be: " + idealDelay + " nanoSeconds");
                    context.throttleDelayNS = (int) (idealDelay);
                } else {
                    //adapt
                    int newDelay = (int) (((context.bandwidth - bw) / bw) * context.throttleDelayNS + context.throttleDelayNS);
                    context.throttleDelayNS = newDelay;
                }
                // After clamping, the delay never returns to zero except through a window reset.
                context.throttleDelayNS = Math.min(Math.max(context.throttleDelayNS, context.kMinThrottleDelayNS), context.kMaxThrottleDelayNS);
                Log.i("SPEED", " delayXXXX set to " + context.throttleDelayNS);
            }

            context.timestamp = current;
            context.bytesInInterval = 0;
            context.chunksInInterval = 0;
        } // end if interval has passed...
        // Runs on every call, not only at interval ends; integer division makes 37500 sleep 37 ms
        // and any delay below 1000 sleep 0 ms.
        Thread.sleep(context.throttleDelayNS / 1000);
    }
}
