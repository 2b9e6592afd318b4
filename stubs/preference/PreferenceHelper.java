// Stand-in for preference.PreferenceHelper (TODO): members written from its callers.
package preference;

public class PreferenceHelper {
}
