// Stand-in for api.LoginApi (TODO): members written from its callers.
package api;

public class LoginApi {
}
