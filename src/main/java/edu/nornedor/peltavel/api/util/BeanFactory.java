package edu.nornedor.peltavel.api.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;

import org.apache.commons.betwixt.BindingConfiguration;
import org.apache.commons.betwixt.IntrospectionConfiguration;
import org.apache.commons.betwixt.XMLIntrospector;
import org.apache.commons.betwixt.expression.Context;
import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.DefaultObjectStringConverter;
import org.apache.commons.betwixt.strategy.PropertySuppressionStrategy;
import org.apache.commons.betwixt.strategy.TypeBindingStrategy;
import org.xml.sax.SAXException;

/**
 * Saves beans as XML, loads them back, copies and compares them through XML (Commons Betwixt).
 * <p>
 * Only bean properties are persisted: a getter with a setter, or a collection getter with an
 * adder (getFiles/addFile). Read-only values and accessors not named get/is are left out.
 * Enums are written by name and object references are not shared (each object is written in
 * full). A null bean property is left out, so it reads back as the bean's default (a null
 * table-builder options stays null); a null text reads back as "".
 */
public class BeanFactory {

    /**
     * One introspector per thread, so that each bean class is introspected only once.
     */
    private static final ThreadLocal<XMLIntrospector> introspector = new ThreadLocal<XMLIntrospector>() {
        @Override
        protected XMLIntrospector initialValue() {
            XMLIntrospector result = new XMLIntrospector();
            IntrospectionConfiguration configuration = result.getConfiguration();
            configuration.setTypeBindingStrategy(new EnumBinding());
            configuration.setPropertySuppressionStrategy(new ReadOnlySuppression());
            return result;
        }
    };

    private BeanFactory() {
    }

    /**
     * Writes the bean as XML. The caller closes the writer.
     */
    public static void writeXML(Writer out, Object bean) throws IOException, SAXException, IntrospectionException {
        BeanWriter writer = new BeanWriter(out);
        writer.setXMLIntrospector(introspector.get());
        configure(writer.getBindingConfiguration());
        writer.enablePrettyPrint();
        writer.writeXmlDeclaration("<?xml version=\"1.0\"?>");
        writer.write(bean);
        writer.flush();
    }

    /**
     * Reads a bean of the given type from XML written by {@link #writeXML(Writer, Object)}. The
     * caller closes the reader.
     * @throws IOException also when the XML does not hold a bean of that type
     */
    public static <T> T loadBeanFromXML(Reader in, Class<T> type) throws IOException, IntrospectionException, SAXException {
        BeanReader reader = new BeanReader();
        reader.setXMLIntrospector(introspector.get());
        configure(reader.getBindingConfiguration());
        reader.registerBeanClass(type);
        Object bean = reader.parse(in);
        if (!type.isInstance(bean)) {
            throw new IOException("The file does not hold a " + type.getSimpleName() + ".");
        }
        return type.cast(bean);
    }

    /**
     * A deep copy of the bean, made through XML (so only persisted properties are copied).
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T bean) {
        if (bean == null) {
            return null;
        }
        try {
            return (T) loadBeanFromXML(new StringReader(toXML(bean)), bean.getClass());
        }
        catch (Exception e) {
            throw new IllegalStateException("Cannot copy " + bean.getClass().getName(), e);
        }
    }

    /**
     * True when both beans give the same XML (or both are null).
     */
    public static boolean xmlEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return toXML(a).equals(toXML(b));
    }

    private static String toXML(Object bean) {
        StringWriter out = new StringWriter();
        try {
            writeXML(out, bean);
        }
        catch (Exception e) {
            throw new IllegalStateException("Cannot write " + bean.getClass().getName(), e);
        }
        return out.toString();
    }

    private static void configure(BindingConfiguration binding) {
        binding.setMapIDs(false);
        binding.setObjectStringConverter(new EnumConverter());
    }

    /**
     * Writes enums by name and reads an empty text as "" (not null).
     */
    static class EnumConverter extends DefaultObjectStringConverter {
        private static final long serialVersionUID = 1L;

        @Override
        public String objectToString(Object object, Class type, Context context) {
            if (object instanceof Enum) {
                return ((Enum<?>) object).name();
            }
            return super.objectToString(object, type, context);
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public Object stringToObject(String value, Class type, Context context) {
            if (type != null && type.isEnum()) {
                return value == null || value.trim().length() == 0 ? null : Enum.valueOf(type, value.trim());
            }
            if (type == String.class) {
                return value == null ? "" : value;
            }
            return super.stringToObject(value, type, context);
        }
    }

    /**
     * Binds enums as simple values (text) rather than as beans.
     */
    static class EnumBinding extends TypeBindingStrategy {
        @Override
        public BindingType bindingType(Class type) {
            if (type != null && type.isEnum()) {
                return BindingType.PRIMITIVE;
            }
            return TypeBindingStrategy.DEFAULT.bindingType(type);
        }
    }

    /**
     * Leaves out, besides Betwixt's defaults, the read-only properties that are not collections
     * (derived values such as isAssisted()).
     */
    static class ReadOnlySuppression extends PropertySuppressionStrategy {
        @Override
        public boolean suppressProperty(Class classContainingProperty, Class propertyType, String propertyName) {
            if (PropertySuppressionStrategy.DEFAULT.suppressProperty(classContainingProperty, propertyType, propertyName)) {
                return true;
            }
            if (propertyType == null || Collection.class.isAssignableFrom(propertyType)) {
                return false;
            }
            try {
                BeanInfo info = Introspector.getBeanInfo(classContainingProperty);
                for (PropertyDescriptor descriptor : info.getPropertyDescriptors()) {
                    if (descriptor.getName().equals(propertyName)) {
                        return descriptor.getWriteMethod() == null;
                    }
                }
            }
            catch (IntrospectionException e) {
                // keep the property
            }
            return false;
        }
    }
}
