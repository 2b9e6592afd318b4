// Stand-in for json.JsonUtil (TODO): members written from its callers.
package json;

public class JsonUtil {
}
