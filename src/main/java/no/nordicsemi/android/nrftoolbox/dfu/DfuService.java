/*
 * Extends the DFU library's base service and answers its two queries, the notification target
 * class and the debug flag, by calling into a managed Mono peer. Registration runs when the class
 * loads, and construction activates the peer only for this exact class.
 */
package no.nordicsemi.android.nrftoolbox.dfu;

public class DfuService
	extends no.nordicsemi.android.dfu.DfuBaseService
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getNotificationTarget:()Ljava/lang/Class;:GetGetNotificationTargetHandler\n" +
			"n_isDebug:()Z:GetIsDebugHandler\n" +
			"";
		mono.android.Runtime.register ("Digikeijs.Droid.NrfDfu.DfuService, Digikeijs.Android", DfuService.class, __md_methods);
	}


	public DfuService ()
	{
		super ();
		if (getClass () == DfuService.class)
			mono.android.TypeManager.Activate ("Digikeijs.Droid.NrfDfu.DfuService, Digikeijs.Android", "", this, new java.lang.Object[] {  });
	}


	public java.lang.Class getNotificationTarget ()
	{
		return n_getNotificationTarget ();
	}

	private native java.lang.Class n_getNotificationTarget ();


	/**
	 * The flag is whatever the native method returns; Java applies no default.
	 */
	public boolean isDebug ()
	{
		return n_isDebug ();
	}

	private native boolean n_isDebug ();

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
