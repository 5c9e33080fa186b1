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
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1protocol(JNIEnv *env, jobject thiz, jlong instance, jint protocol) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) protocol);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1start_1session(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1stop_1session(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1name(JNIEnv *env, jobject thiz, jlong instance, jstring name) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1start_1server(JNIEnv *env, jobject thiz, jlong instance, jstring address) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1stop_1server(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1disconnect_1client(JNIEnv *env, jobject thiz, jlong instance, jstring clientId) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1audio_1parameters(JNIEnv *env, jobject thiz, jlong instance, jint codecId, jint sampleRate, jint channelCount) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) codecId);
    stub_put_value(h, (jlong) sampleRate);
    stub_put_value(h, (jlong) channelCount);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1set_1video_1parameters(JNIEnv *env, jobject thiz, jlong instance, jint codecId, jint width, jint height) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) codecId);
    stub_put_value(h, (jlong) width);
    stub_put_value(h, (jlong) height);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1buffered_1audio_1data(JNIEnv *env, jobject thiz, jlong instance, jobject buffer, jlong size, jobject extradata) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Server__1server_1buffered_1video_1data(JNIEnv *env, jobject thiz, jlong instance, jobject buffer, jlong size, jboolean keyFrame, jobject extradata) {
}

/* ---- com.vellevik.vnetlib.Client ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_Client__1client_1create(JNIEnv *env, jobject thiz, jobject handler) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Client__1client_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Client__1client_1open(JNIEnv *env, jobject thiz, jlong instance, jstring streamId) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_Client__1client_1close(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_Client__1client_1read_1audio_1data(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_Client__1client_1read_1video_1data(JNIEnv *env, jobject thiz, jlong intstance, jobject buffer) {
    return -1;
}
