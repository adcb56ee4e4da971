package edu.evvovex.excen.customchart;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a data file that XMLEncoder wrote for the given bean classes. The whole file is read,
 * its stream closed, and then checked before anything is decoded: it is refused unless it only
 * makes lists, arrays, strings, numbers and these beans, only adds to lists and only sets the
 * beans' properties, so that opening a file cannot make the decoder create or call anything else.
 */
public class SafeXMLDecoder extends XMLDecoder {

	/**
	 * These are the elements a data file may use. object and void pass only because their class,
	 * method and property attributes are checked below.
	 */
	private static final List<String> ELEMENTS = Arrays.asList("java", "object", "void", "array",
			"string", "int", "float", "double", "boolean", "null");

	/**
	 * These attributes name no class, method or property, so they are allowed on any element.
	 */
	private static final List<String> PLAIN_ATTRIBUTES = Arrays.asList("version", "id", "idref",
			"index", "length");

	public SafeXMLDecoder(InputStream in, Class<?>... beans) throws Exception {
		super(check(in, beans));
	}

	private static InputStream check(InputStream in, Class<?>[] beans) throws Exception {
		byte[] file;
		try {
			// The whole file is read so that the bytes checked are the bytes decoded. The stream
			// is closed even if reading fails.
			file = in.readAllBytes();
		} finally {
			in.close();
		}
		final Set<String> classes = new HashSet<String>(Arrays.asList("java.util.ArrayList",
				"java.lang.String", "java.lang.Double"));
		final Set<String> properties = new HashSet<String>();
		for (int i = 0; i < beans.length; i++) {
			classes.add(beans[i].getName());
			// Only writable properties may be set. The names are pooled, so a property of one bean
			// is accepted on any element.
			PropertyDescriptor[] descriptors = Introspector.getBeanInfo(beans[i]).getPropertyDescriptors();
			for (int p = 0; p < descriptors.length; p++) {
				if (descriptors[p].getWriteMethod() != null)
					properties.add(descriptors[p].getName());
			}
		}
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With no DOCTYPE allowed, the file can bring in no DTD or entities.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.newSAXParser().parse(new ByteArrayInputStream(file), new DefaultHandler() {
			public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
				boolean allowed = ELEMENTS.contains(qName);
				for (int a = 0; a < attributes.getLength(); a++) {
					String name = attributes.getQName(a);
					String value = attributes.getValue(a);
					if (name.equals("class"))
						allowed &= qName.equals("java") ? value.equals(XMLDecoder.class.getName())
								: classes.contains(value);
					else if (name.equals("method"))
						allowed &= value.equals("add");
					else if (name.equals("property"))
						allowed &= properties.contains(value);
					else
						allowed &= PLAIN_ATTRIBUTES.contains(name);
				}
				if (!allowed)
					throw new SAXException("Not a data file: <" + qName + ">");
			}
		});
		// The first stream is used up, so the decoder gets a new one over the same bytes.
		return new ByteArrayInputStream(file);
	}
}
