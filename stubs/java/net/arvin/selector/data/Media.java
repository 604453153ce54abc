/* Stand-in for net.arvin.selector.data.Media (picture selector library): one picked item. */
package net.arvin.selector.data;

import android.net.Uri;

public class Media {
    private final Uri uri;

    public Media(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
