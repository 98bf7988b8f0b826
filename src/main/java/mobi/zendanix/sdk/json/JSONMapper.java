package mobi.zendanix.sdk.json;

/**
 * JsonMapper interface used to map a simple prototype class and json.
 * 
 * 
 */
public interface JSONMapper {

	/**
	 * 
	 * @param json
	 * @return Object
	 */
	Object getObject(String json);

	/**
	 * 
	 * @param obj
	 * @return String
	 */
	String getJson(Object obj);
}
