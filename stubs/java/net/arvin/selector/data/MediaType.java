/* Stand-in for net.arvin.selector.data.MediaType (picture selector library). */
package net.arvin.selector.data;

public enum MediaType {
    IMAGE, VIDEO, ALL
}
