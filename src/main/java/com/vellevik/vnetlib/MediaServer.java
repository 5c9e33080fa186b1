/*
 * Bridges a native media server to Java. Class initialisation loads the shared library, the
 * constructor creates the native instance, and each control method forwards the stored handle with
 * its arguments. Native callbacks never reach the caller's handler directly. They go to an inner
 * wrapper that reads the current mHandler on every event, so setHandler can swap or clear the
 * listener while native code keeps one fixed object. While mHandler is null, events are dropped
 * without error.
 */
package com.vellevik.vnetlib;

public class MediaServer {
    static {
        // Runs once when the class is first used, so the native functions below resolve before the
        // constructor calls _media_server_create.
        System.loadLibrary("mediaserver");
    }

    /**
     * Caller's listener; MediaServerHandlerImpl reads it at event time rather than capturing it,
     * so a later setHandler applies to every event that follows.
     */
    private MediaServerHandler mHandler;

    /**
     * Native handle from _media_server_create; passed as the first argument of every native call
     * and never reassigned after the constructor.
     */
    private long mInstance;

    public interface MediaServerHandler {
        void onServerStart(String serverId);

        void onServerStop();

        void onBroadcastError(String msg);

        void onServerError(String msg);

        void onClientEnter(String clientId);

        void onClientLeave(String clientId);

        void onClientConnected(String clientId, String message);

        void onClientDisconnected(String clientId, String message);

        void onRequirePushStreamToServer(String serverId);

        void onStopPushStreamToServer(String serverId);

        void onPullStreamAvailable(String clientId, String streamId);

        void onPullStreamUnavailable(String clientId, String streamId);
    }

    public MediaServer(MediaServerHandler handler) {
        mHandler = handler;
        // Native code receives the wrapper, not handler itself; passing handler directly would
        // make setHandler have no effect on events and would lose the null guard.
        mInstance = _media_server_create(new MediaServerHandlerImpl());
    }

    /**
     * Non-static inner class, so each method can read the enclosing instance's mHandler; every
     * method checks for null and then forwards its arguments unchanged.
     */
    private class MediaServerHandlerImpl implements MediaServerHandler {
        @Override
        public void onServerStart(String serverName) {
            // A null handler, for example after setHandler(null), means the event is discarded
            // instead of a NullPointerException being raised into the native caller.
            if (mHandler == null) {
                return;
            }
            mHandler.onServerStart(serverName);
        }

        @Override
        public void onServerStop() {
            if (mHandler == null) {
                return;
            }
            mHandler.onServerStop();
        }

        @Override
        public void onBroadcastError(String msg) {
            if (mHandler == null) {
                return;
            }
            mHandler.onBroadcastError(msg);
        }

        @Override
        public void onServerError(String msg) {
            if (mHandler == null) {
                return;
            }
            mHandler.onServerError(msg);
        }

        @Override
        public void onClientEnter(String clientId) {
            if (mHandler == null) {
                return;
            }
            mHandler.onClientEnter(clientId);
        }

        @Override
        public void onClientLeave(String clientId) {
            if (mHandler == null) {
                return;
            }
            mHandler.onClientLeave(clientId);
        }

        @Override
        public void onClientConnected(String clientId, String message) {
            if (mHandler == null) {
                return;
            }
            mHandler.onClientConnected(clientId,message);
        }

        @Override
        public void onClientDisconnected(String clientId, String message) {
            if (mHandler == null) {
                return;
            }
            mHandler.onClientDisconnected(clientId,message);
        }

        @Override
        public void onRequirePushStreamToServer(String streamId) {
            if (mHandler == null) {
                return;
            }
            mHandler.onRequirePushStreamToServer(streamId);
        }

        @Override
        public void onStopPushStreamToServer(String streamId) {
            if (mHandler == null) {
                return;
            }
            mHandler.onStopPushStreamToServer(streamId);
        }

        @Override
        public void onPullStreamAvailable(String clientId, String streamId) {
            if (mHandler == null) {
                return;
            }
            mHandler.onPullStreamAvailable(clientId, streamId);
        }

        @Override
        public void onPullStreamUnavailable(String clientId, String streamId) {
            if (mHandler == null) {
                return;
            }
            mHandler.onPullStreamUnavailable(clientId, streamId);
        }
    }

    public void release() {
        // Frees the native instance created in the constructor, identified by its handle.
        _media_server_destroy(mInstance);
    }

    public void setHandler(MediaServerHandler handler) {
        // Only replaces the field, with no native call, because the wrapper registered at
        // construction looks up mHandler on every event.
        mHandler = handler;
    }

    public void setClientInfo(String clientName, String iconUrl) {
        _media_server_set_client_info(mInstance, clientName, iconUrl);
    }

    public void addClientToWhiteList(String clientId, String name) {
        // Java keeps no copy of the whitelist; clientId and name go straight to the native call.
        _media_server_add_client_to_whitelist(mInstance, clientId, name);
    }

    public void removeClientFromWhiteList(String clientId) {
        _media_server_remove_client_from_whitelist(mInstance, clientId);
    }

    public void acceptClient(String clientId) {
        // No return value, so the Java side gets no direct result from accepting or rejecting.
        _media_server_accept_client(mInstance, clientId);
    }

    public void rejectClient(String clientId) {
        _media_server_reject_client(mInstance, clientId);
    }

    public void startSession() {
        // Session and server start and stop are separate native calls; this class enforces no
        // order between them.
        _media_server_start_session(mInstance);
    }

    public void stopSession() {
        _media_server_stop_session(mInstance);
    }

    public void startServer() {
        _media_server_start_server(mInstance);
    }

    public void stopServer() {
        _media_server_stop_server(mInstance);
    }

    private native long _media_server_create(MediaServerHandler handler);

    private native void _media_server_destroy(long instance);

    private native void _media_server_set_client_info(long instance, String clientName, String iconUrl);

    private native void _media_server_add_client_to_whitelist(long instance, String userId, String name);

    private native void _media_server_remove_client_from_whitelist(long instance, String userId);

    private native void _media_server_accept_client(long instance, String clientId);

    private native void _media_server_reject_client(long instance, String clientId);

    private native void _media_server_start_session(long instance);

    private native void _media_server_stop_session(long instance);

    private native void _media_server_start_server(long instance);

    private native void _media_server_stop_server(long instance);
}
