package unnamed;

/**
 * Splines each dimension of the points independently. The shared parameter is spread over segments
 * by their approximate arc length.
 */
public class ParametricSpline {
	public static class Cubic {
		public double constant;
		public double linear;
		public double quadratic;
		public double cubic;

		public Cubic(double constant, double linear, double quadratic, double cubic) {
			this.constant = constant;
			this.linear = linear;
			this.quadratic = quadratic;
			this.cubic = cubic;
		}

		public double evaluate(double t) {
			return constant + t * (linear + t * (quadratic + t * cubic));
		}

		public double derivative(double t) {
			// Slope with respect to the segment-local t in [0,1], not the global parameter.
			return linear + t * (2 * quadratic + 3 * cubic * t);
		}
	}

	/**
	 * Calculates the cubic segments of the spline.
	 *
	 * @param knots knots. Length must be >= 2
	 */
	public static Cubic[] naturalSpline(int n, double[] knots) {
		// Solves the tridiagonal system for the slope m at each knot with natural end conditions.
		// Rows are (2,1), (1,4,1)... and (1,2). n must equal knots.length and be at least 2.
		double[] cPrime = new double[n];
		double[] dPrime = new double[n];
		double[] m = new double[n];

		cPrime[0] = 1.0 / 2.0;

		for (int i = 1; i < n - 1; i++)
			cPrime[i] = 1.0 / (4.0 - cPrime[i - 1]);
		cPrime[n - 1] = 1.0 / (2.0 - cPrime[n - 2]);
		dPrime[0] = (knots[1] - knots[0]) * 3.0 * cPrime[0];

		for (int i = 1; i < n - 1; i++) {
			dPrime[i] = (3.0 * (knots[i + 1] - knots[i - 1]) - dPrime[i - 1]) * cPrime[i];
		}

		dPrime[n - 1] = (3.0 * (knots[n - 1] - knots[n - 2]) - dPrime[n - 2]) * cPrime[n - 1];
		m[n - 1] = dPrime[n - 1];

		for (int i = n - 2; i >= 0; i--) {
			m[i] = dPrime[i] - cPrime[i] * m[i + 1];
		}

		Cubic[] segments = new Cubic[n - 1];
		for (int i = 0; i < segments.length; i++) {
			// Hermite form: t=0 gives knots[i] with slope m[i], and t=1 gives knots[i+1] with
			// slope m[i+1].
			segments[i] = new Cubic(knots[i], m[i], 3.0 * (knots[i + 1] - knots[i]) - 2.0 * m[i] - m[i + 1], 2.0 * (knots[i] - knots[i + 1]) + m[i] + m[i + 1]);
		}
		return segments;
	}

	/**
	 * Approximates one segment's length across all dimensions as the sum of chords between 10
	 * samples. The t=0 sample only seeds lastValues.
	 */
	public double arcLength(Cubic[] segments) {
		int segCount = segments.length;
		int sampleCount = 10;
		double sampleSize = 1.0 / sampleCount;
		double totalLength = 0.0;
		double[] lastValues = new double[segments.length];
		for (double t = 0.0; t < 1.0; t += sampleSize) {
			double sum = 0.0;
			for (int i = 0; i < segments.length; i++) {
				double val = segments[i].evaluate(t);
				double dt = (lastValues[i] - val);
				sum += dt * dt;
				lastValues[i] = val;
			}
			if (t > 0.0) {
				totalLength = totalLength + Math.sqrt(sum);
			}

		}
		double sum = 0.0;
		for (int i = 0; i < segments.length; i++) {
			double val = segments[i].evaluate(1.0);
			double dt = (lastValues[i] - val);
			sum += dt * dt;
			lastValues[i] = val;
		}
		totalLength += Math.sqrt(sum);
		return totalLength;
	}

	public double[][] channels;
	public Cubic[][] pieces;

	public double[] segmentLengths;
	public double totalLength;

	public int dimensions;
	public int knotCount;

	/**
	 * Easy constructor.
	 *
	 * @param knots knots. Length must be >= 2
	 */
	public ParametricSpline(double[][] knots) {
		load(knots);
	}

	public ParametricSpline() {
	}

	/**
	 * Evaluates the specified channel (parametric dimension) point.
	 *
	 * @param t the [0,1]-bounded value to look up at.
	 * @param channel the zero-based index of the channel
	 * @return the value of the splined channel
	 */
	public double evaluate(double t, int channel) {
		// Walks segments by length. For lengths {2,3} and t=0.6, scaledT is 3, giving segment 1 at
		// local t=1/3. A zero-length segment divides by zero, and t above 1 extrapolates the last
		// segment.
		double scaledT = t * totalLength;

		int segment = 0;
		while (segment < segmentLengths.length - 1 && segmentLengths[segment] < scaledT) {
			scaledT -= segmentLengths[segment];
			segment++;
		}
		return pieces[channel][segment].evaluate(scaledT / segmentLengths[segment]);
	}

	/**
	 * Evaluates every channel (parametric dimension) point, placing the result in the passed double array.
	 *
	 * @param t the [0,1]-bounded value to look up at.
	 * @param values receives the value of each splined channel
	 */
	public void evaluateInto(double t, double[] values) {
		double scaledT = t * totalLength;

		int segment = 0;
		while (segment < segmentLengths.length - 1 && segmentLengths[segment] < scaledT) {
			scaledT -= segmentLengths[segment];
			segment++;
		}
		for (int i = 0; i < values.length; i++)
			values[i] = pieces[i][segment].evaluate(scaledT / segmentLengths[segment]);
	}

	/**
	 * Evaluates every channel (parametric dimension) point, placing the result in the passed float array.
	 *
	 * @param t the [0,1]-bounded value to look up at.
	 * @param values receives the value of each splined channel
	 */
	public void evaluateFloats(double t, float[] values) {
		double scaledT = t * totalLength;

		int segment = 0;
		while (segment < segmentLengths.length - 1 && segmentLengths[segment] < scaledT) {
			scaledT -= segmentLengths[segment];
			segment++;
		}
		for (int i = 0; i < values.length; i++)
			values[i] = (float) pieces[i][segment].evaluate(scaledT / segmentLengths[segment]);
	}

	/**
	 * Evaluates the derivative of the splined channel (parametric dimension), placing the result in the passed double array.
	 *
	 * @param t the [0,1]-bounded value to look up at.
	 */
	public void derivativeInto(double t, double[] values) {
		double scaledT = t * totalLength;

		int segment = 0;
		while (segment < segmentLengths.length - 1 && segmentLengths[segment] < scaledT) {
			scaledT -= segmentLengths[segment];
			segment++;
		}
		for (int i = 0; i < values.length; i++)
			values[i] = pieces[i][segment].derivative(scaledT / segmentLengths[segment]);
	}

	/**
	 * Calculates the spline for a given array of double points.
	 *
	 * @param knots knots. Length must be >= 2
	 */
	public void load(double[][] knots) {
		// knots needs at least 2 rows, all as long as the first.
		dimensions = knots[0].length;
		knotCount = knots.length;
		channels = new double[dimensions][knotCount];
		pieces = new Cubic[dimensions][];
		{
			// Transpose knots from vectors to channels.
			for (int i = 0; i < dimensions; i++) {
				for (int j = 0; j < knotCount; j++) {
					channels[i][j] = knots[j][i];
				}
			}
		}
		// pieces[channel][segment] is the cubic for that channel between knots segment and
		// segment+1.
		for (int i = 0; i < dimensions; i++)
			pieces[i] = naturalSpline(channels[i].length, channels[i]);
		segmentLengths = new double[knotCount - 1];
		totalLength = 0.0;
		Cubic[] segments = new Cubic[dimensions];
		for (int i = 0; i < segmentLengths.length; i++) {
			for (int j = 0; j < dimensions; j++)
				segments[j] = pieces[j][i];
			segmentLengths[i] = arcLength(segments);
			totalLength += segmentLengths[i];
		}
	}
}
