package com.jalnovia.appframe.ext.exeframe.cache.svcache.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime class of a cached result and, for arrays and Lists, of each element in order.
 */
public class TypeMeta {

    private String type = null;

    private List<TypeMeta> collectionTypes = new ArrayList<TypeMeta>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TypeMeta> getCollectionTypes() {
        return collectionTypes;
    }

    public void setCollectionTypes(List<TypeMeta> collectionTypes) {
        this.collectionTypes = collectionTypes;
    }
}
