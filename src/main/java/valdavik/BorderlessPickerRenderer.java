/*
 * Subclasses the picker renderer without overriding any method, so the method table is empty and
 * registration only links the Java class to its managed type. Each of the three constructors calls
 * the matching superclass constructor, then activates the managed peer with a type list that names
 * the managed parameter types in the same order as the Java arguments.
 */
package valdavik;

public class BorderlessPickerRenderer
	extends crc643f46942d9dd1fff9.PickerRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Digikeijs.Droid.BorderlessPickerRenderer, Digikeijs.Android", BorderlessPickerRenderer.class, __md_methods);
	}


	public BorderlessPickerRenderer (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		// The type-list entries and the argument array must line up by position, here Context,
		// IAttributeSet and Int32 for p0, p1 and p2, or activation picks the wrong managed
		// constructor.
		if (getClass () == BorderlessPickerRenderer.class)
			mono.android.TypeManager.Activate ("Digikeijs.Droid.BorderlessPickerRenderer, Digikeijs.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}


	public BorderlessPickerRenderer (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (getClass () == BorderlessPickerRenderer.class)
			mono.android.TypeManager.Activate ("Digikeijs.Droid.BorderlessPickerRenderer, Digikeijs.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public BorderlessPickerRenderer (android.content.Context p0)
	{
		super (p0);
		if (getClass () == BorderlessPickerRenderer.class)
			mono.android.TypeManager.Activate ("Digikeijs.Droid.BorderlessPickerRenderer, Digikeijs.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Same lazy list as in the other peers, kept alive by this renderer for the managed side.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
