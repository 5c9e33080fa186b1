/*
 * Wraps a native streaming server. The constructor creates the native instance with an inner
 * handler wrapper and keeps its handle, and every public method forwards that handle with its
 * arguments to a matching native function. Media enters through the audio and video parameter
 * setters and the buffered data calls, which pass caller-owned ByteBuffers plus an explicit byte
 * count. Native events go to the wrapper, which forwards them to whatever mHandler holds at that
 * moment and drops them when it is null.
 */
package com.vellevik.vnetlib;

import java.nio.ByteBuffer;

public class Server {
    /**
     * Current listener, replaceable through setHandler; the wrapper reads it on every event.
     */
    private ServerHandler mHandler;
    /**
     * Native handle from _server_create; the first argument of every native call.
     */
    private long mInstance;

    public interface ServerHandler {
        void onStartServerSuccess(String serverId);

        void onClientConnected(String clientId);

        void onClientDisconnected(String clientId);

        void onRemoteServerMessage(String clientId, String msg);

        void onRemoteServerStart(String clientId, String msg);

        void onRemoteServerStop(String clientId);

        void onBroadcastError(String msg);

        void onError(String msg);
    }

    public Server(ServerHandler handler) {
        mHandler = handler;
        // Registering the wrapper instead of handler lets setHandler retarget events later without
        // another native call.
        mInstance = _server_create(new ServerHandlerImpl());
    }

    private class ServerHandlerImpl implements ServerHandler {
        @Override
        public void onStartServerSuccess(String serviceId) {
            // The wrapper's methods mix if-not-null and early-return styles, but each behaves the
            // same way: with no handler the event is ignored.
            if (mHandler != null) {
                mHandler.onStartServerSuccess(serviceId);
            }
        }

        @Override
        public void onClientConnected(String clientId) {
            if (mHandler != null) {
                mHandler.onClientConnected(clientId);
            }
        }

        @Override
        public void onClientDisconnected(String clientId) {
            if (mHandler != null) {
                mHandler.onClientDisconnected(clientId);
            }
        }

        @Override
        public void onRemoteServerMessage(String serverId, String message) {
            if (mHandler == null) {
                return;
            }
            mHandler.onRemoteServerMessage(serverId, message);
        }

        @Override
        public void onRemoteServerStart(String serverId, String message) {
            if (mHandler == null) {
                return;
            }
            mHandler.onRemoteServerStart(serverId, message);
        }

        @Override
        public void onRemoteServerStop(String serverId) {
            if (mHandler == null) {
                return;
            }
            mHandler.onRemoteServerStop(serverId);
        }

        @Override
        public void onBroadcastError(String msg) {
            if (mHandler == null) {
                return;
            }
            mHandler.onBroadcastError(msg);
        }

        @Override
        public void onError(String msg) {
            if (mHandler != null) {
                mHandler.onError(msg);
            }
        }
    }

    public void release() {
        _server_destroy(mInstance);
    }

    public void setHandler(ServerHandler handler) {
        // A Java-only change; no native call is needed because the registered wrapper looks up
        // mHandler for each event.
        mHandler = handler;
    }

    public void setProtocol(int protocol) {
        // The int is passed through with no range check on the Java side.
        _server_set_protocol(mInstance, protocol);
    }

    public void startSession() {
        _server_start_session(mInstance);
    }

    public void stopSession() {
        _server_stop_session(mInstance);
    }

    public void setServerName(String serverName) {
        _server_set_name(mInstance, serverName);
    }

    public void startServer(String address) {
        // The address string is forwarded without parsing, and nothing is returned to the caller.
        _server_start_server(mInstance, address);
    }

    public void stopServer() {
        _server_stop_server(mInstance);
    }

    public void disconnectClient(String clientId) {
        _server_disconnect_client(mInstance, clientId);
    }

    public void setAudioParameters(int codecId, int sampleRate, int channelCount) {
        // Codec id, sample rate and channel count are plain ints with no validation here.
        _server_set_audio_parameters(mInstance, codecId, sampleRate, channelCount);
    }

    public void setVideoParameters(int codecId, int width, int height) {
        _server_set_video_parameters(mInstance, codecId, width, height);
    }

    public void bufferedAudioData(ByteBuffer buffer, long size, ByteBuffer extradata) {
        // size is passed separately from buffer, so the Java side does not derive it from the
        // buffer's position or limit; extradata travels alongside as its own buffer.
        _server_buffered_audio_data(mInstance, buffer, size, extradata);
    }

    public void bufferedVideoData(ByteBuffer buffer, long size, boolean keyFrame, ByteBuffer extradata) {
        // Same shape as bufferedAudioData with an added keyFrame flag, forwarded unchanged.
        _server_buffered_video_data(mInstance, buffer, size, keyFrame, extradata);
    }

    private native long _server_create(ServerHandler handler);

    private native void _server_destroy(long instance);

    private native void _server_set_protocol(long instance, int protocol);

    private native void _server_start_session(long instance);

    private native void _server_stop_session(long instance);

    private native void _server_set_name(long instance, String name);

    private native void _server_start_server(long instance, String address);

    private native void _server_stop_server(long instance);

    private native void _server_disconnect_client(long instance, String clientId);

    private native void _server_set_audio_parameters(long instance, int codecId, int sampleRate, int channelCount);

    private native void _server_set_video_parameters(long instance, int codecId, int width, int height);

    private native void _server_buffered_audio_data(long instance, ByteBuffer buffer, long size, ByteBuffer extradata);

    private native void _server_buffered_video_data(long instance, ByteBuffer buffer, long size, boolean keyFrame, ByteBuffer extradata);
}
