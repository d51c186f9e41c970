/*
 * Stand-in for the account SDK's native library libtelvoraUtils.so, whose only export the code
 * uses is PassportUtils.getSign(params, postfix, appKey): the signature of a passport request.
 * The library itself is not shipped; this one hands the work to the SDK's own Java signing,
 * HttpResponse.Sign(postfix, params, appKey) = Base64(MD5(params + ":" + postfix + ":" + appKey)),
 * which is the form the stand-in server checks. Built for the machine by build/native-stubs.sh.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_telvora_sdk_utils_PassportUtils_getSign(JNIEnv *env, jobject self, jstring value,
                                                 jstring clientId, jstring encode) {
    jclass signer = (*env)->FindClass(env, "com/telvora/sdk/network/httpclient/HttpResponse");
    if (signer == NULL) {
        return NULL;
    }
    jmethodID sign = (*env)->GetStaticMethodID(env, signer, "Sign",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (sign == NULL) {
        return NULL;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, signer, sign, clientId, value, encode);
}
