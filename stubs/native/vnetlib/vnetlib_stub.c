/*
 * Stand-in for libvnetlib.so, the LAN streaming library (a local server that serves the push to
 * clients on the same network, and a client that pulls such a stream), which no registry serves.
 * Handles keep their settings; the server listens nowhere and drops the buffered data, and the
 * client never receives anything (reads return -1).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include "stub_handle.h"

/* ---- com.vellevik.vnetlib.Server ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_Server__1server_1create(JNIEnv *env, jobject thiz, jobject handler) {
    stub_handle *h = stub_create(env, "Server", handler);
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(env, instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1protocol(JNIEnv *env, jobject thiz, jlong instance, jint protocol) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) protocol);
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1start_1session(JNIEnv *env, jobject thiz, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h != NULL) h->running = 1;
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1stop_1session(JNIEnv *env, jobject thiz, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h != NULL) h->running = 0;
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1name(JNIEnv *env, jobject thiz, jlong instance, jstring name) {
    stub_handle *h = stub_get(instance);
    stub_put_text(env, h, name);
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1start_1server(JNIEnv *env, jobject thiz, jlong instance, jstring address) {
    stub_handle *h = stub_get(instance);
    stub_put_text(env, h, address);
    if (h != NULL) h->running = 1;
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1stop_1server(JNIEnv *env, jobject thiz, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h != NULL) h->running = 0;
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1disconnect_1client(JNIEnv *env, jobject thiz, jlong instance, jstring clientId) {
    stub_handle *h = stub_get(instance);
    stub_put_text(env, h, clientId);
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1audio_1parameters(JNIEnv *env, jobject thiz, jlong instance, jint codecId, jint sampleRate, jint channelCount) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) codecId);
    stub_put_value(h, (jlong) sampleRate);
    stub_put_value(h, (jlong) channelCount);
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1video_1parameters(JNIEnv *env, jobject thiz, jlong instance, jint codecId, jint width, jint height) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) codecId);
    stub_put_value(h, (jlong) width);
    stub_put_value(h, (jlong) height);
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1buffered_1audio_1data(JNIEnv *env, jobject thiz, jlong instance, jobject buffer, jlong size, jobject extradata) {
    stub_handle *h = stub_get(instance);
    stub_accept_buffer(env, h, buffer, size);
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1buffered_1video_1data(JNIEnv *env, jobject thiz, jlong instance, jobject buffer, jlong size, jboolean keyFrame, jobject extradata) {
    stub_handle *h = stub_get(instance);
    stub_accept_buffer(env, h, buffer, size);
    (void) h;
}

/* ---- com.vellevik.vnetlib.Client ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_Client__1client_1create(JNIEnv *env, jobject thiz, jobject handler) {
    stub_handle *h = stub_create(env, "Client", handler);
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Client__1client_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(env, instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Client__1client_1open(JNIEnv *env, jobject thiz, jlong instance, jstring streamId) {
    stub_handle *h = stub_get(instance);
    stub_put_text(env, h, streamId);
    if (h != NULL) h->opened = 1;
    (void) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Client__1client_1close(JNIEnv *env, jobject thiz, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h != NULL) h->opened = 0;
    (void) h;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_Client__1client_1read_1audio_1data(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    stub_handle *h = stub_get(instance);
    (void) h;
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_Client__1client_1read_1video_1data(JNIEnv *env, jobject thiz, jlong intstance, jobject buffer) {
    stub_handle *h = stub_get(intstance);
    (void) h;
    return -1;
}
