/*
 * Stand-in for the app's signing library (libsignature.so, the maker's, not available).
 * The stand-in server accepts any sign, so this only has to give a stable value:
 * the 64-bit FNV-1a digest of the UTF-8 input, salted with the app id, as 16 hex digits.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

JNIEXPORT jstring JNICALL
Java_com_weibo_freshcity_FreshCityApplication_getSignature(JNIEnv *env, jobject self, jstring input, jint appid)
{
    uint64_t hash = 14695981039346656037ULL ^ (uint64_t) (uint32_t) appid;
    char out[17];
    if (input != NULL) {
        const char *text = (*env)->GetStringUTFChars(env, input, NULL);
        if (text == NULL) {
            return NULL;
        }
        for (const unsigned char *p = (const unsigned char *) text; *p; p++) {
            hash = (hash ^ *p) * 1099511628211ULL;
        }
        (*env)->ReleaseStringUTFChars(env, input, text);
    }
    snprintf(out, sizeof out, "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, out);
}
