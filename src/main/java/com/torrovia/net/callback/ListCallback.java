package com.torrovia.net.callback;

import java.util.List;

/** Answer of a lookup that yields a list of strings (e.g. image URLs for image ids). */
public interface ListCallback {
    void result(List<String> list);
}
