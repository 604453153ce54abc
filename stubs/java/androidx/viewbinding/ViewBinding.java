package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding (served only from Google's repository): the
 * interface of generated view-binding classes.
 */
public interface ViewBinding {
    View getRoot();
}
