// Stand-in for Matisse (com.zhihu.matisse, not served by any registry): the picture loader that
// the picker's grid uses.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
