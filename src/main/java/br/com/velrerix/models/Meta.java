/*
 * Paging block read by Gson: hasNext is true whenever a next link exists, and getNextOffset gives
 * offset plus limit, so 20 + 10 = 30.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/** The paging part of a list response. */
public class Meta {
    private long limit;
    private String next;
    private long offset;
    @SerializedName("total_count")
    private long totalCount;

    public boolean hasNext() {
        return next != null;
    }

    public long getNextOffset() {
        return offset + limit;
    }
}
