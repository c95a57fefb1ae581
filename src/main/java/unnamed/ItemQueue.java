/*
 * Holds cached items in a record store and mirrors them in three in-memory queues split by type: 2
 * for native, 3 for banner and any other type for general. One shared instance is built once and,
 * when enabled, fills the queues from at most 1000 stored records. Adding, removing and count
 * bumps update the store as well as the queues. A removal reloads the queues from the store once
 * all three are empty, so callers can work through persisted items by reading and then removing
 * them.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class ItemQueue {

    private static ItemQueue instance;
    private CacheRecordStore store;
    private Vector<CacheItem> generalItems = new Vector<>();
    private Vector<CacheItem> bannerItems = new Vector<>();
    private Vector<CacheItem> nativeItems = new Vector<>();
    private boolean enabled;

    private ItemQueue(Context context, boolean enabled) {
        store = CacheRecordStore.getInstance(context);
        this.enabled = enabled;
        loadFromStore();
    }

    /**
     * Nothing is loaded when disabled or while any queue still holds items, so a reload never
     * duplicates items that are already in memory.
     */
    private void loadFromStore() {
        Vector<CacheItem> storeItems;
        if (!enabled) {
            return;
        }
        //Only reload from the store once all queues are empty
        if ((generalItems.size() + bannerItems.size() + nativeItems.size()) > 0) {
            return;
        }
        List<CacheItem> cacheItems = null;
        if (enabled) {
            cacheItems = store.loadRecords(1000);
        }
        if (cacheItems == null) {
            return;
        }
        for (CacheItem item : cacheItems) {
            // A null record ends the whole load, so records after it stay out of memory until the
            // next reload.
            if (item == null) {
                return;
            }
            if (item.getType() == 3) {
                storeItems = this.bannerItems;
            } else {
                storeItems = item.getType() == 2 ? this.nativeItems : this.generalItems;
            }
            storeItems.add(item);
        }
    }

    /**
     * Only the first call's context and enabled flag take effect; later calls get the same
     * instance whatever they pass.
     */
    public static ItemQueue getInstance(Context context, boolean enabled) {
        if (instance == null) {
            synchronized (ItemQueue.class) {
                if (instance == null) {
                    instance = new ItemQueue(context, enabled);
                }
            }
        }
        return instance;
    }

    /**
     * The count is raised in memory before the store update, so it stays raised even when the
     * update reports false.
     */
    private boolean bumpCounter(CacheItem item) {
        if (item != null) {
            item.setCount(item.getCount() + 1);
            return store.updateStatusById(item.getId(), item.getCount());
        }
        return false;
    }

    public final void bumpAll(List<CacheItem> items) {
        for (CacheItem item : items) {
            bumpCounter(item);
        }
    }

    /**
     * Returns a fresh Vector holding copies of references to the first count items of the type's
     * queue, without removing them. For example, with 5 native items and count 3, the first three
     * are returned; count 0 or an unknown type gives an empty result.
     */
    public final Vector<CacheItem> getItems(int type, int count) {
        Vector<CacheItem> result = new Vector<>();
        if (count < 0) {
            return result;
        }
        List<CacheItem> items;
        if (2 == type) {
            if (this.nativeItems.size() > count) {
                items = nativeItems.subList(0, count);
            } else if (nativeItems.size() <= 0) {
                return result;
            } else {
                items = nativeItems;
            }
            result.addAll(items);
            return result;
        } else if (3 == type) {
            if (this.bannerItems.size() > count) {
                items = bannerItems.subList(0, count);
            } else if (bannerItems.size() <= 0) {
                return result;
            } else {
                items = bannerItems;
            }
            result.addAll(items);
            return result;
        } else if (type == 0) {
            if (this.generalItems.size() > count) {
                items = generalItems.subList(0, count);
            } else if (generalItems.size() <= 0) {
                return result;
            } else {
                items = generalItems;
            }
            result.addAll(items);
        }
        return result;
    }

    /**
     * Searches general, then banner, then native, and removes only the first match. It stops right
     * after removal because continuing to iterate the changed Vector would fail.
     */
    public final void removeById(long id) {
        for (CacheItem item : this.generalItems) {
            if (item != null && id == item.getId()) {
                removeItem(item);
                return;
            }
        }
        for (CacheItem item : this.bannerItems) {
            if (item != null && id == item.getId()) {
                removeItem(item);
                return;
            }
        }
        for (CacheItem item : this.nativeItems) {
            if (item != null && id == item.getId()) {
                removeItem(item);
                break;
            }
        }
    }

    /**
     * After the queue removal the record is deleted by id. If that emptied every queue,
     * loadFromStore refills them from the remaining stored records.
     */
    public final void removeItem(CacheItem item) {
        if (item == null) {
            return;
        }
        Vector<CacheItem> storeItems;
        if (item.getType() == 0) {
            storeItems = this.generalItems;
            storeItems.remove(item);
        } else {
            if (item.getType() == 3) {
                storeItems = this.bannerItems;
                storeItems.remove(item);
            } else {
                if (item.getType() == 2) {
                    storeItems = this.nativeItems;
                    storeItems.remove(item);
                }
            }
        }
        store.deleteById(item.getId());
        loadFromStore();
    }

    public final void removeAll(List<CacheItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (CacheItem item : items) {
            removeItem(item);
        }
    }

    /**
     * The item joins its queue before the id is checked, so a negative insert id still leaves it
     * queued without an id while the caller gets null.
     */
    public final CacheItem addItem(int type, JSONObject json) {
        if (json == null) {
            return null;
        }
        CacheItem item = new CacheItem(type, json);
        long id = store.insert(item);
        Vector<CacheItem> storeItems = 2 == type ? nativeItems : 3 == type ? bannerItems : generalItems;
        storeItems.add(item);
        if (id >= 0) {
            item.setId(id);
            return item;
        } else {
            return null;
        }
    }

    public final void removeByIds(long[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        // For each id, only the first matching item is removed
        nextId:
        for (long id : ids) {
            for (CacheItem item : this.generalItems) {
                if (item == null || id != item.getId()) {
                    continue;
                }
                removeItem(item);
                // Jumping to the next id immediately is required: iterating on over the Vector
                // that removeItem just changed would throw.
                continue nextId;
            }
            for (CacheItem item : this.bannerItems) {
                if (item == null || id != item.getId()) {
                    continue;
                }
                removeItem(item);
                continue nextId;
            }
            for (CacheItem item : this.nativeItems) {
                if (item == null || id != item.getId()) {
                    continue;
                }
                removeItem(item);
                continue nextId;
            }
        }
    }

    /**
     * Any type other than 0, 2 or 3 counts as zero.
     */
    public final int countItems(int type) {
        Vector<CacheItem> items;
        if (2 == type) {
            items = this.nativeItems;
        } else if (3 == type) {
            items = this.bannerItems;
        } else if (type != 0) {
            return 0;
        } else {
            items = this.generalItems;
        }
        return items.size();
    }

}
