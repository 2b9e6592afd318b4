// Stand-in for event.ThemeTypeSelectedEvent (TODO): members written from its callers.
package event;

public class ThemeTypeSelectedEvent {
}
