// Stand-in for location.OnLocationListener: named by its callers, which call none of its members yet.
package location;

public class OnLocationListener {
}
