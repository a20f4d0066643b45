// Stand-in for Universal Image Loader's scale type (not served under this name): the served ImageScaleType values.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d {
    public static final ImageScaleType NONE = ImageScaleType.NONE;
    public static final ImageScaleType EXACTLY = ImageScaleType.EXACTLY;
}
