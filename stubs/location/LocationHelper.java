// Stand-in for location.LocationHelper: named by its callers, which call none of its members yet.
package location;

public class LocationHelper {
}
