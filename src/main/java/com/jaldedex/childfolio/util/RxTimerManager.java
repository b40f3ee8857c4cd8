/*
 * Runs a one-second tick stream on the main thread that counts either down from or up to a given
 * number of seconds, formats each value as mm:ss or hh:mm:ss and hands it to an optional listener.
 * The timer starts in the constructor, so ticks flow as soon as the object exists. cancel disposes
 * the subscription, and the tick handler calls it itself once the end value is reached, just
 * before firing onComplete.
 */
package com.jaldedex.childfolio.util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * RxTimer相关操作
 */
public class RxTimerManager {

    private Disposable mDisposable;

    public RxTimerManager(final int time, final boolean isCountDown) {
        // Negative input is clamped to 0, which gives a single "00:00" tick followed at once by
        // completion.
        final long initialTime = time < 0 ? 0 : time;
        mDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        if (isCountDown) {
                            // Counting down from 3 emits 3, 2, 1, 0; counting up emits the raw
                            // tick index 0, 1, 2, 3.
                            return initialTime - aLong;
                        }
                        return aLong;
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (timerListener != null) {
                            timerListener.onNext(transferTimers(aLong));
                        }
                        // The end value is passed to onNext before completion is checked, so the
                        // listener sees the final value once before onComplete.
                        if (isCountDown) {
                            if (aLong <= 0) {
                                cancel();
                                if (timerListener != null) {
                                    timerListener.onComplete();
                                }
                            }
                        } else {
                            if (aLong >= initialTime) {
                                cancel();
                                if (timerListener != null) {
                                    timerListener.onComplete();
                                }
                            }
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (timerListener != null) {
                            timerListener.onError(throwable.getMessage());
                        }
                    }
                })
                .subscribe();
    }

    public void setTimerListener(ITimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public ITimerListener timerListener;

    private String transferTimers(Long timeOut) {
        if (timeOut <= 0)
            return "00:00";
        String timeStr;
        long hour, minute, second;
        // For 3725 seconds minSecond is 62, so hour is 1, minute is 2 and second is 3725 - 3600 -
        // 120 = 5, giving "01:02:05"; under an hour, 125 gives "02:05".
        long minSecond = timeOut/60;
        if (minSecond < 60) {
            minute = minSecond;
            second = timeOut%60;
            timeStr = unitFormat(minute) + ":" + unitFormat(second);
        } else {
            hour = minSecond/60;
            // Anything of 100 hours or more is shown as this fixed string.
            if (hour > 99)
                return "99:59:59";
            minute = minSecond%60;
            second = timeOut - hour*3600 - minute*60;
            timeStr = unitFormat(hour) + ":" +unitFormat(minute) + ":" + unitFormat(second);
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07"; negatives and values of 10 or more are
     * printed as they are.
     */
    public static String unitFormat(long i) {
        String retStr;
        if(i>=0 && i<10)
            retStr = "0"+Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /** 계산 중지 */
    public void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public interface ITimerListener {
        void onNext(String times);
        void onError(String string);
        void onComplete();
    }
}
