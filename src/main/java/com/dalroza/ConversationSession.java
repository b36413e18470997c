/*
 * Holds one chat conversation: an org.json array of role, content and timestamp objects, plus an
 * id, a title and creation and update times. addMessage appends to the array and keeps the count,
 * the update time and, for a first user message, the title in step. toJson and fromJson convert
 * the whole session to and from a JSON object with the same six keys. Both conversion methods
 * return null instead of throwing.
 */
package com.dalroza;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对话会话类
 * <p>
 * 功能说明：
 * - 表示一个独立的聊天会话
 * - 保存消息数组、创建时间、会话ID
 * - 提供消息添加、会话转换为JSON等方法
 * </p>
 */
public class ConversationSession {
    /** 会话ID（唯一标识） */
    private String id;
    
    /** 会话创建时间（毫秒时间戳） */
    private long createdAt;
    
    /** 会话更新时间（毫秒时间戳） */
    private long updatedAt;
    
    /** 消息数组（JSONArray，每条消息包含role、content、timestamp） */
    private JSONArray messages;
    
    /** 会话消息数 */
    private int messageCount;
    
    /** 会话标题（可以自动生成或用户设置） */
    private String title;
    
    /**
     * 构造函数：创建新会话
     */
    public ConversationSession() {
        // Also run by the titled constructor and by fromJson, which then overwrites every field.
        this.id = generateId();
        this.createdAt = System.currentTimeMillis();
        this.updatedAt = this.createdAt;
        this.messages = new JSONArray();
        this.messageCount = 0;
        this.title = "新对话";
    }
    
    /**
     * 构造函数：创建新会话（指定标题）
     */
    public ConversationSession(String title) {
        this();
        this.title = title;
    }
    
    /**
     * 生成会话ID
     */
    private String generateId() {
        // Millisecond time plus a random number from 0 to 999, so two sessions created in the same
        // millisecond get the same id one time in a thousand.
        return "session_" + System.currentTimeMillis() + "_" + (int)(Math.random() * 1000);
    }
    
    /**
     * 添加消息到会话
     * @param role 消息角色（如 "user"）
     * @param content 消息内容
     */
    public void addMessage(String role, String content) {
        try {
            JSONObject message = new JSONObject();
            message.put("role", role);
            message.put("content", content);
            message.put("timestamp", System.currentTimeMillis());
            
            messages.put(message);
            // Counts only messages added through this method; entries added through getMessages
            // are not counted.
            messageCount++;
            updatedAt = System.currentTimeMillis();
            
            // 如果是第一条用户消息，更新标题
            if (messageCount == 1 && "user".equals(role)) {
                // 取消息的前20个字符作为标题
                String preview = content.length() > 20 ? content.substring(0, 20) + "..." : content;
                // Applies only when the very first message has role user. A 25-character message
                // gives its first 20 characters followed by three dots. If the first message has
                // any other role, the title is never taken from content.
                this.title = preview;
            }
        } catch (Exception e) {
            // A failure after the put leaves the message stored and counted.
            e.printStackTrace();
        }
    }
    
    /**
     * 获取消息数组
     */
    public JSONArray getMessages() {
        // Returns the field itself, so changes made through it show up in toJson but do not touch
        // messageCount or updatedAt.
        return messages;
    }
    
    /**
     * 转换为JSON对象
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("title", title);
            json.put("createdAt", createdAt);
            json.put("updatedAt", updatedAt);
            json.put("messages", messages);
            json.put("messageCount", messageCount);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 从JSON对象创建ConversationSession
     */
    public static ConversationSession fromJson(JSONObject json) {
        try {
            ConversationSession session = new ConversationSession();
            // Any missing or mistyped key throws and the method returns null. messageCount is read
            // as stored, not recomputed from the array length. Once it is 1 or more, later
            // addMessage calls never retitle the session.
            session.id = json.getString("id");
            session.title = json.getString("title");
            session.createdAt = json.getLong("createdAt");
            session.updatedAt = json.getLong("updatedAt");
            session.messages = json.getJSONArray("messages");
            session.messageCount = json.getInt("messageCount");
            return session;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Getters
     */
    public String getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public long getCreatedAt() {
        return createdAt;
    }
    
    public long getUpdatedAt() {
        return updatedAt;
    }
    
    public int getMessageCount() {
        return messageCount;
    }
}
