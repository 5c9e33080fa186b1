/*
 * Stand-in for libit991x.so, the driver of the USB capture device (IT9910-based live encoder
 * stick: capture start/stop over USB and the MPEG-TS decoder feeding MediaCodec), which no
 * registry serves. It reports no attached device: startCapture fails, decoders accept TS data and
 * drop it, and no packet or frame ever comes out (reads return -1).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include "stub_handle.h"

/* ---- com.valratro.api.VzanUsbDevice ---- */
JNIEXPORT jlong JNICALL Java_com_valratro_api_VzanUsbDevice__1vzanusbdevice_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_valratro_api_VzanUsbDevice__1vzanusbdevice_1destroy(JNIEnv *env, jobject thiz, jlong pSkyFi) {
    stub_destroy(pSkyFi);
}

JNIEXPORT jboolean JNICALL Java_com_valratro_api_VzanUsbDevice__1vzanusbdevice_1startCapture(JNIEnv *env, jobject thiz, jlong pSkyFi) {
    /* No capture device is attached to the stand-in driver. */
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_valratro_api_VzanUsbDevice__1vzanusbdevice_1stopCapture(JNIEnv *env, jobject thiz, jlong pSkyFi) {
}

/* ---- com.valratro.api.HWTsDecoder ---- */
JNIEXPORT jlong JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1create(JNIEnv *env, jobject thiz, jboolean enableSoftAACDecoder) {
    stub_handle *h = stub_create();
    stub_put_value(h, (jlong) enableSoftAACDecoder);
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1destroy(JNIEnv *env, jobject thiz, jlong hwDecoder) {
    stub_destroy(hwDecoder);
}

JNIEXPORT void JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1start(JNIEnv *env, jobject thiz, jlong hwDecoder) {
}

JNIEXPORT void JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1stop(JNIEnv *env, jobject thiz, jlong hwDecoder) {
}

JNIEXPORT void JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1queueInputArrayBuffer(JNIEnv *env, jobject thiz, jlong hwDecoder, jbyteArray arrayBuffer, jint size) {
}

JNIEXPORT jlong JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1readVideoPacket(JNIEnv *env, jobject thiz, jlong hwDecoder, jobject packet) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1readAudioPacket(JNIEnv *env, jobject thiz, jlong hwDecoder, jobject packet) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_valratro_api_HWTsDecoder__1hwdecoder_1getAudioFrame(JNIEnv *env, jobject thiz, jlong hwDecoder, jobject packet) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_valratro_api_HWTsDecoder__1AudioResampler_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_valratro_api_HWTsDecoder__1AudioResampler_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT jint JNICALL Java_com_valratro_api_HWTsDecoder__1AudioResampler_1initialize(JNIEnv *env, jobject thiz, jlong instance, jint inSrate, jint inOpt, jint inChannels, jint outSrate, jint outOpt, jint outChannels) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) inSrate);
    stub_put_value(h, (jlong) inOpt);
    stub_put_value(h, (jlong) inChannels);
    stub_put_value(h, (jlong) outSrate);
    stub_put_value(h, (jlong) outOpt);
    stub_put_value(h, (jlong) outChannels);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valratro_api_HWTsDecoder__1AudioResampler_1resample(JNIEnv *env, jobject thiz, jlong instance, jobject inbuffer, jobject outbuffer) {
    return 0;
}

/* ---- com.valratro.api.TsStreamDecoder ---- */
JNIEXPORT jlong JNICALL Java_com_valratro_api_TsStreamDecoder__1tsdecoder_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_valratro_api_TsStreamDecoder__1tsdecoder_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_valratro_api_TsStreamDecoder__1tsdecoder_1queue_1input_1buffers(JNIEnv *env, jobject thiz, jlong instance, jbyteArray buffer, jint size) {
}

JNIEXPORT void JNICALL Java_com_valratro_api_TsStreamDecoder__1tsdecoder_1start(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_valratro_api_TsStreamDecoder__1tsdecoder_1stop(JNIEnv *env, jobject thiz, jlong instance) {
}
