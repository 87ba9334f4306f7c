/*
 * Runs one whole firmware update under Robolectric, with managed code played by a ManagedCode that
 * prints every call it receives. It installs that managed side, registers the three DFU listeners
 * and makes the shadow Bluetooth device fail every connection. It then starts the update and runs
 * each service start that gets queued until none is left. Last it opens NotificationActivity from
 * the intent of the first posted notification and gives it a BorderlessPickerRenderer as content.
 */
package peers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import brilevo.NotificationActivity;
import mono.no.nordicsemi.android.dfu.DfuLogListenerImplementor;
import mono.no.nordicsemi.android.dfu.DfuProgressListenerImplementor;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import valdavik.BorderlessPickerRenderer;

/**
 * The start: plays the app's managed code, printing every call and activation that reaches it, and
 * updates the firmware of one device as the app does. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // Constructing it installs it as Runtime.managed; this must come before any peer is
        // created, since activations and bound calls fail while no managed side is set.
        new ManagedCode(true);
        String address = System.getProperty("address");
        Application context = RuntimeEnvironment.getApplication();
        DfuServiceListenerHelper.registerProgressListener(context, new brilevo.DfuProgressListener());
        // Tied to address, so this listener only hears events for that device.
        DfuServiceListenerHelper.registerProgressListener(context, new DfuProgressListenerImplementor(), address);
        DfuServiceListenerHelper.registerLogListener(context, new DfuLogListenerImplementor());

        // Robolectric's Bluetooth stands in for the device: the adapter is on, the device refuses the connection.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // Each connection attempt reports status 133 and a disconnected state, so every attempt
        // fails.
        shadowOf(device).setGattConnectionInterceptor(
                gatt -> shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED));

        // Under Robolectric this only records the service Intent; nothing runs until the loop
        // below takes it.
        new DfuServiceInitiator(address).setZip(System.getProperty("firmware")).start(context, DfuService.class);
        // Runs each start of the service, the library's own retries among them.
        for (Intent started; (started = shadowOf(context).getNextStartedService()) != null; ) {
            DfuService service = Robolectric.buildService(DfuService.class, started).create().startCommand(0, 1).get();
            // Idling IntentService's private worker looper runs the attempt on this thread; the
            // main looper then runs what the attempt posted to it.
            shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent target = shadowOf(shadowOf(context.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).contentIntent).getSavedIntent();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, target).setup().get();
        activity.setContentView(new BorderlessPickerRenderer(activity));
    }
}
