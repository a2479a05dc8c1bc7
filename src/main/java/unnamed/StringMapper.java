package unnamed;

/**
 * Maps values of type Q to several display strings, and values of type P to an integer priority.
 */
public abstract class StringMapper<Q, P>
{
    @NullnessMarker
    public abstract String getLabel(Q q);

    @NullnessMarker
    public abstract String getDescription(Q q);

    @NullnessMarker
    public abstract String getSubtitle(Q q);

    @NullnessMarker
    public abstract String getTooltip(Q q);

    public abstract int getPriority(@NullnessMarker P p);

    @NullnessMarker
    public abstract String getHint(Q q);

    @NullnessMarker
    public abstract String getSummary(Q q);
}
