// Stand-in for display.MessageDisplay (TODO): members written from its callers.
package display;

public class MessageDisplay {
}
