package mobi.zendanix.sdk.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML配置文件
 */
public class XMLConfiguration extends Configuration {

    private static final Logger logger = Logger.getLogger(Configuration.class.getName());

    private String configFile;

    /**
     * 构造器
     */
    public XMLConfiguration() {
        super();
    }

    /**
     * 构造器
     *
     * @param configFile 配置文件
     */
    public XMLConfiguration(String configFile) {
        super();
        logger.info("读取配置文件：" + configFile);
        setConfigFile(configFile);
    }

    /**
     * 构造器
     *
     * @param xis InputStream
     */
    public XMLConfiguration(InputStream xis) {
        super();
        // xis must not be null; toString runs before the null check in buildConfig.
        logger.info("从输入流中读取配置文件：" + xis.toString());
        buildConfig(xis);
    }

    /**
     * 构造器
     *
     * @param element Element
     * @param parent  Configuration
     */
    private XMLConfiguration(Element element, Configuration parent) {
        super();
        parseElement(element, parent);
    }

    public String getConfigFile() {
        return configFile;
    }

    /**
     * 设置配置文件
     *
     * @param configFile 配置文件
     */
    public void setConfigFile(String configFile) {
        this.configFile = configFile;

        try {
            File file = new File(this.configFile);

            try (InputStream xis = new FileInputStream(file)) {
                buildConfig(xis);
            }

            // Each include child pulls in the root children of another file; the include element
            // itself stays among the children.
            Configuration[] includes = this.getChildrenArray("include");

            for (Configuration include : includes) {

                String fileName = include.getParameter("file");

                // A bare name is resolved against this file's directory, e.g. "b.xml" included
                // from "/conf/a.xml" becomes "/conf/b.xml"; a file without a directory includes from
                // the same place.
                if (!fileName.contains(File.separator)) {
                    fileName = new File(file.getParentFile(), fileName).getPath();
                }

                File includeFile = new File(fileName);

                // Skips a file including itself; File.equals compares paths, not canonical files.
                if (!file.equals(includeFile)) {
                    Configuration includedConf = new XMLConfiguration(fileName);
                    // Only the included root's children are merged; its root attributes are
                    // dropped.
                    children.addAll(includedConf.getChildren());
                }
            }
        } catch (Exception ex) {
            // Missing files, a missing "file" attribute and parse errors surface as RuntimeException.
            throw new RuntimeException(ex);
        }

    }

    /**
     * 生成配置
     *
     * @param xis InputStream
     */
    private void buildConfig(InputStream xis) {
        if (xis == null) {
            throw new IllegalArgumentException("No config file.");
        }
        try {

            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // External entities are turned off so the XML cannot pull in outside files or
                // URLs.
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持这些特性时沿用默认设置
            }
            DocumentBuilder parser = docBuilderFactory.newDocumentBuilder();

            Document doc = parser.parse(xis);

            Element root = doc.getDocumentElement();

            // Normalizing merges adjacent text nodes, so the single-text-node test in parseElement
            // holds for plain text values.
            root.normalize();

            this.parseElement(root, null);

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 解析XML节点
     *
     * @param element Element
     * @param parent  Configuration
     */
    private void parseElement(Element element, Configuration parent) {
        this.name = element.getNodeName();
        this.parent = parent;

        NamedNodeMap map = element.getAttributes();
        // Attributes and text-only child elements share parameterMap; a text element named like an
        // attribute overwrites it, and repeated text elements keep the last value.
        for (int i = 0; i < map.getLength(); i++) {
            Node child = map.item(i);
            String name = child.getNodeName();
            String value = child.getNodeValue();
            this.parameterMap.put(name, value);
        }

        NodeList list = element.getChildNodes();

        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);

            // Whitespace between elements is a text node and is skipped. An empty element such as
            // <a/> has no child nodes and becomes a child configuration, not a parameter.
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                // 只含一个文本节点的子元素视为参数，否则作为子配置
                if (child.hasChildNodes() && child.getChildNodes().getLength() == 1
                        && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                    String name = child.getNodeName();
                    String value = child.getFirstChild().getNodeValue();
                    this.parameterMap.put(name, value);

                } else {
                    Configuration config = new XMLConfiguration((Element) child, this);
                    children.add(config);
                }
            }
        }

    }

}
