/* Stand-in for libgame, the game's C++ side: it keeps each JSON text that JniBridge.jsonToCpp
 * sends, in order, until stubs.GameLibrary.take() hands them back. It prints nothing. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char **texts;
static int count;

JNIEXPORT void JNICALL Java_com_jalvalia_utilities_JniBridge_jsonToCpp(JNIEnv *env, jclass cls, jstring json)
{
	const char *chars = (*env)->GetStringUTFChars(env, json, NULL);
	texts = realloc(texts, (count + 1) * sizeof *texts);
	texts[count++] = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, json, chars);
}

JNIEXPORT jobjectArray JNICALL Java_stubs_GameLibrary_take(JNIEnv *env, jclass cls)
{
	jobjectArray taken = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < count; i++) {
		(*env)->SetObjectArrayElement(env, taken, i, (*env)->NewStringUTF(env, texts[i]));
		free(texts[i]);
	}
	count = 0;
	return taken;
}
