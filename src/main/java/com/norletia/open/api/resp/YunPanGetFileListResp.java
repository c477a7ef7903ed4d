/*
 * Holds one page of a file listing: the current page number, a count and the list of file entries.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.model.YunPanFileMo;

import java.util.List;

public class YunPanGetFileListResp extends BaseResponse {

    public YunPanFileList data;

    public static class YunPanFileList {
        public int currentPage;
        public int count;
        public List<YunPanFileMo> list;
    }
}
