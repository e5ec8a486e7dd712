package de.bridalin.general;

/**
 * Provides an id via getId, which is used by generic methods to find
 * arbitrary objects within a list by their id
 */
public interface SearchableById {

    public int getId();
}
