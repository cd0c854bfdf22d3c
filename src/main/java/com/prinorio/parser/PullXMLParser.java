/*
 * Reads a UTF-8 XML stream with a pull parser and builds a HaiNaBean from it. The version, aid and
 * status elements fill the bean directly, and the attributes of a result element fill its page.
 * Each item element opens a HaiNaBean.Item whose child elements fill its fields until the closing
 * item tag appends it to bean.items. Parsing stops at the first exception, and the bean built so
 * far is returned.
 */
package com.prinorio.parser;

import android.text.TextUtils;

import com.prinorio.beans.HaiNaBean;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullXMLParser implements
        InputStreamParser<HaiNaBean> {

    @Override
    public HaiNaBean parser(InputStream inStream) {
        HaiNaBean bean = new HaiNaBean();
        // Points at the item currently being filled; the child element cases write into it.
        HaiNaBean.Item item = null;
        HaiNaBean.Page page;
        XmlPullParser parser;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so prefixed tags still match the
            // names below.
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
        } catch (Exception e1) {
            // A parser that cannot be created yields a bean marked STATUS_FAILED, with nothing
            // read from the stream.
            e1.printStackTrace();
            bean.status = HaiNaBean.STATUS_FAILED;
            return bean;
        }

        try {
            parser.setInput(inStream, "UTF-8");
            int eventType = parser.getEventType();

            // Each nextText call leaves the parser on that element's end tag, and the next call at
            // the bottom moves past it. Only end tags of elements not read as text, such as item
            // and result, reach the END_TAG case.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String name = parser.getName();
                    if ("version".equals(name)) {
                        bean.version = parser.nextText();
                    } else if ("aid".equals(name)) {
                        bean.aid = parser.nextText();
                    } else if ("status".equals(name)) {
                        // A non-numeric status makes Integer.valueOf throw, which ends the whole
                        // parse through the outer catch.
                        bean.status = Integer.valueOf(parser.nextText());
                    } else if ("result".equals(name)) {
                        // Each result element builds a fresh Page and replaces any earlier one;
                        // attributes are read with no namespace.
                        page = new HaiNaBean.Page();
                        String value = parser.getAttributeValue(null,
                                "pageNo");
                        // A missing or empty attribute leaves the field at its default; a
                        // non-numeric one ends the parse, as status does.
                        if (!TextUtils.isEmpty(value))
                            page.currentPage = Integer.valueOf(value);
                        value = parser.getAttributeValue(null, "pages");
                        if (!TextUtils.isEmpty(value))
                            page.totalPage = Integer.valueOf(value);
                        value = parser.getAttributeValue(null, "pageSize");
                        if (!TextUtils.isEmpty(value))
                            page.pageSize = Integer.valueOf(value);
                        value = parser.getAttributeValue(null, "total");
                        if (!TextUtils.isEmpty(value))
                            page.totalRecord = Integer.valueOf(value);
                        bean.page = page;
                    } else if ("item".equals(name)) {
                        // The previous item was already appended on its end tag, so replacing the
                        // reference loses nothing.
                        item = new HaiNaBean.Item();
                    } else if ("appID".equals(name)) {
                        String str = parser.nextText();
                        item.appID = str;
                    } else if ("name".equals(name)) {
                        String str = parser.nextText();
                        item.name = str;
                    } else if ("appVersion".equals(name)) {
                        String str = parser.nextText();
                        item.appVersion = str;
                    } else if ("versionCode".equals(name)) {
                        // Unlike status, a bad version code does not stop parsing: for example,
                        // the text 1.2 fails to parse and sets versionCode to 0.
                        try {
                            String str = parser.nextText();
                            item.versionCode = Integer.valueOf(str);
                        } catch (Exception e) {
                            item.versionCode = 0;
                        }
                    } else if ("pkgName".equals(name)) {
                        String str = parser.nextText();
                        item.pkgName = str;
                    } else if ("categoryName".equals(name)) {
                        String str = parser.nextText();
                        item.categoryName = str;
                    } else if ("size".equals(name)) {
                        String str = parser.nextText();
                        item.size = str;
                    } else if ("score".equals(name)) {
                        String str = parser.nextText();
                        item.score = str;
                    } else if ("resourceUrl".equals(name)) {
                        String str = parser.nextText();
                        item.resourceUrl = str;
                    } else if ("icon".equals(name)) {
                        String str = parser.nextText();
                        item.icon = str;
                    } else if ("description".equals(name)) {
                        String str = parser.nextText();
                        item.description = str;
                    } else if ("downloadCount".equals(name)) {
                    	String str = parser.nextText();
                    	item.downloadCount = str;
                    }
                    else if ("apkDate".equals(name)) {
                    	String str = parser.nextText();
                    	item.apkDate = str;
                    }
                    else if ("minVersion".equals(name)) {
                    	String str = parser.nextText();
                    	item.minVersion = str;
                    }
                    else if ("author".equals(name)) {
                    	String str = parser.nextText();
                    	item.author = str;
                    }
                    else if ("snapshot".equals(name)) {
                    	String str = parser.nextText();
                    	item.snapshot = str;
                    }
                    else if ("orginId".equals(name)) {
                    	String str = parser.nextText();
                    	item.orginId = str;
                    }
                    else if ("apkSignature".equals(name))
                    {
                    	String str = parser.nextText();
                    	item.apkSignature = str;
                    }
                    else if ("apkMd5".equals(name))
                    {
                    	String str = parser.nextText();
                    	item.apkMd5 = str;
                    }
                    else if ("defaultsourcename".equals(name))
                    {
                    	String str = parser.nextText();
                    	
                    	item.defaultsourcename=str;
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String name = parser.getName();
                    if ("item".equals(name)) {
                        // An item is appended only when its closing tag is reached, so one
                        // interrupted by an exception is not in the list.
                        bean.items.add(item);
                    }
                    break;
                }
                default:
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bean;
        }
        return bean;
    }

}
