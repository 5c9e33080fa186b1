/*
 * Stand-in for libmediaserver.so, the LAN media server that lets other devices join a push
 * (white list, accept/reject, sessions), which no registry serves. No server is started on the
 * network and no client ever connects, so the handler is never called.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include "stub_handle.h"

/* ---- com.vellevik.vnetlib.MediaServer ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1create(JNIEnv *env, jobject thiz, jobject handler) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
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
}

JNIEXPORT void JNICALL Java_com_vellevik_vnetlib_MediaServer__1media_1server_1stop_1server(JNIEnv *env, jobject thiz, jlong instance) {
}
