// Stand-in for math.MathUtil: division rounded to a number of decimals (a Kotlin object).
package math;

public class MathUtil {

    public static final MathUtil INSTANCE = new MathUtil();

    public double divide(double a, double b, int scale) {
        if (b == 0) return 0;
        return new java.math.BigDecimal(a).divide(new java.math.BigDecimal(b), scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }
}
