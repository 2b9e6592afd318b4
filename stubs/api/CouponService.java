// Stand-in for api.CouponService: named by its callers, which call none of its members yet.
package api;

public class CouponService {
}
