/*
 * Lets an object supply its own JSON text through toJSON.
 */
package mobi.zendanix.sdk.json;

/**
 * 自行输出JSON的对象
 */
public interface JSONString {
	String toJSON();
}
