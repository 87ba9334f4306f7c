/*
 * An Android activity whose creation is handled on the managed side: the static block registers
 * the single native onCreate, and the constructor activates the managed peer only for this exact
 * class. onCreate forwards the saved-state bundle, which Android passes as null on a fresh launch.
 */
package brilevo;

public class NotificationActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("Digikeijs.Droid.NrfDfu.NotificationActivity, Digikeijs.Android", NotificationActivity.class, __md_methods);
	}


	public NotificationActivity ()
	{
		super ();
		if (getClass () == NotificationActivity.class)
			mono.android.TypeManager.Activate ("Digikeijs.Droid.NrfDfu.NotificationActivity, Digikeijs.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The bundle is passed through unchanged, including null.
	 */
	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);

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
