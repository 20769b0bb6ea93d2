/*
 * libralnevan: the native half of com.ralnevan.android.utils.Encrypt.
 * encode2Hex: MD5 of the string's UTF-8 bytes as upper-case hex.
 * encode: Base64 of the bytes, with padding and no line breaks.
 */
#include <jni.h>
#include <stdlib.h>
#include <openssl/evp.h>

JNIEXPORT jstring JNICALL
Java_com_ralnevan_android_utils_Encrypt_encode2Hex(JNIEnv *env, jclass clazz, jstring key)
{
    static const char HEX[] = "0123456789ABCDEF";
    unsigned char digest[EVP_MAX_MD_SIZE];
    unsigned int len = 0, i;
    char hex[2 * EVP_MAX_MD_SIZE + 1];
    jclass stringClass;
    jmethodID getBytes;
    jbyteArray bytes;
    jbyte *data;

    if (key == NULL) {
        return NULL;
    }
    stringClass = (*env)->FindClass(env, "java/lang/String");
    getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    bytes = (jbyteArray) (*env)->CallObjectMethod(env, key, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (bytes == NULL) {
        return NULL;
    }
    data = (*env)->GetByteArrayElements(env, bytes, NULL);
    EVP_Digest(data, (size_t) (*env)->GetArrayLength(env, bytes), digest, &len, EVP_md5(), NULL);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    for (i = 0; i < len; i++) {
        hex[2 * i] = HEX[digest[i] >> 4];
        hex[2 * i + 1] = HEX[digest[i] & 0x0f];
    }
    hex[2 * len] = '\0';
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL
Java_com_ralnevan_android_utils_Encrypt_encode(JNIEnv *env, jclass clazz, jbyteArray key)
{
    jsize n;
    jbyte *data;
    unsigned char *out;
    jstring result;

    if (key == NULL) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, key);
    out = malloc(4 * ((n + 2) / 3) + 1);
    if (out == NULL) {
        return NULL;
    }
    data = (*env)->GetByteArrayElements(env, key, NULL);
    EVP_EncodeBlock(out, (const unsigned char *) data, n);
    (*env)->ReleaseByteArrayElements(env, key, data, JNI_ABORT);
    result = (*env)->NewStringUTF(env, (const char *) out);
    free(out);
    return result;
}
