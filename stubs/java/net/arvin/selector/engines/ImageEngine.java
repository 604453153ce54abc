/* Stand-in for net.arvin.selector.engines.ImageEngine (picture selector library). */
package net.arvin.selector.engines;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(ImageView iv, Uri imagePath);
}
