// Stand-in for Matisse (com.zhihu.matisse, not served by any registry): the Picasso picture
// loader; the system picker that stands in for Matisse's grid draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
