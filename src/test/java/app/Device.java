package app;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Sets up MicroEmulator's default device once, as its Headless launcher does, so that tests can
 * use Image, Graphics and RecordStore (kept in memory).
 */
public final class Device {

    /**
     * This is set only after initParams returns, so a failed setup is tried again on the next
     * call. synchronized keeps parallel callers from setting up twice.
     */
    private static boolean ready;

    private Device() {
    }

    public static synchronized void setUp() throws Exception {
        if (ready) {
            return;
        }
        Headless headless = new Headless();
        // Reads Headless's private field by name. If that field is renamed, setUp fails with
        // NoSuchFieldException.
        Field field = Headless.class.getDeclaredField("emulator");
        field.setAccessible(true);
        Common emulator = (Common) field.get(headless);
        List<String> params = new ArrayList<String>();
        params.add("--rms");
        params.add("memory");
        emulator.initParams(params, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        ready = true;
    }
}
