package unnamed;

public interface ProgressListener {

    void onChanged(int value);
}
