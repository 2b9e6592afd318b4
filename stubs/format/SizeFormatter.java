// Stand-in for format.SizeFormatter (TODO): members written from its callers.
package format;

public class SizeFormatter {
}
