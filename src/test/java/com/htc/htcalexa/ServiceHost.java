package com.htc.htcalexa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.qualcomm.qti.sva.VwuService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Plays the system's part for services, which Robolectric does not run: binds VwuService and runs started services. */
public class ServiceHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, Service> running = new HashMap<>();

    public ServiceHost() {
        VwuService vwu = Robolectric.buildService(VwuService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VwuService.class), vwu.onBind(null));
    }

    /** Runs every started service and the main looper until nothing is left to do. */
    public void run() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            Service service = running.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
                running.put(name, service);
            }
            service.onStartCommand(intent, 0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
