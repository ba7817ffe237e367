/*
 * Declares an id source: read the current id, reset it, or fetch it asynchronously as a Task.
 */
package sdk.api;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface SdkTokenProvider {
  @KeepForSdk
  String getId();
  
  @KeepForSdk
  void reset();
  
  @KeepForSdk
  Task<String> fetchId();
}
