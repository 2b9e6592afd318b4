// Stand-in for network.RetrofitManager (TODO): members written from its callers.
package network;

public class RetrofitManager {
}
