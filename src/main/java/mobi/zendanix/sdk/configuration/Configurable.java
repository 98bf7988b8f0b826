package mobi.zendanix.sdk.configuration;

/**
 * 配置接口
 */
public interface Configurable {
    /**
     * Implementations read their settings from config and report bad or missing values with
     * ConfigException.
     */
    public void configure(Configuration config) throws ConfigException;
}
