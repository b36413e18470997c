/*
 * Keeps text chunks in an in-memory list and gives them increasing ids from a counter. Inserts
 * assign the ids, clearing empties the list and resets the counter to 1, and close empties the
 * list but leaves the counter where it was. Nothing is kept beyond the life of this object.
 */
package com.dalroza;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 简化的文本块管理器 - 替代ObjectBox
 * 使用内存存储替代数据库存储
 */
public class ObjectBoxManager {
    private static final String TAG = "ObjectBoxManager";
    private List<TextChunk> textChunks;
    /**
     * Ids start at 1 and grow by one for each stored chunk, while -1 from a single insert marks a
     * null chunk.
     */
    private long nextId = 1;

    public ObjectBoxManager(Context context) {
        this.textChunks = new ArrayList<>();
        Log.d(TAG, "简单文本块管理器初始化成功");
    }

    /**
     * 获取所有文本块
     * 
     * @return 文本块列表
     */
    public List<TextChunk> getTextChunks() {
        // Returns the backing list itself, so a caller that changes it changes the stored chunks
        // directly.
        return textChunks;
    }

    /**
     * 插入单个文本块
     * 
     * @param chunk 文本块
     * @return 插入的文本块ID
     */
    public long insertTextChunk(TextChunk chunk) {
        if (chunk != null) {
            // Overwrites any id the chunk already had; for example, after two inserts the next
            // chunk gets 3.
            chunk.setId(nextId++);
            textChunks.add(chunk);
            return chunk.getId();
        }
        return -1;
    }

    /**
     * 批量插入文本块
     * 
     * @param chunks 文本块数组
     */
    public void insertTextChunks(TextChunk[] chunks) {
        if (chunks != null) {
            for (TextChunk chunk : chunks) {
                if (chunk != null) {
                    // Null entries are skipped without using up an id, so [a, null, b] on a fresh
                    // manager gives a and b the ids 1 and 2.
                    chunk.setId(nextId++);
                    textChunks.add(chunk);
                }
            }
        }
    }

    /**
     * 清空所有文本块
     */
    public void clearAllTextChunks() {
        textChunks.clear();
        nextId = 1;
    }

    /**
     * 获取文本块数量
     * 
     * @return 文本块数量
     */
    public long getTextChunkCount() {
        return textChunks.size();
    }

    /**
     * 关闭管理器并清空内存中的文本块
     */
    public void close() {
        textChunks.clear();
        Log.d(TAG, "文本块管理器已关闭");
    }
}
