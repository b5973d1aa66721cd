// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not on Maven Central):
// the interface the generated com.obvovia.databinding.* classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  /** The outermost view of the bound layout. */
  @NonNull
  View getRoot();
}
