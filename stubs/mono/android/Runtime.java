package mono.android;

/**
 * Stand-in for the Xamarin runtime's registration: binds each native method that a peer lists in
 * __md_methods by its name and JNI signature (RegisterNatives, in stubs/runtime.c), so that a call
 * reaches the managed side with the peer, the method and its arguments, and returns its answer.
 */
public class Runtime
{
	/** The app's managed code, set by whoever plays it. */
	public interface Managed
	{
		java.lang.Object invoke (java.lang.Object peer, java.lang.String method, java.lang.Object[] args) throws java.lang.Throwable;

		void activate (java.lang.String typeName, java.lang.String signature, java.lang.Object instance, java.lang.Object[] args);
	}

	public static Managed managed;

	static {
		// A native library loads in one class loader only, and each Robolectric sandbox has its
		// own: every load takes a copy of its own.
		try (java.io.InputStream library = Runtime.class.getResourceAsStream ("libruntime.so")) {
			java.io.File copy = java.io.File.createTempFile ("libruntime", ".so");
			copy.deleteOnExit ();
			java.nio.file.Files.copy (library, copy.toPath (), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			java.lang.System.load (copy.getPath ());
		} catch (java.io.IOException e) {
			throw new java.lang.ExceptionInInitializerError (e);
		}
	}

	/** Each entry is "native name:JNI signature:handler[:declaring type]"; binding fails on a mismatch. */
	public static void register (java.lang.String typeName, java.lang.Class type, java.lang.String methods)
	{
		// Unlike Xamarin's native Runtime.register, this ignores typeName and each entry's handler
		// and declaring type, and binds by name and signature only.
		for (java.lang.String entry : methods.split ("\n")) {
			if (entry.isEmpty ())
				continue;
			java.lang.String[] fields = entry.split (":");
			bind (type, fields [0], fields [1]);
		}
	}

	private static native void bind (java.lang.Class type, java.lang.String name, java.lang.String signature);

	/** Called from stubs/runtime.c for every call of a bound native method. */
	static java.lang.Object invoke (java.lang.Object peer, java.lang.String method, java.lang.Object[] args) throws java.lang.Throwable
	{
		return managedSide ().invoke (peer, method, args);
	}

	static Managed managedSide ()
	{
		return java.util.Objects.requireNonNull (managed, "no managed side is set");
	}
}
