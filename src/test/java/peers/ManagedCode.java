/*
 * Plays the managed side for tests: once installed as Runtime.managed, it receives every bound
 * native call through invoke and every peer activation through activate. It logs each one as a
 * [peer, text] pair in calls, in arrival order.
 */
package peers;

import static java.util.Arrays.asList;

import android.app.Activity;
import android.os.Bundle;
import brilevo.NotificationActivity;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;
import mono.android.Runtime;

/** Plays the app's managed code: records (and prints, if asked) every call and activation that reaches it. */
public class ManagedCode implements Runtime.Managed {
    final List<List<?>> calls = new ArrayList<>();
    final boolean print;

    ManagedCode(boolean print) {
        this.print = print;
        Runtime.managed = this;
    }

    @Override
    public Object invoke(Object peer, String method, Object[] args) throws Throwable {
        // For example, n_onLogEvent with AA:BB, 10, Connected is logged as n_onLogEvent[AA:BB, 10,
        // Connected].
        record(peer, method + asList(args));
        // findSpecial makes a non-virtual call, so NotificationActivity's own onCreate, which
        // would call back here, is skipped; Android requires the Activity.onCreate call.
        if (method.equals("n_onCreate")) // base.OnCreate, called non-virtually as the managed override does
            MethodHandles.privateLookupIn(NotificationActivity.class, MethodHandles.lookup())
                    .findSpecial(Activity.class, "onCreate", MethodType.methodType(void.class, Bundle.class), NotificationActivity.class)
                    .invoke(peer, args[0]);
        // Every other method, void or not, gets null.
        return method.equals("n_isDebug") ? Boolean.TRUE
                : method.equals("n_getNotificationTarget") ? NotificationActivity.class : null;
    }

    @Override
    public void activate(String typeName, String signature, Object instance, Object[] args) {
        record(instance, typeName + "(" + signature + ")" + asList(args));
    }

    private void record(Object peer, String call) {
        calls.add(asList(peer, call));
        if (print)
            System.out.println(peer.getClass().getName() + ": " + call);
    }
}
