package mobi.zendanix.sdk.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置类
 */
public class Configuration {
    /**
     * One node of a tree: name is the element name, parameterMap holds attributes and text-only
     * children, children holds nested nodes.
     */
    protected String name;
    protected Configuration parent;
    protected Map<String, String> parameterMap = new HashMap<String, String>();
    protected List<Configuration> children = new ArrayList<Configuration>();

    public String getName() {
        return name;
    }

    public Configuration getParent() {
        return parent;
    }

    public String getParameter(String name) {
        return parameterMap.get(name);
    }

    public void setParameter(String name, String value) {
        parameterMap.put(name, value);
    }

    public Map<String, String> getParameterMap() {
        return parameterMap;
    }

    /**
     * Returns the first child with this name, or null; use getChildren(name) when names repeat.
     */
    public Configuration getChild(String name) {
        Configuration result = null;

        for (Configuration c : children) {
            if (c.getName().equals(name)) {
                result = c;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the live list, so changes by the caller alter this configuration.
     */
    public List<Configuration> getChildren() {
        return children;
    }

    public Configuration[] getChildrenArray() {
        return getChildren().toArray(new Configuration[getChildren().size()]);
    }

    public List<Configuration> getChildren(String name) {
        List<Configuration> result = new ArrayList<Configuration>();

        for (Configuration c : children) {
            if (c.getName().equals(name)) {
                result.add(c);
            }
        }

        return result;
    }

    public Configuration[] getChildrenArray(String name) {
        return getChildren(name).toArray(new Configuration[getChildren(name).size()]);
    }

    public boolean hasChild() {
        return children.size() > 0;
    }

    /**
     * Equality looks only at the name, so nodes with the same name but different parameters
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Configuration) {
            result = ((Configuration) obj).getName().equals(name);
        }
        return result;
    }
}
