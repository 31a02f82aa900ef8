package www.romateck.com.x.utils;

import java.util.Iterator;

import app.error.RequestFactory;

import nodes.Document;
import nodes.Element;

public class HtmlFormat {


    /**
     * Forces every img to full width with automatic height, so images fit the view width.
     */
    public static String getNewContent(String htmltext){
       Document doc = RequestFactory.createRequest(htmltext);
       Iterator<Element> iterator = doc.getElementsByTag("img").iterator();
       while (iterator.hasNext()) {
         iterator.next().attr("width","100%").attr("height","auto");
       }
        return doc.toString();
    }
}
