package br.com.velrerix.models;

import java.util.List;

/** A page of a list as the server sends it, for the Java screens: its paging data and its objects. */
public class BaseListResponse<T> {
    private Meta meta;
    private List<T> objects;

    public Meta getMeta() {
        return meta;
    }

    public List<T> getObjects() {
        return objects;
    }
}
