// Stand-in for date.DateUtil (TODO): members written from its callers.
package date;

public class DateUtil {
}
