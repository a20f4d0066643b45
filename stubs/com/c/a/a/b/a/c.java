// Stand-in for Universal Image Loader's memory cache (not served under this name): the served WeakMemoryCache.
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c extends WeakMemoryCache {
}
