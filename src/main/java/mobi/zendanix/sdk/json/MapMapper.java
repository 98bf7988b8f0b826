package mobi.zendanix.sdk.json;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**当无法明确知道响应的类型时使用此对象去做json解析
 * Map Mapper 映射类
 */
public class MapMapper implements JSONMapper {

	//The JSONMapperFactory.
	private JSONMapperFactory factory;

	public MapMapper(JSONMapperFactory factory) {
		this.factory = factory;
	}

	/**
	 * 将josn串转换为Map对象
	 */
	@Override
	public Object getObject(String json) {
		Map map = null;
		if (json == null) {
			map = null;
		} else {
			try {
				map = new HashMap();
				JSONObject jsonObject = new JSONObject(json);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					// Values are kept as org.json values. Nested objects stay JSONObject or
					// JSONArray, and a JSON null becomes JSONObject.NULL.
					Object value = jsonObject.opt(key);
					map.put(key, value);
				}
			} catch (Exception e) {
				map = null;
			}
		}
		return map;
	}

	/**
	 * 将Map对象转换为json串
	 */
	@Override
	public String getJson(Object obj) {
		// Returns null for non-Map input and for any failure.
		String s = null;
		if (obj != null) {
			if (obj instanceof Map) {
				try {
					Map object = (Map) obj;
					JSONObject jsonObject = new JSONObject();
					Set keySet = object.keySet();
					
					for (Object jsonField : keySet) {
						 String key = String.valueOf(jsonField);
						 Object value = object.get(jsonField);
	
						 // A non-null value outside the java and org.json packages is serialized by its
						 // own mapper and nested as an object. A collection is put as a JSON array, any
						 // other value directly; a null value is left out.
						 if(value != null && !value.getClass().getName().startsWith("java.")
								 && !value.getClass().getName().startsWith("org.json.")){
							 JSONMapper mapper = factory.getMapper(value.getClass());
							 jsonObject.put(key, new JSONObject(mapper.getJson(value)));
						 } else{
							 jsonObject.put(key, value instanceof Collection ? new JSONArray((Collection) value) : value);
						 }
	
					}
					s = jsonObject.toString();
				} catch (Exception e) {
				}
			}
		}
		return s;
	}
}
