/*
 * Declares asynchronous operations returning Play services Task objects, plus a callback-based
 * request preparer.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;

public interface InstanceIdApi {

  @NonNull
  Task<InstanceIdResult> fetchResult(boolean z);

  @NonNull
  Task<Void> deleteInstance();

  @NonNull
  Task<String> getId();

  @UnstableApi
  RequestHandle prepareRequest(@NonNull StringCallback callback);
}
