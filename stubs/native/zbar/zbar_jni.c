/*
 * JNI side of com.zbar.lib.ZbarManager over Debian's libzbar (libzbar-dev), standing in for the
 * bundled libzbar.so build that no registry serves: the luma plane of a camera frame (NV21 or
 * any frame whose first width*height bytes are 8-bit grey), optionally cut down to a crop
 * rectangle, is scanned for a QR code, and the first code's text is returned (null when none is
 * found).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <zbar.h>

static jstring utf8_to_jstring(JNIEnv *env, const char *data, unsigned int length) {
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) length);
    if (bytes == NULL) return NULL;
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) length, (const jbyte *) data);
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    if (string_class == NULL) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jstring result = (jstring) (*env)->NewObject(env, string_class, ctor, bytes, charset);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, string_class);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_zbar_lib_ZbarManager_decode(JNIEnv *env, jobject thiz, jbyteArray data,
        jint width, jint height, jboolean isCrop, jint x, jint y, jint cwidth, jint cheight) {
    (void) thiz;
    if (data == NULL || width <= 0 || height <= 0) return NULL;
    jsize length = (*env)->GetArrayLength(env, data);
    if ((long) length < (long) width * height) return NULL;

    int left = 0, top = 0, w = width, h = height;
    if (isCrop) {
        left = x < 0 ? 0 : x;
        top = y < 0 ? 0 : y;
        w = cwidth;
        h = cheight;
        if (left + w > width) w = width - left;
        if (top + h > height) h = height - top;
        if (w <= 0 || h <= 0) return NULL;
    }

    unsigned char *grey = (unsigned char *) malloc((size_t) w * h);
    if (grey == NULL) return NULL;
    jbyte *frame = (*env)->GetByteArrayElements(env, data, NULL);
    if (frame == NULL) {
        free(grey);
        return NULL;
    }
    for (int row = 0; row < h; row++) {
        memcpy(grey + (size_t) row * w, (unsigned char *) frame + (size_t) (top + row) * width + left, (size_t) w);
    }
    (*env)->ReleaseByteArrayElements(env, data, frame, JNI_ABORT);

    zbar_image_scanner_t *scanner = zbar_image_scanner_create();
    zbar_image_scanner_set_config(scanner, ZBAR_NONE, ZBAR_CFG_ENABLE, 0);
    zbar_image_scanner_set_config(scanner, ZBAR_QRCODE, ZBAR_CFG_ENABLE, 1);

    zbar_image_t *image = zbar_image_create();
    zbar_image_set_format(image, zbar_fourcc('Y', '8', '0', '0'));
    zbar_image_set_size(image, (unsigned) w, (unsigned) h);
    zbar_image_set_data(image, grey, (unsigned long) w * h, zbar_image_free_data);

    jstring result = NULL;
    if (zbar_scan_image(scanner, image) > 0) {
        const zbar_symbol_t *symbol = zbar_image_first_symbol(image);
        if (symbol != NULL) {
            result = utf8_to_jstring(env, zbar_symbol_get_data(symbol), zbar_symbol_get_data_length(symbol));
        }
    }
    zbar_image_destroy(image);
    zbar_image_scanner_destroy(scanner);
    return result;
}
