/*
 * Plain serializable pair of page number and page size, both 0 until set, with no checks, so zero
 * or negative values are kept as given.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

/**
 * One page of a listing: pageNumber counts from 1, pageSize is the number of items on a page.
 */
public class BatchingInfo implements Serializable {

    private int pageNumber;
    private int pageSize;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
