/*
 * Checks that every Java peer of the app carries its calls and constructions through the stub
 * runtime to managed code. Each test drives one kind of peer and then compares the log in calls
 * against the exact expected [peer, text] entries, in order. The service run is the exception: it
 * checks only that certain entries are present. Covered are the DFU listeners, the renderer's
 * constructors, the DFU service, NotificationActivity's onCreate and the references every
 * IGCUserPeer holds.
 */
package peers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import brilevo.NotificationActivity;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import mono.android.IGCUserPeer;
import mono.no.nordicsemi.android.dfu.DfuLogListenerImplementor;
import mono.no.nordicsemi.android.dfu.DfuProgressListenerImplementor;
import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import valdavik.BorderlessPickerRenderer;

@RunWith(RobolectricTestRunner.class)
public class PeersTest {
    /**
     * JUnit builds a new PeersTest for each test, so each test starts with its own ManagedCode
     * installed and an empty log before the test body creates any peer.
     */
    final List<List<?>> calls = new ManagedCode(false).calls;

    /**
     * Compares the whole log, so a missing, extra or reordered call fails, and every entry must
     * name this same peer object.
     */
    private void assertCalls(Object peer, String... expected) {
        List<List<?>> wanted = new ArrayList<>();
        for (String call : expected)
            wanted.add(asList(peer, call));
        assertEquals(wanted, calls);
    }

    /**
     * Fires each callback once with distinct arguments. The expected log is the activation from
     * the constructor, then one entry per callback in the same order; primitives arrive boxed, so
     * 1.5f shows as 1.5.
     */
    private void assertAllCallbacksReach(DfuProgressListener listener, String typeName) {
        listener.onDeviceConnecting("A");
        listener.onDeviceConnected("B");
        listener.onDfuProcessStarting("C");
        listener.onDfuProcessStarted("D");
        listener.onEnablingDfuMode("E");
        listener.onProgressChanged("F", 42, 1.5f, 2.25f, 3, 4);
        listener.onFirmwareValidating("G");
        listener.onDeviceDisconnecting("H");
        listener.onDeviceDisconnected("I");
        listener.onDfuCompleted("J");
        listener.onDfuAborted("K");
        listener.onError("L", 4097, 2, "DFU FILE NOT FOUND");
        assertCalls(listener, typeName + "()[]", "n_onDeviceConnecting[A]", "n_onDeviceConnected[B]",
                "n_onDfuProcessStarting[C]", "n_onDfuProcessStarted[D]", "n_onEnablingDfuMode[E]",
                "n_onProgressChanged[F, 42, 1.5, 2.25, 3, 4]", "n_onFirmwareValidating[G]",
                "n_onDeviceDisconnecting[H]", "n_onDeviceDisconnected[I]", "n_onDfuCompleted[J]",
                "n_onDfuAborted[K]", "n_onError[L, 4097, 2, DFU FILE NOT FOUND]");
    }

    @Test
    public void progressListenerForwardsEveryCallback() {
        assertAllCallbacksReach(new brilevo.DfuProgressListener(), "Digikeijs.Droid.NrfDfu.DfuProgressListener, Digikeijs.Android");
    }

    @Test
    public void progressListenerImplementorForwardsEveryCallback() {
        assertAllCallbacksReach(new DfuProgressListenerImplementor(), "NO.Nordicsemi.Android.Dfu.IDfuProgressListenerImplementor, DFUAndroidNRF");
    }

    @Test
    public void logListenerImplementorForwardsLogEvents() {
        DfuLogListenerImplementor listener = new DfuLogListenerImplementor();
        listener.onLogEvent("AA:BB", 10, "Connected");
        assertCalls(listener, "NO.Nordicsemi.Android.Dfu.IDfuLogListenerImplementor, DFUAndroidNRF()[]",
                "n_onLogEvent[AA:BB, 10, Connected]");
    }

    @Test
    public void pickerConstructorsActivateTheMatchingManagedConstructor() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // Left open after the first parameter: each expected text appends the remaining parameters
        // and the closing parenthesis, so the one-argument constructor gives type + ")" followed
        // by [context].
        String type = "Digikeijs.Droid.BorderlessPickerRenderer, Digikeijs.Android(Android.Content.Context, Mono.Android";
        String attrsType = ":Android.Util.IAttributeSet, Mono.Android";
        BorderlessPickerRenderer one = new BorderlessPickerRenderer(context);
        BorderlessPickerRenderer two = new BorderlessPickerRenderer(context, attrs);
        BorderlessPickerRenderer three = new BorderlessPickerRenderer(context, attrs, 7);
        // An anonymous subclass adds no entry, so activation happens only when the object's class
        // is BorderlessPickerRenderer itself.
        new BorderlessPickerRenderer(context) {};
        assertEquals(asList(asList(one, type + ")" + asList(context)),
                asList(two, type + attrsType + ")" + asList(context, attrs)),
                asList(three, type + attrsType + ":System.Int32, mscorlib)" + asList(context, attrs, 7))), calls);
    }

    @Test
    public void dfuServiceAsksManagedCodeAndReportsAMissingFirmwareFile() {
        Application context = RuntimeEnvironment.getApplication();
        brilevo.DfuProgressListener listener = new brilevo.DfuProgressListener();
        DfuServiceListenerHelper.registerProgressListener(context, listener);
        Intent intent = new Intent(context, DfuService.class)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "AA:BB:CC:DD:EE:FF")
                .putExtra(DfuBaseService.EXTRA_FILE_PATH, "/no/such/firmware.zip");
        // The worker looper runs the attempt; the main looper then runs what the attempt posted
        // there.
        DfuService service = Robolectric.buildService(DfuService.class, intent).create().startCommand(0, 1).get();
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // containsAll ignores order and any other entries the run logs: the service asked both
        // questions, and the listener saw the missing file.
        assertTrue(calls.containsAll(asList(asList(service, "n_isDebug[]"), asList(service, "n_getNotificationTarget[]"),
                asList(listener, "n_onError[AA:BB:CC:DD:EE:FF, 4097, 0, DFU FILE NOT FOUND]"))));
        // Even a failed run leaves a notification, and its intent opens the class that ManagedCode
        // answers for n_getNotificationTarget.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationActivityHandsItsSavedStateToManagedOnCreate() {
        String activation = "Digikeijs.Droid.NrfDfu.NotificationActivity, Digikeijs.Android()[]";
        // create() with no saved state passes null, which managed onCreate receives as is.
        NotificationActivity fresh = Robolectric.buildActivity(NotificationActivity.class).create().get();
        assertCalls(fresh, activation, "n_onCreate[null]");
        calls.clear();
        Bundle saved = new Bundle();
        saved.putString("state", "kept");
        // The saved Bundle reaches n_onCreate unchanged; its toString shows the kept entry.
        NotificationActivity restored = Robolectric.buildActivity(NotificationActivity.class).create(saved).get();
        assertCalls(restored, activation, "n_onCreate[Bundle[{state=kept}]]");
    }

    @Test
    public void peersKeepAddedReferencesUntilCleared() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        for (IGCUserPeer peer : new IGCUserPeer[] {new brilevo.DfuProgressListener(), new DfuProgressListenerImplementor(),
                new DfuLogListenerImplementor(), new NotificationActivity(),
                new DfuService(), new BorderlessPickerRenderer(context)}) {
            // held is reachable only through the peer, so the weak reference shows whether the
            // peer still keeps it.
            WeakReference<Object> added = addReference(peer);
            System.gc();
            // The object must survive a collection while it is added; the class name in the
            // message tells which peer failed.
            assertNotNull(peer.getClass().getName(), added.get());
            peer.monodroidClearReferences();
            // After clearing, the object must become collectable; System.gc is only a request, so
            // the loop asks up to ten times before failing.
            for (int i = 0; added.get() != null; i++) {
                assertTrue(peer.getClass().getName(), i < 10);
                System.gc();
            }
        }
    }

    /**
     * A separate method, so that no local in the caller keeps held strongly reachable.
     */
    private static WeakReference<Object> addReference(IGCUserPeer peer) {
        Object held = new Object();
        peer.monodroidAddReference(held);
        return new WeakReference<>(held);
    }
}
