/*
 * Holds a chapter's display name and the code used to fetch its questions. It is Serializable, and
 * toString returns the name so list adapters display it.
 */
package com.lorvirix.biologymcqs.model;

import java.io.Serializable;

public class Chapter implements Serializable {

    String chapterName;
    String chapterCode;

    public Chapter(String chapterName, String chapterCode) {
        this.chapterName = chapterName;
        this.chapterCode = chapterCode;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterCode() {
        return chapterCode;
    }

    @Override
    public String toString() {
        return chapterName;
    }
}
