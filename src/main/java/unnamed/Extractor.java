package unnamed;

import java.io.IOException;

/**
 * Extracts media data from a container format.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
 public interface Extractor {

	/**
	 * Initializes the extractor with an {@link ExtractorOutput}.
	 *
	 * @param output An {@link ExtractorOutput} to receive parsed media data.
	 */
	void init(ExtractorOutput output);

	/**
	 * Reads data from a provided {@link ExtractorInput}.
	 *
	 * @param input The {@link ExtractorInput} from which to read data.
	 * @throws IOException If an error occurs reading from the input.
	 * @throws InterruptedException If the thread is interrupted.
	 */
	boolean read(ExtractorInput input)
			throws IOException, InterruptedException;

	/**
	 * Resets the extractor.
	 */
	void reset();
}
