/*
 * Holds one long identifier that callers read and set through accessors.
 */
package com.dalroza;

/**
 * 文本块：ObjectBoxManager 存取的条目，由管理器分配ID
 */
public class TextChunk {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
