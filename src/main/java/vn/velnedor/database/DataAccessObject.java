package vn.velnedor.database;

/**
 * Generic data access for one stored item type T, looked up by string id and tag.
 */
public interface DataAccessObject<T> {
    /**
     * Get T Object
     * @param id
     * @param tag
     * @return T
     */
    public T getObject(String id, String tag);

    /**
     * Save or Update one row
     * @param t
     */
    public void saveOrUpdate(T t);

    public void delete(T t);
}
