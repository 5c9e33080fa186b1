/*
 * Relays events from the native media writer to Java listeners. The constructor creates a native
 * instance that holds a weak reference to this object. Native code later calls the static
 * EventFromNative with that reference. EventFromNative wraps the event in a Message and hands it
 * straight to MediaWriterEventHandler.dispatchMessage, which calls onMWEvent. onMWEvent sorts by
 * event code and calls each registered live-status or media-error listener under
 * mUpdateListenerLock, the same lock that the add, remove and release methods take.
 */
package com.vellevik.live.publisher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MediaWriterEventSource {

    /**
     * Status values reported as the first argument of onConnectionStatus, taken from arg1 of a
     * connection event.
     */
    public static final int LIVE_STATUS_CONNECTING = 1;
    public static final int LIVE_STATUS_CONNECTED  = 2;

    /**
     * Event codes matched against Message.what, which carries the what value native code passes to
     * EventFromNative; any other code reaches the default case and is dropped.
     */
    private static final int WHAT_DROPFRAMES_EVENT      = 1;
    private static final int WHAT_WRITEBYTES_EVENT      = 2;
    private static final int WHAT_BUFFERSTATUS_EVENT    = 3;
    private static final int WHAT_CONNECTION_STATUS     = 4;
    private static final int WHAT_ERROR_EVENT           = 5;

    private MediaWriterEventHandler     mHandler;
    private ArrayList<OnLiveStatusListener> mLiveStatusListeners = new ArrayList<>();
    private ArrayList<OnMediaErrorListener> mMediaErrorListeners    = new ArrayList<>();
    private int     mInstance;
    /**
     * Guards both listener lists and is held while listeners are called, so an add or remove from
     * another thread waits until the current event has been delivered.
     */
    private Object  mUpdateListenerLock = new Object();

    public interface OnLiveStatusListener {

        /**
         * 丢帧信息
         * @param dropframes
         * @param totalframes
         */
        void onDropPackets(int dropframes, int totalframes);
        void onWriteBytes(int writebytes);
        void onBufferStatus(int bufStatus, int intervalcount, int totalcount);

        /**
         * 直播服务器连接回调
         * @param status LIVE_STATUS_XXX
         * @param errcode
         * @param errinfo
         */
        void onConnectionStatus(int status, int errcode, String errinfo);
    }

    private class MediaWriterEventHandler extends Handler {

        private WeakReference<MediaWriterEventSource> mEventSource;

        public MediaWriterEventHandler(MediaWriterEventSource eventSource, Looper looper) {
            super(looper);
            mEventSource = new WeakReference<MediaWriterEventSource>(eventSource);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // If the source has been garbage collected, the message is dropped silently.
            MediaWriterEventSource eventSource = mEventSource.get();
            if (eventSource != null) {
                eventSource.onMWEvent(msg);
            }
        }
    }

    public MediaWriterEventSource() {

        Looper looper;

        // Prefers the calling thread's looper and falls back to the main looper; if neither is
        // available, mHandler stays null and EventFromNative discards every event.
        if ((looper = Looper.myLooper()) == null &&
                (looper = Looper.getMainLooper()) == null) {

        } else {
            mHandler = new MediaWriterEventHandler(this, looper);
        }
        /**
         *  mInstance是由native层创建的句柄，需要通过release函数释放
         */
        mInstance  = _mediawriter_eventsource_create(new WeakReference<MediaWriterEventSource>(this));

    }
    public void release(){
        // Listeners are cleared under the lock before the native instance is destroyed, so an
        // event waiting on the lock finds empty lists once it gets it.
        synchronized (mUpdateListenerLock) {
            mLiveStatusListeners.clear();

            mMediaErrorListeners.clear();
        }
        _mediawriter_eventsource_destroy(mInstance);
    }

    public void addLiveStatusListener (OnLiveStatusListener listener) {
        synchronized (mUpdateListenerLock) {
            // Duplicates are detected with equals, so adding the same listener twice registers it
            // once.
            if (mLiveStatusListeners.contains(listener)) {
                return ;
            }
            mLiveStatusListeners.add(listener);
        }
    }
    public void removeLiveStatusListener (OnLiveStatusListener listener) {
        synchronized (mUpdateListenerLock) {
            // Removes the first equal entry; removing a listener that was never added does
            // nothing.
            if (mLiveStatusListeners.contains(listener)) {
                mLiveStatusListeners.remove(listener);
            }
        }
    }
    public interface OnMediaErrorListener {
        void onError(String errorinfo);
    }
    public void addMediaErrorListener (OnMediaErrorListener listener) {
        synchronized (mUpdateListenerLock) {
            if (mMediaErrorListeners.contains(listener)) {
                return ;
            }
            mMediaErrorListeners.add(listener);
        }
    }
    public void removeMediaErrorListener (OnMediaErrorListener listener) {
        synchronized (mUpdateListenerLock) {
            if (mMediaErrorListeners.contains(listener)) {
                mMediaErrorListeners.remove(listener);
            }
        }
    }

    /** get the real c-world instance handle*/
    public int getNativeHandle() {
        Log.d("callback", String.format("ms addr = 0x%x", mInstance));
        return mInstance;
    }

    /** dispatched directly from the native callback, so listener access is synchronized */
    private void onMWEvent(Message msg) {
        synchronized (mUpdateListenerLock) {
            // Listeners run inside these loops while the lock is held; a listener that adds or
            // removes a listener during its callback changes the list being iterated, which
            // ArrayList answers with ConcurrentModificationException.
            switch (msg.what) {
                case WHAT_DROPFRAMES_EVENT :
                    for (OnLiveStatusListener listener : mLiveStatusListeners) {
                        listener.onDropPackets(msg.arg1,msg.arg2);
                    }
                    break;

                case WHAT_WRITEBYTES_EVENT:
                    for (OnLiveStatusListener listener : mLiveStatusListeners) {
                        listener.onWriteBytes(msg.arg1);
                    }
                    break;

                case WHAT_BUFFERSTATUS_EVENT:
                    for(OnLiveStatusListener listener: mLiveStatusListeners) {
                        // arg2 packs two 16-bit counts: the high half is intervalcount and the low
                        // half is totalcount, so arg2 = 0x0003000A gives intervalcount 3 and
                        // totalcount 10.
                        listener.onBufferStatus(msg.arg1,msg.arg2 >> 16,msg.arg2 & 0xFFFF);
                    }
                    break;
                case WHAT_CONNECTION_STATUS:
                    for(OnLiveStatusListener listener: mLiveStatusListeners)
                    {
                        // A null obj is passed on as null error info; any other object is turned
                        // into its string form.
                        listener.onConnectionStatus(msg.arg1,msg.arg2,msg.obj != null?String.valueOf(msg.obj):null);
                    }
                    break;
                case WHAT_ERROR_EVENT:
                    for(OnMediaErrorListener listener: mMediaErrorListeners)
                    {
                        // Unlike the connection case, a null obj becomes the string "null" here.
                        listener.onError(String.valueOf(msg.obj));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from native code when an interesting event happens.
     *
     * @param what The code identifying the event type.
     * @param arg1 arg1, if the message contains at least one int arg
     * @param arg2 arg2, if the message contains two int args
     * @param obj unspecified, if the message contains an object argument.
     */
    private static void EventFromNative(Object ref, int what, int arg1, int arg2, Object obj) {
        // ref is the weak reference handed to the native side at construction; a null ref or a
        // cleared reference means there is no live source to notify.
        if (ref == null) return ;
        MediaWriterEventSource eventSource = ((WeakReference<MediaWriterEventSource>)ref).get();
        if (eventSource == null) return ;

        if (eventSource.mHandler != null) {
            Message msg = eventSource.mHandler.obtainMessage(what, arg1, arg2, obj);
            // dispatchMessage runs the handler at once on the calling thread instead of queueing
            // on the looper, so listeners execute on whatever thread the native side calls from,
            // before this method returns.
            eventSource.mHandler.dispatchMessage(msg);
        }
    }

    ///////////////////////////////////////////////////////////////////
    /** Native functions */
    private static native int _mediawriter_eventsource_create(Object reference);

    private static native void _mediawriter_eventsource_destroy(int instance);

}
