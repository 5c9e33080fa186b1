/*
 * Stand-in for the afinal library, which no registry serves: what FinalHttp reports to, always on
 * the Android main thread. onLoading comes at most once per rate milliseconds, and only when
 * progress(true, rate) was asked for.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    private boolean progress = true;
    private int rate = 1000;

    public boolean isProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Turns onLoading on or off and sets its period in milliseconds.
     */
    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public void onStart() {
    }

    /**
     * count is the total length (-1 when unknown), current the bytes done so far.
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * errorNo is the HTTP status for an answer outside 200-299, 0 for a failure with no answer.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
