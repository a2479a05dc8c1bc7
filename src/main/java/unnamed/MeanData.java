/*
 * Immutable mean and count pair implementing Statistics.MeanCount, with value equality against any
 * MeanCount implementation, not just this class.
 */
package unnamed;

@Deprecated
@AutoValue2
public final class MeanData extends Statistics.MeanCount {


    private final double mean;
    private final long count;

    public MeanData(double mean, long count) {
        this.mean = mean;
        this.count = count;
    }

    @Override
    public long getCount() {
        return this.count;
    }

    @Override
    public double getMean() {
        return this.mean;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {

            return true;
        } else if (!(o instanceof Statistics.MeanCount)) {

            return false;
        } else {
            Statistics.MeanCount that = (Statistics.MeanCount) o;

            // Comparing doubleToLongBits makes NaN equal NaN but treats 0.0 and -0.0 as different.
            return Double.doubleToLongBits(this.mean) == Double.doubleToLongBits(that.getMean()) && this.count == that.getCount();
        }
    }

    @Override
    public int hashCode() {
        // The mean's 64 bits are folded high into low, XORed with 1000003 and multiplied, then
        // XORed with the count folded the same way.
        long h = (int) (1000003 ^ (Double.doubleToLongBits(this.mean) >>> 32 ^ Double.doubleToLongBits(this.mean))) * 1000003;
        return (int) (h ^ (this.count ^ this.count >>> 32));
    }

    @Override
    public String toString() {

        return "MeanData{mean=" + this.mean + ", count=" + this.count + "}";
    }
}
