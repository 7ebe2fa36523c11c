/*
 * Declares an empty public class in the cache package, with no members.
 */
package com.quavizo.app.cache;

public class CacheRoot {
}
