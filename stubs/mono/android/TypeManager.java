package mono.android;

/**
 * Stand-in for the Xamarin runtime's TypeManager: hands each activation of a managed type to the
 * managed side that Runtime holds.
 */
public class TypeManager
{
	public static void Activate (java.lang.String typeName, java.lang.String signature, java.lang.Object instance, java.lang.Object[] args)
	{
		Runtime.managedSide ().activate (typeName, signature, instance, args);
	}
}
