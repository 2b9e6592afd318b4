// Stand-in for keyboard.SoftInputHelper (TODO): members written from its callers.
package keyboard;

public class SoftInputHelper {
}
