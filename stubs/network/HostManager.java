// Stand-in for network.HostManager: named by its callers, which call none of its members yet.
package network;

public class HostManager {
}
