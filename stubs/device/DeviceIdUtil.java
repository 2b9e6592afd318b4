// Stand-in for device.DeviceIdUtil: an id of this installation, made once and kept in the preferences.
package device;

public class DeviceIdUtil {

    public static String getDeviceId() {
        String id = preference.PreferenceHelper.getInstance().getString("device_id", "");
        if (id.isEmpty()) {
            id = java.util.UUID.randomUUID().toString();
            preference.PreferenceHelper.getInstance().putString("device_id", id);
        }
        return id;
    }
}
