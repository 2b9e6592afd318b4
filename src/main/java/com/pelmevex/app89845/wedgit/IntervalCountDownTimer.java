package com.pelmevex.app89845.wedgit;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown on a Handler that calls onTick every countDownInterval until millisInFuture has
 * passed. Ticks are measured against elapsedRealtime, so a slow onTick does not shift the end
 * time.
 */
public abstract class IntervalCountDownTimer {

    private final long millisInFuture;    // 总计时长
    private final long countDownInterval; // 计时间隔
    private long endTimeMillis;           // 结束时间

    private boolean cancelled = false; // 是否中止

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval 计时间隔
     */
    public IntervalCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        // The check on cancelled inside handleMessage also drops a message that is already being
        // handled.
        handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public final synchronized IntervalCountDownTimer start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        endTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick runs as soon as the Handler processes this message, not one interval
        // later.
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Created with the looper of the thread that builds the timer, so that thread needs a Looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (IntervalCountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = endTimeMillis - SystemClock.elapsedRealtime();
                long delay = 0;

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    IntervalCountDownTimer.this.onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    if (millisLeft < countDownInterval) {
                        // last tick: wait until the end, never less than 0
                        long lastTick = millisLeft - tickDuration;
                        if (lastTick >= 0) {
                            delay = lastTick;
                        }
                    } else {
                        // special case: user's onTick takes more than interval to
                        // complete, skip to next interval
                        for (delay = countDownInterval - tickDuration; delay < 0; delay += countDownInterval) {
                        }
                    }
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
