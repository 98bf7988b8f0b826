/*
 * A store mapping string keys to byte arrays. put and remove report success as a boolean.
 */
package mobi.zendanix.sdk.cache;

/**
 * 字节缓存
 */
public interface ByteCache {
	boolean contains(String key);

	boolean put(String key, byte[] data);

	byte[] get(String key);

	boolean remove(String key);

	void purge();
}
