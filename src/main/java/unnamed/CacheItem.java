/*
 * Holds one stored record: the empty constructor and the setters fill it from a stored row, while
 * the JSON constructor keeps the object as text and stamps the creation time.
 */
package unnamed;

import org.json.JSONObject;

// One queued event: a row of CacheRecordStore.
public class CacheItem {
    private long id;
    private int type;
    private int count;
    private String data;
    private int status;
    private long createTime;

    public CacheItem() {
    }

    /**
     * id, count and status stay 0 until they are set.
     */
    public CacheItem(int type, JSONObject json) {
        this.type = type;
        this.data = json.toString();
        this.createTime = System.currentTimeMillis();
    }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    /**
     * Parses the stored text again on each call; null or unparsable data gives an empty object
     * rather than an error.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
