package com.pelmevex.app89845.wedgit;

import android.os.CountDownTimer;

/** A CountDownTimer whose subclasses need not handle the finish. */
public abstract class CountDownTimerBase extends CountDownTimer {

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
    }
}
