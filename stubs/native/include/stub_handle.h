/*
 * Keeps what the Java side hands to a native handle: each create allocates one, each setter
 * stores its values there in call order, destroy frees it.
 */
#ifndef STUB_HANDLE_H
#define STUB_HANDLE_H
#include <jni.h>
#include <stdlib.h>

#define STUB_MAX_VALUES 16

typedef struct stub_handle {
    jlong values[STUB_MAX_VALUES];
    int value_count;
    jlong tag;                   /* one value a library keeps apart from the settings */
} stub_handle;

static inline stub_handle *stub_create(void) {
    return (stub_handle *) calloc(1, sizeof(stub_handle));
}

static inline stub_handle *stub_get(jlong instance) {
    return (stub_handle *) (intptr_t) instance;
}

static inline void stub_destroy(jlong instance) {
    free(stub_get(instance));
}

static inline void stub_put_value(stub_handle *h, jlong v) {
    if (h == NULL) return;
    h->values[h->value_count % STUB_MAX_VALUES] = v;
    h->value_count++;
}
#endif
