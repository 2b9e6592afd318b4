// Stand-in for device.DeviceIdUtil: named by its callers, which call none of its members yet.
package device;

public class DeviceIdUtil {
}
