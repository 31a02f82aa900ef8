/*
 * Parses HTML with jsoup, sets width "100%" and height "auto" on each img element, and returns the
 * whole document serialized again as HTML.
 */
package www.romateck.com.x.utils;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HtmlFormat {


    public static String getNewContent(String htmltext){
       Document doc = Jsoup.parse(htmltext);
       Iterator<Element> iterator = doc.getElementsByTag("img").iterator();
       while (iterator.hasNext()) {
         iterator.next().attr("width","100%").attr("height","auto");
       }
        return doc.toString();
    }
}
