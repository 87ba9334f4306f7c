/*
 * Stand-in for the Xamarin runtime's native side: mono.android.Runtime.bind registers a peer's
 * native method (JNI RegisterNatives) as a libffi closure built from its JNI signature. A call boxes
 * the arguments, hands the peer, the method's name and the arguments to
 * mono.android.Runtime.invoke, and returns its answer, unboxed to the method's return type.
 */
#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char prims[] = "ZBCSIJFD";
static const char *const boxes[] = { "Boolean", "Byte", "Character", "Short", "Integer", "Long", "Float", "Double" };
static const char *const names[] = { "boolean", "byte", "char", "short", "int", "long", "float", "double" };
static ffi_type *const types[] = { &ffi_type_uint8, &ffi_type_sint8, &ffi_type_uint16, &ffi_type_sint16,
	&ffi_type_sint32, &ffi_type_sint64, &ffi_type_float, &ffi_type_double };

static jclass runtime, object, box_class [8];
static jmethodID invoke, value_of [8], unbox_method [8];

typedef struct {
	ffi_cif cif;
	jstring name;
	int count;
	char result;	/* 'V', 'L' for any reference, or one of prims */
	char *kinds;	/* one kind a parameter, as result */
	ffi_type **types;
} Method;

static ffi_type *type_of (char kind)
{
	return kind == 'V' ? &ffi_type_void : kind == 'L' ? &ffi_type_pointer : types [strchr (prims, kind) - prims];
}

/* Reads one type at p into *kind; returns what follows it. */
static const char *parse (const char *p, char *kind)
{
	*kind = *p == '[' ? 'L' : *p;
	while (*p == '[')
		p++;
	return (*p == 'L' ? strchr (p, ';') : p) + 1;
}

static void call (ffi_cif *cif, void *ret, void **args, void *data)
{
	Method *m = data;
	JNIEnv *env = *(JNIEnv **) args [0];
	jobjectArray array = (*env)->NewObjectArray (env, m->count, object, NULL);
	for (int i = 0; i < m->count; i++) {
		jobject value = *(jobject *) args [i + 2];
		if (m->kinds [i] != 'L') {
			int k = strchr (prims, m->kinds [i]) - prims;
			jvalue raw = { 0 };
			memcpy (&raw, args [i + 2], types [k]->size);
			value = (*env)->CallStaticObjectMethodA (env, box_class [k], value_of [k], &raw);
		}
		(*env)->SetObjectArrayElement (env, array, i, value);
	}
	jobject answer = (*env)->CallStaticObjectMethod (env, runtime, invoke, *(jobject *) args [1], m->name, array);
	if (m->result == 'V' || (*env)->ExceptionCheck (env))
		return;
	if (m->result == 'L') {
		*(jobject *) ret = answer;
		return;
	}
	jmethodID unbox = unbox_method [strchr (prims, m->result) - prims];
	switch (m->result) {
	case 'Z': *(ffi_arg *) ret = (*env)->CallBooleanMethod (env, answer, unbox); break;
	case 'B': *(ffi_sarg *) ret = (*env)->CallByteMethod (env, answer, unbox); break;
	case 'C': *(ffi_arg *) ret = (*env)->CallCharMethod (env, answer, unbox); break;
	case 'S': *(ffi_sarg *) ret = (*env)->CallShortMethod (env, answer, unbox); break;
	case 'I': *(ffi_sarg *) ret = (*env)->CallIntMethod (env, answer, unbox); break;
	case 'J': *(jlong *) ret = (*env)->CallLongMethod (env, answer, unbox); break;
	case 'F': *(jfloat *) ret = (*env)->CallFloatMethod (env, answer, unbox); break;
	case 'D': *(jdouble *) ret = (*env)->CallDoubleMethod (env, answer, unbox); break;
	}
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass self, jclass type, jstring name, jstring signature)
{
	if (!runtime) {
		runtime = (*env)->NewGlobalRef (env, self);
		object = (*env)->NewGlobalRef (env, (*env)->FindClass (env, "java/lang/Object"));
		invoke = (*env)->GetStaticMethodID (env, self, "invoke",
			"(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
		char cls [32], sig [48];
		for (int k = 0; k < 8; k++) {
			snprintf (cls, sizeof cls, "java/lang/%s", boxes [k]);
			box_class [k] = (*env)->NewGlobalRef (env, (*env)->FindClass (env, cls));
			snprintf (sig, sizeof sig, "(%c)Ljava/lang/%s;", prims [k], boxes [k]);
			value_of [k] = (*env)->GetStaticMethodID (env, box_class [k], "valueOf", sig);
			snprintf (cls, sizeof cls, "%sValue", names [k]);
			snprintf (sig, sizeof sig, "()%c", prims [k]);
			unbox_method [k] = (*env)->GetMethodID (env, box_class [k], cls, sig);
		}
	}
	const char *n = (*env)->GetStringUTFChars (env, name, NULL);
	const char *s = (*env)->GetStringUTFChars (env, signature, NULL);
	size_t most = strlen (s);
	Method *m = calloc (1, sizeof *m);
	m->name = (*env)->NewGlobalRef (env, name);
	m->kinds = malloc (most);
	m->types = malloc ((most + 2) * sizeof *m->types);
	m->types [0] = m->types [1] = &ffi_type_pointer;
	const char *p = s + 1;
	while (*p != ')') {
		p = parse (p, &m->kinds [m->count]);
		m->types [m->count + 2] = type_of (m->kinds [m->count]);
		m->count++;
	}
	parse (p + 1, &m->result);
	void *code;
	ffi_closure *closure = ffi_closure_alloc (sizeof (ffi_closure), &code);
	ffi_prep_cif (&m->cif, FFI_DEFAULT_ABI, m->count + 2, type_of (m->result), m->types);
	ffi_prep_closure_loc (closure, &m->cif, call, m, code);
	JNINativeMethod method = { (char *) n, (char *) s, code };
	(*env)->RegisterNatives (env, type, &method, 1);
	(*env)->ReleaseStringUTFChars (env, name, n);
	(*env)->ReleaseStringUTFChars (env, signature, s);
}
