package mono.android;

/**
 * Stand-in for the Xamarin runtime's IGCUserPeer: what its garbage collector bridge calls on every
 * peer to keep the objects it adds reachable until it clears them.
 */
public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);

	void monodroidClearReferences ();
}
