/*
 * Carries the output settings of one export: a video MediaFormat fixed when the config is made,
 * and an output path that stays null until setOutputPath is called.
 */
package unnamed;

import android.media.MediaFormat;

/**
 * Export options. ExportConfig is the output of one export: its path and its video format.
 */
public class ExportOptions {

    public static class ExportConfig implements Cloneable {
        private final MediaFormat outputFormat;
        private String outputPath = null;

        public ExportConfig(MediaFormat outputFormat) {
            this.outputFormat = outputFormat;
        }

        public MediaFormat getOutputFormat() {
            return outputFormat;
        }

        public String getOutputPath() {
            return outputPath;
        }

        public void setOutputPath(String outputPath) {
            this.outputPath = outputPath;
        }

        @Override
        public ExportConfig clone() throws CloneNotSupportedException {
            // Object.clone makes a shallow copy, so a clone can take its own path but shares the
            // same MediaFormat object as the original.
            return (ExportConfig) super.clone();
        }

        @Override
        public String toString() {
            return "ExportConfig(" + outputPath + ", " + outputFormat + ")";
        }
    }
}
