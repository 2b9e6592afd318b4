// Stand-in for imageoptions.RequestOptions (TODO): members written from its callers.
package imageoptions;

public class RequestOptions {
}
