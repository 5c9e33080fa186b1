/*
 * Stand-in for libmediaserver.so, the LAN media server that lets other devices join a push
 * (white list, accept/reject, sessions), which no registry serves. The handle keeps the handler
 * it is given (tag) and whether the server runs (values[0]). start_server opens nothing on the
 * network: it reports a start at the loopback address 127.0.0.1:1935 (onServerStart), and
 * stop_server reports the stop of a running server (onServerStop). No client ever connects, so no
 * other callback is called.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include "stub_handle.h"

/* Calls the handler's method: onServerStart(address) when an address is given, else onServerStop(). */
static void report(JNIEnv *env, stub_handle *h, const char *address) {
    jobject handler = h == NULL ? NULL : (jobject) (intptr_t) h->tag;
    if (handler == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, handler);
    jmethodID m = (*env)->GetMethodID(env, cls, address ? "onServerStart" : "onServerStop",
                                      address ? "(Ljava/lang/String;)V" : "()V");
    (*env)->DeleteLocalRef(env, cls);
    if (m == NULL) return;
    if (address) {
        jstring s = (*env)->NewStringUTF(env, address);
        (*env)->CallVoidMethod(env, handler, m, s);
        (*env)->DeleteLocalRef(env, s);
    } else {
        (*env)->CallVoidMethod(env, handler, m);
    }
}

/* ---- com.vellevik.vnetlib.MediaServer ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1create(JNIEnv *env, jobject thiz, jobject handler) {
    stub_handle *h = stub_create();
    if (h != NULL && handler != NULL) h->tag = (jlong) (intptr_t) (*env)->NewGlobalRef(env, handler);
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h != NULL && h->tag != 0) (*env)->DeleteGlobalRef(env, (jobject) (intptr_t) h->tag);
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1set_1client_1info(JNIEnv *env, jobject thiz, jlong instance, jstring clientName, jstring iconUrl) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1add_1client_1to_1whitelist(JNIEnv *env, jobject thiz, jlong instance, jstring userId, jstring name) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1remove_1client_1from_1whitelist(JNIEnv *env, jobject thiz, jlong instance, jstring userId) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1accept_1client(JNIEnv *env, jobject thiz, jlong instance, jstring clientId) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1reject_1client(JNIEnv *env, jobject thiz, jlong instance, jstring clientId) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1start_1session(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1stop_1session(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1start_1server(JNIEnv *env, jobject thiz, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h == NULL) return;
    h->values[0] = 1;
    report(env, h, "127.0.0.1:1935");
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1stop_1server(JNIEnv *env, jobject thiz, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h == NULL || !h->values[0]) return;
    h->values[0] = 0;
    report(env, h, NULL);
}
