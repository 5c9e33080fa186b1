/*
 * Stand-in for liblive.so, the streaming engine of the push SDK (encode, mix, mux, RTMP push,
 * network demuxers, image and audio file readers), which no registry serves.
 * Every native method the Java classes of com.vellevik.live.publisher declare is here. Handles
 * keep what they are given so calls succeed in order; nothing is decoded, mixed or sent:
 * - the muxer accepts a push (open, streams, packets) and drops the packets; its event source
 *   hears "connecting" with a message saying the stream is not sent;
 * - the mixer takes PCM and has nothing mixed to hand out (pullBuffer returns 0);
 * - demuxers and file readers cannot open anything (-1) and have no frames (-1);
 * - image sizes are read from PNG, GIF and JPEG file headers, the only real work here.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>
#include "stub_handle.h"


/* MediaWriterEventSource handles are small ints (index + 1 into this table). */
#define MAX_EVENT_SOURCES 64
static jobject g_event_refs[MAX_EVENT_SOURCES];
static jclass g_event_class;
static jmethodID g_event_method;

#define WHAT_CONNECTION_STATUS 4
#define LIVE_STATUS_CONNECTING 1

static void fire_event(JNIEnv *env, jint source, int what, int arg1, int arg2, const char *message) {
    if (source <= 0 || source > MAX_EVENT_SOURCES) return;
    jobject ref = g_event_refs[source - 1];
    if (ref == NULL || g_event_class == NULL || g_event_method == NULL) return;
    jstring text = message != NULL ? (*env)->NewStringUTF(env, message) : NULL;
    (*env)->CallStaticVoidMethod(env, g_event_class, g_event_method, ref, what, arg1, arg2, text);
    if (text != NULL) (*env)->DeleteLocalRef(env, text);
}

static void read_be(const unsigned char *p, int n, unsigned *out) {
    unsigned v = 0;
    for (int i = 0; i < n; i++) v = (v << 8) | p[i];
    *out = v;
}

/* Width and height from the header of a PNG, GIF or JPEG file; 0 when unknown. */
static void image_size(const char *path, unsigned *w, unsigned *h) {
    *w = 0; *h = 0;
    FILE *f = fopen(path, "rb");
    if (f == NULL) return;
    unsigned char b[32];
    size_t n = fread(b, 1, sizeof(b), f);
    if (n >= 24 && memcmp(b, "\x89PNG\r\n\x1a\n", 8) == 0) {
        read_be(b + 16, 4, w);
        read_be(b + 20, 4, h);
    } else if (n >= 10 && (memcmp(b, "GIF87a", 6) == 0 || memcmp(b, "GIF89a", 6) == 0)) {
        *w = b[6] | (b[7] << 8);
        *h = b[8] | (b[9] << 8);
    } else if (n >= 4 && b[0] == 0xFF && b[1] == 0xD8) {
        long pos = 2;
        unsigned char m[9];
        for (;;) {
            if (fseek(f, pos, SEEK_SET) != 0 || fread(m, 1, 4, f) != 4 || m[0] != 0xFF) break;
            unsigned len = (m[2] << 8) | m[3];
            unsigned char marker = m[1];
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                if (fread(m, 1, 5, f) != 5) break;
                *h = (m[1] << 8) | m[2];
                *w = (m[3] << 8) | m[4];
                break;
            }
            pos += 2 + len;
        }
    }
    fclose(f);
}

/* ---- com.vellevik.live.publisher.MediaWriterEventSource ---- */
JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_MediaWriterEventSource__1mediawriter_1eventsource_1create(JNIEnv *env, jclass clazz, jobject reference) {
    if (g_event_class == NULL) {
        g_event_class = (jclass) (*env)->NewGlobalRef(env, clazz);
        g_event_method = (*env)->GetStaticMethodID(env, clazz, "EventFromNative",
                "(Ljava/lang/Object;IIILjava/lang/Object;)V");
        if (g_event_method == NULL) {
            (*env)->ExceptionClear(env);
        }
    }
    for (int i = 0; i < MAX_EVENT_SOURCES; i++) {
        if (g_event_refs[i] == NULL) {
            g_event_refs[i] = (*env)->NewGlobalRef(env, reference);
            return i + 1;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaWriterEventSource__1mediawriter_1eventsource_1destroy(JNIEnv *env, jclass clazz, jint instance) {
    if (instance <= 0 || instance > MAX_EVENT_SOURCES) return;
    if (g_event_refs[instance - 1] != NULL) {
        (*env)->DeleteGlobalRef(env, g_event_refs[instance - 1]);
        g_event_refs[instance - 1] = NULL;
    }
}

/* ---- com.vellevik.live.publisher.MediaMuxer ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1create(JNIEnv *env, jobject thiz, jint eventSource) {
    stub_handle *h = stub_create();
    if (h != NULL) h->tag = eventSource;
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1open(JNIEnv *env, jobject thiz, jlong instance, jstring path, jint width, jint height) {
    stub_handle *h = stub_get(instance);
    if (h == NULL) return;
    stub_put_value(h, width);
    stub_put_value(h, height);
    fire_event(env, (jint) h->tag, WHAT_CONNECTION_STATUS, LIVE_STATUS_CONNECTING, 0,
               "stand-in streaming engine: the push is accepted but not sent anywhere");
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1setType(JNIEnv *env, jobject thiz, jlong instance, jboolean hasVideo, jboolean hasAudio) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) hasVideo);
    stub_put_value(h, (jlong) hasAudio);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1addVideoStream(JNIEnv *env, jobject thiz, jlong instance, jint width, jint height, jint bitrate, jint frameRate) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) width);
    stub_put_value(h, (jlong) height);
    stub_put_value(h, (jlong) bitrate);
    stub_put_value(h, (jlong) frameRate);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1addAudioStream(JNIEnv *env, jobject thiz, jlong instance, jint sampleRate, jint channels, jint bps, jint outputBps) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) sampleRate);
    stub_put_value(h, (jlong) channels);
    stub_put_value(h, (jlong) bps);
    stub_put_value(h, (jlong) outputBps);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1close(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1addVideoData(JNIEnv *env, jobject thiz, jlong instance, jobject data, jlong pts, jboolean isKeyFrame, jobject extraData) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaMuxer__1mediamuxer_1addAudioData(JNIEnv *env, jobject thiz, jlong instance, jobject data, jlong pts, jobject extraData) {
}

/* ---- com.vellevik.live.publisher.SimpleAudioMixer ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1create(JNIEnv *env, jobject thiz, jobject obj) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    /* The mixer's handle stays allocated: SimpleAudioMixer keeps it after release, and the
     * sources' threads may still add or remove themselves on it as the push ends. */
    (void) instance;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1start(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1stop(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1addSource(JNIEnv *env, jobject thiz, jlong instance, jint sourceId, jint sourceType) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) sourceId);
    stub_put_value(h, (jlong) sourceType);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1removeSource(JNIEnv *env, jobject thiz, jlong instance, jint sourceId) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) sourceId);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1enableSource(JNIEnv *env, jobject thiz, jlong instance, jint sourceId, jboolean enabled) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) sourceId);
    stub_put_value(h, (jlong) enabled);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1setVolume(JNIEnv *env, jobject thiz, jlong instance, jint sourceId, jfloat volume) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) sourceId);
    stub_put_value(h, (jlong) volume);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1setOutputVolume(JNIEnv *env, jobject thiz, jlong instance, jfloat volume) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) volume);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1pushFrame(JNIEnv *env, jobject thiz, jlong instance, jint sourceId, jobject frame) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1pushBuffer(JNIEnv *env, jobject thiz, jlong instance, jint sourceId, jobject pcmData) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1pushByteArray(JNIEnv *env, jobject thiz, jlong instance, jint sourceId, jbyteArray array, jint size) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1flushStream(JNIEnv *env, jobject thiz, jlong instance, jint sourceId) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) sourceId);
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1pullBuffer(JNIEnv *env, jobject thiz, jlong instance, jbyteArray outmixedBuffer, jbyteArray playbackBuffer) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1connectmic_1pullBuffer(JNIEnv *env, jobject thiz, jlong instance, jbyteArray micBuffer) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1setMute(JNIEnv *env, jobject thiz, jlong instance, jboolean isMute) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) isMute);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SimpleAudioMixer__1simplemixer_1lockSource(JNIEnv *env, jobject thiz, jlong instance, jint sourceId, jboolean lock) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) sourceId);
    stub_put_value(h, (jlong) lock);
}

/* ---- com.vellevik.live.publisher.AudioResampler ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_AudioResampler__1audioresampler_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioResampler__1audioresampler_1release(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_AudioResampler__1audioresampler_1initialize(JNIEnv *env, jobject thiz, jlong instance, jint inSampleRate, jint inChannelCount, jint inBitsPerSample, jint outSampleRate, jint outChannelCount, jint outBitsPerSample) {
    stub_handle *h = stub_get(instance);
    if (h == NULL) return -1;
    h->value_count = 0;
    stub_put_value(h, inSampleRate);
    stub_put_value(h, inChannelCount);
    stub_put_value(h, inBitsPerSample);
    stub_put_value(h, outSampleRate);
    stub_put_value(h, outChannelCount);
    stub_put_value(h, outBitsPerSample);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_AudioResampler__1audioresampler_1convert(JNIEnv *env, jobject thiz, jlong instance, jobject input, jobject output) {
    /* Same format in and out: a copy. Anything else needs the real resampler. */
    stub_handle *h = stub_get(instance);
    if (h == NULL || input == NULL || output == NULL) return -1;
    if (h->values[0] != h->values[3] || h->values[1] != h->values[4] || h->values[2] != h->values[5]) return -1;
    void *in = (*env)->GetDirectBufferAddress(env, input);
    void *out = (*env)->GetDirectBufferAddress(env, output);
    jlong inCap = (*env)->GetDirectBufferCapacity(env, input);
    jlong outCap = (*env)->GetDirectBufferCapacity(env, output);
    if (in == NULL || out == NULL || inCap <= 0 || outCap <= 0) return -1;
    jlong n = inCap < outCap ? inCap : outCap;
    memcpy(out, in, (size_t) n);
    return (jint) n;
}

/* ---- com.vellevik.live.publisher.AudioFileSource ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1startReading(JNIEnv *env, jobject thiz, jlong instance, jobject filePathList, jint loop) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) loop);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1stopReading(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1pauseReading(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1resumeReading(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1setLoop(JNIEnv *env, jobject thiz, jlong instance, jint loop) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) loop);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_AudioFileSource__1audiofilesource_1enable(JNIEnv *env, jobject thiz, jlong instance, jboolean enable) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) enable);
}

/* ---- com.vellevik.live.publisher.MediaFileReader ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1release(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1open(JNIEnv *env, jobject thiz, jlong instance, jstring path, jint mode) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) mode);
    return -1;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1close(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1setScaleSize(JNIEnv *env, jobject thiz, jlong instance, jint width, jint height) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) width);
    stub_put_value(h, (jlong) height);
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1getVideoBuffer(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1getVideoFrame(JNIEnv *env, jobject thiz, jlong instance) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1getAudioBuffer(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_MediaFileReader__1mediafilereader_1getAudioFrame(JNIEnv *env, jobject thiz, jlong instance) {
    return -1;
}

/* ---- com.vellevik.live.publisher.MediaFileSource ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1setDataSource_1OI(JNIEnv *env, jobject thiz, jlong instance, jstring path, jint loop) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1setDataSource_1OIII(JNIEnv *env, jobject thiz, jlong instance, jobject data, jint width, jint height, jint format) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1setOutputSize(JNIEnv *env, jobject thiz, jlong instance, jint width, jint height) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) width);
    stub_put_value(h, (jlong) height);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1startReading(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1getNextImageData(JNIEnv *env, jobject thiz, jlong instance, jobject outImageData) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1stopReading(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT jintArray JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1getImageSizeInfo(JNIEnv *env, jclass clazz, jstring path) {
    unsigned w = 0, h = 0;
    if (path != NULL) {
        const char *utf = (*env)->GetStringUTFChars(env, path, NULL);
        if (utf != NULL) {
            image_size(utf, &w, &h);
            (*env)->ReleaseStringUTFChars(env, path, utf);
        }
    }
    jintArray result = (*env)->NewIntArray(env, 2);
    if (result == NULL) return NULL;
    jint values[2] = {(jint) w, (jint) h};
    (*env)->SetIntArrayRegion(env, result, 0, 2, values);
    return result;
}

JNIEXPORT jdouble JNICALL Java_com_vellevik_live_publisher_MediaFileSource__1mediafilesource_1getRotation(JNIEnv *env, jclass clazz, jstring path) {
    (void) env;
    (void) path;
    return 0.0;
}

/* ---- com.vellevik.live.publisher.ImageFileSource ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1setDataSource(JNIEnv *env, jobject thiz, jlong instance, jobject imagePaths) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1start(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1stop(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1selectImageByIndex(JNIEnv *env, jobject thiz, jlong instance, jint imageIndex) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) imageIndex);
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1removeImageByIndex(JNIEnv *env, jobject thiz, jlong instance, jint imageIndex) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) imageIndex);
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1readNextImageData(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_ImageFileSource__1ImageSourceSet_1setOutputSize(JNIEnv *env, jobject thiz, jlong instance, jint width, jint height) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) width);
    stub_put_value(h, (jlong) height);
}

/* ---- com.vellevik.live.publisher.SignUtils ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_SignUtils__1create_1parameters_1util(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SignUtils__1set_1parameters_1key(JNIEnv *env, jobject thiz, jlong instance, jstring key) {
}

JNIEXPORT jstring JNICALL Java_com_vellevik_live_publisher_SignUtils__1get_1parameters_1sign(JNIEnv *env, jobject thiz, jlong instance, jobject params) {
    return NULL;
}

/* ---- com.vellevik.live.publisher.FFDemuxer ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_FFDemuxer__1ffdemuxer_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_FFDemuxer__1ffdemuxer_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_FFDemuxer__1ffdemuxer_1open(JNIEnv *env, jobject thiz, jlong instance, jstring uri) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_FFDemuxer__1ffdemuxer_1close(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_FFDemuxer__1ffdemuxer_1readVideoData(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_FFDemuxer__1ffdemuxer_1readAudioFrame(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}

/* ---- com.vellevik.live.publisher.VzanDemuxer ---- */
JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1create(JNIEnv *env, jobject thiz) {
    stub_handle *h = stub_create();
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1destroy(JNIEnv *env, jobject thiz, jlong instance) {
    stub_destroy(instance);
}

JNIEXPORT jint JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1open(JNIEnv *env, jobject thiz, jlong instance, jstring uri) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1close(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1pause(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1resume(JNIEnv *env, jobject thiz, jlong instance) {
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1seek(JNIEnv *env, jobject thiz, jlong instance, jlong position) {
    stub_handle *h = stub_get(instance);
    stub_put_value(h, (jlong) position);
}

JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1readVideoData(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_VzanDemuxer__1vzandemuxer_1readAudioFrame(JNIEnv *env, jobject thiz, jlong instance, jobject buffer) {
    return -1;
}
