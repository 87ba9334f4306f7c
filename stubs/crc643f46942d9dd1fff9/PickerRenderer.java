/*
 * Unlike Xamarin's generated peer, these constructors activate nothing.
 */
package crc643f46942d9dd1fff9;

/**
 * Stand-in for Xamarin.Forms' PickerRenderer peer: a plain Android view with the three
 * constructors that its subclasses call.
 */
public class PickerRenderer
	extends android.view.View
{
	public PickerRenderer (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
	}

	public PickerRenderer (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
	}

	public PickerRenderer (android.content.Context p0)
	{
		super (p0);
	}
}
