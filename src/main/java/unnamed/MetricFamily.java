package unnamed;

import java.util.List;

/**
 * A metric with label keys whose values are obtained through {@link ValueBuilder}s.
 */
@TypeMarkerAnnotation
public abstract class MetricFamily {
  /**
   * Constructs a new {@link MetricFamily}.
   *
   * @param name        the name of this {@code MetricFamily}
   * @param unit        the units of this {@code MetricFamily}
   * @param labelKeys   the list of label keys
   * @return a new {@code MetricFamily}.
   */
  public static MetricFamily create(
      String name,
      String help,
      String unit,
      List<StringPair2> labelKeys) {
    // Every family built here is the no-op implementation.
    return MetricFamilyImpl.newInstance(name, help, unit, labelKeys);
  }

  public abstract void reset();

  /**
   * Returns a {@link ValueBuilder} without labels.
   *
   * @return a {@code ValueBuilder}.
   */
  public abstract ValueBuilder newBuilder();

  /**
   * Returns a {@link MetricFamily.ValueBuilder} for the given label values.
   *
   * @param labelValues the list of label values.
   * @return a {@code ValueBuilder}.
   */
  public abstract ValueBuilder
  createBuilder(List<LabelValue> labelValues);

  /**
   * Validates the labels.
   *
   * @param labelValues the list of label values.
   */
  public abstract void validateLabels(List<LabelValue> labelValues);

  /**
   * Value holder returned by {@link MetricFamily}.
   */
  public abstract static class ValueBuilder {
    /**
     * Values passed here may be discarded, as they are in ValueBuilderImpl.
     */
    public abstract void setFirst(long value);

    public abstract void setSecond(long value);
  }

  /**
   * Implementation of {@link MetricFamily} that records nothing.
   */
  public static final class MetricFamilyImpl
      extends MetricFamily {

    private final int labelCount;

    public MetricFamilyImpl(
        String name,
        String help,
        String unit,
        List<StringPair2> labelKeys) {
      // Only the label key count is kept, for the size check in createBuilder. Name, help and unit
      // are dropped, and labelKeys must be non-null.
      this.labelCount = labelKeys.size();
    }

    public static MetricFamilyImpl newInstance(
        String name,
        String help,
        String unit,
        List<StringPair2> labelKeys) {
      return new MetricFamilyImpl(name, help, unit, labelKeys);
    }

    @Override
    public void validateLabels(List<LabelValue> labelValues) {
      CheckUtils.checkNotNull(labelValues, "labelValues");
    }

    @Override
    public ValueBuilderImpl newBuilder() {
      return ValueBuilderImpl.getInstance();
    }

    @Override
    public ValueBuilderImpl
    createBuilder(List<LabelValue> labelValues) {
      // Null elements and a count differing from the label keys are rejected, for example two keys
      // with three values. The builder is still the shared no-op.
      CheckUtils.checkListElementsNotNull(CheckUtils.checkNotNull(labelValues, "labelValues"), "labelValue");
      CheckUtils.checkArgument(
          labelCount == labelValues.size(), "Label Keys and Label Values don't have same size.");
      return ValueBuilderImpl.getInstance();
    }

    @Override
    public void reset() {
    }

    public static final class ValueBuilderImpl extends ValueBuilder {

      private ValueBuilderImpl() {
      }

      /**
       * A single shared instance serves every family and label set; it holds no state.
       */
      private static final ValueBuilderImpl INSTANCE = new ValueBuilderImpl();

      public static ValueBuilderImpl getInstance() {
        return INSTANCE;
      }

      @Override
      public void setFirst(long value) {
      }

      @Override
      public void setSecond(long value) {
      }
    }
  }
}
