package unnamed;

/**
 * The recorded file's side of a record session.
 */
public interface RecordControl {

    interface RecordCallback {
        void onError(int errorCode);

        /** The file the session records to. */
        void onFileUpdated(String filePath);

        void onFinished();
    }
}
