// Stand-in for appconstants.Constants (TODO): members written from its callers.
package appconstants;

public class Constants {
}
