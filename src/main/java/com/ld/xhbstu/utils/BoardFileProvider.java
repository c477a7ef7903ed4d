package com.ld.xhbstu.utils;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider of the second authority (com.whiteboard.student.ABCFileProvider) that the photo
 * pickers use: this FileProvider reads its paths by the whole authorities string, so each authority
 * needs a provider of its own, and a manifest names a class once.
 */
public class BoardFileProvider extends FileProvider {
}
