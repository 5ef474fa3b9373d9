/*
 * Carries one change of collected state: the id of the item, whether it is collected now, and the
 * CollectionUtils collection type it belongs to. All three are set in the constructor and can be
 * replaced through setters.
 */
package com.gh.gamecenter.eventbus;

import com.gh.common.util.CollectionUtils;

public class EBCollectionChanged {

    private String id;
    private boolean isCollected;
    private CollectionUtils.CollectionType collectionType;

    public EBCollectionChanged(String id, boolean isCollected, CollectionUtils.CollectionType collectionType) {
        this.id = id;
        this.isCollected = isCollected;
        this.collectionType = collectionType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Follows the JavaBean boolean pattern, so the property reads as "collected" with
     * isCollected() as its getter.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public CollectionUtils.CollectionType getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(CollectionUtils.CollectionType collectionType) {
        this.collectionType = collectionType;
    }
}
