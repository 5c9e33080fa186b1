/*
 * Keeps what the Java side hands to a native handle: each create allocates one, each setter
 * stores its values there in call order, start/stop flip its state, destroy frees it.
 */
#ifndef STUB_HANDLE_H
#define STUB_HANDLE_H
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define STUB_MAX_VALUES 16
#define STUB_MAX_TEXT 4
#define STUB_TEXT_LEN 512

typedef struct stub_handle {
    const char *kind;
    int running;
    int opened;
    jobject listener;            /* global ref to the handler/listener given at create */
    jlong values[STUB_MAX_VALUES];
    int value_count;
    char text[STUB_MAX_TEXT][STUB_TEXT_LEN];
    int text_count;
    jlong bytes_accepted;        /* data handed in and dropped */
    jlong tag;                   /* one value a library keeps apart from the settings */
    void *extra;
} stub_handle;

static inline stub_handle *stub_create(JNIEnv *env, const char *kind, jobject listener) {
    stub_handle *h = (stub_handle *) calloc(1, sizeof(stub_handle));
    if (h == NULL) return NULL;
    h->kind = kind;
    if (listener != NULL) h->listener = (*env)->NewGlobalRef(env, listener);
    return h;
}

static inline stub_handle *stub_get(jlong instance) {
    return (stub_handle *) (intptr_t) instance;
}

static inline void stub_destroy(JNIEnv *env, jlong instance) {
    stub_handle *h = stub_get(instance);
    if (h == NULL) return;
    if (h->listener != NULL) (*env)->DeleteGlobalRef(env, h->listener);
    free(h->extra);
    free(h);
}

static inline void stub_put_value(stub_handle *h, jlong v) {
    if (h == NULL) return;
    h->values[h->value_count % STUB_MAX_VALUES] = v;
    h->value_count++;
}

static inline void stub_put_text(JNIEnv *env, stub_handle *h, jstring s) {
    if (h == NULL) return;
    char *dst = h->text[h->text_count % STUB_MAX_TEXT];
    dst[0] = '\0';
    if (s != NULL) {
        const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
        if (utf != NULL) {
            strncpy(dst, utf, STUB_TEXT_LEN - 1);
            dst[STUB_TEXT_LEN - 1] = '\0';
            (*env)->ReleaseStringUTFChars(env, s, utf);
        }
    }
    h->text_count++;
}

static inline void stub_accept_buffer(JNIEnv *env, stub_handle *h, jobject buffer, jlong size) {
    if (h == NULL) return;
    if (size < 0 && buffer != NULL) size = (*env)->GetDirectBufferCapacity(env, buffer);
    if (size > 0) h->bytes_accepted += size;
}
#endif
