/*
 * Stand-in for the picture selector library net.arvin.selector (JitPack only, no registry serves
 * it): the members the app calls. The picking itself is handed to the system's content picker
 * (ACTION_GET_CONTENT, several items allowed); its result intent is read back as Media items.
 */
package net.arvin.selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import net.arvin.selector.data.Media;
import net.arvin.selector.data.MediaType;
import net.arvin.selector.engines.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class SelectorHelper {
    private static ImageEngine imageEngine;

    public static void init(ImageEngine engine) {
        imageEngine = engine;
    }

    public static List<Media> getMediaDataFromIntent(Intent intent) {
        List<Media> list = new ArrayList<>();
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                list.add(new Media(clip.getItemAt(i).getUri()));
            }
        } else if (intent.getData() != null) {
            list.add(new Media(intent.getData()));
        }
        return list;
    }

    private final int chooseSize;
    private final MediaType mediaType;

    private SelectorHelper(Builder builder) {
        chooseSize = builder.chooseSize;
        mediaType = builder.mediaType;
    }

    public void forResult(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mediaType == MediaType.IMAGE ? "image/*" : mediaType == MediaType.VIDEO ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, chooseSize > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private int chooseSize = 1;
        private MediaType mediaType = MediaType.IMAGE;

        public Builder setChooseSize(int chooseSize) {
            this.chooseSize = chooseSize;
            return this;
        }

        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setStyle(int style) {
            return this;
        }

        public SelectorHelper build() {
            return new SelectorHelper(this);
        }
    }
}
