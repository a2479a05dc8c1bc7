package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the setting detail pages: the page works through the record API its host hands it.
 */
public class BaseFragment extends Fragment {

    private RecordApi recordApi;

    public void setRecordApi(RecordApi recordApi) {
        this.recordApi = recordApi;
    }

    public RecordApi getRecordApi() {
        return recordApi;
    }

    /**
     * The storage may not change while a recording is under way (any state but ready, 301).
     */
    public boolean isStorageChangeLocked() {
        return recordApi != null && recordApi.getState() != 301;
    }
}
