/*
 * A field annotation kept at runtime that names the JSON key a field maps to; the response and
 * info classes use it.
 */
package mobi.zendanix.sdk.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注需要映射到JSON的域，value为JSON中的键名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSONField {
	String value();
}
