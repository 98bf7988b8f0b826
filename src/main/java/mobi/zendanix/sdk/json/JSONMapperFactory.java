package mobi.zendanix.sdk.json;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory used to generate Annotated Mapper or Map Mapper
 * 
 */
public class JSONMapperFactory {

	/**
	 * Instance
	 */
	private static final JSONMapperFactory instance = new JSONMapperFactory();

	/**
	 * Map used to store all mapper
	 */
	private Map<Class, JSONMapper> mapperMap =new HashMap<Class, JSONMapper>();

	/**
	 * Get instance of the JSONMapperFactory
	 */
	public static JSONMapperFactory getInstance() {
		return instance;
	}

	/**
	 * Construct method
	 */
	private JSONMapperFactory() {
		
	}

	/**
	 * Register mapper of the given class
	 */
	public void registerMapper(Class objectClass, JSONMapper mapper) {
		mapperMap.put(objectClass, mapper);
	}

	/**
	 * Get Mapper by given class
	 */
	public JSONMapper getMapper(Class objClass) {
		// Mappers are built lazily and cached per class. A mapper registered through
		// registerMapper is returned as is.
		JSONMapper mapper = mapperMap.get(objClass);
		if (mapper == null) {
			//如果为Map类型，即本次返回的类型是Map或Map对应的子类
			if (Map.class.isAssignableFrom(objClass)) {
				mapper = new MapMapper(this);
			} else {//默认类型
				mapper = new AnnotatedMapper(this, objClass);
			}
			mapperMap.put(objClass, mapper);
		}
		return mapper;
	}
}
