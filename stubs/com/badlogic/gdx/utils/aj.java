// Stand-in for the engine's XmlReader (obfuscated name), handed on to the platform's DOM parser.
package com.badlogic.gdx.utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Parsing goes through the platform's DOM parser rather than libGDX's own XML parser, and any
 * parse failure comes back as an IOException.
 */
public class aj {
    /** parse */
    public a_2 a(com.badlogic.gdx.c.a_2 file) throws IOException {
        try (InputStream in = file.read()) {
            return new a_2(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (org.xml.sax.SAXException | ParserConfigurationException | RuntimeException e) {
            throw new IOException("Error parsing file: " + file, e);
        }
    }

    /** Element */
    public static class a_2 {
        private final Element element;

        a_2(Element element) {
            this.element = element;
        }

        /** getAttribute: throws if absent */
        public String a(String name) {
            // A missing attribute throws IllegalArgumentException here, where libGDX's Element
            // throws GdxRuntimeException.
            if (!element.hasAttribute(name)) {
                throw new IllegalArgumentException("Element " + element.getTagName() + " doesn't have attribute: " + name);
            }
            return element.getAttribute(name);
        }

        /** getChildrenByName */
        public com.badlogic.gdx.utils.a_2<a_2> b(String name) {
            com.badlogic.gdx.utils.a_2<a_2> result = new com.badlogic.gdx.utils.a_2<>();
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(((Element) n).getTagName())) {
                    result.add(new a_2((Element) n));
                }
            }
            return result;
        }
    }
}
