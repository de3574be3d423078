/*
 * Uses a Handler made on the creating thread, which needs a Looper. start records the start time
 * and posts a first message; each message works out what is left from that start, calls onTick or
 * onFinish, and posts the next for the following multiple of countDownInterval, never later than
 * the end.
 */
package com.dortavo.manflowyoga.core.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down on the thread that creates it: onTick at the start and then every countDownInterval,
 * onFinish when the time is up. Ticks are timed from the start, so late ticks do not push the later
 * ones back.
 */
public abstract class MoreAccurateCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private long startTime;
    /**
     * Checked after onTick because a cancel made inside it runs removeMessages before the next
     * message is posted; without the flag that message would still go out.
     */
    private boolean cancelled;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long millisLeft = millisInFuture - (SystemClock.elapsedRealtime() - startTime);
            if (millisLeft <= 0) {
                onFinish();
            } else {
                onTick(millisLeft);
                // onTick may have cancelled the timer.
                if (cancelled) {
                    return;
                }
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                // For example, interval 1000 handled at 1030 ms gives 1000 - 30 = 970, so the next
                // tick comes at 2000. With interval 3000 and 10000 in total, at 9000 the min gives
                // 1000, so the last message comes at the end and calls onFinish.
                long untilNextTick = countDownInterval - elapsed % countDownInterval;
                sendEmptyMessageDelayed(0, Math.min(untilNextTick, millisInFuture - elapsed));
            }
        }
    };

    /**
     * countDownInterval must be above zero, or the % in each tick throws ArithmeticException; a
     * millisInFuture of zero or less calls onFinish on the first message, with no tick.
     */
    public MoreAccurateCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public MoreAccurateCountDownTimer start() {
        startTime = SystemClock.elapsedRealtime();
        handler.sendEmptyMessage(0);
        return this;
    }

    /**
     * No tick or finish comes after this.
     */
    public void cancel() {
        cancelled = true;
        handler.removeMessages(0);
    }
}
