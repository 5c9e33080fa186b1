/*
 * Stand-in for liboemsdk.so, the vendor SDK of the older USB capture boxes (front-end, scaler
 * and capture control), which no registry serves. No device is attached to it: every call
 * fails (-1 or false).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include "stub_handle.h"

/* ---- com.galnoria.jar.GALNORIA ---- */
JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1capturestart(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource) {
    (void) sensorType;
    (void) inputSource;
    (void) env;
    (void) thiz;
    return -1;
}

JNIEXPORT jboolean JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1frontend_1ishdcpon(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource) {
    (void) sensorType;
    (void) inputSource;
    (void) env;
    (void) thiz;
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1frontend_1islocked(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource) {
    (void) sensorType;
    (void) inputSource;
    (void) env;
    (void) thiz;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1get_1audiosamplerate(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource) {
    (void) sensorType;
    (void) inputSource;
    (void) env;
    (void) thiz;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1get_1videoframerate(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource) {
    (void) sensorType;
    (void) inputSource;
    (void) env;
    (void) thiz;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1init(JNIEnv *env, jobject thiz, jint vid, jint pid) {
    (void) vid;
    (void) pid;
    (void) env;
    (void) thiz;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1inputsource(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource) {
    (void) sensorType;
    (void) inputSource;
    (void) env;
    (void) thiz;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1read_1videostandard(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource) {
    (void) sensorType;
    (void) inputSource;
    (void) env;
    (void) thiz;
    return -1;
}

JNIEXPORT jboolean JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1setup_1scaler(JNIEnv *env, jobject thiz, jint sensorType, jint width, jint height) {
    (void) sensorType;
    (void) width;
    (void) height;
    (void) env;
    (void) thiz;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1timer(JNIEnv *env, jobject thiz) {

    (void) env;
    (void) thiz;
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_galnoria_jar_GALNORIA_OEMSDK_1videostandard(JNIEnv *env, jobject thiz, jint sensorType, jint inputSource, jint standard, jboolean enableAddendum) {
    (void) sensorType;
    (void) inputSource;
    (void) standard;
    (void) enableAddendum;
    (void) env;
    (void) thiz;
    return -1;
}
