package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Builds the Exporter of a project: the clips as they are (trimmed, joined, with added audio),
 * re-encoded where they differ from the source clip's format.
 */
public class ExportTaskBuilder {
    private final Context context;
    private ExportOptions.ExportConfig config = null;
    private SourceClip source = null;

    public ExportTaskBuilder(Context context) {
        this.context = context;
    }

    public void setConfig(ExportOptions.ExportConfig config) {
        this.config = config;
    }

    public void setSource(SourceClip source) {
        this.source = source;
    }

    /** The exporter works on a copy of the config, so later changes do not reach it. */
    public Exporter build(EditorProject project) throws CloneNotSupportedException, IOException {
        if (config == null || config.getOutputPath() == null) {
            throw new IOException("no output path");
        }
        if (project.getClips().isEmpty()) {
            throw new IOException("no clip to export");
        }
        SourceClip base = source != null ? source : project.getClips().get(0);
        return new DefaultExportImpl(context, project, base, config.clone());
    }
}
