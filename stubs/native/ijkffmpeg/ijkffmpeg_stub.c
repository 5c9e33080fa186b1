/*
 * Stand-in for libijkffmpeg.so, the ffmpeg build the push engine and the capture driver link
 * against, which no registry serves in this form. The Java code only loads it before the other
 * libraries and calls nothing in it, so it is empty.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
