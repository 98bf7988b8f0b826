package mobi.zendanix.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Annotated Field Mapper
 * 
 */
public class AnnotatedMapper implements JSONMapper {

	/** The JSONMapperFactory. */
	private JSONMapperFactory factory;
	/** Field Map */
	private Map<String, Field> fieldMap;
	/** The simple prototype class */
	private Class protoTypeClass;

	/**
	 * Collects the {@link JSONField} annotated fields of the class and its superclasses.
	 * 
	 * @param factory
	 * @param protoTypeClass
	 */
	protected AnnotatedMapper(JSONMapperFactory factory, Class protoTypeClass) {
		this.factory = factory;
		this.protoTypeClass = protoTypeClass;
		fieldMap = new HashMap<String, Field>();
		// Walks from the given class up to Object, or to null for a primitive or an interface.
		// Subclass fields are stored first, so a superclass field with the same JSON name
		// replaces it.
		for (; protoTypeClass != null && !protoTypeClass.equals(Object.class); protoTypeClass = protoTypeClass
				.getSuperclass()) {
			Field[] fields = protoTypeClass.getDeclaredFields();
			for (Field field : fields) {
				JSONField jsonField = field.getAnnotation(JSONField.class);
				if (jsonField != null) {
					fieldMap.put(jsonField.value(), field);
				}
			}
		}
	}

	/**
	 * 将josn串转换为对象
	 * 
	 * @param json
	 * @return Object
	 */
	@Override
	public Object getObject(String json) {
		Object obj;
		if (json == null) {
			obj = null;
		} else {
			try {
				// Needs an accessible no-arg constructor. Without one, the exception is caught
				// below and the whole result is null.
				obj = protoTypeClass.newInstance();
				JSONObject jsonObject = new JSONObject(json);
				for (String jsonField : fieldMap.keySet()) {
					Field field = fieldMap.get(jsonField);
					field.setAccessible(true);

					// 域类型为内置类型
					if (field.getType() == String.class) {//字符串
						// A missing key yields a default ("", false, 0, 0.0, 0L), so an absent
						// value looks the same as an explicit zero or empty value.
						field.set(obj, jsonObject.optString(jsonField, ""));
					} else if (field.getType() == Boolean.TYPE
							|| field.getType() == Boolean.class) {//布尔
						field.set(obj, jsonObject.optBoolean(jsonField, false));
					} else if (field.getType() == Integer.TYPE//Int
							|| field.getType() == Integer.class) {
						field.set(obj, jsonObject.optInt(jsonField, 0));
					} else if (field.getType() == Double.TYPE//double
							|| field.getType() == Double.class) {
						field.set(obj, jsonObject.optDouble(jsonField, 0));
					} else if (field.getType() == Long.TYPE//Long
							|| field.getType() == Long.class) {
						field.set(obj, jsonObject.optLong(jsonField, 0));
					} else if (List.class.isAssignableFrom(field.getType())) {

						// A missing or non-array value leaves the field at whatever the
						// constructor set.
						JSONArray jsonArray = jsonObject.optJSONArray(jsonField);
						if (jsonArray != null) {
							ParameterizedType pt = (ParameterizedType)field.getGenericType();
							// The element class comes from the declared generic type. Every array
							// element must be a JSON object, or getJSONObject throws and the whole
							// parse returns null.
							Class clz = (Class)pt.getActualTypeArguments()[0];
							JSONMapper mapper = JSONMapperFactory.getInstance().getMapper(clz);
							List list = new ArrayList();

							for (int index=0; index<jsonArray.length(); index++) {
								JSONObject itemObject = jsonArray.getJSONObject(index);
								list.add(mapper.getObject(itemObject.toString()));
							}

							field.set(obj, list);
						}
					}
					// 域类型不是内置类型
					else {
						// Any other type gets its mapper from the factory, which creates and
						// caches one on first use.
						JSONMapper mapper = factory.getMapper(field.getType());

						if (mapper != null) {
							JSONObject fieldObject = jsonObject
									.optJSONObject(jsonField);
							if (fieldObject != null) {
								Object value = mapper.getObject(fieldObject
										.toString());
								field.set(obj, value);
							}
						}
					}

				}
			} catch (Exception e) {
				// A partly filled object is discarded, so callers get null both for null input and
				// for unparsable JSON.
				obj = null;
			}

		}
		return obj;
	}

	/**
	 * 将对象转换为json串
	 * 
	 * @param obj
	 * @return String
	 */
	@Override
	public String getJson(Object obj) {
		String s = null;
		if (obj != null) {
			// Types that implement JSONString serialize themselves and bypass the annotated field
			// map.
			if (obj instanceof JSONString) {
				s = ((JSONString) obj).toJSON();
			} else {
				try {
					JSONObject jsonObject = new JSONObject();
					for (String jsonField : fieldMap.keySet()) {
						Field field = fieldMap.get(jsonField);
						field.setAccessible(true);
						Object value = field.get(obj);
						// Lists and non-java.lang values go through their own mappers, as getObject reads them.
						if (value instanceof List) {
							JSONArray jsonArray = new JSONArray();
							for (Object item : (List) value) {
								jsonArray.put(new JSONObject(factory.getMapper(item.getClass()).getJson(item)));
							}
							value = jsonArray;
						} else if (value != null && !value.getClass().getPackage().getName().equals("java.lang")) {
							value = new JSONObject(factory.getMapper(value.getClass()).getJson(value));
						}
						jsonObject.put(jsonField, value);
					}
					// s stays null if any field access fails.
					s = jsonObject.toString();
				} catch (Exception e) {
				}
			}
		}
		return s;
	}

}
