/* The natives of com.jd.security.SecurityUtils: hosts and ids come from settings, never from the code.
 * Each is read from a system property (e.g. -Ddrone.base.host=127.0.0.1:8443) or else from the environment. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return value;
    }
    const char *fromEnv = getenv(variable);
    return (*env)->NewStringUTF(env, fromEnv ? fromEnv : "");
}

JNIEXPORT jstring JNICALL Java_com_jd_security_SecurityUtils_getBaseUrl(JNIEnv *env, jclass cls) {
    return setting(env, "drone.base.host", "DRONE_BASE_HOST");
}

JNIEXPORT jstring JNICALL Java_com_jd_security_SecurityUtils_getBaseOrderUrl(JNIEnv *env, jclass cls) {
    return setting(env, "drone.order.host", "DRONE_ORDER_HOST");
}

JNIEXPORT jstring JNICALL Java_com_jd_security_SecurityUtils_getBuglyId(JNIEnv *env, jclass cls) {
    return setting(env, "drone.bugly.id", "DRONE_BUGLY_ID");
}

JNIEXPORT jstring JNICALL Java_com_jd_security_SecurityUtils_getToken(JNIEnv *env, jclass cls) {
    return setting(env, "drone.token", "DRONE_TOKEN");
}
