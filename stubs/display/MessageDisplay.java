// Stand-in for display.MessageDisplay: named by its callers, which call none of its members yet.
package display;

public class MessageDisplay {
}
