/*
 * Package-private class with no fields, methods or behaviour.
 */
package com.torrovia.doorbellphone.net.core;

class RequestApi$1 {
}
