/*
 * Stand-in for the game's native Cocos2d-x library (libcocos2dlua): answers AppActivity's two
 * natives. The game runs in landscape; debug is on only when the system property cocos.debug is
 * "true".
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_lua_AppActivity_nativeIsLandScape(JNIEnv *env, jclass cls) {
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_lua_AppActivity_nativeIsDebug(JNIEnv *env, jclass cls) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
			(*env)->NewStringUTF(env, "cocos.debug"));
	if (value == NULL) {
		return JNI_FALSE;
	}
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	jboolean debug = strcmp(chars, "true") == 0 ? JNI_TRUE : JNI_FALSE;
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return debug;
}
