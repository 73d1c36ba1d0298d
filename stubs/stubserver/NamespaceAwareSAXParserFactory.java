/*
 * Host part for SAX, standing in for the phone's parser: Android's SAXParserFactory is
 * namespace-aware by default and fills localName, which every handler of the app matches on; the
 * JDK's default parser leaves localName empty unless namespace-aware. Named by
 * -Djavax.xml.parsers.SAXParserFactory=stubserver.NamespaceAwareSAXParserFactory, it hands out the
 * JDK's own parsers with namespace awareness switched on.
 */
package stubserver;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class NamespaceAwareSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory delegate = SAXParserFactory.newDefaultInstance();

	public NamespaceAwareSAXParserFactory() {
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		delegate.setNamespaceAware(isNamespaceAware());
		delegate.setValidating(isValidating());
		return delegate.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		delegate.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return delegate.getFeature(name);
	}
}
