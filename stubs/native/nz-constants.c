/*
 * Stand-in for the nz-constants native library that LanrevanUtilsSignals loads. It holds its own
 * secret for the SDK's dump checksums; the stand-in server of the SDK (stubs/server) knows it too.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_lanrevan_LanrevanUtils_LanrevanUtilsSignals_nzSecret(JNIEnv *env, jclass type) {
    return (*env)->NewStringUTF(env, "stand-in-secret");
}
