/*
 * A checked exception carrying only a message, thrown for configuration errors.
 */
package mobi.zendanix.sdk.configuration;

/**
 * 配置错误
 */
public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
