package unnamed;

/**
 * Steers a paced frame source: its rate is lowered or raised step by step.
 */
public interface FrameRateController {

    interface FrameRateCallback {
        void decreaseFps();

        void increaseFps();

        int reduceFpsBy(int decrement);

        int increaseFpsBy(int increment);
    }
}
