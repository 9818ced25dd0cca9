/*
 * Stand-in for the pipeline platform's disk-backed list, which cannot be had here: the packets
 * are held in memory, and the list is serialized with the TlmFile that holds it.
 */
package OPUS.UTIL;

import java.io.IOException;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;

public class VirtualList extends AbstractList<Object> implements Serializable {

    private ArrayList<Object> items = new ArrayList<>();

    public VirtualList() throws IOException {
    }

    public boolean add(Object item) {
        return items.add(item);
    }

    public Object get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void destroyObject() {
        items.clear();
    }
}
