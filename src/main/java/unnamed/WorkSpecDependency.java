package unnamed;

/**
 * A dependency from one work spec, defined by {@code workSpecId}, to a prerequisite work spec
 * defined by {@code prerequisiteId}.
 */
@y1(y1.a.LIBRARY_GROUP)
@qp0(foreignKeys = {@up0(entity = gz0.class,
        parentColumns = "id",
        childColumns = "work_spec_id",
        onDelete = 5,
        onUpdate = 5
), @up0(entity = gz0.class,
        parentColumns = "id",
        childColumns = "prerequisite_id",
        onDelete = 5,
        onUpdate = 5
)}, primaryKeys = {"work_spec_id", "prerequisite_id"},
        indices = {@bq0("work_spec_id"),
                @bq0("prerequisite_id")})
public class WorkSpecDependency {

    /**
     * The id of the dependent work spec.
     */
    @ip0(name = "work_spec_id")
    @o1
    public final String workSpecId;

    /**
     * The id of the prerequisite work spec.
     */
    @ip0(name = "prerequisite_id")
    @o1
    public final String prerequisiteId;

    // Both ids together form the primary key, so each pair is stored once. Each id refers to an id
    // of gz0 and has its own index.
    public WorkSpecDependency(@o1 String workSpecId, @o1 String prerequisiteId) {
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
